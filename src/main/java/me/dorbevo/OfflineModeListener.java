/*
 * Dialog button of WelcomeActivity that starts MainActivity without a network check and then
 * finishes the welcome screen, so going back from the main screen does not return to it.
 */
package me.dorbevo;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Goes on to the main screen without a network.
 */
final class OfflineModeListener implements DialogInterface.OnClickListener {
	final WelcomeActivity activity;

	OfflineModeListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
