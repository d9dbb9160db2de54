/*
 * Feeds a list of fragments to a ViewPager through the support FragmentPagerAdapter. getItem and
 * getCount read the shared list, while instantiation and destruction go to the base class, and
 * destruction also prints the position to standard output.
 */
package com.alnolio;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import java.util.List;

public final class FragmentListAdapter extends android.support.v4.app.FragmentPagerAdapter {
   
public List fragments;
     
public FragmentListAdapter(android.support.v4.app.FragmentManager fm,List fragments) {
    super(fm);
   this.fragments=fragments;
}
	@Override
    public Fragment getItem(int position) {
   // The list is raw-typed, so an element that is not a Fragment fails with ClassCastException
   // only when its page is requested.
   return (Fragment) fragments.get(position);
}
 @Override
public Object instantiateItem(ViewGroup container, int position) {
   return super.instantiateItem(container, position);
}
@Override
public void destroyItem(ViewGroup container, int position, Object object) {
  System.out.println("**********************************position Destory"+position);
   super.destroyItem(container, position, object); 
 
     }
 @Override
 public int getCount() {
  return fragments.size();
 }
 }
