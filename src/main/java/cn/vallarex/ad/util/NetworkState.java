package cn.vallarex.ad.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求
 */
public class NetworkState {
    /** Set by AdUtils.getNetworkType. */
    public static boolean isWifi = false;

    /**
     * Blocking GET; returns the body as UTF-8 text, or null when the request fails or the answer
     * is not 200. Call it off the main thread.
     */
    public static String fetchRaw(Context context, String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                AdLogger.debug("NetworkState", "HTTP " + conn.getResponseCode() + " for " + url);
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            AdLogger.log("NetworkState", e.getMessage(), e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The same request on a background thread; the answer is ignored (impressions, clicks).
     */
    public static void fetch(final Context context, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetchRaw(context, url);
            }
        }, "NetworkState").start();
    }
}
