package cn.vallarex.ads;

import cn.vallarex.a.result.AdStatus;
import cn.vallarex.a.view.BannerAdView;

/**
 * banner广告监听器: BannerAdController and BannerHandler call it.
 */
public interface AdRequester {
    public void requestAd();

    public void requestAdFor(BannerAdView adView);

    public void requestAdWith(BannerAdView adView, AdStatus status);

    public void showAd();

    public void showAdFor(BannerAdView adView);

    public void closeAd();

    public void closeAdFor(BannerAdView adView);
}
