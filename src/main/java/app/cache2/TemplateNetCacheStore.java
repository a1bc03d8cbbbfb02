/*
 * Reads and clears TemplateNetCache rows through a greenDAO TemplateNetCacheDao taken from the
 * inherited daoSession. Lookups return null or an empty list when nothing matches or dao is unset.
 */
package app.cache2;

import com.dordeno.wecycle.module.db.entity.TemplateNetCache;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateNetCacheDao;
import app.log.Logger;
import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

public class TemplateNetCacheStore extends BaseCache<TemplateNetCache, Long>{

    public TemplateNetCacheDao dao;

    public TemplateNetCacheStore(){
        super(0);
        dao = daoSession.getTemplateNetCacheDao();
    }

    @Override
    public void init() {
    }

    public void clearNetCache() {
        if (dao != null) {
            // Removes every row of the table, not only those of one key.
            dao.deleteAll();
        }
    }

    public TemplateNetCache getNetCacheById(long id) {
        List<TemplateNetCache> list = new ArrayList<>();
        if (dao != null){
            list = dao.queryBuilder().where(TemplateNetCacheDao.Properties.idProperty.eq(id)).list();
        }

        // One match is returned as is and none gives null. Several are logged with their count
        // before the first is returned: three rows for id 7 log "TemplateNetCache : 7 - multi :
        // 3".
        if (list.size() == 1) {
            return list.get(0);
        } else if (list.size() == 0) {
            return null;
        } else {
            Logger.error("TemplateNetCache : " + id + " - multi : " + list.size());
            return list.get(0);
        }
    }

    public List<TemplateNetCache> getNetCachesByKey(String templateKey) {
        List<TemplateNetCache> list = new ArrayList<>();
        if (dao != null){
            list = dao.queryBuilder().where(TemplateNetCacheDao.Properties.keyProperty.eq(templateKey)).list();
        }

        return list;
    }

    @Override
    public AbstractDao<TemplateNetCache, Long> getDao() {
        if (dao == null){
            dao = daoSession.getTemplateNetCacheDao();
        }
        return dao;
    }
}
