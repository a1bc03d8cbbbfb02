/*
 * SQLiteOpenHelper for the download database at version 1, shared as a lazily created singleton.
 * onCreate builds the download table through DownloadDao2. A downgrade drops and rebuilds that
 * table, which discards its rows.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "vvc_download.db";
    public static final int DATABASE_VERSION = 1;
    public static volatile DownloadDbHelper instance = null;
    public static Context appContext = null;

    /**
     * Returns null while appContext is unset. After that it creates the helper once, under the
     * class lock.
     */
    public static DownloadDbHelper getInstance() {
        if (instance == null) {
            synchronized (DownloadDbHelper.class) {
                if (instance == null && appContext != null) {
                    instance = new DownloadDbHelper(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Only the first non-null context is kept, stored as its application context. Later calls
     * change nothing, and a null argument is ignored.
     */
    public static void setApplicationContext(Context context){
        if (appContext == null) {
            synchronized (DownloadDbHelper.class) {
                if (appContext == null && context != null) {
                    appContext = context.getApplicationContext();
                }
            }
        }
    }

    public DownloadDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    public final void createTables(SQLiteDatabase db) {
        DownloadDao2.createTable(db);
    }

    public final void dropTables(SQLiteDatabase db){
        DownloadDao2.dropTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop comes before create, because createTable uses IF NOT EXISTS and would otherwise
        // keep the old table.
        dropTables(db);
        createTables(db);
    }

}
