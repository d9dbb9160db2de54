package com.jaltaren.fragment;

import android.view.View;

/**
 * setSelection jumps straight to row 0, without animated scrolling.
 */
final class ListScrollToTopListener implements View.OnClickListener{
	final HomeListFragment fragment;
	ListScrollToTopListener(HomeListFragment fragment){
		this.fragment=fragment;
	}
	
	public void onClick(View arg0) {
		fragment.listView.setSelection(0);
	}
	
}
