/*
 * Click listener that jumps the fragment's list straight to position 0 through setSelection.
 */
package com.jaltaren.fragment;

import android.view.View;

final class ListScrollToTopListener
  implements View.OnClickListener
{
  final CategoryListFragment fragment;

  ListScrollToTopListener(CategoryListFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View view)
  {
	  this.fragment.listView.setSelection(0);
  }
}
