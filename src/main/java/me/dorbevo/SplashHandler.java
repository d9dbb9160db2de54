/*
 * Turns the banner list held by ApiClient into numbered extras for MainActivity, then closes the
 * welcome screen. The list is read as it stands at the moment message 1 arrives.
 */
package me.dorbevo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jaltaren.model.Banner;
import com.jaltaren.util.ApiClient;

/**
 * Message 1: the fade-in and the promo load are both done, so the main screen starts with the
 * banners as extras and the splash closes.
 */
final class SplashHandler extends Handler {
	final WelcomeActivity activity;

	SplashHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		Intent intent = new Intent(activity, MainActivity.class);
		int count = ApiClient.banners.size();
		// The receiver learns from bannercount how many numbered triples to read. With three
		// banners, the keys run title0 to title2, linkurl0 to linkurl2 and iphonezimg0 to
		// iphonezimg2.
		intent.putExtra("bannercount", count);
		for (int i = 0; i < count; i++) {
			Banner banner = (Banner) ApiClient.banners.get(i);
			intent.putExtra("title" + i, banner.title);
			intent.putExtra("linkurl" + i, banner.linkUrl);
			intent.putExtra("iphonezimg" + i, banner.imageUrl);
		}
		activity.startActivity(intent);
		// Finishing removes the splash from the back stack, so back from the main screen does not
		// return to it.
		activity.finish();
	}
}
