package me.dorbevo;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1: the promoted app is not installed, so the install dialog is shown in mode 1.
 */
final class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && !activity.isFinishing()
				&& (activity.dialog == null || !activity.dialog.isShowing())) {
			MainActivity.showInstallDialog(activity, 1);
		}
	}
}
