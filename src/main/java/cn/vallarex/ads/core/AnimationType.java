package cn.vallarex.ads.core;

/**
 * 广告切换动画类型. The ordinal is the value: 0 random, 1 fade, 2 flip, 3 translate.
 */
public enum AnimationType {
    /** 随机, AdAnimator resolves it to one of the others */
    ANIMATION_TYPE_RANDOM,
    /** 渐变 */
    ANIMATION_TYPE_FADE,
    /** 翻转 */
    ANIMATION_TYPE_FLIP,
    /** 偏移 */
    ANIMATION_TYPE_TRANSLATE;

    /**
     * The number of concrete kinds (all but random).
     */
    public static int count() {
        return values().length - 1;
    }

    /**
     * Values 1 to count() give the concrete kinds; other values wrap round onto them (0 gives
     * translate), so a random draw never comes back as random.
     */
    public static AnimationType fromValue(int value) {
        return values()[Math.floorMod(value - 1, count()) + 1];
    }
}
