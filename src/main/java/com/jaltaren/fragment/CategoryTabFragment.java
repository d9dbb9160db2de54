/*
 * Hosts two product lists in a ViewPager under a pair of tab headers, and restyles the headers
 * whenever the visible page changes. Tapping a tab's indicator moves the pager, and the pager's
 * page-change callback then applies the colours, text sizes and the secondTabSelected flag, so
 * taps and swipes take the same styling path. The view references are filled in onCreateView and
 * used by the listeners afterwards. On detach, the child fragment manager field inside the support
 * Fragment is cleared through reflection.
 */
package com.jaltaren.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltaren.adapter.FragmentsAdapter;

import java.lang.reflect.Field;

import me.dorbevo.R;

/**
 * Two tabs backed by ProductListFragment with modes 1 and 0. The indicator views double as
 * tab buttons.
 */
public final class CategoryTabFragment extends Fragment {
	TextView tabOneTitle=null;
	TextView tabTwoTitle=null;
	View tabOneIndicator=null;
	View tabTwoIndicator=null;
	ViewPager viewPager=null;
	boolean secondTabSelected=false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_category_tabs, container, false);
		tabOneTitle=(TextView)view.findViewById(R.id.tab_one_title);
		tabTwoTitle=(TextView)view.findViewById(R.id.tab_two_title);
		tabOneIndicator=view.findViewById(R.id.tab_one_indicator);
		tabTwoIndicator=view.findViewById(R.id.tab_two_indicator);
		// The click handlers read viewPager only when they run, so it is fine that viewPager is
		// assigned a few lines further down; a tap can only arrive after onCreateView has
		// returned.
		tabOneIndicator.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				viewPager.setCurrentItem(0);
			}
		});
		tabTwoIndicator.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				viewPager.setCurrentItem(1);
			}
		});
		// Page 0 is the mode-1 list and page 1 is the mode-0 list, matching the order of the
		// array. The lists are kept by the child fragment manager, not by this fragment's own
		// manager.
		viewPager=(ViewPager)view.findViewById(R.id.tabs_view_pager);
		viewPager.setAdapter(new FragmentsAdapter(this.getChildFragmentManager(),new Fragment[]{
				new ProductListFragment().setMode(1),
				new ProductListFragment().setMode(0),			
		}));
		// This listener is registered after the adapter is set, so until the first page change the
		// headers keep the look the layout gives them.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			// A position other than 0 or 1 changes nothing; with two pages the adapter never
			// produces one. For example, selecting page 1 makes the second title 18sp in
			// rgb(255,97,137), shrinks the first title to 15sp grey, and gives the second
			// indicator the accent colour while the first turns white.
			public void onPageSelected(int position) {
				if(position==0){
					tabOneTitle.setTextColor(Color.rgb(255, 97, 137));
					tabOneTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					tabTwoTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					tabTwoTitle.setTextColor(Color.rgb( 0x67,0x67,0x67));
					tabOneIndicator.setBackgroundColor(Color.rgb(255, 97, 137));
					tabTwoIndicator.setBackgroundColor(Color.WHITE);
					secondTabSelected=false;
				}
				if(position==1){
					tabOneTitle.setTextColor(Color.rgb(0x67,0x67,0x67));
					tabOneTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					tabTwoTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					tabTwoTitle.setTextColor(Color.rgb(255,97,137));
					tabOneIndicator.setBackgroundColor(Color.WHITE);
					tabTwoIndicator.setBackgroundColor(Color.rgb(255,97,137));
					secondTabSelected=true;
				}
			}

			public void onPageScrollStateChanged(int arg0) {
				
			}});
		return view;
	}
	@Override
    public void onDetach() {
            super.onDetach();

            try {
                    // Clears a private Fragment field named "mChildFragmentManager" after super.onDetach(). If the bundled
                    // support library has no such field, NoSuchFieldException is rethrown as
                    // RuntimeException.
                    Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
                    // The field is private, so set() would throw IllegalAccessException without
                    // this call; that exception would be rethrown as a RuntimeException.
                    childFragmentManager.setAccessible(true);
                    childFragmentManager.set(this, null);
            } catch (NoSuchFieldException e) {
                    throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
            }
    }
	
}
