/** Stand-in for the SlidingMenu library's menu: a left menu laid over the activity's content, shown and hidden whole. */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SlidingMenu extends LinearLayout {

    public static final int LEFT = 0;

    /**
     * Holds the inflated menu; it takes the width the offset and the shadow leave.
     */
    private final FrameLayout menuFrame;
    private final View shadow;
    /**
     * The strip of content left in view beside the menu, faded.
     */
    private final View above;
    private int shadowWidth;
    private int behindOffset;

    public SlidingMenu(Context context) {
        super(context);
        menuFrame = new FrameLayout(context);
        shadow = new View(context);
        above = new View(context);
        addView(menuFrame, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        // Touches on the menu do not reach the content below it.
        setClickable(true);
        setVisibility(GONE);
    }

    /**
     * Only the left menu is drawn, and the menu opens by its calls alone.
     */
    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int touchModeAbove) {
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        resize();
    }

    public void setShadowDrawable(int resId) {
        shadow.setBackgroundResource(resId);
    }

    /**
     * The width of content that stays in view beside the open menu.
     */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        resize();
    }

    /**
     * How dark the content beside the open menu is, from 0 to 1.
     */
    public void setFadeDegree(float degree) {
        above.setBackgroundColor(Color.argb(Math.round(degree * 255), 0, 0, 0));
    }

    private void resize() {
        shadow.getLayoutParams().width = shadowWidth;
        above.getLayoutParams().width = Math.max(0, behindOffset - shadowWidth);
        requestLayout();
    }

    /**
     * Lays the menu over the activity's content (the slide style is not used), so the activity's
     * findViewById reaches the menu's views.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        menuFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame);
    }

    /**
     * Shows the menu.
     */
    public void showMenu() {
        setVisibility(VISIBLE);
    }

    /**
     * Shows the content, hiding the menu.
     */
    public void showContent() {
        setVisibility(GONE);
    }

    /**
     * Whether the menu shows.
     */
    public boolean isMenuShowing() {
        return getVisibility() == VISIBLE;
    }
}
