/*
 * Click handler for ItemListActivity's back button: it finishes that activity and keeps no other
 * state.
 */
package me.dorbevo;

import android.view.View;

/**
 * The back button closes the screen.
 */
final class ItemListBackListener implements View.OnClickListener {
	final ItemListActivity activity;

	ItemListBackListener(ItemListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
