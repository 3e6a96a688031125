/*
 * Public splash ad handle backed by a SplashAdController built from the two code-hash strings.
 * show forwards the context and container. setAdListener installs the listener as the controller's
 * fallback listener.
 */
package cn.vallarex.a.view;

import android.content.Context;
import android.view.ViewGroup;
import cn.vallarex.ads.AdListener;
import cn.vallarex.ads.core.PlacementId;
import cn.vallarex.ads2.SplashAdController;

public class SplashAd {
	private SplashAdController splashCore;

	/**
	 * 开屏广告
	 */
	public SplashAd(Context context, String adapterCodeHash, String placementCodeHash) {
		splashCore = new SplashAdController(context, new PlacementId(adapterCodeHash, placementCodeHash));
	}

	public void show(Context context, ViewGroup adContainer) {
		splashCore.show(context, adContainer);
	}

	public void setAdListener(AdListener listener) {
		splashCore.setFallbackListener(listener);
	}
}
