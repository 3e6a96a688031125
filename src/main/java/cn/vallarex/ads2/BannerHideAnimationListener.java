/*
 * When a new banner's entry animation ends, marks it as shown and binds its click handling through
 * releaseView with true.
 */
package cn.vallarex.ads2;

import android.view.animation.Animation;

import cn.vallarex.a.view.BannerView;

class BannerHideAnimationListener implements Animation.AnimationListener {
    final BannerAdController controller;
    final BannerView view;

    BannerHideAnimationListener(BannerAdController controller, BannerView adView) {
        this.controller = controller;
        this.view = adView;
    }

    /**
     * Clicks are bound only after the animation ends, so a banner that is still moving in does not
     * respond.
     */
    public void onAnimationEnd(Animation animation) {
        view.onAdShown();

        controller.releaseView(view, true);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
