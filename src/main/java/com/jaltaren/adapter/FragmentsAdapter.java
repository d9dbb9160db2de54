/*
 * Serves a fixed array of fragments to a pager, one page per element, with the page index used
 * directly as the array index; creating and destroying pages is left to FragmentPagerAdapter.
 */
package com.jaltaren.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public final class FragmentsAdapter extends FragmentPagerAdapter {
	public Fragment[] fragments=null;
	public FragmentsAdapter(FragmentManager fm,Fragment[] fragments){
		super(fm);
		this.fragments=fragments;
	}
	@Override
	public Fragment getItem(int position) {
		// Position is expected to lie in 0..length-1, which holds while getCount reports the array
		// length.
		return fragments[position];
	}
	
	@Override
	public Object instantiateItem(ViewGroup container,int position){
		return super.instantiateItem(container, position);
	}
	
	@Override
	public void destroyItem(ViewGroup container,int position,Object object){
		super.destroyItem(container, position, object);
	}
	 
	@Override
	public int getCount() {
		return this.fragments.length;
	}
}
