/*
 * greenDAO master for a database holding the single TemplateEntity table. The constructor
 * registers TemplateEntityDao, which fills daoConfigMap, and both newSession variants hand that
 * map to TemplateDaoSession. openSession opens a writable database through DevOpenHelper and
 * returns a session using Session scope. OpenHelper creates the table when the database is first
 * made at SCHEMA_VERSION, and DevOpenHelper handles version changes by dropping and recreating it.
 */
package templatedb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dordeno.vivashow.db.greendao.gen.TemplateEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class TemplateDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper. DevOpenHelper.onUpgrade gets old and new versions and rebuilds the
     * template table without keeping its rows.
     */
    public static final int SCHEMA_VERSION = 16;

    /**
     * With ifNotExists true, creation is a no-op when the table already exists.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        TemplateEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        TemplateEntityDao.dropTable(db, ifExists);
    }

    /**
     * Every call builds a new helper and a new session, and the 0 selects the DevOpenHelper
     * constructor that ignores its int.
     */
    public static TemplateDaoSession openSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name, 0)
                .getWritableDb();
        return new TemplateDaoMaster(db).newSession();
    }

    public TemplateDaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase so greenDAO works through its Database interface.
        this(new StandardDatabase(db));
    }


    public TemplateDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration must happen here, because TemplateDaoSession looks up
        // TemplateEntityDao.class in daoConfigMap and cannot build without that entry.
        registerDaoClass(TemplateEntityDao.class);
    }

    @Override
    public TemplateDaoSession newSession() {
        // newSession() always uses Session scope; newSession(type) lets the caller choose.
        return new TemplateDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public TemplateDaoSession newSession(IdentityScopeType type) {
        return new TemplateDaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name) {
            // Passing a null factory uses the default cursor factory.
            super(context, name, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false means creating over an existing table fails, so onUpgrade drops the table before
            // calling this.
            TemplateDaoMaster.createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // true tolerates a missing table; onCreate then recreates it empty.
            TemplateEntityDao.dropTable(db, true);
            onCreate(db);
        }

        /**
         * The int is unused, so this behaves the same as the two-argument constructor.
         */
        public DevOpenHelper(Context context, String name, int ignored) {
            super(context, name);
        }
    }

}
