/*
 * A click jumps the fragment's list back to its first row with setSelection(0), which does not
 * animate.
 */
package com.jaltaren.fragment;

import android.view.View;

final class HomeScrollToTopListener implements View.OnClickListener{
	final HomeListFragment fragment;
	HomeScrollToTopListener(HomeListFragment fragment){
		this.fragment=fragment;
	}
	
	public void onClick(View arg0) {
		fragment.listView.setSelection(0);
	}
	
}
