package me.dorbevo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Mode 1 opens the download link and turns the dialog to mode 2; mode 2 closes the dialog once the
 * promoted app is installed.
 */
final class InstallDialogOkListener implements View.OnClickListener {
	final MainActivity activity;
	private final int mode;

	InstallDialogOkListener(MainActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onClick(View v) {
		if (mode == 1) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.appInfo.downloadUrl)));
			activity.dialog.dismiss();
			MainActivity.showInstallDialog(activity, 2);
		} else if (DataLoadRunnable.isInstalled(activity, activity.appInfo)) {
			activity.dialog.dismiss();
		}
	}
}
