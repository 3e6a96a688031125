/*
 * Keeps the browser toolbar in step with page loading. A page start shows the spinning refresh
 * animation, sets the refresh tag to 1 and sets loading to true. A page finish stops the spinner,
 * restores the static icon, resets the tag to 0 and loading to false. Page starts, page finishes
 * and history updates all recompute the back and forward arrows.
 */
package cn.vallarex.a.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import cn.vallarex.ad.util.AdUtils;

class BrowserWebViewClient extends WebViewClient
{
	BrowserWebViewClient(BrowserView v) {
		this.owner = v;
	}

	private final BrowserView owner;

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
		owner.updateButtons();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (owner.refreshAnimation.isRunning())
			owner.refreshAnimation.stop();

		final String refreshIconPath = AdUtils.buildResourcePath(-1, "webview_control_bar_refresh.png");

		owner.loadIcon(owner.refreshButton, refreshIconPath);
		// Tag 0 tells RefreshButtonListener and RefreshTouchListener that the page is idle.
		owner.refreshButton.setTag(Integer.valueOf(0));
		owner.updateButtons();
		owner.loading = false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		owner.refreshButton.setImageDrawable(owner.refreshAnimation);
		owner.refreshAnimation.start();
		owner.refreshButton.setTag(Integer.valueOf(1));
		owner.updateButtons();
		owner.loading = true;
	}
}
