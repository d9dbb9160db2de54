package com.etsy.android.grid.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A small working replacement for the etsy StaggeredGridView library's DynamicHeightImageView,
 * which no registry serves: an ImageView whose height is its measured width times the height
 * ratio (a ratio of 0 measures as a plain ImageView).
 */
public class DynamicHeightImageView extends ImageView {
	private double heightRatio = 0;

	public DynamicHeightImageView(Context context) {
		super(context);
	}

	public DynamicHeightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeightRatio(double ratio) {
		if (ratio != heightRatio) {
			heightRatio = ratio;
			requestLayout();
		}
	}

	public double getHeightRatio() {
		return heightRatio;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (heightRatio > 0) {
			// Uses ImageView's measured width, whereas the library uses the width spec's size.
			int width = getMeasuredWidth();
			setMeasuredDimension(width, (int) (width * heightRatio));
		}
	}
}
