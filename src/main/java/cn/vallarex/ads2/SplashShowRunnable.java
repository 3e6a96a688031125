package cn.vallarex.ads2;

import android.content.Context;
import android.view.ViewGroup;

import cn.vallarex.ads.core.DisplayInfo;
import cn.vallarex.ad.util.AdLogger;
import cn.vallarex.ad.util.AdUtils;
import cn.vallarex.ad.util.NetworkState;
import cn.vallarex.a.result.AdStatus;
import cn.vallarex.a.view.NativeAd;
import cn.vallarex.a.view.SplashView;

/**
 * Runs once per round, either when handle posts it after a successful load or when the wait from
 * getShowDelay expires. If the ad is ready, it adds a SplashView at interstitial size to the
 * container, notifies the listener, schedules the 3-second auto-close and reports the impression.
 * Otherwise it marks the round as timed out, so a later handle discards its result.
 */
class SplashShowRunnable implements Runnable {
    final SplashAdController controller;

    SplashShowRunnable(SplashAdController controller) {
        this.controller = controller;
    }

    public void run() {
        // Set first, so further show calls are ignored even if this attempt then fails.
        controller.shown = true;

        if (controller.isReady()) {
            final ViewGroup container = (ViewGroup) controller.containerRef.get();
            // A collected container is reported as INTERNAL_ERROR, and cleanup is not run here.
            if (container == null) {
                // 空容器
                if (controller.splashListener != null) {
                    controller.splashListener.onSplashAdLoadFailed(AdStatus.INTERNAL_ERROR);
                } else if (controller.fallbackListener != null) {
                    controller.fallbackListener.onSplashAdLoadFailed(AdStatus.INTERNAL_ERROR);
                }

                return;
            }

            AdLogger.debug("RTSplashAdController", "Prepare to show splash ad");

            // 创建view
            SplashView splashView = new SplashView(container.getContext());
            // If load returns false, no listener is notified from here.
            if (splashView.load(container.getContext(), controller.adResponse, controller.handler)) {
                DisplayInfo dispInfo = DisplayInfo.getInstance();

                // Sized from DisplayInfo, which initInterstitialSize in the controller's
                // constructor set up.
                container.addView(splashView, dispInfo.getInterstitialWidth(), dispInfo.getInterstitialHeight());

                if (controller.splashListener != null) {
                    controller.splashListener.onSplashAdShow();

                } else if (controller.fallbackListener != null) {
                    controller.fallbackListener.onSplashAdShow();
                }

                /*
                 * 设置闪屏自动关闭的timeout
                 */
                final long delay =  3 * 1000;
                // After 3000 ms message 12291 reaches SplashMessageCallback, which calls dismiss.
                // An earlier cleanup removes it.
                SplashAdController.sendDelayedMessage(controller.handler, NativeAd.class, 12291, delay);

                // 上报展示
                if (controller.requestBean != null && controller.adResponse != null) {
                    // The application context is used here rather than the container's, so the
                    // report does not depend on the container.
                    Context context = controller.appContext;
                    String url = AdUtils.buildAdUrl(context, controller.requestBean, controller.adResponse.getAdContent());
                    NetworkState.fetch(context, url);
                }
            }

        } else {
            // 再次设置标记，已经过时了，直接退出
            controller.timedOut = true;

            // Because timedOut is now true, a load that finishes later is discarded by handle
            // instead of being shown.
            if (controller.splashListener != null) {
                controller.splashListener.onSplashAdLoadFailed(AdStatus.INTERNAL_ERROR_SPLASH_TIMEOUT);

            } else if (controller.fallbackListener != null) {
                controller.fallbackListener.onSplashAdLoadFailed(AdStatus.INTERNAL_ERROR_SPLASH_TIMEOUT);
            }
        }
    }
}
