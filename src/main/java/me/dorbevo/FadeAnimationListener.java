package me.dorbevo;

import android.view.animation.Animation;

/**
 * When the splash picture has faded in, the splash goes on once the promo load is done too.
 */
final class FadeAnimationListener implements Animation.AnimationListener {
	final WelcomeActivity activity;

	FadeAnimationListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		synchronized (activity.lock) {
			activity.adShown = true;
			if (activity.loaded) {
				activity.handler.sendEmptyMessage(1);
			}
		}
	}
}
