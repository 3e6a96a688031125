/*
 * Per-session greenDAO context that builds one NewsDao over the shared database.
 */
package cn.vallarex.tnews.greendao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig newsConfig;
    private final NewsDao newsDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(db);
        // The shared config is cloned so that each session gets its own identity scope, leaving
        // the one DaoMaster keeps unchanged.
        newsConfig = map.get(NewsDao.class).clone();
        newsConfig.initIdentityScope(type);
        newsDao = new NewsDao(newsConfig, this);
        registerDao(News.class, newsDao);
    }

    public NewsDao getNewsDao() {
        return newsDao;
    }
}
