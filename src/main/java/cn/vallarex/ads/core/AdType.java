/*
 * The kinds of ad a request can be for: interstitial, splash or banner.
 */
package cn.vallarex.ads.core;

/**
 * 广告类型
 */
public enum AdType {
    INTERSTITIAL_AD,
    SPLASH_AD,
    BANNER_AD
}
