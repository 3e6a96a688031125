/** Stand-in for the Bmob SDK's FindCallback: hears the rows of a BmobQuery. */
package cn.bmob.v3.listener;

import org.json.JSONArray;

public interface FindCallback {
    void onSuccess(JSONArray jsonArray);

    void onFailure(int code, String reason);
}
