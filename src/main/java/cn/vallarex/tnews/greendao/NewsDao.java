/*
 * Maps News objects to rows of the NEWS table. Properties fixes each field's ordinal and column
 * name. That ordinal is the cursor offset used by readKey and both readEntity methods, and the
 * ordinal plus one is the bind index used by bindValues. createTable and dropTable are static so
 * DaoMaster can run them before any NewsDao exists. updateKeyAfterInsert writes the new row id
 * back into the entity after an insert.
 */
package cn.vallarex.tnews.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class NewsDao extends AbstractDao<News, Long> {
    public static final String TABLENAME = "NEWS";

    public static class Properties {
        /**
         * Id maps to _id, the INTEGER PRIMARY KEY, so it is the SQLite row id.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ObjectId = new Property(1, String.class, "objectId", false, "OBJECT_ID");
        public static final Property CreatedAt = new Property(2, String.class, "createdAt", false, "CREATED_AT");
        public static final Property UpdatedAt = new Property(3, String.class, "updatedAt", false, "UPDATED_AT");
        public static final Property Title = new Property(4, String.class, "title", false, "TITLE");
        public static final Property PublishTime = new Property(5, String.class, "publishTime", false, "PUBLISH_TIME");
        public static final Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public static final Property Image = new Property(7, String.class, "image", false, "IMAGE");
    }

    /**
     * offset is where this entity's columns start in the cursor, and a NULL _id gives a null key.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    public NewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    protected void bindValues(SQLiteStatement stmt, News entity) {
        // The statement object can be reused across entities. Clearing it first stops a previous
        // entity's id or image from staying bound when this entity has null there.
        stmt.clearBindings();

        Long id = entity.getId();
        // When _id is left unbound it goes in as NULL, and SQLite then assigns a new row id.
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        // bindString throws on null, so these six getters must return non-null values, matching
        // the NOT NULL columns.
        stmt.bindString(2, entity.getObjectId());
        stmt.bindString(3, entity.getCreatedAt());
        stmt.bindString(4, entity.getUpdatedAt());
        stmt.bindString(5, entity.getTitle());
        stmt.bindString(6, entity.getPublishTime());
        stmt.bindString(7, entity.getContent());

        String image = entity.getImage();
        // IMAGE is the only nullable text column, so a null image stays unbound and is stored as
        // NULL.
        if (image != null) {
            stmt.bindString(8, image);
        }
    }

    public News readEntity(Cursor cursor, int offset) {
        News entity = new News(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.getString(offset + 1), cursor.getString(offset + 2), cursor.getString(offset + 3), cursor.getString(offset + 4), cursor.getString(offset + 5), cursor.getString(offset + 6), cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        return entity;
    }

    /**
     * Example: if an insert returns row id 42, the entity's id becomes 42 and 42 is returned as
     * the key.
     */
    protected Long updateKeyAfterInsert(News entity, long rowId) {
        entity.setId(rowId);
        return Long.valueOf(rowId);
    }

    protected void readEntity(Cursor cursor, News entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setObjectId(cursor.getString(offset + 1));
        entity.setCreatedAt(cursor.getString(offset + 2));
        entity.setUpdatedAt(cursor.getString(offset + 3));
        entity.setTitle(cursor.getString(offset + 4));
        entity.setPublishTime(cursor.getString(offset + 5));
        entity.setContent(cursor.getString(offset + 6));
        entity.setImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    protected Long getKey(News entity) {
        return entity == null ? null : entity.getId();
    }

    protected boolean isEntityUpdateable() {
        return true;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // OBJECT_ID is UNIQUE, so inserting a second row with an existing objectId fails with a
        // constraint error.
        db.execSQL("CREATE TABLE " + constraint + "'NEWS' ('_id' INTEGER PRIMARY KEY ,'OBJECT_ID' TEXT NOT NULL UNIQUE ,'CREATED_AT' TEXT NOT NULL ,'UPDATED_AT' TEXT NOT NULL ,'TITLE' TEXT NOT NULL ,'PUBLISH_TIME' TEXT NOT NULL ,'CONTENT' TEXT NOT NULL ,'IMAGE' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        StringBuilder builder = new StringBuilder();
        builder.append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("'NEWS'");
        db.execSQL(builder.toString());
    }
}
