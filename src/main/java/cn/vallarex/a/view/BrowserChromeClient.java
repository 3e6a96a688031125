/*
 * Copies each page title reported by the WebView into the browser's title view, and does nothing
 * when no title view is set.
 */
package cn.vallarex.a.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {
	BrowserChromeClient(BrowserView v) {
		this.owner = v;
	}

	private final BrowserView owner;

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (owner.titleView != null)
			owner.titleView.setText(title);
	}
}
