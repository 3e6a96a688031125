/*
 * Shows a full-screen splash ad within a fixed wait. show starts a delay timer for
 * SplashShowRunnable and starts the load together. If the load succeeds first, handle removes the
 * timer and posts the runnable at once. If the timer fires first, the runnable marks timedOut, and
 * handle then discards the late result. SplashMessageCallback closes the ad on its auto-close and
 * dismiss codes and reports image errors. In each shown path the listener calls prefer
 * splashListener and fall back to fallbackListener, so only one of them is notified.
 */
package cn.vallarex.ads2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import cn.vallarex.ads.AdController;
import cn.vallarex.ads.AdListener;
import cn.vallarex.ads.core.AdType;
import cn.vallarex.ads.core.AnimationListener;
import cn.vallarex.ads.core.DisplayInfo;
import cn.vallarex.ads.core.LocationProvider;
import cn.vallarex.ads.core.Orientation;
import cn.vallarex.ads.core.PlacementId;
import cn.vallarex.ad.model.AdRequest;
import cn.vallarex.ad.model.AdResponse;
import cn.vallarex.ad.util.AdLogger;
import cn.vallarex.ad.util.AdUtils;
import cn.vallarex.a.result.AdStatus;

import java.lang.ref.WeakReference;

public class SplashAdController implements AnimationListener {

    private PlacementId adConfig;

    /**
     * 广告请求参数
     */
    AdRequest requestBean;
    /**
     * 广告回应对象
     */
    AdResponse adResponse;

    /**
     * Runs on the main looper. It is shared by the show runnable, the close messages and the
     * SplashView given to load.
     */
    Handler handler;

    /**
     * 请求广告的任务
     */
    private AdRequestTask loadTask;

    /**
     * 展示的容器，广告view将主动加入进来
     */
    WeakReference containerRef;

    /**
     * 广告监听事件
     */
    AdController splashListener;

    /**
     * Used only when splashListener is null.
     */
    AdListener fallbackListener;

    /**
     * 展示广告的动作
     */
    private Runnable showRunnable;

    /**
     * 当前广告是否在展示
     */
    boolean shown;

    /**
     * 是否查过超时等待时间，在等待状态中，则不显示广告
     */
    boolean timedOut;

    /**
     * 保存的横竖屏状态
     */
    public static Orientation orientation;

    /**
     * 应用相关的Context
     */
    Context appContext;

    /**
     * 构造方法
     *
     * @param ctx
     * @param pid    pid代表应用和广告位
     */
    public SplashAdController(Context ctx, PlacementId pid) {
        this.handler = new Handler(Looper.getMainLooper(), new SplashMessageCallback(this));
        this.showRunnable = new SplashShowRunnable(this);

        this.appContext = ctx.getApplicationContext();

        adConfig = pid;

        orientation = AdUtils.isPortrait(ctx) ? Orientation.ORIENTATION_PORTRAIT : Orientation.ORIENTATION_LANDSCAPE;

        LocationProvider.start(appContext);

        DisplayInfo.init(appContext);

        // Sets the interstitial width and height that SplashShowRunnable later uses to size the
        // splash view.
        DisplayInfo.getInstance().initInterstitialSize(appContext);
    }

    /**
     * 延迟发送消息
     *
     * @param handler
     * @param action
     * @param delayMillis
     */
    public static void sendDelayedMessage(Handler handler, Object action, int what, long delayMillis) {
        // obtain reuses a pooled Message. obj carries the tag that SplashMessageCallback checks
        // before acting.
        Message msg = Message.obtain();
        msg.obj = action;
        msg.what = what;

        handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * With only the fallback listener set, the wait is 3000 ms. In every other case it is 2000 ms,
     * including when neither listener is set.
     */
    private long getShowDelay() {
        // 只有备用监听时等待时间更长
        return (this.splashListener == null && this.fallbackListener != null) ? 3000L : 2000L;
    }

    /**
     * 清理对象的属性，不清理广告配置参数
     */
    final void cleanup() {
        // Clears the container, the flags and the request state. It also removes both close
        // messages and any scheduled show run, so nothing from this round fires later.
        if (containerRef != null) {
            // 移除之前加载的view
            ViewGroup container = (ViewGroup) containerRef.get();
            if (container != null) {
                container.removeAllViews();
            }

            containerRef = null;
        }
        shown = false;

        requestBean = null;
        adResponse = null;

        // 移除所有消息
        handler.removeMessages(12292);
        handler.removeMessages(12291);
        handler.removeCallbacks(showRunnable);
    }

    /**
     * 异步执行请求
     */
    private void loadAd() {
        // With no listener at all, cleanup is skipped, so the timer posted by show still fires and
        // reports a timeout to nobody.
        if (!AdUtils.isNetworkAvailable(appContext)) {
            AdLogger.debug("RTSplashAdController", "network is invaild, pass show AD.");

            if (splashListener != null) {
                splashListener.onSplashAdLoadFailed(AdStatus.NETWORK_ERROR);
                cleanup();
            } else if (fallbackListener != null) {
                fallbackListener.onSplashAdLoadFailed(AdStatus.NETWORK_ERROR);
                cleanup();
            }

        } else {
            if (loadTask != null && !loadTask.isCancelled()) {
                loadTask.cancel(true);
            }

            requestBean = new AdRequest();
            requestBean.setPublisherId(adConfig.publisherId);
            requestBean.setAppId(adConfig.siteId);
            requestBean.setZoneId(adConfig.zoneId);
            requestBean.setAppKey(adConfig.slotId);

            loadTask = new AdRequestTask(appContext, this, AdType.SPLASH_AD);

            // 加载广告
            loadTask.execute(requestBean);
        }
    }

    final boolean isReady() {
        return (adResponse != null && adResponse.getAdTracker() == AdStatus.SUCCESS);
    }

    /**
     * 强制关闭广告，释放资源
     */
    public void dismiss() {
        // cleanup runs before the listener call, so the listener sees the views already removed.
        cleanup();
        if (splashListener != null) {
            splashListener.onSplashAdDismiss();
        } else if (fallbackListener != null) {
            fallbackListener.onSplashAdDismiss();
        }
    }

    /**
     * 数据装置完成之后，加载动画后展示动画
     */
    public void show(Context context, ViewGroup container) {
        // 去请求广告
        if (!shown) {
            // The container is held weakly. If it is collected before the runnable fires, the
            // failure is reported as INTERNAL_ERROR.
            containerRef = new WeakReference(container);

            handler.removeCallbacks(showRunnable);
            // The timer starts before the load, so the delay bounds the whole wait, network time
            // included.
            handler.postDelayed(showRunnable, getShowDelay());

            // 开始请求广告
            loadAd();
        }
    }

    @Override
    public void handle(AdResponse ad) {
        // A result that arrives after the timeout is dropped, and cleanup removes anything still
        // scheduled.
        if (timedOut) {
            cleanup();
            return;
        }

        final AdStatus status = ad.getAdTracker();
        // Any failure status is reported once and then the round is cleaned up, which also cancels
        // the pending timer.
        if (status != AdStatus.SUCCESS) {
            if (splashListener != null) {
                splashListener.onSplashAdLoadFailed(status);

            } else if (fallbackListener != null) {
                fallbackListener.onSplashAdLoadFailed(status);
            }

            cleanup();
            return;
        }

        this.adResponse = ad;
        //设置点击url
        ad.setSubtitle(AdUtils.buildClickUrl(appContext, requestBean, ad.getAdCode(), ad.getUrl(), ad.getMediaType()));

        // 加载Ad
        if (!timedOut) {
            // The scheduled timer is swapped for an immediate run, so the ad shows now instead of
            // after the rest of the delay.
            handler.removeCallbacks(showRunnable);
            handler.post(showRunnable);
        }
    }

    public void setFallbackListener(AdListener fallbackListener) {
        this.fallbackListener = fallbackListener;
    }
}
