/*
 * Routes the interstitial ad events of MainActivity through a held reference to that activity,
 * which is used only to reach its interstitialAd field.
 */
package cn.vallarex.tnews;

import android.util.Log;

import cn.vallarex.ads.AdDisplay;
import cn.vallarex.a.result.AdStatus;
import cn.vallarex.a.view.InterstitialAd;

/**
 * Only onInterstitialAdLandingPageOpen acts, by loading a fresh ad for the next onResume check. All
 * other callbacks only log.
 */
class MainInterstitialListener implements AdDisplay {
    final MainActivity activity;

    MainInterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialAdReady() {
        Log.d("MainActivity", "onInterstitialAdReady");
    }

    @Override
    public void onInterstitialAdFailed(AdStatus status) {
        Log.d("MainActivity", "onInterstitialAdFailed - status code: " + status);
    }

    @Override
    public void onInterstitialAdClicked(InterstitialAd interstitialAd) {
        Log.d("MainActivity", "onInterstitialAdClicked, ad obj: " + interstitialAd);
    }

    @Override
    public void onInterstitialAdShow() {
        Log.d("MainActivity", "onInterstitialAdShow");
    }

    @Override
    public void onInterstitialAdLandingPageOpen() {
        Log.d("MainActivity", "onInterstitialAdDismiss");
        // Calls load on the same InterstitialAd object created in loadInterstitial; a later
        // onResume can show it once isReady reports the load finished.
        activity.interstitialAd.load();
    }

    @Override
    public void onInterstitialAdDismiss() {
        Log.d("MainActivity", "onInterstitialAdLandingPageOpen");
    }

    @Override
    public void onInterstitialAdLandingPageClose() {
        Log.d("MainActivity", "onInterstitialAdLandingPageClose");
    }
}
