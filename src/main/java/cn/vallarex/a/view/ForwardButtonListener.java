/*
 * Forward button: stops any page still loading, steps the WebView forward, then refreshes the
 * toolbar arrows.
 */
package cn.vallarex.a.view;

import android.view.View;

class ForwardButtonListener implements View.OnClickListener
{
	private final BrowserView owner;
	ForwardButtonListener(BrowserView v) {
		this.owner = v;
	}

	@Override
	public void onClick(View v) {
		if (owner.loading)
		{
			owner.webView.stopLoading();
		}
		owner.webView.goForward();
		owner.updateButtons();
	}
}
