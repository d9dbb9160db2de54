/*
 * A Scroller whose startScroll ignores the duration its caller asks for and uses the switcher's
 * intervalMillis instead.
 */
package com.alnolio;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * The banner pager's scroller: every page change takes the switcher's intervalMillis.
 */
public final class SlowScroller extends Scroller {
	final NFImageSwitcher switcher;

	public SlowScroller(NFImageSwitcher switcher, Context context, Interpolator interpolator) {
		super(context, interpolator);
		this.switcher = switcher;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// intervalMillis is read on each call, so a changed interval applies from the next scroll;
		// with intervalMillis 800, every startScroll lasts 800 ms.
		super.startScroll(startX, startY, dx, dy, switcher.intervalMillis);
	}
}
