package templatedb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dordeno.vivashow.db.greendao.gen.TemplateEntityDao;

import mx.g;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class TemplateDaoMaster extends hx.b_2 {
    /**
     * Passed to the open helper. DevOpenHelper.a0 gets old and new versions and rebuilds the
     * template table without keeping its rows.
     */
    public static final int SCHEMA_VERSION = 16;

    /**
     * TemplateEntityDao is the only table here, so a new entity needs adding in both this method
     * and dropAllTables.
     */
    public static void createAllTables(mx.a_2 db, boolean ifNotExists) {
        TemplateEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(mx.a_2 db, boolean ifExists) {
        TemplateEntityDao.dropTable(db, ifExists);
    }

    /**
     * Goes through DevOpenHelper; the 0 only picks its int overload.
     */
    public static TemplateDaoSession openSession(Context context, String name) {
        mx.a_2 db = new DevOpenHelper(context, name, 0)
                .v();
        return new TemplateDaoMaster(db).c();
    }

    public TemplateDaoMaster(SQLiteDatabase db) {
        this(new g(db));
    }


    public TemplateDaoMaster(mx.a_2 db) {
        super(db, SCHEMA_VERSION);
        e(TemplateEntityDao.class);
    }

    @Override
    public TemplateDaoSession c() {
        // c() always uses Session scope; d(type) lets the caller choose.
        return new TemplateDaoSession(a, IdentityScopeType.Session, c);
    }

    @Override
    public TemplateDaoSession d(IdentityScopeType type) {
        return new TemplateDaoSession(a, type, c);
    }

    public static abstract class OpenHelper extends mx.b_2 {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name) {
            super(context, name, null, SCHEMA_VERSION);
        }

        @Override
        public void x(mx.a_2 db) {
            // false means creating over an existing table fails, so a0 drops the table before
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
        public void a0(mx.a_2 db, int oldVersion, int newVersion) {
            // true tolerates a missing table; x then recreates it empty.
            TemplateEntityDao.dropTable(db, true);
            x(db);
        }

        /**
         * The int only tells this overload apart and is never read.
         */
        public DevOpenHelper(Context context, String name, int ignored) {
            super(context, name);
        }
    }

}
