/*
 * Carries what the banner switch needs once the old banner's exit animation ends: the old view,
 * the chosen animation, the new view, and the listener for the new view's entry. It is built only
 * when an old banner exists.
 */
package cn.vallarex.ads2;

import android.view.animation.Animation;

import cn.vallarex.ads.core.AnimationType;
import cn.vallarex.a.view.BannerView;

class BannerTransitionListener implements Animation.AnimationListener {
    final BannerAdController controller;
    final BannerView view;
    final AnimationType animType;
    final BannerView newView;
    final Animation.AnimationListener listener;

    BannerTransitionListener(BannerAdController controller, BannerView adView,
                             AnimationType animationType, BannerView adFront,
                             Animation.AnimationListener listener) {
        this.controller = controller;
        this.view = adView;
        this.animType = animationType;
        this.newView = adFront;
        this.listener = listener;
    }

    /**
     * Posting to the container defers the removal and the next animation to a later pass of the UI
     * queue, instead of changing the view tree inside the animation callback.
     */
    public void onAnimationEnd(Animation animation) {
        this.controller.adContainer.post(new BannerSwitchRunnable(this));
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
