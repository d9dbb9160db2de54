/*
 * Exit button of MainActivity's install dialog: the dialog is dismissed before the activity
 * finishes, so no dialog window stays attached to it.
 */
package me.dorbevo;

import android.view.View;

final class InstallDialogExitListener implements View.OnClickListener {
	final MainActivity activity;

	InstallDialogExitListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.finish();
	}
}
