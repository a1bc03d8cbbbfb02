/*
 * Holds a TemplateSceneDao and a TemplateDao taken from the inherited daoSession, and exposes only
 * the scene DAO through getDao, which fetches it again if it is still null. It defines no queries
 * of its own.
 */
package app.cache2;

import com.dordeno.wecycle.module.db.entity.TemplateScene;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateSceneDao;
import org.greenrobot.greendao.AbstractDao;

public class TemplateSceneCache extends BaseCache<TemplateScene, Long>{

    public TemplateSceneDao sceneDao;
    public TemplateDao templateDao;

    public TemplateSceneCache(){
        super(0);
        if (sceneDao == null){
            sceneDao = daoSession.getTemplateSceneDao();
        }

        if (templateDao == null){
            templateDao = daoSession.getTemplateDao();
        }
    }

    @Override
    public void init() {
    }

    @Override
    public AbstractDao<TemplateScene, Long> getDao() {
        if (sceneDao == null){
            sceneDao = daoSession.getTemplateSceneDao();
        }
        return sceneDao;
    }
}
