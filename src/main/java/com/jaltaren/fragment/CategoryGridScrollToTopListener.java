/*
 * Jumps the category grid back to position 0 when the scroll-to-top button is tapped.
 */
package com.jaltaren.fragment;

import android.view.View;

final class CategoryGridScrollToTopListener
  implements View.OnClickListener
{
  final CategoryGridFragment fragment;

  CategoryGridScrollToTopListener(CategoryGridFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View view)
  {
	  this.fragment.gridView.setSelection(0);
  }
}
