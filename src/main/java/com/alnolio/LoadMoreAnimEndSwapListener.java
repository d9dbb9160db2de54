/*
 * Animation callback for NFLoadMoreListView that, once an animation ends, hides the down arrow and
 * shows the up arrow, the reverse of LoadMoreAnimEndRestoreListener. Start and repeat events do
 * nothing.
 */
package com.alnolio;

import android.view.View;
import android.view.animation.Animation;

final class LoadMoreAnimEndSwapListener
        implements Animation.AnimationListener {

    LoadMoreAnimEndSwapListener(NFLoadMoreListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        listView.arrowDown.setVisibility(View.GONE);
        listView.arrowUp.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    final NFLoadMoreListView listView;
}
