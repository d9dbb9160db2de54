/*
 * Animation callback for NFLoadMoreListView that, once an animation ends, hides the view's up
 * arrow and shows its down arrow. Start and repeat events are ignored, and the only state kept is
 * the list view passed in.
 */
package com.alnolio;

import android.view.View;
import android.view.animation.Animation;

final class LoadMoreAnimEndRestoreListener
        implements Animation.AnimationListener {

    LoadMoreAnimEndRestoreListener(NFLoadMoreListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        listView.arrowUp.setVisibility(View.GONE);
        listView.arrowDown.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    final NFLoadMoreListView listView;
}
