/*
 * Banner ad container that starts the location and display-info services and builds a
 * BannerAdController over itself. The controller's refresh timer follows the window: attaching
 * refreshes and starts it, detaching stops it, and gaining or losing focus starts or stops it.
 * Visibility values from callers are passed on to the controller. Three private codes let internal
 * code change visibility without telling the controller.
 */
package cn.vallarex.a.view;

import android.app.Activity;
import android.widget.RelativeLayout;
import cn.vallarex.ad.util.AdLogger;
import cn.vallarex.ads.AdRequester;
import cn.vallarex.ads.core.DisplayInfo;
import cn.vallarex.ads.core.LocationProvider;
import cn.vallarex.ads.core.PlacementId;
import cn.vallarex.ads2.BannerAdController;

/**
 * 基础版本banner广告
 * 
 */
public class BannerAdView extends RelativeLayout {
	private BannerAdController adController = null;

	public BannerAdView(Activity activity, String adapterCodeHash, String placementCodeHash) {
		super(activity);
		init(activity, adapterCodeHash, placementCodeHash, false);
	}

	private void init(Activity activity, String adapterCodeHash, String placementCodeHash, boolean b) {
		PlacementId pid = new PlacementId(adapterCodeHash, placementCodeHash);
		// 启动位置服务
		{
			LocationProvider.start(activity.getApplicationContext());
		}
		// 初始话广告展示信息
		DisplayInfo.init(activity.getApplicationContext());
		setLayoutParams( new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) );
		{
			// The controller receives this view, and setAdListener and public setVisibility calls
			// rely on it being non-null.
			adController = new BannerAdController(activity, this, pid);
		}
		// hidden at first, without notifying the controller
		setVisibility(0x00000014);
	}

	private void attachCore() {
		adController.refresh();
	}

	private synchronized void startAds() {
		adController.startRefreshTimer();
	}

	private void stopAds() {
		adController.stopRefresh();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Refreshes first so an ad is requested at once, then starts the periodic timer.
		attachCore();
		startAds();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAds();
		super.onDetachedFromWindow();
	}

	@Override
	public final void onWindowFocusChanged(boolean hasWindowFocus) {
		// Focus alone drives the timer, whether or not the view was just attached.
		if (hasWindowFocus) {
			AdLogger.log("MMBannerAd", "Adview got focus, start to request AD.");
			startAds();
		} else {
			AdLogger.log("MMBannerAd", "Adview lost focus, cancel to request AD.");
			stopAds();
		}
	}

	public void setAdListener(AdRequester listener) {
		adController.setAdListener(listener);
	}

	@Override
	public void setVisibility(int visibility) {
		// Any running animation is cleared first. The private codes map 0x10 to INVISIBLE, 0x0C to
		// VISIBLE and 0x14 to GONE. Any other value goes to the controller's setVisible before the
		// superclass applies it.
		clearAnimation();
		// internal codes change the visibility without notifying the controller
		if (visibility == 0x00000010) {
			super.setVisibility(INVISIBLE);
		} else if (visibility == 0x0000000C) {
			super.setVisibility(VISIBLE);
		} else if (visibility == 0x00000014) {
			super.setVisibility(GONE);
		} else {
			adController.setVisible(visibility);
			super.setVisibility(visibility);
		}
	}
}
