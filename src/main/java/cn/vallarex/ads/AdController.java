package cn.vallarex.ads;

import cn.vallarex.a.result.AdStatus;

/**
 * 开屏广告监听器: onSplashAdShow when shown, onSplashAdLoadFailed on failure, onSplashAdDismiss when
 * dismissed.
 */
public interface AdController {
    public void onSplashAdShow();

    public void onSplashAdLoadFailed(AdStatus status);

    public void onSplashAdDismiss();
}
