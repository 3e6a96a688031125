package cn.vallarex.ads;

import cn.vallarex.a.result.AdStatus;

/**
 * 开屏广告备用监听器: onSplashAdShow when shown, onSplashAdLoadFailed on failure, onSplashAdDismiss when
 * dismissed.
 */
public interface AdListener {
    public void onSplashAdShow();

    public void onSplashAdLoadFailed(AdStatus status);

    public void onSplashAdDismiss();
}
