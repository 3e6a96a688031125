/*
 * Handles the splash ad's events for SplashActivity. Showing is only logged, while a failed load
 * and a dismissal both call onSplashEnd, so the splash flow moves on whether or not an ad
 * appeared.
 */
package cn.vallarex.tnews;

import android.util.Log;

import cn.vallarex.ads.AdController;
import cn.vallarex.a.result.AdStatus;

class SplashAdListener implements AdController {
    final SplashActivity activity;

    SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSplashAdShow() {
        Log.d("SplashActivity", "onSplashAdShow");
    }

    @Override
    public void onSplashAdLoadFailed(AdStatus status) {
        Log.d("SplashActivity", "onSplashAdLoadFailed - " + status);
        activity.onSplashEnd();
    }

    @Override
    public void onSplashAdDismiss() {
        Log.d("SplashActivity", "onSplashAdDismiss");
        activity.onSplashEnd();
    }
}
