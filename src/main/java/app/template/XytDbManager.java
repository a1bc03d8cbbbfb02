package app.template;

import android.content.Context;

import com.dordeno.engine.component.template.database.XytManagerDBHelper;
import com.dordeno.engine.component.template.db.IXytInfoDao;
import com.dordeno.engine.component.template.db.XytInfoDaoImpl;

/**
 * The initialized flag is static, so only the first instance in the process to call init sets the
 * app context; later instances only create their own dao.
 */
public class XytDbManager {
    public static boolean initialized;
    public IXytInfoDao dao;

    public XytDbManager() {
    }

    public void close() {
        XytManagerDBHelper.getInstance().close();
    }

    public IXytInfoDao getDao() {
        return dao;
    }

    public final void initDao() {
        dao = new XytInfoDaoImpl();
    }

    public void init(Context context) {
        if (initialized && dao != null) {
            return;
        }
        // The flag is checked again under the class lock so concurrent callers set the context and
        // create the dao only once.
        synchronized (XytDbManager.class) {
            if (initialized) {
                initDao();
                return;
            }
            XytManagerDBHelper.setAppContext(context.getApplicationContext());
            initDao();
            initialized = true;
        }
    }

    public XytDbManager(int unused) {
    }
}
