/*
 * When an animation ends, swaps the NFLoadMoreListView arrows from down to up and then calls the
 * list view's static access$200 with that view. Start and repeat events are ignored.
 */
package com.alnolio;

import android.view.View;
import android.view.animation.Animation;

final class LoadMorePullDownAnimationListener
        implements Animation.AnimationListener {

    LoadMorePullDownAnimationListener(NFLoadMoreListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        listView.arrowDown.setVisibility(View.GONE);
        listView.arrowUp.setVisibility(View.VISIBLE);
        // Runs after the arrow swap, so whatever it does sees the up arrow already visible.
        NFLoadMoreListView.access$200(listView);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    final NFLoadMoreListView listView;
}
