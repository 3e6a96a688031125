/*
 * Image click listener for interstitials: each click builds a new AdClickHandler from the ad's
 * subtitle, URL and media type, gives it the interstitial's handler tagged with
 * InterstitialAd.class, and runs it in the interstitial's activity.
 */
package cn.vallarex.a.view;

import android.view.View;
import cn.vallarex.ad.util.AdClickHandler;

class InterstitialClickListener implements View.OnClickListener{

	final InterstitialView interstitial;
	
	InterstitialClickListener(InterstitialView interstitial) {
		this.interstitial = interstitial;
	}
	
	public void onClick(View v) {
		AdClickHandler handler = new AdClickHandler(interstitial.adInfo.getSubtitle(),
				interstitial.adInfo.getUrl(),
				interstitial.adInfo.getMediaType());
		handler.setHandler(interstitial.handler, InterstitialAd.class);
		handler.handleClick(interstitial.activity);
	}

}
