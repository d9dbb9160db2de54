/*
 * Registered on a WebView, it ignores the user agent, content disposition, type and size. It
 * starts an ACTION_VIEW intent on the download address so that another app handles the file.
 */
package me.dorbevo;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download is handed to whatever views its URL.
 */
final class WebDownloadListener implements DownloadListener {
	final ItemDetailActivity activity;

	WebDownloadListener(ItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
