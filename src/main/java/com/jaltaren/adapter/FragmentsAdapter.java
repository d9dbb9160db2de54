package com.jaltaren.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.v;
import android.view.ViewGroup;

public final class FragmentsAdapter extends v {
	/**
	 * The array is kept by reference. Its length is the count reported below, and position must
	 * lie within it.
	 */
	public Fragment[] fragments=null;
	public FragmentsAdapter(FragmentManager fm,Fragment[] fragments){
		super(fm);
		this.fragments=fragments;
	}
	@Override
	public Fragment a(int position) {
		return fragments[position];
	}
	
	@Override
	public Object a(ViewGroup container,int position){
		return super.a(container, position);
	}
	
	@Override
	public void a(ViewGroup container,int position,Object object){
		super.a(container, position, object);
	}
	 
	@Override
	public int c() {
		return this.fragments.length;
	}
}
