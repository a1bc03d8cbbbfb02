/*
 * Reads and writes Template rows through a greenDAO TemplateDao taken from the inherited
 * daoSession. Each method checks dao first and then does nothing, returns 0 or returns null;
 * getSortedTemplates returns an empty list instead. Most reads keep only rows whose state is below
 * STATE_FIVE. clearPendingTemplates moves rows from STATE_SIX back to STATE_READY.
 */
package app.cache2;

import com.dordeno.wecycle.module.db.entity.Template;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateDao;
import app.log.Logger;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class TemplateCache extends BaseCache<Template, Long> {
    public static final String TAG = "l";

    public static final int STATE_READY = 1;
    public static final int TYPE_NINE = 9;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SEVENTEEN = 17;
    public static final int STATE_FIVE = 5;
    public static final int STATE_SIX = 6;

    public TemplateDao dao;

    public TemplateCache() {
        super(0);
        // When daoSession is null, dao stays null and the methods below skip the database until
        // getDao fills it.
        if (dao == null && daoSession != null) {
            dao = daoSession.getTemplateDao();
        }
    }

    @Override
    public void init() {
    }

    public long insertTemplate(Template template) {
        if (dao != null) {
            // Returns the row id greenDAO gives the inserted entity; 0 comes back when dao is
            // unset.
            return dao.insert(template);
        }

        return 0;
    }

    public void insertTemplates(List<Template> templates) {
        if (dao != null) {
            dao.insertInTx(templates);
        }
    }

    /**
     * [功能描述]:根据模板ID删除模板
     */
    public void deleteTemplate(Template item) {
        // item must not be null, since its id is read here before dao is checked.
        Logger.debug(TAG, "delete template id ==>> " + item.getId());
        if (dao != null) {
            // Deletes by the entity's key inside one transaction.
            dao.deleteInTx(new Template[]{item});
        }
    }

    public void deleteTemplateById(Long id) {
        Logger.debug(TAG, "delete Long id ==>> " + id);
        if (dao != null) {
            dao.deleteByKey(id);
        }
    }

    public void updateTemplatesByKey(String key) {
        if (dao != null) {
            List<Template> lsData = dao.queryBuilder().where(TemplateDao.Properties.tcidProperty.eq(key)).list();
            if (lsData != null && !lsData.isEmpty()) {
                dao.updateInTx(lsData);
            }
        }
    }

    public void updateTemplates(List<Template> clipLists) {
        if (dao != null) {
            dao.updateInTx(clipLists);
        }
    }

    public List<Template> getTemplatesOfType() {
        if (dao != null) {
            // Keeps rows with state below STATE_FIVE, whatever their type.
            List<Template> list = dao.queryBuilder()
                    .where(TemplateDao.Properties.stateProperty.lt(TemplateCache.STATE_FIVE)).list();
            return list;
        }
        return null;
    }

    public Template getTemplateByName(String name) {
        if (dao != null) {
            List<Template> list = dao.queryBuilder()
                    .where(TemplateDao.Properties.filePathProperty.eq(name)).list();
            // Several rows may share the file path; only the first one greenDAO returns is used,
            // and no ordering is set.
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }

    public Template getTemplateById(long ttid) {
        if (dao != null) return dao.load(ttid);
        return null;
    }

    /**
     * 根据业务类型与分类获取模板列表
     */
    public List<Template> queryTemplates(int bid, int tcid, int subTCid) {
        if (dao != null) {
            // A subTCid of -1 drops the scenecode filter: queryTemplates(2, 7, -1) matches tcid 7,
            // business type 2 and state below 5, while queryTemplates(2, 7, 3) also needs
            // scenecode 3.
            if (subTCid == -1) {
                return dao.queryBuilder()
                        .where(TemplateDao.Properties.tcidProperty.eq(tcid),
                                TemplateDao.Properties.businessTypeProperty.eq(bid),
                                TemplateDao.Properties.stateProperty.lt(STATE_FIVE))
                        .list();
            } else {
                return dao.queryBuilder()
                        .where(TemplateDao.Properties.tcidProperty.eq(tcid),
                                TemplateDao.Properties.scenecodeProperty.eq(subTCid),
                                TemplateDao.Properties.businessTypeProperty.eq(bid),
                                TemplateDao.Properties.stateProperty.lt(STATE_FIVE))
                        .list();
            }
        }
        return null;
    }

    public List<Template> getTemplatesByKey(String key) {
        if (dao != null) {
            // like() passes key to SQL LIKE, so % and _ in it act as wildcards, and a key without
            // them matches whole paths only.
            return dao.queryBuilder().where(TemplateDao.Properties.filePathProperty.like(key)).list();
        }
        return null;
    }

    /**
     * 获取最新的模板列表(已经排序)
     */
    public List<Template> getSortedTemplates() {
        // Starts as an empty list so callers get a list, not null, when dao is unset.
        List<Template> lsData = new ArrayList<>();
        if (dao != null) {
            QueryBuilder<Template> queryBuilder = dao.queryBuilder()
                    .where(TemplateDao.Properties.stateProperty.lt(STATE_FIVE));
            // orderno descending decides the order and updatetime ascending only breaks ties, so
            // of two rows with orderno 3 the one updated earlier comes first.
            queryBuilder.orderDesc(TemplateDao.Properties.ordernoProperty);
            queryBuilder.orderAsc(TemplateDao.Properties.updatetimeProperty);
            lsData = queryBuilder.list();
        }
        return lsData;
    }

    public void clearPendingTemplates() {
        if (dao != null) {
            List<Template> list = dao.queryBuilder()
                    .where(TemplateDao.Properties.stateProperty.eq(STATE_SIX)).list();
            if (list != null && !list.isEmpty()) {
                // Each row is updated on its own, outside a transaction, so a failure part way
                // leaves the earlier rows already set to STATE_READY.
                for (Template item : list) {
                    item.setState(STATE_READY);
                    dao.update(item);
                }
            }
        }
    }

    public void updateTemplate(Template template) {
        if (dao != null) {
            dao.update(template);
        }
    }

    @Override
    public AbstractDao<Template, Long> getDao() {
        // Fills dao on first use when the constructor left it null.
        if (dao == null) {
            dao = daoSession.getTemplateDao();
        }
        return dao;
    }
}
