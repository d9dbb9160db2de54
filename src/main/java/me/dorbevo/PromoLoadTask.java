package me.dorbevo;

import android.os.AsyncTask;

import com.jaltaren.util.ApiClient;

/**
 * Loads the promo banners into ApiClient.banners; the splash goes on once its fade-in is done too.
 */
final class PromoLoadTask extends AsyncTask {
	final WelcomeActivity activity;

	PromoLoadTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		ApiClient.loadBanners(activity.promoUrl);
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		synchronized (activity.lock) {
			activity.loaded = true;
			if (activity.adShown) {
				activity.handler.sendEmptyMessage(1);
			}
		}
	}
}
