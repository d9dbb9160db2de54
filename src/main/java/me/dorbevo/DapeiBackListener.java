/*
 * Click handler for DapeiListActivity's back button: it finishes that activity and keeps no other
 * state.
 */
package me.dorbevo;

import android.view.View;

/**
 * The back button closes the screen.
 */
final class DapeiBackListener implements View.OnClickListener {
	final DapeiListActivity activity;

	DapeiBackListener(DapeiListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
