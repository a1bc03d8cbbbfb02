/*
 * Builds one shared manager that gives both database helpers the application context from
 * AppContextHolder and creates one template store and one cache store. The constructor calls init,
 * which does nothing once the static initialized flag is set. release closes both helpers'
 * databases and clears the instance and the flag, so the next getInstance builds a new manager.
 * The contexts must be set before the helpers' getInstance is used, because without a context it
 * returns null.
 */
package app.database;

import appcontext.AppContextHolder;
import app.store.CacheStore;
import app.store.CacheStoreImpl;
import app.store.TemplateStore;
import app.store.TemplateStoreImpl;

public class DbManager {
    public static volatile DbManager instance = null;
    public static boolean initialized = false;
    public TemplateStore templateStore;
    public CacheStore cacheStore;

    public DbManager() {
        init();
    }

    /**
     * Double-checked locking on the class: the volatile field lets callers skip the lock once the
     * instance exists.
     */
    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }

    public void release(){
        TemplateDbHelper.getInstance().close();
        DownloadDbHelper.getInstance().close();
        instance = null;
        initialized = false;
    }

    public CacheStore getCacheStore() {
        return cacheStore;
    }

    public TemplateStore getTemplateStore() {
        return templateStore;
    }

    public void init(){
        if(initialized){
            return;
        }
        synchronized (this) {
            // Setting the contexts first means the stores built next can reach the helpers, whose
            // getInstance returns null until a context is set.
            TemplateDbHelper.setApplicationContext(AppContextHolder.appContext);
            DownloadDbHelper.setApplicationContext(AppContextHolder.appContext);
            initStores();
            initialized = true;
        }
    }

    /**
     * Creates only the stores that are still null, so a second call keeps the existing objects.
     */
    public final void initStores()  {
        if(templateStore == null) {
            templateStore = new TemplateStoreImpl();
        }
        if(cacheStore == null) {
            cacheStore = new CacheStoreImpl();
        }
    }
}
