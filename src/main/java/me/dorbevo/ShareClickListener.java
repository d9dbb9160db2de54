/*
 * Builds a plain-text ACTION_SEND intent from the title fixed at construction and the address the
 * activity's web view shows at tap time. It then starts the intent through a chooser, so the user
 * picks the receiving app.
 */
package me.dorbevo;

import android.content.Intent;
import android.view.View;

/**
 * Offers the page's title and link through a share chooser.
 */
final class ShareClickListener implements View.OnClickListener {
	final ItemDetailActivity activity;
	private final String title;

	ShareClickListener(ItemDetailActivity activity, String title) {
		this.activity = activity;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// The address is read on every click, so after in-page navigation the page being shown is
		// shared, not the first one.
		intent.putExtra(Intent.EXTRA_TEXT, title + " " + activity.webView.getUrl());
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}
}
