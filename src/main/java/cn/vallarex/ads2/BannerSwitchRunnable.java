/*
 * Posted when the old banner's exit animation ends. It hides, detaches and releases the old
 * banner, then starts the new banner's entry animation.
 */
package cn.vallarex.ads2;

import android.view.View;

import cn.vallarex.ads.core.AnimationType;
import cn.vallarex.ad.util.AdAnimator;

class BannerSwitchRunnable implements Runnable {
    final BannerTransitionListener transitionListener;

    BannerSwitchRunnable(BannerTransitionListener listener) {
        this.transitionListener = listener;
    }

    public void run() {
        // A null old view skips removal but still goes on to show the new one.
        if (this.transitionListener.view != null) {
            this.transitionListener.view.setVisibility(View.GONE);
            this.transitionListener.controller.adContainer.removeView(this.transitionListener.view);

            // 释放掉前一个adView的资源
            this.transitionListener.view.release();
        }

        // The translate type is skipped because startRandomTransition has already animated both
        // banners together.
        if (this.transitionListener.animType != AnimationType.ANIMATION_TYPE_TRANSLATE) {
            // 呈现后一个adView动画
            AdAnimator.showWithAnimation(this.transitionListener.animType,
                    this.transitionListener.newView, this.transitionListener.listener);
        }
    }
}
