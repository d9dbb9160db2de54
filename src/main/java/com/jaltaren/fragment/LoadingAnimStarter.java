package com.jaltaren.fragment;

import android.view.ViewTreeObserver;

/**
 * Pre-draw hook that starts the loading animation before the first frame, then removes itself.
 * Returning true lets drawing continue.
 */
final class LoadingAnimStarter implements ViewTreeObserver.OnPreDrawListener {
	final StaggeredGridFragment fragment;

	LoadingAnimStarter(StaggeredGridFragment staggeredGridFragment) {
		this.fragment = staggeredGridFragment;
	}

	@Override
	public final boolean onPreDraw() {
		fragment.loadingView.getViewTreeObserver().removeOnPreDrawListener(this);
		fragment.loadingAnimation.start();
		return true;
	}
}
