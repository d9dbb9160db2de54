package com.alnolio;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends LayerFrame2.hide(): once the fade-out is over, layerTwo is taken away and the callback told.
 */
public final class HideAnimationListener implements Animation.AnimationListener {
	final LayerFrame2 frame;

	public HideAnimationListener(LayerFrame2 frame) {
		this.frame = frame;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		frame.layerTwo.clearAnimation();
		frame.layerTwo.setVisibility(View.GONE);
		if (frame.callback != null) {
			frame.callback.onHidden();
		}
	}
}
