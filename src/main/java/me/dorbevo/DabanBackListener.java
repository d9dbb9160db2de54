/*
 * Click handler for DabanActivity's back button: it finishes that activity and keeps no other
 * state.
 */
package me.dorbevo;

import android.view.View;

/**
 * The back button closes the screen.
 */
final class DabanBackListener implements View.OnClickListener {
	final DabanActivity activity;

	DabanBackListener(DabanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
