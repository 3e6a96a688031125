/*
 * Shows the activity's rtSplashAd inside the splash_wrapper view group, which must already exist
 * in the activity's layout when this runs.
 */
package cn.vallarex.tnews;

import android.view.ViewGroup;

class SplashRtAdRunnable implements Runnable {
    final SplashActivity activity;

    SplashRtAdRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.rtSplashAd.show(activity, (ViewGroup) activity.findViewById(R.id.splash_wrapper));
    }
}
