package cn.vallarex.ads.core;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 广告展示尺寸, worked out once from the screen's metrics. The ad server is asked for the sizes
 * that are shown, so each max size equals its shown size.
 */
public class DisplayInfo {
    private static DisplayInfo instance;

    private int widthPixels;
    private int heightPixels;
    private int densityDpi;

    private int bannerWidth;
    private int bannerHeight;

    private int boxWidth;
    private int boxHeight;

    private int interstitialWidth;
    private int interstitialHeight;

    private DisplayInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        densityDpi = dm.densityDpi;

        // banner: screen-wide, 320x50
        bannerWidth = widthPixels;
        bannerHeight = Math.round(widthPixels * 50f / 320f);

        // 插页: 9/10 of the screen at most, 320x480 (480x320 in landscape)
        int boxW = widthPixels <= heightPixels ? 320 : 480;
        int boxH = widthPixels <= heightPixels ? 480 : 320;
        float scale = Math.min(widthPixels * 0.9f / boxW, heightPixels * 0.9f / boxH);
        boxWidth = Math.round(boxW * scale);
        boxHeight = Math.round(boxH * scale);
    }

    /**
     * The first call wins; later calls keep the sizes already worked out.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DisplayInfo(context);
        }
    }

    public static synchronized DisplayInfo getInstance() {
        return instance;
    }

    /**
     * 开屏广告尺寸: the whole screen.
     */
    public void initInterstitialSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        interstitialWidth = dm.widthPixels;
        interstitialHeight = dm.heightPixels;
    }

    public int getWidthPixels() {
        return widthPixels;
    }

    public int getHeightPixels() {
        return heightPixels;
    }

    public int getDensityDpi() {
        return densityDpi;
    }

    public int getBannerWidth() {
        return bannerWidth;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    public int getBannerMaxWidth() {
        return bannerWidth;
    }

    public int getBannerMaxHeight() {
        return bannerHeight;
    }

    public int getBoxWidth() {
        return boxWidth;
    }

    public int getBoxHeight() {
        return boxHeight;
    }

    public int getBoxMaxWidth() {
        return boxWidth;
    }

    public int getBoxMaxHeight() {
        return boxHeight;
    }

    public int getInterstitialWidth() {
        return interstitialWidth;
    }

    public int getInterstitialHeight() {
        return interstitialHeight;
    }

    public int getInterstitialMaxWidth() {
        return interstitialWidth;
    }

    public int getInterstitialMaxHeight() {
        return interstitialHeight;
    }
}
