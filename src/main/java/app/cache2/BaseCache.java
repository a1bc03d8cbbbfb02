package app.cache2;

import app.database2.DaoMaster;
import app.database2.DaoSession;
import appcontext.AppContextHolder;

import org.greenrobot.greendao.AbstractDao;

/**
 * Base of the table caches on the main greenDAO database (DaoMaster, schema 19). The database is
 * opened once, on the first cache that is built, and every cache shares its session.
 */
public abstract class BaseCache<T, K> {
    public static final String DB_NAME = "mast_main.db";

    private static volatile DaoSession session;

    public DaoSession daoSession;

    public BaseCache(int mode) {
        daoSession = getSession();
    }

    /** Opens the main database on first use and returns the one session all caches share. */
    public static DaoSession getSession() {
        if (session == null) {
            synchronized (BaseCache.class) {
                if (session == null) {
                    session = DaoMaster.createSession(AppContextHolder.getContext(), DB_NAME);
                }
            }
        }
        return session;
    }

    public abstract void init();

    public abstract AbstractDao<T, K> getDao();
}
