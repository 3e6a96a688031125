/*
 * Callback interface for the events of an interstitial ad: load success or failure with an
 * AdStatus, showing, clicks, dismissal, and the landing page opening and closing.
 */
package cn.vallarex.ads;

import cn.vallarex.a.result.AdStatus;
import cn.vallarex.a.view.InterstitialAd;

/**
 * 插页广告监听器: InterstitialAdController and InterstitialMessageCallback call it.
 */
public interface AdDisplay {
    public void onInterstitialAdReady();

    public void onInterstitialAdFailed(AdStatus status);

    public void onInterstitialAdClicked(InterstitialAd interstitialAd);

    public void onInterstitialAdShow();

    public void onInterstitialAdLandingPageOpen();

    public void onInterstitialAdDismiss();

    public void onInterstitialAdLandingPageClose();
}
