/*
 * Keeps TemplateLocal records in an in-memory list, localCache, which loadLocalCache fills lazily
 * from the database. addLocal and removeLocal load the list first and then change both the list
 * and MusicDbManager. findLocalByTtid searches only the list. clearLocalCache empties the list and
 * the table together.
 */
package app.cache2;

import com.dordeno.wecycle.module.db.entity.TemplateLocal;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateLocalDao;
import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TemplateLocalCache extends BaseCache<TemplateLocal, Long>{
    public CopyOnWriteArrayList<TemplateLocal> localCache = new CopyOnWriteArrayList<>();

    public TemplateLocalDao dao;


    public TemplateLocalCache(){
        super(0);
        dao = daoSession.getTemplateLocalDao();
    }

    @Override
    public void init() {
    }

    public void clearLocalCache() {
        localCache.clear();
        if (dao != null) {
            dao.deleteAll();
        }
    }

    public void removeLocal(TemplateLocal local) {
        //需要手动load一次，并不是每次都走数据库查询
        loadLocalCache();

        // Removes the first element equal to local by its equals method.
        localCache.remove(local);
        MusicDbManager.getInstance().deleteLocal(local);
    }

    public TemplateLocal findLocalByTtid(long ttid) {
        //需要手动load一次，并不是每次都走数据库查询
        loadLocalCache();

        if (localCache.size() > 0) {
            // Linear scan that returns the first item whose ttid matches.
            for (int i = 0; i < localCache.size(); ++i) {
                TemplateLocal item = localCache.get(i);
                if (item.getTtidLong() == ttid) {
                    return item;
                }
            }
        }
        return null;
    }

    public List<TemplateLocal> loadLocalCache() {
        // The database is read only while localCache is empty, so an empty table is queried again
        // on every call. After a fill, later calls return the list as held.
        if (dao != null && localCache.size() <= 0) {
            List<TemplateLocal> list = dao.queryBuilder().list();
            localCache = new CopyOnWriteArrayList<>(list);
        }

        return localCache;
    }

    public TemplateLocal getLocalByKey(String key) {
        List<TemplateLocal> list = new ArrayList<>();
        if (dao != null) {
            // Queries the database directly rather than localCache, and keeps the first row with
            // this file path.
            list = dao.queryBuilder().where(TemplateLocalDao.Properties.filePath.eq(key)).list();
        }

        if (list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    public void addLocal(TemplateLocal local) {
        //需要手动load一次，并不是每次都走数据库查询
        loadLocalCache();

        localCache.add(local);
        MusicDbManager.getInstance().saveLocal(local);
    }

    @Override
    public AbstractDao<TemplateLocal, Long> getDao() {
        if (dao == null){
            dao = daoSession.getTemplateLocalDao();
        }
        return dao;
    }
}
