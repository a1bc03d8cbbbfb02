/*
 * greenDAO schema root at version 19 covering nineteen DAO classes. It creates or drops every
 * table from one fixed listing, registers each DAO so sessions share its config, and opens
 * sessions over one database. createSession opens through DevOpenHelper, whose upgrade path drops
 * and recreates all tables, discarding stored rows whenever the schema version rises. OpenHelper
 * builds the schema only on first creation and leaves upgrades to subclasses.
 */
package app.database2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dordeno.wecycle.module.db.greendao.gen.ClipDao;
import com.dordeno.wecycle.module.db.greendao.gen.ClipRefDao;
import com.dordeno.wecycle.module.db.greendao.gen.DownloadDao;
import com.dordeno.wecycle.module.db.greendao.gen.ProjectDao;
import com.dordeno.wecycle.module.db.greendao.gen.PublicDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateCardDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateCategoryDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateDownloadDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateInfoDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateInnerDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateLocalDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateNetCacheDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateRollDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateSceneDao;
import com.dordeno.wecycle.module.db.greendao.gen.TopMusicDao;
import com.dordeno.wecycle.module.db.greendao.gen.UserAccountDao;
import com.dordeno.wecycle.module.db.greendao.gen.UserEntityDao;
import com.dordeno.wecycle.module.db.greendao.gen.UserMusicDao;

import org.greenrobot.greendao.AbstractDaoMaster;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 19): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both AbstractDaoMaster and the open helpers; the helper compares it with the
     * version stored in the database file to decide whether onUpgrade runs.
     */
    public static final int SCHEMA_VERSION = 19;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true each statement skips tables already present; a new DAO must be
        // added here, in dropAllTables and in the constructor to stay consistent.
        ClipDao.createTable(db, ifNotExists);
        ClipRefDao.createTable(db, ifNotExists);
        DownloadDao.createTable(db, ifNotExists);
        ProjectDao.createTable(db, ifNotExists);
        PublicDao.createTable(db, ifNotExists);

        TemplateDao.createTable(db, ifNotExists);
        TemplateCardDao.createTable(db, ifNotExists);
        TemplateCategoryDao.createTable(db, ifNotExists);
        TemplateDownloadDao.createTable(db, ifNotExists);
        TemplateInfoDao.createTable(db, ifNotExists);
        TemplateInnerDao.createTable(db, ifNotExists);
        TemplateLocalDao.createTable(db, ifNotExists);
        TemplateNetCacheDao.createTable(db, ifNotExists);
        TemplateRollDao.createTable(db, ifNotExists);
        TemplateSceneDao.createTable(db, ifNotExists);

        TopMusicDao.createTable(db, ifNotExists);

        UserAccountDao.createTable(db, ifNotExists);
        UserEntityDao.createTable(db, ifNotExists);
        UserMusicDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // ifExists true, as onUpgrade passes, tolerates tables absent from an older schema. A
        // table created but not dropped here would survive an upgrade, and the following onCreate,
        // which passes false, would then fail recreating it.
        ClipDao.dropTable(db, ifExists);
        ClipRefDao.dropTable(db, ifExists);
        DownloadDao.dropTable(db, ifExists);
        ProjectDao.dropTable(db, ifExists);
        PublicDao.dropTable(db, ifExists);

        TemplateDao.dropTable(db, ifExists);
        TemplateCardDao.dropTable(db, ifExists);
        TemplateCategoryDao.dropTable(db, ifExists);
        TemplateDownloadDao.dropTable(db, ifExists);
        TemplateInfoDao.dropTable(db, ifExists);
        TemplateInnerDao.dropTable(db, ifExists);
        TemplateLocalDao.dropTable(db, ifExists);
        TemplateNetCacheDao.dropTable(db, ifExists);
        TemplateRollDao.dropTable(db, ifExists);
        TemplateSceneDao.dropTable(db, ifExists);

        TopMusicDao.dropTable(db, ifExists);

        UserAccountDao.dropTable(db, ifExists);
        UserEntityDao.dropTable(db, ifExists);
        UserMusicDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all tables on upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession createSession(Context context, String dbName) {
        // Each call builds a new helper and writable connection; getWritableDb is where onCreate
        // or onUpgrade may run on first open.
        DevOpenHelper helper = new DevOpenHelper(context, dbName);
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a raw Android SQLiteDatabase in greenDAO's StandardDatabase adapter.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Registration fills daoConfigMap, which every session receives; a DAO left out here has no
     * config in that map.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ClipDao.class);
        registerDaoClass(ClipRefDao.class);
        registerDaoClass(DownloadDao.class);
        registerDaoClass(ProjectDao.class);
        registerDaoClass(PublicDao.class);

        registerDaoClass(TemplateDao.class);
        registerDaoClass(TemplateCardDao.class);
        registerDaoClass(TemplateCategoryDao.class);
        registerDaoClass(TemplateDownloadDao.class);
        registerDaoClass(TemplateInfoDao.class);
        registerDaoClass(TemplateInnerDao.class);
        registerDaoClass(TemplateLocalDao.class);
        registerDaoClass(TemplateNetCacheDao.class);
        registerDaoClass(TemplateRollDao.class);
        registerDaoClass(TemplateSceneDao.class);

        registerDaoClass(TopMusicDao.class);

        registerDaoClass(UserAccountDao.class);
        registerDaoClass(UserEntityDao.class);
        registerDaoClass(UserMusicDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so loading the same row twice there
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets callers pick a scope, for example IdentityScopeType.None to skip entity caching.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // A null cursor factory means the platform default; the version argument is what makes
            // onUpgrade run.
            super(context, name, null, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // False is enough because onCreate only runs on a database that has no tables yet.
            DaoMaster.createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all tables on upgrade!
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // oldVersion and newVersion are ignored, so any version jump, for example 18 to 19,
            // drops every table and loses all rows before the current schema is rebuilt.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

}
