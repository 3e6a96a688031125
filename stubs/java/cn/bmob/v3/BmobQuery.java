/** Stand-in for the Bmob SDK's BmobQuery: an ordered, paged query of one table on the stand-in server. */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.FindCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;

public class BmobQuery<T> {
    private final String table;
    private String order;
    private Integer limit;
    private Integer skip;

    public BmobQuery(String table) {
        this.table = table;
    }

    /**
     * A field name; a leading "-" sorts descending.
     */
    public void order(String order) {
        this.order = order;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    /**
     * Answers the matching rows as a JSONArray on the main thread.
     */
    public void findObjects(Context context, final FindCallback callback) {
        // Only order, limit and skip reach the server; this stub has no where conditions, unlike
        // the Bmob SDK's BmobQuery with addWhereEqualTo and similar.
        StringBuilder path = new StringBuilder("/classes/").append(table).append("?");
        if (order != null) {
            path.append("order=").append(urlEncode(order)).append("&");
        }
        if (limit != null) {
            path.append("limit=").append(limit).append("&");
        }
        if (skip != null) {
            path.append("skip=").append(skip).append("&");
        }
        BmobHttp.send("GET", path.toString(), null, new BmobHttp.Reply() {
            @Override
            void onAnswer(String body) throws JSONException {
                callback.onSuccess(new JSONArray(body));
            }

            @Override
            void onFailure(int code, String reason) {
                callback.onFailure(code, reason);
            }
        });
    }

    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
