package templatedb;

import com.dordeno.vivashow.db.entity.TemplateEntity;
import com.dordeno.vivashow.db.greendao.gen.TemplateEntityDao;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class TemplateDaoSession extends hx.c_2 {
    public final ox.a_2 identityScope;
    public final TemplateEntityDao templateDao;

    public TemplateDaoSession(mx.a_2 db, IdentityScopeType type, Map<Class<? extends hx.a_2<?, ?>>, ox.a_2> daoConfigMap) {
        super(db);
        // Null if the map has no TemplateEntityDao entry, and copyScope then throws.
        ox.a_2 daoConfigTemplate = daoConfigMap.get(TemplateEntityDao.class);
        // A new ox.a_2 is made from the map entry before e(type) is applied to it.
        identityScope = ScopeFactory.copyScope(daoConfigTemplate, daoConfigTemplate);
        identityScope.e(type);
        templateDao = new TemplateEntityDao(identityScope, this);
        o(TemplateEntity.class, templateDao);
    }

    public TemplateEntityDao getTemplateDao() {
        return templateDao;
    }

    public void clear() {
        identityScope.a();
    }

}
