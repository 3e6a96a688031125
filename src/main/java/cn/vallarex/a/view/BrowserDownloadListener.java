/*
 * Passes WebView downloads to another app: each one becomes an ACTION_VIEW intent started through
 * the owning BrowserView's context.
 */
package cn.vallarex.a.view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands downloads to the outside browser via ACTION_VIEW.
 */
class BrowserDownloadListener implements DownloadListener {
	private final BrowserView owner;

	BrowserDownloadListener(BrowserView v) {
		this.owner = v;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		// Only the URL is passed on; the other arguments are dropped.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		owner.context.startActivity(intent);
	}
}
