package com.jaltaren.fragment;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

/**
 * onPageSelected(int) recolors all four tabs, highlighting index position in pink and greying the rest. The loop
 * bound 4 must match the array sizes in TabHostFragment.
 */
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final TabHostFragment host;

	TabPageChangeListener(TabHostFragment tabHost) {
		this.host = tabHost;
	}

	@Override
	public final void onPageSelected(int position) {
		for (int i = 0; i < 4; i++) {
			if (i == position) {
				host.tabTitles[i].setTextColor(Color.rgb(255, 97, 137));
				host.tabIndicators[i].setBackgroundColor(Color.rgb(255, 124,
						149));
			} else {
				host.tabTitles[i].setTextColor(Color.rgb(103, 103, 103));
				host.tabIndicators[i].setBackgroundColor(Color.rgb(246, 243,
						238));
			}
		}
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}

}
