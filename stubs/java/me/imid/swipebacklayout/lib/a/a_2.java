/** Stand-in for the SwipeBackLayout library's SwipeBackActivity: a plain q_2 activity, without the swipe-back gesture. */
package me.imid.swipebacklayout.lib.a;

import android.support.v7.app.q_2;

public class a_2 extends q_2 {
}
