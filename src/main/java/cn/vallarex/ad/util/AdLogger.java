/*
 * Static helpers that forward a tag and message to android.util.Log at info, debug, warn or error
 * level, turning a null message into the text "null" through String.valueOf.
 */
package cn.vallarex.ad.util;

import android.util.Log;

/**
 * 日志工具, over android.util.Log. A null message is logged as "null".
 */
public class AdLogger {

    /**
     * Logs at the same info level as info; the two differ only in name.
     */
    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg, Throwable tr) {
        Log.i(tag, String.valueOf(msg), tr);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
