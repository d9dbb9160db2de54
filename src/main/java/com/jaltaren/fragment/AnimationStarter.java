/*
 * Pre-draw listener that removes itself and then starts the fragment's loading animation, so it
 * runs once; returning true lets the frame draw.
 */
package com.jaltaren.fragment;

import android.view.ViewTreeObserver;

final class AnimationStarter implements ViewTreeObserver.OnPreDrawListener {
	final ProductListFragment fragment;

	AnimationStarter(ProductListFragment productListFragment) {
		this.fragment = productListFragment;
	}

	@Override
	public boolean onPreDraw() {
		fragment.animatedImage.getViewTreeObserver().removeOnPreDrawListener(this);
		fragment.loadingAnimation.start();
		return true;
	}
}
