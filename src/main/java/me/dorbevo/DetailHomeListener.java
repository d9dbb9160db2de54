/*
 * Home button of ItemDetailActivity: it brings MainActivity forward and closes the detail screen.
 */
package me.dorbevo;

import android.content.Intent;
import android.view.View;

/**
 * Returns to the main screen.
 */
final class DetailHomeListener implements View.OnClickListener {
	final ItemDetailActivity activity;

	DetailHomeListener(ItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		// With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task is reused and the
		// screens above it close, so no second copy is created.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
