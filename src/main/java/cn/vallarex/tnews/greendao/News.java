/*
 * Plain data holder for a saved favorite: a Long id plus objectId, created and updated times,
 * title, publish time, content and image name, all kept as strings with a getter and setter each.
 */
package cn.vallarex.tnews.greendao;

/**
 * Entity of the NEWS table, one saved favorite.
 */
public class News {
    /**
     * Boxed, so it can be null, unlike a primitive long.
     */
    private Long id;
    /**
     * objectId, createdAt and updatedAt are kept as plain strings, with no parsing into dates and
     * no checks.
     */
    private String objectId;
    private String createdAt;
    private String updatedAt;
    private String title;
    private String publishTime;
    private String content;
    private String image;

    /**
     * Leaves every other field null, so their getters return null until a setter runs.
     */
    public News(Long id) {
        this.id = id;
    }

    /**
     * Arguments go in field order and are stored as given, without null checks.
     */
    public News(Long id, String objectId, String createdAt, String updatedAt, String title, String publishTime, String content, String image) {
        this.id = id;
        this.objectId = objectId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.title = title;
        this.publishTime = publishTime;
        this.content = content;
        this.image = image;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    /**
     * Stores whatever string is given; nothing here checks that it names a file.
     */
    public void setImage(String image) {
        this.image = image;
    }
}
