package cn.vallarex.ad.util;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cn.vallarex.ads.core.AnimationOffsets;
import cn.vallarex.ads.core.AnimationType;
import cn.vallarex.ads.core.DisplayInfo;
import cn.vallarex.ads.core.FlipAnimation;

public class AdAnimator {

    /**
     * 根据类型创建动画
     *
     * @param type
     * @param inverse
     * @param index
     * @return
     */
    public static Animation createAnimation(AnimationType type, boolean inverse, int index) {
        Animation animation;
        switch (type) {
            case ANIMATION_TYPE_FADE:
                // 渐变
                animation = createFadeAnimation(inverse);
                break;
            case ANIMATION_TYPE_FLIP:
                // 翻转
                animation = createFlipAnimation(inverse);
                break;
            case ANIMATION_TYPE_TRANSLATE:
                // 偏移
                animation = createTranslateAnimation(inverse, index);
                break;
            default:
                // 随机策略
                animation = createAnimation(AnimationType.fromValue(AdUtils
                        .nextRandom(AnimationType.count())), inverse, index);
                break;
        }

        return animation;
    }

    private static Animation createFlipAnimation(boolean inverse) {
        Animation animation;

        int width = DisplayInfo.getInstance().getBannerWidth();
        int degreeDiffValue = 90;
        if (inverse) {
            animation = new FlipAnimation(-degreeDiffValue, 0, width / 2, width / 2);
        } else {
            animation = new FlipAnimation(0, degreeDiffValue, width / 2, width / 2);
        }
        animation.setDuration(600);
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    private static Animation createTranslateAnimation(boolean inverse, int index) {
        Animation animation;
        int[][] animationOffsets = AnimationOffsets.OFFSETS;
        if (inverse) {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    animationOffsets[index][4], Animation.RELATIVE_TO_SELF,
                    animationOffsets[index][5], Animation.RELATIVE_TO_SELF,
                    animationOffsets[index][6], Animation.RELATIVE_TO_SELF,
                    animationOffsets[index][7]);
        } else {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    animationOffsets[index][0], Animation.RELATIVE_TO_SELF,
                    animationOffsets[index][1], Animation.RELATIVE_TO_SELF,
                    animationOffsets[index][2], Animation.RELATIVE_TO_SELF,
                    animationOffsets[index][3]);
        }
        animation.setDuration(600);
        return animation;
    }

    /**
     * 为偏移设计的动画
     *
     * @param src
     * @param dest
     * @param srcListener
     * @param destListener
     */
    public static void startRandomTransition(View src, View dest,
                                              Animation.AnimationListener srcListener,
                                              Animation.AnimationListener destListener) {
        int[][] animationOffsets = AnimationOffsets.OFFSETS;
        int index = AdUtils.nextRandom(animationOffsets.length);

        // 设置第二个视图的动画
        if (dest != null) {
            Animation animation = createTranslateAnimation(false, index);
            animation.setAnimationListener(destListener);
            dest.startAnimation(animation);
        }
        src.setVisibility(View.VISIBLE);
        Animation animation = createTranslateAnimation(true, index);
        animation.setAnimationListener(srcListener);
        src.startAnimation(animation);
    }

    public static void startAnimation(AnimationType type, View view, Animation.AnimationListener listener) {
        if (view != null) {
            Animation animation = createAnimation(type, false, 0);
            animation.setAnimationListener(listener);
            animation.startNow();
            view.startAnimation(animation);
        }
    }

    /**
     * 渐变动画
     *
     * @param inverse
     * @return
     */
    private static Animation createFadeAnimation(boolean inverse) {
        Animation animation;
        if (inverse) {
            animation = new AlphaAnimation(0, 1);
        } else {
            animation = new AlphaAnimation(1, 0);
        }
        animation.setDuration(600);
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    public static void showWithAnimation(AnimationType type, View view, Animation.AnimationListener listener) {
        view.setVisibility(View.VISIBLE);

        Animation animation = createAnimation(type, true, 0);
        animation.setAnimationListener(listener);
        animation.startNow();
        view.startAnimation(animation);
    }

}
