/*
 * Public native ad handle backed by a SplashAdController2 built from the two code-hash strings.
 * show passes the context and target container straight through. setAdListener installs the
 * listener as the controller's callback.
 */
package cn.vallarex.a.view;

import android.content.Context;
import android.view.ViewGroup;
import cn.vallarex.ads.AdController;
import cn.vallarex.ads.core.PlacementId;
import cn.vallarex.ads2.SplashAdController2;

/**
 * 本地广告, 展示接口
 * 
 */
public class NativeAd {
	private SplashAdController2 nativeCore;

	/**
	 * 本地广告
	 */
	public NativeAd(Context context, String adapterCodeHash, String placementCodeHash) {
		nativeCore = new SplashAdController2(context, new PlacementId(adapterCodeHash, placementCodeHash));
	}

	public void show(Context context, ViewGroup adContainer) {
		nativeCore.show(context, adContainer);
	}

	public void setAdListener(AdController listener) {
		nativeCore.setCallback(listener);
	}
}
