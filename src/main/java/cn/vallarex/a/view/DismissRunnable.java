/*
 * Posted by InterstitialCancelListener; dismisses the interstitial reached through that listener.
 */
package cn.vallarex.a.view;

class DismissRunnable implements Runnable{

	final InterstitialCancelListener listener;
	
	DismissRunnable(InterstitialCancelListener listener) {
		this.listener = listener;
	}
	
	public void run() {
		listener.interstitial.dismissAd();
	}

}
