/** Stand-in for the support library's ActionBar: hands each call to the framework's action bar. */
package android.support.v7.app;

import android.app.ActionBar;
import android.view.View;

public class a_2 {

    private final ActionBar actionBar;

    a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void a(int indicatorResId) {
        actionBar.setHomeAsUpIndicator(indicatorResId);
    }

    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void b(boolean showTitle) {
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }

    public void c(boolean showCustom) {
        actionBar.setDisplayShowCustomEnabled(showCustom);
    }

    public void a(View view, b_2 layoutParams) {
        // The gravity set in field a goes to the framework's own field.
        layoutParams.gravity = layoutParams.a;
        actionBar.setCustomView(view, layoutParams);
    }
}
