package me.dorbevo;

import android.view.View;

/**
 * Goes back in the page's history, or closes the screen when there is none.
 */
final class DetailBackListener implements View.OnClickListener {
	final ItemDetailActivity activity;

	DetailBackListener(ItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}
}
