/*
 * Reads TemplateInner rows by id or by key through a greenDAO TemplateInnerDao taken from the
 * inherited daoSession, returning null or an empty list when nothing matches or dao is unset.
 */
package app.cache2;

import com.dordeno.wecycle.module.db.entity.TemplateInner;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateInnerDao;
import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

public class TemplateInnerCache extends BaseCache<TemplateInner, Long>{

    public TemplateInnerDao dao;

    public TemplateInnerCache(){
        super(0);
        dao = daoSession.getTemplateInnerDao();
    }

    @Override
    public void init() {
    }

    public TemplateInner getInnerTemplateById(long id) {
        // Queries with an id filter instead of load(), and starts from an empty list so the size
        // check below still works when dao is null.
        List<TemplateInner> list = new ArrayList<>();
        if (dao != null){
            list = dao.queryBuilder().where(TemplateInnerDao.Properties.idProperty.eq(id)).list();
        }

        if (list.size() > 0){
            return list.get(0);
        }
        return null;
    }

    public List<TemplateInner> getInnerTemplates(String templateKey) {
        // Callers get an empty list, never null.
        List<TemplateInner> list = new ArrayList<>();
        if (dao != null){
            list = dao.queryBuilder().where(TemplateInnerDao.Properties.keyProperty.eq(templateKey)).list();
        }

        return list;
    }

    @Override
    public AbstractDao<TemplateInner, Long> getDao() {
        if (dao == null){
            dao = daoSession.getTemplateInnerDao();
        }
        return dao;
    }
}
