/** Stand-in for the Bmob SDK's network layer: the server address setting and the HTTP calls to the stand-in server. */
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's base URL comes from the system property bmob.server, read on every request.
 */
public final class BmobHttp {
    static final String SERVER_PROPERTY = "bmob.server";
    static final String DEFAULT_SERVER = "http://127.0.0.1:8080";
    /**
     * Code answered when the request fails before an HTTP status arrives.
     */
    static final int IO_ERROR = -1;

    private BmobHttp() {
    }

    public static String baseUrl() {
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }

    /**
     * What a request answers, delivered on the main thread.
     */
    abstract static class Reply {
        abstract void onAnswer(String body) throws JSONException;

        abstract void onFailure(int code, String reason);
    }

    /**
     * Runs the request on a background thread. body is sent as JSON when not null.
     */
    static void send(final String method, final String path, final String body, final Reply reply) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable result;
                try {
                    result = call(method, path, body, reply);
                } catch (IOException e) {
                    result = failure(reply, IO_ERROR, e.getMessage());
                }
                new Handler(Looper.getMainLooper()).post(result);
            }
        }, "bmob-request").start();
    }

    private static Runnable call(String method, String path, String body, final Reply reply)
            throws IOException {
        // No application key goes with the request, unlike the Bmob SDK, which is initialized with
        // one and talks to Bmob's cloud rather than to a configurable address.
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        try {
            conn.setRequestMethod(method);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            if (status >= 200 && status < 300) {
                final String answer = read(conn.getInputStream());
                return new Runnable() {
                    @Override
                    public void run() {
                        try {
                            reply.onAnswer(answer);
                        } catch (JSONException e) {
                            reply.onFailure(IO_ERROR, e.getMessage());
                        }
                    }
                };
            }
            // The server's errors read {"code": ..., "error": ...}.
            InputStream err = conn.getErrorStream();
            try {
                JSONObject error = new JSONObject(err == null ? "" : read(err));
                return failure(reply, error.getInt("code"), error.getString("error"));
            } catch (JSONException e) {
                return failure(reply, status, conn.getResponseMessage());
            }
        } finally {
            conn.disconnect();
        }
    }

    private static Runnable failure(final Reply reply, final int code, final String reason) {
        return new Runnable() {
            @Override
            public void run() {
                reply.onFailure(code, reason);
            }
        };
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
