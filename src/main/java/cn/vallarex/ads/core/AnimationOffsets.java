package cn.vallarex.ads.core;

/**
 * Slide offsets relative to the view's own size. Each row: fromX, toX, fromY, toY of the leaving
 * view, then fromX, toX, fromY, toY of the entering view.
 */
public class AnimationOffsets {
    public static final int[][] OFFSETS = {
            // 向左
            {0, -1, 0, 0, 1, 0, 0, 0},
            // 向右
            {0, 1, 0, 0, -1, 0, 0, 0},
            // 向上
            {0, 0, 0, -1, 0, 0, 1, 0},
            // 向下
            {0, 0, 0, 1, 0, 0, -1, 0}
    };
}
