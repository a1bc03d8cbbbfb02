/*
 * Loads, lists and inserts UserMusic rows through a greenDAO UserMusicDao taken from the inherited
 * daoSession, with one shared instance created by the first getInstance call. Rows are looked up
 * by id or by local path.
 */
package app.cache2;

import android.text.TextUtils;

import com.dordeno.wecycle.module.db.entity.UserMusic;
import com.dordeno.wecycle.module.db.greendao.gen.UserMusicDao;
import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

public class UserMusicCache extends BaseCache<UserMusic, Long>{

    public UserMusicDao dao;
    public static UserMusicCache instance;

    public UserMusicCache(){
        super(0);
        if (dao == null){
            dao = daoSession.getUserMusicDao();
        }
    }

    public static UserMusicCache getInstance(){
        if (instance == null){
            instance = new UserMusicCache();
        }

        return instance;
    }

    @Override
    public void init() {
    }

    public UserMusic getUserMusicById(long id){

        if (dao != null){
            return dao.load(id);
        }

        return null;
    }

    public UserMusic getUserMusicByKey(String key){

        // A null or empty path returns null without querying; unique() returns null when no row
        // matches and throws when several share the path.
        if (TextUtils.isEmpty(key)){
            return null;
        }

        return dao.queryBuilder().where(UserMusicDao.Properties.localPath.eq(key)).unique();
    }

    public List<UserMusic> getAllUserMusic(){

        // Stays empty when dao is unset, so callers never get null.
        List<UserMusic> lsData = new ArrayList<>();

        if (dao != null){
            lsData = dao.loadAll();
        }

        return lsData;
    }

    public long insertUserMusic(UserMusic music){
        if (dao != null){
            // Returns the new row id, or 0 when dao is unset.
            return dao.insert(music);
        }
        return 0;
    }

    @Override
    public AbstractDao<UserMusic, Long> getDao() {
        if (dao == null){
            dao = daoSession.getUserMusicDao();
        }
        return dao;
    }
}
