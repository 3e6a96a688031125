/*
 * Handles the events an InterstitialView sends through the controller's main-looper handler. Only
 * messages whose obj is the InterstitialAd class are handled. Handled codes return true, and any
 * other message returns false, so Handler goes on to its own handleMessage. Code 8193 marks the ad
 * shown and reports the impression. 8194 and 8196 clear loadTask, requestBean and adResponse, so
 * isReady turns false until the next loadAd. The other codes only forward to the listener.
 */
package cn.vallarex.ads2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.vallarex.ad.util.AdLogger;
import cn.vallarex.ad.util.AdUtils;
import cn.vallarex.ad.util.NetworkState;
import cn.vallarex.a.result.AdStatus;
import cn.vallarex.a.view.InterstitialAd;

class InterstitialMessageCallback implements Handler.Callback {
    final InterstitialAdController controller;

    InterstitialMessageCallback(InterstitialAdController controller) {
        this.controller = controller;
    }

    public boolean handleMessage(Message msg) {
        // The class object works as a tag that separates these events from other messages on the
        // same handler.
        if (InterstitialAd.class.equals(msg.obj)) {
            switch (msg.what) {
                case 8193:
                    // 广告成功展示
                    controller.shown = true;

                    if (this.controller.adListener != null) {
                        this.controller.adListener.onInterstitialAdShow();
                    }

                    // 上报展示
                    if (controller.requestBean != null && controller.adResponse != null) {
                        // The activity is held weakly. If it is gone, the impression is only
                        // logged and skipped.
                        Context context = (Context) this.controller.activityRef.get();
                        if (context == null) {
                            AdLogger.debug("InterstitialAdController", "context is null.");
                        } else {
                            String url = AdUtils.buildAdUrl(context, controller.requestBean, controller.adResponse.getAdContent());
                            NetworkState.fetch(context, url);
                        }
                    }
                    return true;

                case 8194:
                    // 广告关闭，重置状态
                    controller.shown = false;

                    // Clearing the response makes isReady false, so show does nothing until a new
                    // load succeeds.
                    controller.loadTask = null;
                    controller.requestBean = null;
                    controller.adResponse = null;

                    if (this.controller.adListener != null) {
                        this.controller.adListener.onInterstitialAdDismiss();
                    }
                    return true;

                case 8195:
                    // 点击广告
                    if (this.controller.adListener != null) {
                        this.controller.adListener.onInterstitialAdClicked(this.controller.interstitialAd);
                    }
                    return true;

                case 8196:
                    // 广告加载失败
                    controller.loadTask = null;
                    controller.requestBean = null;
                    controller.adResponse = null;

                    if (this.controller.adListener != null) {
                        this.controller.adListener.onInterstitialAdFailed(AdStatus.INTERNAL_ERROR_IMG_NOT_FOUND);
                    }
                    return true;

                case 8197:
                    if (this.controller.adListener != null) {
                        this.controller.adListener.onInterstitialAdLandingPageOpen();
                    }
                    return true;

                case 8198:
                    if (this.controller.adListener != null) {
                        this.controller.adListener.onInterstitialAdLandingPageClose();
                    }
                    return true;

                default:
                    break;
            }
        }
        return false;
    }
}
