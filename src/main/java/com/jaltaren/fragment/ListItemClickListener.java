/*
 * Item-click listener for the detail list; onItemClick takes no action, so tapping a row leaves
 * the screen as it is.
 */
package com.jaltaren.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final CategoryListFragment fragment;

  ListItemClickListener(CategoryListFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
  }
}
