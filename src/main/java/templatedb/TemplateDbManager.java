package templatedb;

import com.dordeno.vivashow.db.entity.TemplateEntity;
import com.dordeno.vivashow.db.greendao.gen.TemplateEntityDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import appcontext.AppContextHolder;

/**
 * The table of made videos (TEMPLATE_ENTITY). All managers share one session, opened on first use.
 */
public class TemplateDbManager {
    public static final String DB_NAME = "template_video.db";

    private static TemplateDaoSession session;

    private static synchronized TemplateEntityDao dao() {
        if (session == null) {
            session = TemplateDaoMaster.openSession(AppContextHolder.getContext(), DB_NAME);
        }
        return session.getTemplateDao();
    }

    /** Opens the database ahead of the first query. */
    public void init() {
        dao();
    }

    public TemplateEntity findById(Long id) {
        return dao().load(id);
    }

    /** Newest make first: the album's rows and the player's pages, where index 0 is the video just exported. */
    public List<TemplateEntity> getAllTemplates() {
        return dao().queryBuilder().orderDesc(TemplateEntityDao.Properties.makeTime).list();
    }

    public QueryBuilder<TemplateEntity> queryBuilder() {
        return dao().queryBuilder();
    }

    public long insert(TemplateEntity entity) {
        return dao().insert(entity);
    }

    /** Inserts the entity, or replaces the row with its id. */
    public long save(TemplateEntity entity) {
        return dao().insertOrReplace(entity);
    }

    public void update(TemplateEntity entity) {
        dao().update(entity);
    }

    public void delete(TemplateEntity entity) {
        dao().delete(entity);
    }

    public void deleteById(Long id) {
        dao().deleteByKey(id);
    }
}
