/*
 * Opens the xyt_manager.db SQLite database through one shared helper, built from an application
 * context that setAppContext must set first. getInstance returns null until then. closeDB closes
 * the database and clears the instance, so the next getInstance builds a fresh one. Table work is
 * delegated to XytInfoDao: onCreate builds the table, a downgrade rebuilds it, and onUpgrade runs
 * steps by old version.
 */
package com.dordeno.engine.component.template.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class XytManagerDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "xyt_manager.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the old version number.
     */
    private static final int DB_VERSION = 6;
    public static Context appContext;

    private static volatile XytManagerDBHelper instance;

    private XytManagerDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    /**
     * Opens the writable database just to close it. Failures are printed and ignored, and the
     * instance is cleared either way.
     */
    public static synchronized void closeDB() {
        if (instance != null) {
            try {
                instance.getWritableDatabase().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = null;
        }
    }

    public static void createAllTables(SQLiteDatabase db) {
        XytInfoDao.createTable(db);


    }

    public static void deleteDB(Context context) {
        try {
            context.deleteDatabase(DATABASE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dropAllTables(SQLiteDatabase db) {
        XytInfoDao.dropTable(db);
    }

    /**
     * Double-checked locking on the volatile field. Without an app context, the result stays null.
     */
    public static XytManagerDBHelper getInstance() {
        if (instance == null) {
            synchronized (XytManagerDBHelper.class) {
                if (instance == null && appContext != null) {
                    instance = new XytManagerDBHelper(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Only the first non-null context is kept, and it is stored as its application context.
     */
    public static void setAppContext(Context context) {
        if (appContext == null) {
            synchronized (XytManagerDBHelper.class) {
                if ((appContext == null) && (context != null)) {
                    appContext = context.getApplicationContext();
                }
                return;
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createAllTables(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAllTables(db);
        createAllTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Below version 3, the old xyt_info table is dropped and xyt_info_v2 is rebuilt, and the
        // rebuilt table already has templateDefault.
        if (oldVersion < 3) {
            String sql = "DROP TABLE IF EXISTS \"xyt_info\"";
            db.execSQL(sql);

            dropAllTables(db);
            createAllTables(db);

        }

        // The steps are cumulative, so a version-2 database runs this too. There the ALTER fails
        // on the existing column, and the catch absorbs that error.
        if(oldVersion < 4){

            try {
                String sqlAddColumn = "ALTER TABLE xyt_info_v2 ADD " + XytInfoDao.TemplateDefault.columnName + " INTEGER DEFAULT 0;";
                db.execSQL(sqlAddColumn);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }


        if(oldVersion < 5){

            // IF EXISTS keeps this drop harmless when xyt_zip is absent.
            String sql = "DROP TABLE IF EXISTS \"xyt_zip\"";
            db.execSQL(sql);
        }


    }
}
