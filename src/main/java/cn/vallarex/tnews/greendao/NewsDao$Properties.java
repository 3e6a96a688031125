package cn.vallarex.tnews.greendao;

import m.a.a.g_2;

/**
 * Each entry gives ordinal, Java type, property name, primary-key flag and column name. The
 * ordinals must match the NewsDao cursor offsets and the CREATE TABLE column order.
 */
public class NewsDao$Properties {
    public static final g_2 Id = new g_2(0, Long.class, "id", true, "_id");
    public static final g_2 ObjectId = new g_2(1, String.class, "objectId", false, "OBJECT_ID");
    public static final g_2 CreatedAt = new g_2(2, String.class, "createdAt", false, "CREATED_AT");
    public static final g_2 UpdatedAt = new g_2(3, String.class, "updatedAt", false, "UPDATED_AT");
    public static final g_2 Title = new g_2(4, String.class, "title", false, "TITLE");
    public static final g_2 PublishTime = new g_2(5, String.class, "publishTime", false, "PUBLISH_TIME");
    public static final g_2 Content = new g_2(6, String.class, "content", false, "CONTENT");
    public static final g_2 Image = new g_2(7, String.class, "image", false, "IMAGE");
}
