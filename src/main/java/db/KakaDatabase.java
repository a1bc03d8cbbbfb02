/*
 * A single process-wide SQLite helper for the analytics log file, built on the first getInstance
 * call from AppContextHolder's context. The table schema lives in KakaLogDaoBase.createTable,
 * which both onCreate and onUpgrade call. getLogDao wraps the writable database in one KakaLogDao
 * that later calls reuse.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import appcontext.AppContextHolder;
import logdb.KakaLogDao;
import logdb.KakaLogDaoBase;

/**
 * The analytics log store: one table of logs waiting for upload (KakaLogDaoBase), kept in its own
 * database file and opened on first use.
 */
public class KakaDatabase extends SQLiteOpenHelper {

    public static final String DB_NAME = "kaka_analysis.db";
    public static final int DB_VERSION = 1;

    private static volatile KakaDatabase instance;

    private KakaLogDao logDao;

    public static KakaDatabase getInstance() {
        if (instance == null) {
            synchronized (KakaDatabase.class) {
                if (instance == null) {
                    instance = new KakaDatabase(AppContextHolder.getContext());
                }
            }
        }
        return instance;
    }

    private KakaDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        KakaLogDaoBase.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On a version change, this method only runs the same table creation again. It moves or
        // drops no rows itself.
        KakaLogDaoBase.createTable(db);
    }

    /**
     * synchronized stops two threads from each building their own KakaLogDao on first use.
     */
    public synchronized KakaLogDao getLogDao() {
        if (logDao == null) {
            logDao = new KakaLogDao(getWritableDatabase());
        }
        return logDao;
    }
}
