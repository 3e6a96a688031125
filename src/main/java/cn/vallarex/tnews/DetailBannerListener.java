package cn.vallarex.tnews;

import android.util.Log;

import cn.vallarex.ads.AdRequester;
import cn.vallarex.a.result.AdStatus;
import cn.vallarex.a.view.BannerAdView;

/**
 * Every callback only logs under the DetailActivity tag. None of them touches the activity state.
 */
class DetailBannerListener implements AdRequester {
    final DetailActivity activity;

    DetailBannerListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void requestAd() {
        Log.d("DetailActivity", "onBannerLandingPageOpen");
    }

    @Override
    public void requestAdFor(BannerAdView bannerAdView) {
        Log.d("DetailActivity", "onBannerClick " + bannerAdView);
    }

    @Override
    public void requestAdWith(BannerAdView bannerAdView, AdStatus status) {
        Log.d("DetailActivity", "onBannerLoadFailed " + status);
    }

    @Override
    public void showAd() {
        Log.d("DetailActivity", "onBannerLandingPageClose");
    }

    @Override
    public void showAdFor(BannerAdView bannerAdView) {
        Log.d("DetailActivity", "onBannerAdShow " + bannerAdView);
    }

    @Override
    public void closeAd() {
        Log.d("DetailActivity", "onBannerAdReturned");
    }

    @Override
    public void closeAdFor(BannerAdView bannerAdView) {
        Log.d("DetailActivity", "onBannerAdDismiss " + bannerAdView);
    }
}
