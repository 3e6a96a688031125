/*
 * Runs a rotating banner loop. BannerHandler paces it with two messages: message 99 calls refresh
 * to fetch the next ad, and message 98 calls showPending and then re-posts itself every 30
 * seconds. A fetch goes through AdRequestTask into handle, which builds a hidden BannerView and
 * parks it as pendingView. The next 98 tick swaps that view into the container with a random
 * animation and re-arms message 99 for 20 seconds later. startRefreshTimer must be called to start
 * the loop, and stopRefresh removes both messages and drops the running task. The requesting,
 * firstRequest and visible flags are shared with the handler and decide whether a tick fetches,
 * shows or does nothing.
 */
package cn.vallarex.ads2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import cn.vallarex.ads.AdRequester;
import cn.vallarex.ads.core.AdType;
import cn.vallarex.ads.core.AnimationListener;
import cn.vallarex.ads.core.AnimationType;
import cn.vallarex.ads.core.DisplayInfo;
import cn.vallarex.ads.core.PlacementId;
import cn.vallarex.ad.model.AdRequest;
import cn.vallarex.ad.model.AdResponse;
import cn.vallarex.ad.util.AdAnimator;
import cn.vallarex.ad.util.AdLogger;
import cn.vallarex.ad.util.AdUtils;
import cn.vallarex.ad.util.NetworkState;
import cn.vallarex.a.result.AdStatus;
import cn.vallarex.a.view.BannerAdView;
import cn.vallarex.a.view.BannerView;

import java.lang.ref.WeakReference;

/**
 * Receives each load result through handle, because it is passed to AdRequestTask as the callback
 * target.
 */
public class BannerAdController implements AnimationListener {
    private PlacementId adConfig;

    /**
     * Package-private so that BannerHandler and the transition classes can reach it. New banners
     * are added here, and BannerSwitchRunnable removes old ones.
     */
    BannerAdView adContainer = null;
    //请求的参数
    private AdRequest requestBean = null;

    /**
     * Weak, so the controller does not keep the activity alive. Every use checks get() for null
     * and then records INTERNAL_ERROR or only logs.
     */
    private WeakReference activityRef = null;

    /*请求广告的id*/
    private String adId;

    /**
     * True from requestAd until the finally block of handle, or until stopRefresh or
     * startRefreshTimer clears it. While it is true, refresh starts no second request.
     */
    private boolean requesting = false;
    private AdRequestTask loadTask = null;
    /**
     * While true, a finished request posts message 98 at once, so the ad appears without waiting
     * out the 30-second show interval. onDisplayResult sets it back to true after a visible banner
     * fails.
     */
    private boolean firstRequest = true;

    BannerHandler handler = null;

    AdRequester adListener = null;

    /**
     * Starts as null, and null is not SUCCESS. So a show tick that comes before any result reaches
     * onDisplayResult(null), which reports NETWORK_ERROR.
     */
    private AdStatus lastError = null;

    /**
     * 当前View是否可见
     */
    boolean visible = true;

    /**
     * shownView is the banner attached to the container now. pendingView is built, has its image
     * ready, and waits for the next 98 tick.
     */
    private BannerView shownView;
    private BannerView pendingView;

    /**
     * Guards the check-then-request step in refresh, which also holds the instance monitor.
     */
    private Object lock = new Object();

    /**
     * The request parameters are built once here and reused for every refresh and for the click
     * and impression URLs.
     */
    public BannerAdController(Activity activity, BannerAdView adView, PlacementId config) {
        activityRef = new WeakReference(activity);
        adContainer = adView;
        handler = new BannerHandler(this);

        adConfig = config;

        requestBean = new AdRequest();
        requestBean.setPublisherId(adConfig.publisherId);
        requestBean.setAppId(adConfig.siteId);
        requestBean.setZoneId(adConfig.zoneId);
        requestBean.setAppKey(adConfig.slotId);
    }

    /**
     * 释放广告view
     *
     * @param adView
     * @param bindClickListener true表示重新绑定点击事件，false表示释放
     */
    void releaseView(BannerView adView, boolean bindClickListener) {
        // A null view is ignored. true rebinds the click handler, and false detaches the click
        // listener.
        if (adView != null) {
            if (bindClickListener) {
                adView.bindClick();
            } else {
                adView.setOnClickListener(null);
            }
        }
    }

    @Override
    public void handle(AdResponse ad) {
        // The finally block runs on every return path. This clears requesting even after a
        // failure, so the next 99 tick can request again.
        try {
            lastError = ad.getAdTracker();
            // On failure pendingView is left alone, so a banner that is already waiting can still
            // be shown.
            if (lastError != AdStatus.SUCCESS) {
                if (adListener != null) {
                    adListener.onBannerLoadFailed(adContainer, lastError);
                }
                return;
            }

            // The activity may have been collected since the request started. In that case the
            // result is dropped and reported as INTERNAL_ERROR.
            Activity activity = (Activity) activityRef.get();
            if (activity == null) {
                lastError = AdStatus.INTERNAL_ERROR;
                AdLogger.info("BannerAdController", "Context is null.");

                if (adListener != null) {
                    adListener.onBannerLoadFailed(adContainer, lastError);
                }

                return;
            }

            // 设置id
            adId = ad.getAdContent();
            //设置点击url
            ad.setSubtitle(AdUtils.buildClickUrl(activity, requestBean, ad.getAdCode(), ad.getUrl(), ad.getMediaType()));
            // onBannerAdReturned is sent before the view is built, even if the image check below then fails.
            if (adListener != null) {
                // This callback fires before the image check below, so onBannerLoadFailed can
                // follow it for the same ad.
                adListener.onBannerAdReturned();
            }

            // 创建view
            DisplayInfo info = DisplayInfo.getInstance();
            int height = info.getBannerHeight();
            int width = info.getBannerWidth();
            BannerView bannerView = new BannerView(activity, ad, height, width);
            bannerView.setHandler(handler);
            // Kept hidden and detached until showPending adds it to the container and animates it
            // in.
            bannerView.setVisibility(View.GONE);

            // 判断图片是否准备好
            if (!bannerView.isImageReady()) {
                // A banner whose image is not ready is released and not kept. The next tick then
                // reports lastError or fetches again.
                bannerView.release();
                lastError = AdStatus.INTERNAL_ERROR;

                if (adListener != null) {
                    adListener.onBannerLoadFailed(adContainer, lastError);
                }

                return;
            }

            this.pendingView = bannerView;
        } finally {
            requesting = false;

            // Only the first completion posts 98 at once, or the first after a failure resets the
            // flag. The pending 98 is removed first because each 98 re-posts itself, and two
            // queued copies would double the show rate.
            if (firstRequest) {
                firstRequest = false;

                // banner刷新
                handler.removeMessages(98);
                handler.sendEmptyMessage(98);
            }

            AdLogger.debug("BannerAdController", "once mRequestBean finished(" + lastError + ").");
        }
    }

    /**
     * 获取banner展示的广告
     */
    private void requestAd() {

        // A missing context only sets lastError, and no listener is called here. The next show
        // tick reports it through onDisplayResult.
        Context context = (Context) activityRef.get();
        if (context == null) {
            lastError = AdStatus.INTERNAL_ERROR;
            AdLogger.debug("BannerAdController", "context is null.");

        } else if (!AdUtils.isNetworkAvailable(context)) {
            lastError = AdStatus.NETWORK_ERROR;
            AdLogger.debug("BannerAdController", "network is invaild, pass show AD.");

            if (adListener != null) {
                adListener.onBannerLoadFailed(adContainer, lastError);
            }

        } else {
            // Set before execute, so a 99 tick that arrives before handle runs skips instead of
            // starting a second request.
            requesting = true;

            loadTask = new AdRequestTask(context, this, AdType.BANNER_AD);
            loadTask.execute(requestBean);
        }
    }

    /**
     * 展示获取的banner广告
     */
    final void showPending() {
        try {
            // The old view is captured before the swap so that animateSwitch can detach its clicks
            // and animate it out.
            if (pendingView != null) {
                BannerView old = this.shownView;
                this.shownView = pendingView;
                pendingView = null;

                // 添加view
                adContainer.addView(shownView);

                // 动画切换
                animateSwitch(old, shownView);

                // show成功
                onDisplayResult(AdStatus.SUCCESS);

            } else {
                // If nothing is pending and the last result failed, the failure path runs. If the
                // last result was SUCCESS, the current banner simply stays.
                if (lastError != AdStatus.SUCCESS) {
                    onDisplayResult(lastError);
                }
            }

        } finally {
            // Every show tick, successful or not, schedules the next fetch 20 seconds later. The
            // fetch then lands between two 98 ticks, which are 30 seconds apart.
            handler.removeMessages(99);
            handler.sendEmptyMessageDelayed(99, 20000L);
        }
    }

    /**
     * The old banner loses its click listener at once, so it cannot be clicked while it animates
     * out. The new banner gets clicks only when its entry animation ends, through
     * BannerHideAnimationListener.
     */
    private void animateSwitch(BannerView oldView, BannerView newView) {
        if (oldView != null) {
            oldView.onAdHidden();
            releaseView(oldView, false);
        }

        // 设置切换动画
        AnimationType animType = AnimationType.fromValue(AdUtils.nextRandom(AnimationType.count()) + 1);
        // 新的view展示完成的监听
        Animation.AnimationListener hide = new BannerHideAnimationListener(this, newView);
        // animType comes from fromValue of nextRandom(count()) plus one. A transition listener
        // exists only when there is an old banner to remove before the new one enters.
        BannerTransitionListener trans = null;
        if (oldView != null) {
            trans = new BannerTransitionListener(this, oldView, animType, newView, hide);
        }

        // 动画切换banner
        if (animType == AnimationType.ANIMATION_TYPE_TRANSLATE) {
            // The translate type hands both views and both listeners to a single call. For other
            // types the old banner animates out first, and BannerSwitchRunnable then animates the
            // new one in. With no old banner, the new one animates in directly.
            AdAnimator.startRandomTransition(newView, oldView, hide, trans);
        } else if (oldView != null) {
            AdAnimator.startAnimation(animType, oldView, trans);
        } else {
            AdAnimator.showWithAnimation(animType, newView, hide);
        }
    }

    /**
     * 广告条显示完成以后的回调
     *
     * @param resultCode
     */
    public void onDisplayResult(AdStatus resultCode) {
        // On success the container is made visible, the listener is told, and an impression URL
        // built from adId is fetched. The fetch is skipped if the activity is gone.
        if (resultCode != null && resultCode == AdStatus.SUCCESS) {
            if (adContainer.getVisibility() != View.VISIBLE) {
                adContainer.setVisibility(View.VISIBLE);
            }

            AdLogger.info("BannerAdController", "display the ad successfully.");
            if (adListener != null) {
                adListener.onBannerAdShow(adContainer);
            }

            Context context = (Context) activityRef.get();
            if (context == null) {
                AdLogger.debug("BannerAdController", "context is null.");

            } else {
                // 上报展示
                String url = AdUtils.buildAdUrl(context, requestBean, adId);
                NetworkState.fetch(context, url);
            }
        } else {
            // Teardown happens only when the container is visible. The shown banner is released,
            // and firstRequest is reset so that the next completed request shows at once.
            if (adContainer.getVisibility() == View.VISIBLE) {
                adContainer.setVisibility(20);

                if (shownView != null) {
                    shownView.release();
                    shownView = null;
                }

                // 广告显示失败，刷新标记继续刷新
                firstRequest = true;
            }

            // A null status, for example before any request has finished, is reported as
            // NETWORK_ERROR.
            if (resultCode == null) {
                resultCode = AdStatus.NETWORK_ERROR;
            }

            if (adListener != null) {
                // Dismiss is sent before load-failed on every failure, even when no banner was on
                // screen.
                adListener.onBannerAdDismiss(adContainer);
                adListener.onBannerLoadFailed(adContainer, resultCode);
            }

            AdLogger.info("BannerAdController", "get AD failed(" + resultCode.toString() + ").");
        }
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        // With both message kinds removed, no further fetch or show tick runs until
        // startRefreshTimer is called again.
        handler.removeMessages(99);
        handler.removeMessages(98);

        // 取消请求广告
        if (loadTask != null) {
            loadTask.cancel(false);
            loadTask = null;
        }

        requesting = false;
    }

    /**
     * 开启刷新Timer
     */
    public synchronized void startRefreshTimer() {
        // The removals first keep repeated calls from stacking duplicate loops. The first fetch
        // comes at 20 seconds and the first show tick at 30 seconds.
        handler.removeMessages(99);
        handler.removeMessages(98);

        handler.sendEmptyMessageDelayed(99, 20000L);
        handler.sendEmptyMessageDelayed(98, 30000L);

        // A flag left over from a stopped request would block the first refresh, so it is cleared
        // here.
        requesting = false;
    }

    /**
     * 设置可见状态
     */
    public void setVisible(int visibility) {
        // Only VISIBLE counts; INVISIBLE and GONE both stop fetching and showing. The 98 tick
        // keeps re-posting, and after becoming visible again its showPending re-arms the 99 fetch.
        if (visibility == View.VISIBLE) {
            visible = true;
        } else {
            visible = false;
        }
    }

    public void setAdListener(AdRequester listener) {
        this.adListener = listener;
    }

    /**
     * There are three outcomes. A request in flight means skip, a waiting banner means post 98 now
     * to show it, and otherwise a new request starts.
     */
    public synchronized void refresh() {
        AdLogger.debug("BannerAdController", "mRequestBean AD start..." + Thread.currentThread().getName());

        // 不可见不刷新
        if (!visible) {
            AdLogger.debug("BannerAdController", "MMBannerAd is invisiable, so cancel mRequestBean.");
            return;
        }

        synchronized (lock) {
            //正在请求新的广告
            if (requesting) {
                AdLogger.debug("BannerAdController", "requesting Ad.");
            } else if (pendingView != null) {
                // 开启新的刷新
                handler.removeMessages(98);
                handler.sendEmptyMessage(98);

                requesting = false;

                // Cleared so that a later handle does not post another immediate show tick on top
                // of the one just sent.
                if (firstRequest) {
                    firstRequest = false;
                }

            } else {
                requestAd();
            }
        }
    }
}
