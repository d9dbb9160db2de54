package com.jaltaren.fragment;

import android.view.ViewTreeObserver;

final class GridAnimationStarter
  implements ViewTreeObserver.OnPreDrawListener
{
  final CategoryGridFragment fragment;

  GridAnimationStarter(CategoryGridFragment paramCategoryGridFragment)
  {
    this.fragment = paramCategoryGridFragment;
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
