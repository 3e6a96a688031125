/*
 * On dialog cancel, posts a DismissRunnable to the interstitial's handler with a ten-millisecond
 * delay, so the dismissal runs later on that handler's thread.
 */
package cn.vallarex.a.view;

import android.content.DialogInterface;

class InterstitialCancelListener implements DialogInterface.OnCancelListener{

	final InterstitialView interstitial;
	
	InterstitialCancelListener(InterstitialView interstitial) {
		this.interstitial = interstitial;
	}
	
	public void onCancel(DialogInterface dialog) {
		interstitial.handler.postDelayed(new DismissRunnable(this), 10);
	}

}
