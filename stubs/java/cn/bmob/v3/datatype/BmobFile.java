/** Stand-in for the Bmob SDK's BmobFile: a file stored on the stand-in server, known by its name. */
package cn.bmob.v3.datatype;

import android.content.Context;

import cn.bmob.v3.BmobHttp;

import java.io.Serializable;

public class BmobFile implements Serializable {
    private String filename;

    public BmobFile(String filename) {
        this.filename = filename;
    }

    /**
     * Where the file is fetched from on the server.
     */
    public String getFileUrl(Context context) {
        return BmobHttp.baseUrl() + "/files/" + filename;
    }
}
