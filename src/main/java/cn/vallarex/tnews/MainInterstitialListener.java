package cn.vallarex.tnews;

import android.util.Log;

import cn.vallarex.ads.AdDisplay;
import cn.vallarex.a.result.AdStatus;
import cn.vallarex.a.view.InterstitialAd;

/**
 * Only onClicked acts, by loading a fresh ad for the next onResume check. All other callbacks only
 * log.
 */
class MainInterstitialListener implements AdDisplay {
    final MainActivity activity;

    MainInterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        Log.d("MainActivity", "onInterstitialAdReady");
    }

    @Override
    public void onReadyFor(AdStatus status) {
        Log.d("MainActivity", "onInterstitialAdFailed - status code: " + status);
    }

    @Override
    public void onReadyWith(InterstitialAd interstitialAd) {
        Log.d("MainActivity", "onInterstitialAdClicked, ad obj: " + interstitialAd);
    }

    @Override
    public void onShown() {
        Log.d("MainActivity", "onInterstitialAdShow");
    }

    @Override
    public void onClicked() {
        Log.d("MainActivity", "onInterstitialAdDismiss");
        activity.interstitialAd.load();
    }

    @Override
    public void onClosed() {
        Log.d("MainActivity", "onInterstitialAdLandingPageOpen");
    }

    @Override
    public void onError() {
        Log.d("MainActivity", "onInterstitialAdLandingPageClose");
    }
}
