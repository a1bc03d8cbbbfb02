/*
 * SQLiteOpenHelper for the template database at version 2, shared as a lazily created singleton.
 * It needs setApplicationContext before the first getInstance. onCreate builds the template table
 * through TemplateDao2. Both an upgrade and a downgrade drop and rebuild that table, so any
 * version change clears the stored templates.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * description: 创建数据库的帮助类
 */
public class TemplateDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "vvc_template.db";
    public static final int DATABASE_VERSION = 2;
    public static volatile TemplateDbHelper instance = null;
    public static Context appContext = null;

    /**
     * Returns null until appContext is set. After that it builds the helper once, under the class
     * lock.
     */
    public static TemplateDbHelper getInstance() {
        if (instance == null) {
            synchronized (TemplateDbHelper.class) {
                if (instance == null && appContext != null) {
                    instance = new TemplateDbHelper(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context of the first non-null argument. Any later call has no effect.
     */
    public static void setApplicationContext(Context context){
        if (appContext == null) {
            synchronized (TemplateDbHelper.class) {
                if (appContext == null && context != null) {
                    appContext = context.getApplicationContext();
                }
            }
        }
    }

    public TemplateDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    public final void createTables(SQLiteDatabase db) {
        TemplateDao2.createTable(db);
    }

    public final void dropTables(SQLiteDatabase db){
        TemplateDao2.dropTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Moving from version 1 to 2 drops the table named in TemplateDao2 and recreates it empty.
        // No rows are migrated.
        dropTables(db);
        createTables(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTables(db);
        createTables(db);
    }

}
