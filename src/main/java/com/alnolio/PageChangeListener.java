/*
 * ViewPager calls onPageSelected on each page change. The listener stores the position in the
 * switcher's currentIndex, which SwitchHandler reads to pick the next page, then resets every
 * dot's image.
 */
package com.alnolio;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

/**
 * Keeps NFImageSwitcher's currentIndex and indicator dots on the selected page.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final NFImageSwitcher switcher;

	public PageChangeListener(NFImageSwitcher switcher) {
		this.switcher = switcher;
	}

	@Override
	public void onPageSelected(int position) {
		switcher.currentIndex = position;
		// Every dot is rewritten, not only the old and new ones. A position past the end of
		// indicators lights no dot, and every dot is left showing normalIndicatorRes.
		for (int i = 0; i < switcher.indicators.size(); i++) {
			((ImageView) switcher.indicators.get(i)).setImageResource(
					i == position ? switcher.selectedIndicatorRes : switcher.normalIndicatorRes);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
