package com.alnolio;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Top layer of LayerFrame2, holding the option panel; it slides the panel by scrolling its
 * content.
 */
public class LayerThree extends NFScrollableLinearLayout {

	public LayerThree(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Scrolls horizontally from startX by dx over ms milliseconds. */
	public void smoothScroll(int startX, int dx, int ms) {
		this.scroller.startScroll(startX, 0, dx, 0, ms);
		invalidate();
	}
}
