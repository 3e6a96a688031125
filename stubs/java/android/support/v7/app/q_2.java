/** Stand-in for the support library's AppCompatActivity: a framework Activity whose f() wraps its action bar. */
package android.support.v7.app;

import android.app.Activity;

public class q_2 extends Activity {

    /**
     * The framework's action bar (the app's Holo theme has one), behind the support names.
     */
    public a_2 f() {
        return new a_2(getActionBar());
    }
}
