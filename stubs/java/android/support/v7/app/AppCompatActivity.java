/** Stand-in for the support library's AppCompatActivity: a framework Activity whose support action bar wraps its own. */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    /**
     * The framework's action bar (the app's Holo theme has one), behind the support names.
     */
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
