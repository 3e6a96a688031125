/*
 * Public interstitial ad handle. It builds an InterstitialAdController from the two code-hash
 * strings and passes itself to it. Loading, showing, readiness checks, listener setup and
 * destruction are all forwarded to that controller.
 */
package cn.vallarex.a.view;

import android.app.Activity;
import cn.vallarex.ads.AdDisplay;
import cn.vallarex.ads.core.PlacementId;
import cn.vallarex.ads2.InterstitialAdController;

/**
 * 插页广告
 */
public class InterstitialAd {
	private InterstitialAdController adCore;

	public InterstitialAd(Activity activity, String adapterCodeHash, String placementCodeHash) {
		adCore = new InterstitialAdController(activity, this, new PlacementId(adapterCodeHash, placementCodeHash));
	}

	public void load() {
		adCore.loadAd();
	}

	public void setAdListener(AdDisplay listener) {
		adCore.setAdListener(listener);
	}

	public void show() {
		adCore.show();
	}

	public void destroy() {
		adCore.destroy();
	}

	public boolean isReady() {
		return adCore.isReady();
	}
}
