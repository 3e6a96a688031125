/** Stand-in for the support library's ActionBar.LayoutParams: the framework's, with the gravity in field a. */
package android.support.v7.app;

import android.app.ActionBar;

public class b_2 extends ActionBar.LayoutParams {

    /**
     * Gravity of the custom view. It starts as the framework's default.
     */
    public int a;

    public b_2(int width, int height) {
        super(width, height);
        a = gravity;
    }
}
