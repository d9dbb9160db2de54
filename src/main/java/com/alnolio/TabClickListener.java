/*
 * On click, switches the NFViewPager's inner pager to the page index given at construction.
 */
package com.alnolio;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
		int position=0;
		final NFViewPager pager;
		
		public TabClickListener(NFViewPager mpager, int position) {
			this.pager = mpager;
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			pager.pager.setCurrentItem(position);
		}
		
	}
