package com.jaltaren.fragment;

import android.view.View;

final class CategoryGridScrollToTopListener
  implements View.OnClickListener
{
  final CategoryGridFragment fragment;

  CategoryGridScrollToTopListener(CategoryGridFragment paramCategoryGridFragment)
  {
    this.fragment = paramCategoryGridFragment;
  }

  public final void onClick(View paramView)
  {
	  // Jumps straight to the first position.
	  this.fragment.gridView.setSelection(0);
  }
}
