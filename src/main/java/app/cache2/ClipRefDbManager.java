/*
 * Writes and deletes rows of the project–clip link table through one lazily created instance. It
 * uses the DAO of the session shared by all main-database caches.
 */
package app.cache2;

import com.dordeno.wecycle.module.db.entity.ClipRef;
import com.dordeno.wecycle.module.db.greendao.gen.ClipRefDao;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Links between projects and clips (CLIP_REF) in the main database.
 */
public class ClipRefDbManager {
    private static volatile ClipRefDbManager instance;

    public static ClipRefDbManager getInstance() {
        if (instance == null) {
            synchronized (ClipRefDbManager.class) {
                if (instance == null) {
                    instance = new ClipRefDbManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fetched from the shared session on each call rather than held, so it always uses that single
     * open database.
     */
    private ClipRefDao dao() {
        return BaseCache.getSession().getClipRefDao();
    }

    public void save(ClipRef clipRef) {
        dao().save(clipRef);
    }

    /** Deletes every row that meets all the given conditions. */
    public void deleteWhere(WhereCondition cond, WhereCondition... more) {
        // The conditions are ANDed. Entities already loaded into the session's identity scope are
        // left attached, so they can outlive their deleted rows in memory.
        dao().queryBuilder().where(cond, more).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
