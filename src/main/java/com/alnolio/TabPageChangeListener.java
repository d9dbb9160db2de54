/*
 * Drives a tab strip from ViewPager events. While swiping, it slides and resizes an underline and
 * scrolls the tab row. Once paging settles, it recolours the tab texts. onPageSelected stores the
 * position that the idle-state handler later reads, so the colours depend on that call having come
 * first.
 */
package com.alnolio;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout.LayoutParams;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
		final NFViewPager pager;
		private int currentPosition = 0;
		public TabPageChangeListener(NFViewPager mpager) {
			this.pager = mpager;
		}
		
		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// The underline row scrolls by the negated left edge of the current tab plus the
			// swiped part of its width. For example, a tab at left 100 with width 200 at offset
			// 0.5 gives scrollTo(-200, 0).
			int left = -pager.tabs.get(position).getLeft() - (int)(pager.tabs.get(position).getWidth() * positionOffset);
			pager.underlineRow.scrollTo(left, 0);
			
			// Interpolation needs the next tab, so it is skipped on the last page. For example,
			// widths 100 and 140 at offset 0.25 give 100 + 40 * 0.25 = 110.
			if(position < pager.tabs.size() - 1)
			{
				// underline width follows the tab widths while swiping
				int newWidth = pager.tabs.get(position).getWidth() + (int)((pager.tabs.get(position + 1).getWidth() - pager.tabs.get(position).getWidth()) * positionOffset);
				LayoutParams mLayoutParams = (LayoutParams)pager.underline.getLayoutParams();
				mLayoutParams.width = newWidth;
				pager.underline.setLayoutParams(mLayoutParams);
			}
			
			if(position > 0)
			{
				// The strip scrolls so that the previous tab's left edge, advanced by the swiped
				// fraction of its width, sits at the start. Page 0 leaves the strip where it is.
				int offset = pager.tabs.get(position - 1).getLeft() + (int)(pager.tabs.get(position - 1).getWidth() * positionOffset);
				pager.tabScroll.scrollTo(offset, 0);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Text colours are applied only when the pager is idle, using the position last recorded by
			// onPageSelected.
			if(state == ViewPager.SCROLL_STATE_IDLE)
			{
				int count = pager.tabs.size();
				for(int i = 0;i < count;i++)
				{
					if(currentPosition== i)
					{
						pager.tabs.get(i).setTextColor(pager.selectedColor);
					}
					else
					{
						pager.tabs.get(i).setTextColor(pager.normalColor);
					}
				}
			}
		}
		
	}
