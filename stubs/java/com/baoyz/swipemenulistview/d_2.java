/** Stand-in for SwipeMenuListView's SwipeMenuItem: one item of a row's menu, shown as its icon on its background. */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class d_2 {

    private final Context context;
    Drawable background;
    int width;
    Drawable icon;

    public d_2(Context context) {
        this.context = context;
    }

    public void a(Drawable background) {
        this.background = background;
    }

    /**
     * Width in pixels.
     */
    public void b(int width) {
        this.width = width;
    }

    public void a(int iconResId) {
        icon = context.getDrawable(iconResId);
    }
}
