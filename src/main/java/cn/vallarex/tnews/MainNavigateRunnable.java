/*
 * Starts whatever activity class MainActivity.targetActivity holds when this runs; onClick posts
 * it 50 ms after a menu entry is tapped.
 */
package cn.vallarex.tnews;

import android.content.Intent;

class MainNavigateRunnable implements Runnable {
    final MainActivity activity;

    MainNavigateRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, activity.targetActivity));
    }
}
