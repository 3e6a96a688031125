/** Stand-in for the Bmob SDK's BmobObject: a table row that saves itself on the stand-in server. */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.SaveListener;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BmobObject implements Serializable {
    private String objectId;
    private String createdAt;
    private String updatedAt;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Stores this object's fields (null ones left out) as a new row of the table named after its
     * class, then fills objectId and createdAt from the answer.
     */
    public void save(Context context, final SaveListener listener) {
        String body = new Gson().toJson(this);
        BmobHttp.send("POST", "/classes/" + getClass().getSimpleName(), body, new BmobHttp.Reply() {
            @Override
            void onAnswer(String answer) throws JSONException {
                JSONObject row = new JSONObject(answer);
                objectId = row.getString("objectId");
                createdAt = row.getString("createdAt");
                listener.onSuccess();
            }

            @Override
            void onFailure(int code, String reason) {
                listener.onFailure(code, reason);
            }
        });
    }
}
