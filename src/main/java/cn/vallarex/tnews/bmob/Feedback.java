/*
 * A Bmob row holding a contact string and feedback text, which are set here but have no getters.
 */
package cn.vallarex.tnews.bmob;

import cn.bmob.v3.BmobObject;

/**
 * A row of the Feedback table.
 */
public class Feedback extends BmobObject {
    private String contacts;
    private String content;

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
