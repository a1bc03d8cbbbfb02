/*
 * greenDAO session exposing one TemplateEntityDao. The constructor takes that DAO's config from
 * the master's map, builds a new DaoConfig from it, gives it an identity scope of the requested
 * type, then creates the DAO and registers it under TemplateEntity. clear() empties that scope's
 * entity cache.
 */
package templatedb;

import com.dordeno.vivashow.db.entity.TemplateEntity;
import com.dordeno.vivashow.db.greendao.gen.TemplateEntityDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class TemplateDaoSession extends AbstractDaoSession {
    public final DaoConfig identityScope;
    public final TemplateEntityDao templateDao;

    public TemplateDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The map must contain TemplateEntityDao.class; a null entry makes copyScope throw.
        DaoConfig daoConfigTemplate = daoConfigMap.get(TemplateEntityDao.class);
        // A new DaoConfig is made from the map entry before the identity scope is set on it.
        identityScope = ScopeFactory.copyScope(daoConfigTemplate, daoConfigTemplate);
        identityScope.initIdentityScope(type);
        templateDao = new TemplateEntityDao(identityScope, this);
        registerDao(TemplateEntity.class, templateDao);
    }

    public TemplateEntityDao getTemplateDao() {
        return templateDao;
    }

    public void clear() {
        // After clearing, loads read rows from the database again instead of returning cached
        // entities.
        identityScope.clearIdentityScope();
    }

}
