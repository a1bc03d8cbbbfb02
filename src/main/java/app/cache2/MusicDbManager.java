/*
 * Gathers access to the music, project, clip and template tables of the main database. The static
 * methods fetch DAOs from the session all caches share on every call. The Table wrapper gives each
 * keyed table the same look-up and write methods. Instance methods delegate top-music work to the
 * TopMusicCache singleton and local-template work to a TemplateLocalCache made with this manager.
 */
package app.cache2;

import com.dordeno.wecycle.module.db.entity.TemplateInner;
import com.dordeno.wecycle.module.db.entity.TemplateLocal;
import com.dordeno.wecycle.module.db.entity.TemplateNetCache;
import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.dordeno.wecycle.module.db.entity.UserMusic;
import com.dordeno.wecycle.module.db.greendao.gen.ClipDao;
import com.dordeno.wecycle.module.db.greendao.gen.ClipRefDao;
import com.dordeno.wecycle.module.db.greendao.gen.ProjectDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateInnerDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateLocalDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateNetCacheDao;
import com.dordeno.wecycle.module.db.greendao.gen.TopMusicDao;
import com.dordeno.wecycle.module.db.greendao.gen.UserMusicDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import java.util.List;

/**
 * Entry to the main database for music, projects, clips and the template tables.
 */
public class MusicDbManager {
    private static volatile MusicDbManager instance;

    /**
     * Same object that getTopMusicCache and getTopMusicDao return.
     */
    private final TopMusicCache topMusicCache = TopMusicCache.getInstance();
    private final TemplateLocalCache localCache = new TemplateLocalCache();

    public static MusicDbManager getInstance() {
        if (instance == null) {
            synchronized (MusicDbManager.class) {
                if (instance == null) {
                    instance = new MusicDbManager();
                }
            }
        }
        return instance;
    }

    public static ClipDao getClipDao() {
        return BaseCache.getSession().getClipDao();
    }

    public static ClipRefDao getClipRefDao() {
        return BaseCache.getSession().getClipRefDao();
    }

    public static ProjectDao getProjectDao() {
        return BaseCache.getSession().getProjectDao();
    }

    /**
     * getTopMusicDao returns this same cache; neither gives a greenDAO DAO.
     */
    public static TopMusicCache getTopMusicCache() {
        return TopMusicCache.getInstance();
    }

    public static TopMusicCache getTopMusicDao() {
        return TopMusicCache.getInstance();
    }

    public static Table<TopMusic> topMusicDao() {
        // ttidLong and biz are null here, so only the key and path look-ups apply to this table;
        // user music below has the same limit.
        return new Table<>(BaseCache.getSession().getTopMusicDao(), null, null, TopMusicDao.Properties.path);
    }

    public static Table<UserMusic> userMusicDao() {
        return new Table<>(BaseCache.getSession().getUserMusicDao(), null, null, UserMusicDao.Properties.localPath);
    }

    public static Table<TemplateInner> getTemplateInnerDao() {
        return new Table<>(BaseCache.getSession().getTemplateInnerDao(), TemplateInnerDao.Properties.ttidLongProperty,
                TemplateInnerDao.Properties.keyProperty, TemplateInnerDao.Properties.filePath);
    }

    public static Table<TemplateLocal> getTemplateLocalDao() {
        return new Table<>(BaseCache.getSession().getTemplateLocalDao(), TemplateLocalDao.Properties.ttidLong,
                TemplateLocalDao.Properties.biz, TemplateLocalDao.Properties.filePath);
    }

    public static Table<TemplateNetCache> getTemplateNetCacheDao() {
        // No path property, so queryByPath and getByPath apply only to the other template tables,
        // not to this one.
        return new Table<>(BaseCache.getSession().getTemplateNetCacheDao(), TemplateNetCacheDao.Properties.ttidLongProperty,
                TemplateNetCacheDao.Properties.keyProperty, null);
    }

    /**
     * getTopMusic and getMusicById do the same look-up by id.
     */
    public TopMusic getTopMusicById(long id) {
        return topMusicCache.getTopMusicById(id);
    }

    public TopMusic getTopMusic(long id) {
        return topMusicCache.getTopMusicById(id);
    }

    public TopMusic getMusicById(long id) {
        return topMusicCache.getTopMusicById(id);
    }

    /**
     * getTopMusicByPath and queryByPath give the same result: the cache's look-up by key, passed
     * the path.
     */
    public TopMusic getTopMusicByKey(String path) {
        return topMusicCache.getTopMusicByKey(path);
    }

    public TopMusic getTopMusicByPath(String path) {
        return topMusicCache.getTopMusicByKey(path);
    }

    public TopMusic queryByPath(String path) {
        return topMusicCache.getTopMusicByKey(path);
    }

    public List<TopMusic> getTopMusicList() {
        return topMusicCache.getAllTopMusic();
    }

    /**
     * updateTopMusic makes the same call, so either one both adds and updates.
     */
    public void saveMusic(TopMusic music) {
        topMusicCache.saveTopMusic(music);
    }

    public void updateTopMusic(TopMusic music) {
        topMusicCache.saveTopMusic(music);
    }

    /**
     * Loads by the Long key passed; null when no row has it.
     */
    public TemplateLocal findById(long ttidLong) {
        return localCache.getDao().load(ttidLong);
    }

    public void update(TemplateLocal local) {
        localCache.getDao().update(local);
    }

    /**
     * insertOrReplace overwrites a row with the same key, unlike update above.
     */
    public void saveLocal(TemplateLocal local) {
        localCache.getDao().insertOrReplace(local);
    }

    public void deleteLocal(TemplateLocal local) {
        localCache.getDao().delete(local);
    }

    /**
     * One table keyed by Long, with the look-ups callers make by ttid, biz and file path.
     */
    public static class Table<T> {
        private final AbstractDao<T, Long> dao;
        private final Property ttidLong;
        private final Property biz;
        private final Property path;

        Table(AbstractDao<T, Long> dao, Property ttidLong, Property biz, Property path) {
            this.dao = dao;
            this.ttidLong = ttidLong;
            this.biz = biz;
            this.path = path;
        }

        public T load(Long key) {
            return dao.load(key);
        }

        public T getById(long id) {
            return dao.load(id);
        }

        /**
         * limit(1) keeps unique() from failing on duplicates: with two rows of the same ttid it
         * returns one of them, and with none it returns null.
         */
        public T queryByTtidLong(long ttid) {
            return dao.queryBuilder().where(ttidLong.eq(ttid)).limit(1).unique();
        }

        public T queryByPath(String filePath) {
            return dao.queryBuilder().where(path.eq(filePath)).limit(1).unique();
        }

        public T getByPath(String filePath) {
            return queryByPath(filePath);
        }

        /**
         * Returns every matching row, an empty list when none match.
         */
        public List<T> queryByBiz(String bizName) {
            return dao.queryBuilder().where(biz.eq(bizName)).list();
        }

        public List<T> queryAll() {
            return dao.loadAll();
        }

        /**
         * Same as save: a row with the same key is replaced rather than rejected.
         */
        public void insert(T entity) {
            dao.insertOrReplace(entity);
        }

        public void save(T entity) {
            dao.insertOrReplace(entity);
        }

        public void delete(T entity) {
            dao.delete(entity);
        }

        /**
         * Writes the whole list in one transaction, so a failure leaves none of it written.
         */
        public void insertList(List<T> list) {
            dao.insertOrReplaceInTx(list);
        }

        public void deleteList(List<T> list) {
            dao.deleteInTx(list);
        }

        public void deleteAll() {
            dao.deleteAll();
        }
    }
}
