package cn.vallarex.tnews.greendao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import m.a.a.a.d_2;
import m.a.a.b.a_2;
import m.a.a.c_2;

public class DaoSession extends c_2 {
    private final a_2 newsConfig;
    private final NewsDao newsDao;

    public DaoSession(SQLiteDatabase db, d_2 type, Map<Class<? extends m.a.a.a_2<?, ?>>, a_2> map) {
        super(db);
        // If the map has no NewsDao entry, this line throws, so DaoMaster must register NewsDao
        // before any session is made.
        newsConfig = map.get(NewsDao.class).a();
        newsConfig.a(type);
        newsDao = new NewsDao(newsConfig, this);
        a(News.class, newsDao);
    }

    public NewsDao getNewsDao() {
        return newsDao;
    }
}
