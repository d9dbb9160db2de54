/*
 * Pre-draw listener that starts the fragment's loading animation. It never removes itself, and
 * returning true lets each draw proceed.
 */
package com.jaltaren.fragment;

import android.view.ViewTreeObserver;

final class HomeLoadingAnimStarter implements ViewTreeObserver.OnPreDrawListener {
	final HomeListFragment fragment;
	 HomeLoadingAnimStarter(HomeListFragment fragment){
		this.fragment=fragment;
	}
	public boolean onPreDraw() {
		fragment.loadingAnimation.start();
		return true;
	}
}
