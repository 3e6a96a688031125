/** Stand-in for the support library's ActionBar: hands each call to the framework's action bar. */
package android.support.v7.app;

import android.view.View;

public class ActionBar {

    /**
     * The layout params of a custom view: the framework's.
     */
    public static class LayoutParams extends android.app.ActionBar.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    private final android.app.ActionBar actionBar;

    /**
     * A null framework bar is still wrapped here, so calls on it throw; the support
     * getSupportActionBar returns null instead.
     */
    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeAsUpIndicator(int indicatorResId) {
        actionBar.setHomeAsUpIndicator(indicatorResId);
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }

    public void setDisplayShowCustomEnabled(boolean showCustom) {
        actionBar.setDisplayShowCustomEnabled(showCustom);
    }

    public void setCustomView(View view, LayoutParams layoutParams) {
        actionBar.setCustomView(view, layoutParams);
    }
}
