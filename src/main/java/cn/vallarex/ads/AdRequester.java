/*
 * Callback interface for banner events; four of them carry the BannerAdView involved, a failed
 * load also carries its AdStatus, and the landing-page and returned events carry nothing.
 */
package cn.vallarex.ads;

import cn.vallarex.a.result.AdStatus;
import cn.vallarex.a.view.BannerAdView;

/**
 * banner广告监听器: BannerAdController and BannerHandler call it.
 */
public interface AdRequester {
    public void onBannerLandingPageOpen();

    public void onBannerClick(BannerAdView adView);

    public void onBannerLoadFailed(BannerAdView adView, AdStatus status);

    public void onBannerLandingPageClose();

    public void onBannerAdShow(BannerAdView adView);

    public void onBannerAdReturned();

    public void onBannerAdDismiss(BannerAdView adView);
}
