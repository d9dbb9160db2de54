package com.alnolio;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages come straight from the given list. Each element must be a Fragment because lookup casts
 * it, and the page count is the list size.
 */
public final class FragmentListAdapter extends android.support.v4.app.v {
   
public List fragments;
     
public FragmentListAdapter(android.support.v4.app.FragmentManager fm,List fragments) {
    super(fm);
   this.fragments=fragments;
}
	@Override
    public Fragment a(int position) {
   return (Fragment) fragments.get(position);
}
 @Override
public Object a(ViewGroup container, int position) {
   return super.a(container, position);
}
@Override
public void a(ViewGroup container, int position, Object object) {
  System.out.println("**********************************position Destory"+position);
   super.a(container, position, object); 
 
     }
 @Override
 public int c() {
  return fragments.size();
 }
 }
