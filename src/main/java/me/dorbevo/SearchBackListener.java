package me.dorbevo;

import android.view.View;

/**
 * The back button closes the screen.
 */
final class SearchBackListener implements View.OnClickListener {
	final SearchInputAty activity;

	SearchBackListener(SearchInputAty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
