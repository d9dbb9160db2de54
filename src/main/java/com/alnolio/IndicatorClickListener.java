package com.alnolio;

import android.view.View;

/**
 * A tap on indicator dot index shows that page.
 */
public final class IndicatorClickListener implements View.OnClickListener {
	final NFImageSwitcher switcher;
	final int index;

	public IndicatorClickListener(NFImageSwitcher switcher, int index) {
		this.switcher = switcher;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		switcher.pager.setCurrentItem(index);
	}
}
