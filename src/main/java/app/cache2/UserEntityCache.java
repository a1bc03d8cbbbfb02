/*
 * Inserts, loads and updates UserEntity rows through a greenDAO UserEntityDao taken from the
 * inherited daoSession, doing nothing or returning null while dao is unset.
 */
package app.cache2;

import com.dordeno.wecycle.module.db.entity.UserEntity;
import com.dordeno.wecycle.module.db.greendao.gen.UserEntityDao;
import org.greenrobot.greendao.AbstractDao;

public class UserEntityCache extends BaseCache<UserEntity, Long>{

    public UserEntityDao dao;

    public UserEntityCache(){
        super(0);
        if (dao == null){
            dao = daoSession.getUserEntityDao();
        }
    }

    @Override
    public void init() {
    }

    public void insertUser(UserEntity user){
        if (dao != null){
            // A user whose key already exists replaces the stored row instead of failing.
            dao.insertOrReplace(user);
        }
    }

    public UserEntity getUserById(Long id){
        if (dao != null){
            return dao.load(id);
        }
        return null;
    }

    public void updateUser(UserEntity user){
        if (dao != null){
            // update() only changes an existing row matched by the entity's key.
            dao.update(user);
        }
    }

    @Override
    public AbstractDao<UserEntity, Long> getDao() {
        if (dao == null){
            dao = daoSession.getUserEntityDao();
        }
        return dao;
    }
}
