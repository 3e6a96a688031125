/** Stand-in for the SwipeBackLayout library's SwipeBackActivity: a plain AppCompatActivity, without the swipe-back gesture. */
package me.imid.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {
}
