/*
 * Shows the activity's splashAd inside its splash_wrapper view group, so that view must already be
 * in the content layout when this runs.
 */
package cn.vallarex.tnews;

import android.view.ViewGroup;

class SplashAdRunnable implements Runnable {
    final SplashActivity activity;

    SplashAdRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.splashAd.show(activity, (ViewGroup) activity.findViewById(R.id.splash_wrapper));
    }
}
