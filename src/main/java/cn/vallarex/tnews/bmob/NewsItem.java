package cn.vallarex.tnews.bmob;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * A row of the NewsData table. It travels to DetailActivity as the item_data extra.
 */
public class NewsItem extends BmobObject {
    private String title;
    private String publishTime;
    private String content;
    /**
     * File name of the row's picture.
     */
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Null when the row has no picture.
     */
    public BmobFile getImageFile() {
        return image == null ? null : new BmobFile(image);
    }
}
