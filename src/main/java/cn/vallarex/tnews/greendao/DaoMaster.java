package cn.vallarex.tnews.greendao;

import android.database.sqlite.SQLiteDatabase;

import m.a.a.a.d_2;
import m.a.a.b_2;

public class DaoMaster extends b_2 {
    /**
     * Kept equal to the literal 1000 in the constructor and in DaoMaster$OpenHelper, so a change
     * must update all three.
     */
    public static final int SCHEMA_VERSION = 1000;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        NewsDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        NewsDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, 1000);
        a(NewsDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(a, d_2.Session, c);
    }
}
