/*
 * Refresh button that doubles as a stop button. Tag 0, set when a page finishes, means idle and
 * triggers a reload. Tag 1, set while a page loads, stops the load instead.
 */
package cn.vallarex.a.view;

import android.view.View;
import cn.vallarex.ad.util.AdUtils;

class RefreshButtonListener implements View.OnClickListener
{
	private final BrowserView owner;
	RefreshButtonListener(BrowserView v) {
		this.owner = v;
	}

	@Override
	public void onClick(View button) {
		int tag = ((Integer) button.getTag()).intValue();
		if (tag == 0)
		{
			// If the WebView has no URL yet, the URL given to show is loaded rather than
			// reloading.
			if (AdUtils.isEmpty(owner.webView.getUrl()))
				owner.webView.loadUrl(owner.url);
			else
				owner.webView.reload();
		}
		else
		{
			owner.webView.stopLoading();
		}
	}
}
