/*
 * A lazily created SQLite helper that caches composite analysis results as text under a cache key.
 * getInstance builds one helper from the CompositeManager singleton's context. The inner
 * KeyResultDao uses that helper's connection, so insert, query and clear all work on the same
 * key_result table. The table is created on first open, and onUpgrade leaves the schema untouched.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dordeno.mobile.engine.composite.CompositeManager;
import com.dordeno.mobile.engine.composite.model.KeyResultModel;

/**
 * The composite SDK's own database: one table of key/result pairs (the one-click-video analysis
 * cache, keyed by source).
 */
public class CompositeDatabase extends SQLiteOpenHelper {

    private static final String NAME = "composite.db";
    private static final String TABLE = "key_result";
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * helper.
     */
    private static volatile CompositeDatabase instance;

    private final KeyResultDao keyResultDao = new KeyResultDao();

    private CompositeDatabase(Context context) {
        super(context, NAME, null, 1);
    }

    public static CompositeDatabase getInstance() {
        if (instance == null) {
            synchronized (CompositeDatabase.class) {
                if (instance == null) {
                    // Takes whatever context CompositeManager holds at the first call. The
                    // database file itself opens only when a read or write first asks for it.
                    instance = new CompositeDatabase(CompositeManager.SingletonHolder.instance.getContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making cache_key the PRIMARY KEY keeps keys unique, which the replace-on-conflict insert
        // relies on to keep one row per key.
        db.execSQL("CREATE TABLE " + TABLE + " (cache_key TEXT PRIMARY KEY, result TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public KeyResultDao keyResultDao() {
        return keyResultDao;
    }

    /**
     * Deletes every stored result.
     */
    public void clear() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    public class KeyResultDao {

        /**
         * Stores the result under its key, replacing an earlier one.
         */
        public void insert(KeyResultModel model) {
            ContentValues values = new ContentValues();
            values.put("cache_key", model.cacheKey);
            values.put("result", model.result);
            // With CONFLICT_REPLACE, storing key "a" twice leaves a single row holding the later
            // result.
            getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        /**
         * The stored pair for the key, or null.
         */
        public KeyResultModel query(String cacheKey) {
            try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"cache_key", "result"},
                    "cache_key = ?", new String[]{cacheKey}, null, null, null)) {
                if (!cursor.moveToFirst()) {
                    // A key with no row gives null. The try-with-resources closes the cursor on
                    // every path.
                    return null;
                }
                KeyResultModel model = new KeyResultModel();
                model.cacheKey = cursor.getString(0);
                model.result = cursor.getString(1);
                return model;
            }
        }
    }
}
