/*
 * A LinearLayout whose scroll position follows its Scroller on each computeScroll while
 * scrollEnabled is true, so a scroll started on the package-visible scroller field is animated.
 */
package com.alnolio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class NFScrollableLinearLayout extends LinearLayout
{
  Scroller scroller = null;
  private boolean scrollEnabled = true;

  public NFScrollableLinearLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.scroller = new Scroller(context);
  }

  @Override
  public void computeScroll()
  {
    synchronized (this) {
      if ((this.scrollEnabled) && (this.scroller.computeScrollOffset())) {
        scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
        invalidate();
      }
    }
  }
}
