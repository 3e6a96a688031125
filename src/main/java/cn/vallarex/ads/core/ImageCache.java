package cn.vallarex.ads.core;

import android.content.Context;
import android.net.Uri;

import cn.vallarex.ad.util.AdLogger;
import cn.vallarex.ad.util.AdUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 广告图片缓存: one file per ad, named after its key, in a folder on the SD card when mounted,
 * else in the app's cache folder.
 */
public class ImageCache {

    /**
     * Returns the cached picture's path, or null. With download true a picture not yet cached is
     * fetched from url first.
     */
    public static String getCachedFile(Context context, String url, String key, boolean download) {
        try {
            File dir;
            if (AdUtils.isSdCardMounted()) {
                dir = new File(AdUtils.getSdCardPath(), "vallarex_ads");
            } else {
                dir = new File(context.getCacheDir(), "vallarex_ads");
            }

            // keeps the url's suffix, which the views read
            String name = key;
            String segment = Uri.parse(url).getLastPathSegment();
            if (segment != null && segment.lastIndexOf('.') != -1) {
                name = key + segment.substring(segment.lastIndexOf('.'));
            }

            File file = new File(dir, name);
            if (file.isFile()) {
                return file.getAbsolutePath();
            }
            if (!download) {
                return null;
            }

            dir.mkdirs();
            File temp = new File(dir, name + ".tmp");
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(temp);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                conn.disconnect();
            }

            if (!temp.renameTo(file)) {
                temp.delete();
                return null;
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            AdLogger.error("ImageCache", e.getMessage(), e);
            return null;
        }
    }
}
