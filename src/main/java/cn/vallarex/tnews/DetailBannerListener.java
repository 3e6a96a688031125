/*
 * Receives the banner ad callbacks for DetailActivity and only writes each event to the debug log
 * under the DetailActivity tag. None of the callbacks changes the layout or the activity, so a
 * failed load just leaves the banner area without an ad.
 */
package cn.vallarex.tnews;

import android.util.Log;

import cn.vallarex.ads.AdRequester;
import cn.vallarex.a.result.AdStatus;
import cn.vallarex.a.view.BannerAdView;

class DetailBannerListener implements AdRequester {
    final DetailActivity activity;

    DetailBannerListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerLandingPageOpen() {
        Log.d("DetailActivity", "onBannerLandingPageOpen");
    }

    @Override
    public void onBannerClick(BannerAdView bannerAdView) {
        Log.d("DetailActivity", "onBannerClick " + bannerAdView);
    }

    @Override
    public void onBannerLoadFailed(BannerAdView bannerAdView, AdStatus status) {
        // The AdStatus is appended in its string form, which is all the log records about why the
        // load failed.
        Log.d("DetailActivity", "onBannerLoadFailed " + status);
    }

    @Override
    public void onBannerLandingPageClose() {
        Log.d("DetailActivity", "onBannerLandingPageClose");
    }

    @Override
    public void onBannerAdShow(BannerAdView bannerAdView) {
        Log.d("DetailActivity", "onBannerAdShow " + bannerAdView);
    }

    @Override
    public void onBannerAdReturned() {
        Log.d("DetailActivity", "onBannerAdReturned");
    }

    @Override
    public void onBannerAdDismiss(BannerAdView bannerAdView) {
        Log.d("DetailActivity", "onBannerAdDismiss " + bannerAdView);
    }
}
