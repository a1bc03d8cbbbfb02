/*
 * Opens the upload.db SQLite database through a lazily created, process-wide helper. init must
 * store an application context before getInstance can build the helper; until then getInstance
 * returns null. onCreate creates the task, token and info tables. onUpgrade adds the token table
 * for databases older than version 2 and the info table for those older than version 3.
 * closeInstance closes the database and clears the helper, so the next getInstance builds a new
 * one.
 */
package app.upload.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UploadDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version, so each
     * increase needs a matching oldVersion branch there.
     */
    public final static int DATABASE_VERSION = 3;
    public final static String DATABASE_NAME = "upload.db";

    public static UploadDbHelper instance;
    public static Context appContext;

    public UploadDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Uses double-checked lazy creation and returns null while init has not yet supplied a
     * context.
     */
    public static UploadDbHelper getInstance() {
        if (null == instance) {
            synchronized (UploadDbHelper.class) {
                if (null == instance) {
                    if (appContext != null) {
                        instance = new UploadDbHelper(appContext);
                    }
                }
            }
        }
        return instance;
    }

    public static void init(Context context) {
        if (appContext == null) {
            synchronized (UploadDbHelper.class) {
                if (appContext == null) {
                    if (null != context) {
                        // Keeps the application context instead of the caller's context, so a
                        // passed Activity is not held. Later init calls are ignored once a context
                        // is stored.
                        appContext = context.getApplicationContext();
                    }
                }
            }
        }
    }

    public static synchronized void closeInstance() {
        if (null != instance) {
            try {
                // getWritableDatabase may open the database just so it can be closed here; errors
                // are printed, and the helper is still cleared.
                instance.getWritableDatabase().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = null;
        }
    }

    /**
     * 删除数据库
     *
     * @param context 删除数据库上下文
     */
    public static void deleteDatabase(Context context) {
        try {
            // Deletes the database file by name through the context; failures are printed, not
            // rethrown.
            context.deleteDatabase(DATABASE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists upload_task (id integer primary key, task_unique_key varchar not null, upload_id integer , cloud_type integer , create_time long);");
        db.execSQL("create table if not exists upload_token (id integer primary key, task_unique_key varchar not null, updateTime long, localPath varchar not null, localFileMsg varchar, configId long, withOutExpiry integer, isCustomFileName integer, isPrivacy integer, countryCode varchar, ossType varchar, expirySeconds long, accessKey varchar, accessSecret varchar, securityToken varchar, uploadHost varchar, filePath varchar, region varchar, bucket varchar, accessUrl varchar, isUseHttps integer);");
        db.execSQL("create table if not exists upload_info (id integer primary key, unique_key varchar not null, upload_net_url varchar not null, bucket varchar not null, file_path varchar not null);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 databases lack the token table; the if-not-exists clause makes the statement
        // do nothing when the table already exists.
        if (oldVersion < 2) {
            db.execSQL("create table if not exists upload_token (id integer primary key, task_unique_key varchar not null, updateTime long, localPath varchar not null, localFileMsg varchar, configId long, withOutExpiry integer, isCustomFileName integer, isPrivacy integer, countryCode varchar, ossType varchar, expirySeconds long, accessKey varchar, accessSecret varchar, securityToken varchar, uploadHost varchar, filePath varchar, region varchar, bucket varchar, accessUrl varchar, isUseHttps integer);");
        }

        // These branches are not else-if, so a version 1 database runs both and receives both
        // tables.
        if (oldVersion < 3) {
            db.execSQL("create table if not exists upload_info (id integer primary key, unique_key varchar not null, upload_net_url varchar not null, bucket varchar not null, file_path varchar not null);");
        }
    }

    public final void dropTaskTable(SQLiteDatabase db) {
        try {
            db.execSQL("drop table if exists upload_task;");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
