/*
 * Item-click listener attached to the product list; its handler body is empty, so a tap on any
 * row, header included, triggers nothing.
 */
package com.jaltaren.fragment;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemClickListener implements
		AdapterView.OnItemClickListener {
	final ProductListFragment fragment;

	EmptyItemClickListener(ProductListFragment productListFragment) {
		this.fragment =productListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
	}
}
