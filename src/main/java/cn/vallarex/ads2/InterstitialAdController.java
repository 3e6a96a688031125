/*
 * Loads one interstitial on request and displays it when asked. loadAd cancels any earlier task,
 * builds a fresh request and runs AdRequestTask. handle stores a successful response, sets its
 * click URL and reports ready. show builds an InterstitialView that talks back through a
 * main-looper handler. InterstitialMessageCallback handles those events: it sets shown, reports
 * the impression, and clears request and response on dismiss or image failure. Callers are
 * expected to call loadAd, wait for onInterstitialAdReady, then call show.
 */
package cn.vallarex.ads2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.vallarex.ads.AdDisplay;
import cn.vallarex.ads.core.AdType;
import cn.vallarex.ads.core.AnimationListener;
import cn.vallarex.ads.core.DisplayInfo;
import cn.vallarex.ads.core.LocationProvider;
import cn.vallarex.ads.core.PlacementId;
import cn.vallarex.ad.model.AdRequest;
import cn.vallarex.ad.model.AdResponse;
import cn.vallarex.ad.util.AdLogger;
import cn.vallarex.ad.util.AdUtils;
import cn.vallarex.a.result.AdStatus;
import cn.vallarex.a.view.InterstitialAd;
import cn.vallarex.a.view.InterstitialView;

import java.lang.ref.WeakReference;

public class InterstitialAdController implements AnimationListener {

    private PlacementId adConfig;

    /**
     * 应用相关的Context
     */
    private Context appContext;
    WeakReference activityRef;

    /**
     * 广告请求参数
     */
    AdRequest requestBean;
    /**
     * 广告回应对象
     */
    AdResponse adResponse;

    /**
     * 请求广告的任务
     */
    AdRequestTask loadTask;

    /**
     * 广告监听事件
     */
    AdDisplay adListener;

    /**
     * 消息处理类，监听广告展示事件
     */
    private Handler handler;
    /**
     * 当前广告是否在展示
     */
    boolean shown;

    /**
     * 插屏广告view
     */
    InterstitialAd interstitialAd;


    @SuppressWarnings("unchecked")
    public InterstitialAdController(Activity activity,
                                    InterstitialAd interstitialAd,
                                    PlacementId pid) {
        // The main looper delivers the view's event messages on the UI thread whatever thread
        // built the controller.
        this.handler = new Handler(Looper.getMainLooper(), new InterstitialMessageCallback(this));

        this.activityRef = new WeakReference(activity);
        // The activity is held weakly. The application context is kept strongly for network checks
        // and requests.
        this.appContext = activity.getApplicationContext();

        this.interstitialAd = interstitialAd;
        this.adConfig = pid;

        // Starts location updates and initialises DisplayInfo each time a controller is built.
        LocationProvider.start(appContext);

        DisplayInfo.init(appContext);

        this.shown = false;
    }

    public void setAdListener(AdDisplay listener) {
        this.adListener = listener;
    }

    /**
     * 判断是否准备好广告
     */
    public boolean isReady() {
        // True only between a successful handle and the next dismiss, image failure or destroy,
        // which all clear adResponse.
        return (adResponse != null && adResponse.getAdTracker() == AdStatus.SUCCESS);
    }

    /**
     * 异步执行请求
     */
    public void loadAd() {
        if (!AdUtils.isNetworkAvailable(appContext)) {
            AdLogger.debug("InterstitialAdController", "network is invaild, pass show AD.");

            if (adListener != null) {
                adListener.onInterstitialAdFailed(AdStatus.NETWORK_ERROR);
            }

        } else {
            // Only one load runs at a time: an earlier task that is still active is cancelled
            // before the new one starts.
            if (loadTask != null && !loadTask.isCancelled()) {
                loadTask.cancel(true);
            }

            requestBean = new AdRequest();
            requestBean.setPublisherId(adConfig.publisherId);
            requestBean.setAppId(adConfig.siteId);
            requestBean.setZoneId(adConfig.zoneId);
            requestBean.setAppKey(adConfig.slotId);

            loadTask = new AdRequestTask(appContext, this, AdType.INTERSTITIAL_AD);

            // 加载广告
            loadTask.execute(requestBean);
        }
    }

    @Override
    public void handle(AdResponse ad) {
        final AdStatus status = ad.getAdTracker();
        // A failed load leaves any earlier response in place, so isReady can still be true from a
        // previous success.
        if (status != AdStatus.SUCCESS) {
            if (adListener != null) {
                adListener.onInterstitialAdFailed(status);
            }

            return;
        }

        this.adResponse = ad;
        //设置点击url
        ad.setSubtitle(AdUtils.buildClickUrl(appContext, requestBean, ad.getAdCode(), ad.getUrl(), ad.getMediaType()));

        // 加载Ad
        if (adListener != null) {
            adListener.onInterstitialAdReady();
        }
    }

    /**
     * 展示广告
     */
    public void show() {
        final Activity activity = (Activity) activityRef.get();
        if (activity == null) {
            AdLogger.info("InterstitialAdController", "Context is null.");

            return;
        }

        // The shown flag blocks a second view while one is on screen. If the ad is not ready,
        // nothing happens and no listener is called.
        if (!shown && isReady()) {
            // 创建view
            InterstitialView interstitialView = new InterstitialView(activity, adResponse, handler);

            // 展示view
            interstitialView.show();
        }
    }

    /**
     * Cancels a running load and drops the loaded ad, so isReady is false until the next load.
     */
    public void destroy() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = null;
        requestBean = null;
        adResponse = null;
    }
}
