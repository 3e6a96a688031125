/*
 * Opens the current page in an external activity with a view intent started from the browser's
 * context. When the WebView reports no URL, the URL given to show is used.
 */
package cn.vallarex.a.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import cn.vallarex.ad.util.AdUtils;

class ShareButtonListener implements View.OnClickListener {
	private final BrowserView owner;

	ShareButtonListener(BrowserView v) {
		this.owner = v;
	}

	@Override
	public void onClick(View v) {
		String url = owner.webView.getUrl();
		if (AdUtils.isEmpty(url)) {
			url = owner.url;
		}
		Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		owner.context.startActivity(sendIntent);
	}
}
