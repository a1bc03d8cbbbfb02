/*
 * Looks up and deletes Project rows by their String key through a greenDAO ProjectDao taken from
 * the inherited daoSession, with one shared instance handed out by getInstance. Every access goes
 * through dao and does nothing, or returns null, while dao is null.
 */
package app.cache2;

import com.dordeno.wecycle.module.db.entity.Project;
import com.dordeno.wecycle.module.db.greendao.gen.ProjectDao;
import org.greenrobot.greendao.AbstractDao;

public class ProjectCache extends BaseCache<Project, String>{

    public ProjectDao dao;
    public static ProjectCache instance;


    public ProjectCache(){
        super(0);
        if (dao == null){
            dao = daoSession.getProjectDao();
        }
    }

    /**
     * Builds the instance on the first call and returns that same object afterwards.
     */
    public static ProjectCache getInstance(){
        if (instance == null){
            instance = new ProjectCache();
        }

        return instance;
    }

    @Override
    public void init() {
    }

    public Project getProject(String projectKey){
        if(dao != null){
            return dao.load(projectKey);
        }
        return null;
    }

    /**
     * Deletes the row of this key; nothing happens when dao is null or no row has it.
     */
    public void removeProject(String projectKey){
        if(dao != null){
            dao.deleteByKey(projectKey);
        }
    }

    @Override
    public AbstractDao<Project, String> getDao() {
        if (dao == null){
            dao = daoSession.getProjectDao();
        }
        return dao;
    }
}
