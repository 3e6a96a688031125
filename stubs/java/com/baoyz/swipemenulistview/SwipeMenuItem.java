/** Stand-in for SwipeMenuListView's SwipeMenuItem: one item of a row's menu, shown as its icon on its background. */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private final Context context;
    Drawable background;
    int width;
    Drawable icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * Width in pixels.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int iconResId) {
        icon = context.getDrawable(iconResId);
    }
}
