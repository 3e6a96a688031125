/*
 * Handles the rtSplashAd events the same way as SplashAdListener, with log messages prefixed onRT:
 * a load failure or a dismissal calls onSplashEnd, and showing only logs.
 */
package cn.vallarex.tnews;

import android.util.Log;

import cn.vallarex.ads.AdListener;
import cn.vallarex.a.result.AdStatus;

class SplashRtAdListener implements AdListener {
    final SplashActivity activity;

    SplashRtAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSplashAdShow() {
        Log.d("SplashActivity", "onRTSplashAdShow");
    }

    @Override
    public void onSplashAdLoadFailed(AdStatus status) {
        Log.d("SplashActivity", "onRTSplashAdLoadFailed - " + status);
        activity.onSplashEnd();
    }

    @Override
    public void onSplashAdDismiss() {
        Log.d("SplashActivity", "onRTSplashAdDismiss");
        activity.onSplashEnd();
    }
}
