package com.jaltaren.fragment;

import android.view.ViewTreeObserver;

final class GridAnimationStarter
  implements ViewTreeObserver.OnPreDrawListener
{
  final CategoryGridFragment fragment;

  GridAnimationStarter(CategoryGridFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * Called before the first frame; it then removes itself. Returning true lets drawing go on.
   */
  public final boolean onPreDraw()
  {
    this.fragment.loadingView.getViewTreeObserver().removeOnPreDrawListener(this);
    this.fragment.loadingAnimation.start();
    return true;
  }
}
