package com.alnolio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Bottom layer of LayerFrame2's layout: a plain container.
 */
public class LayerOne extends FrameLayout {

	public LayerOne(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
