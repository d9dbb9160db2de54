/*
 * Makes ItemDetailActivity's web view load every clicked link itself. Returning true after loadUrl
 * marks the URL as handled, so no other app is chosen to open it.
 */
package me.dorbevo;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links open inside the web view.
 */
final class DetailWebViewClient extends WebViewClient {
	final ItemDetailActivity activity;

	DetailWebViewClient(ItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
