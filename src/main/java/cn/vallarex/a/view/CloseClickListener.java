/*
 * Close-button listener: any click dismisses the interstitial through dismissAd.
 */
package cn.vallarex.a.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener{

	final InterstitialView interstitial;
	
	CloseClickListener(InterstitialView interstitial) {
		this.interstitial = interstitial;
	}
	
	public void onClick(View v) {
		interstitial.dismissAd();
	}

}
