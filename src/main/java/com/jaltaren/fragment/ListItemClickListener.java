package com.jaltaren.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final CategoryListFragment fragment;

  ListItemClickListener(CategoryListFragment paramCategoryListFragment)
  {
    this.fragment = paramCategoryListFragment;
  }

  /**
   * Row taps, including the header at position 0, are accepted and do nothing.
   */
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
  }
}
