/*
 * Click handler for FenLeiListActivity's back button: it finishes that activity and keeps no other
 * state.
 */
package me.dorbevo;

import android.view.View;

/**
 * The back button closes the screen.
 */
final class FenLeiBackListener implements View.OnClickListener {
	final FenLeiListActivity activity;

	FenLeiBackListener(FenLeiListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
