package cn.vallarex.tnews.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import m.a.a.a_2;

public class NewsDao extends a_2 {
    public static final String TABLENAME = "NEWS";

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    public NewsDao(m.a.a.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    protected void bindValues(SQLiteStatement stmt, News entity) {
        // Clearing first stops values from the previous entity staying in the id or image slots
        // when those are null.
        stmt.clearBindings();

        // Slots 1 to 8 follow the CREATE TABLE column order. A null id leaves slot 1 unbound
        // (NULL), so SQLite assigns _id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        // The six columns from here on are NOT NULL. bindString rejects null, so these getters
        // must return non-null values.
        stmt.bindString(2, entity.getObjectId());
        stmt.bindString(3, entity.getCreatedAt());
        stmt.bindString(4, entity.getUpdatedAt());
        stmt.bindString(5, entity.getTitle());
        stmt.bindString(6, entity.getPublishTime());
        stmt.bindString(7, entity.getContent());

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(8, image);
        }
    }

    @Override
    protected void a(SQLiteStatement stmt, Object object) {
        bindValues(stmt, (News) object);
    }

    public News readEntity(Cursor cursor, int offset) {
        // Offsets 0 to 7 match the Properties ordinals. Only _id and IMAGE may be NULL.
        News entity = new News(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.getString(offset + 1), cursor.getString(offset + 2), cursor.getString(offset + 3), cursor.getString(offset + 4), cursor.getString(offset + 5), cursor.getString(offset + 6), cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        return entity;
    }

    protected Long updateKeyAfterInsert(News entity, long rowId) {
        // Writes the SQLite row id back so the entity holds its primary key after insert.
        entity.setId(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    protected Object a(Object object, long rowId) {
        return updateKeyAfterInsert((News) object, rowId);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY aliases the rowid. OBJECT_ID UNIQUE makes a second insert with
        // the same object id fail.
        db.execSQL("CREATE TABLE " + constraint + "'NEWS' ('_id' INTEGER PRIMARY KEY ,'OBJECT_ID' TEXT NOT NULL UNIQUE ,'CREATED_AT' TEXT NOT NULL ,'UPDATED_AT' TEXT NOT NULL ,'TITLE' TEXT NOT NULL ,'PUBLISH_TIME' TEXT NOT NULL ,'CONTENT' TEXT NOT NULL ,'IMAGE' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        StringBuilder builder = new StringBuilder();
        builder.append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("'NEWS'");
        db.execSQL(builder.toString());
    }
}
