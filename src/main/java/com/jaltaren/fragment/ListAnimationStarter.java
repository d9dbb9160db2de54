package com.jaltaren.fragment;

import android.view.ViewTreeObserver;

final class ListAnimationStarter
  implements ViewTreeObserver.OnPreDrawListener
{
  final CategoryListFragment fragment;

  ListAnimationStarter(CategoryListFragment paramCategoryListFragment)
  {
    this.fragment = paramCategoryListFragment;
  }

  /**
   * Called before every frame, since it is never removed. Returning true lets drawing go on.
   */
  public final boolean onPreDraw()
  {
    this.fragment.loadingAnimation.start();
    return true;
  }
}
