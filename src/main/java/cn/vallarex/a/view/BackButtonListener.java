/*
 * Back button of the in-app browser: stops any page still loading, steps the WebView back, then
 * refreshes the toolbar arrows.
 */
package cn.vallarex.a.view;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	BackButtonListener(BrowserView v) {
		this.owner = v;
	}

	private final BrowserView owner;

	@Override
	public void onClick(View v) {
		if (owner.loading)
			owner.webView.stopLoading();
		owner.webView.goBack();
		owner.updateButtons();
	}
}
