/*
 * Click listener for the back-to-top button that moves the fragment's list to position 0, which is
 * the empty header row.
 */
package com.jaltaren.fragment;

import android.view.View;

final class ScrollToTopListener implements View.OnClickListener {
	final ProductListFragment fragment;

	ScrollToTopListener(ProductListFragment productListFragment) {
		this.fragment = productListFragment;
	}

	@Override
	public void onClick(View arg0) {
		fragment.listView.setSelection(0);
		
	}
}
