/*
 * The two screen orientations: portrait and landscape.
 */
package cn.vallarex.ads.core;

/**
 * 横竖屏状态
 */
public enum Orientation {
    ORIENTATION_PORTRAIT,
    ORIENTATION_LANDSCAPE
}
