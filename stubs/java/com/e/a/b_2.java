/** Stand-in for the analytics SDK's agent: logs each call under the tag "Analytics". */
package com.e.a;

import android.content.Context;
import android.util.Log;

public class b_2 {

    private static final String TAG = "Analytics";

    /**
     * An activity resumed.
     */
    public static void b(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    /**
     * An activity paused.
     */
    public static void a(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void a(String page) {
        Log.d(TAG, "onPageStart " + page);
    }

    public static void b(String page) {
        Log.d(TAG, "onPageEnd " + page);
    }
}
