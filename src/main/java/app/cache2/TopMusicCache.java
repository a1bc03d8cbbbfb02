/*
 * Stores and finds TopMusic rows through a greenDAO TopMusicDao taken from the inherited
 * daoSession, with one shared instance created on the first getInstance call. Rows are looked up
 * by id or by path, listed in full, inserted, or saved with insert-or-replace.
 */
package app.cache2;

import android.text.TextUtils;

import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.dordeno.wecycle.module.db.greendao.gen.TopMusicDao;
import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

public class TopMusicCache extends BaseCache<TopMusic, Long>{

    public TopMusicDao dao;
    public static TopMusicCache instance;

    public TopMusicCache(){
        super(0);
        if (dao == null){
            dao = daoSession.getTopMusicDao();
        }
    }

    public static TopMusicCache getInstance(){
        if (instance == null){
            instance = new TopMusicCache();
        }

        return instance;
    }

    @Override
    public void init() {
    }

    public long insertTopMusic(TopMusic topMusic){

        if (dao != null){
            return dao.insert(topMusic);
        }

        return 0;
    }

    public TopMusic getTopMusicById(long id){

        if (dao != null){
            return dao.load(id);
        }

        return null;
    }

    public TopMusic getTopMusicByKey(String key){

        // A null or empty key returns null without querying; unique() returns null on no match and
        // throws when several rows share the path.
        if (TextUtils.isEmpty(key)){
            return null;
        }

        return dao.queryBuilder().where(TopMusicDao.Properties.path.eq(key)).unique();
    }

    public List<TopMusic> getAllTopMusic(){

        List<TopMusic> lsData = new ArrayList<>();
        if (dao != null){
            // Falls back to the empty list above when dao is unset.
            lsData = dao.loadAll();
        }

        return lsData;
    }

    public void saveTopMusic(TopMusic topMusic){
        if (dao != null){
            // Inserts the row, or replaces the one with the same key, inside one transaction.
            dao.insertOrReplaceInTx(new TopMusic[]{topMusic});
        }
    }

    @Override
    public AbstractDao<TopMusic, Long> getDao() {
        if (dao == null){
            dao = daoSession.getTopMusicDao();
        }
        return dao;
    }
}
