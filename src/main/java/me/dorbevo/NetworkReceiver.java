package me.dorbevo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the ad service's "xj.ad.bd" broadcast; the main screen then loads its data again on its
 * next resume.
 */
final class NetworkReceiver extends BroadcastReceiver {
	final MainActivity activity;

	NetworkReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.needReload = true;
	}
}
