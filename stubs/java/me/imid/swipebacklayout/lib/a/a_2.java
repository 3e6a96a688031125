/** Stand-in for the SwipeBackLayout library's SwipeBackActivity: a plain AppCompatActivity, without the swipe-back gesture. */
package me.imid.swipebacklayout.lib.a;

import android.support.v7.app.AppCompatActivity;

public class a_2 extends AppCompatActivity {
}
