/*
 * Close button: stops a load still in progress, then closes the browser through dismissDialog's
 * slide-out animation.
 */
package cn.vallarex.a.view;

import android.view.View;

class CloseButtonListener implements View.OnClickListener
{
	CloseButtonListener(BrowserView v) {
		this.owner = v;
	}
	private final BrowserView owner;
	
	@Override
	public void onClick(View v) {
		if (owner.loading)
			owner.webView.stopLoading();
		owner.dismissDialog(owner.dialog);
	}
}
