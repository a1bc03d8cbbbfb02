/*
 * A ContentProvider that exposes one SQLite database, opened through the shared DatabaseHelper,
 * one table at a time. Any URI with a single path segment under the authority built from the
 * package name is matched, and the segment is taken as the table for query, insert, update or
 * delete. call() adds bulk operations chosen by method name: raw SQL, a JSON array of SQL, and
 * insert-or-update for one row or many. onCreate must run first because it registers the URI
 * pattern, and it also starts lifecycle, referrer, device-id and module setup. Failures come back
 * as null or -1, usually after being logged.
 */
package com.dorrezo.space.common.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dorrezo.space.common.DeviceIdsManager;
import com.dorrezo.space.common.LifeCycleManager;
import com.dorrezo.space.common.ModuleManager;
import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.ReferrerManager;
import com.dorrezo.space.common.util.SQLUtils;
import com.dorrezo.space.common.util.log.DevLog;

import org.json.JSONArray;

import app.dorrezo.sdk.ErrorLogUtils;
import app.dorrezo.sdk.StringBuilderUtils;

@Keep
public class SdkProvider extends ContentProvider {
    public static final String TAG = "SdkProvider";
    private static final int CODE_TABLE = 1050001;
    private final UriMatcher mRriMatcher = new UriMatcher(-1);

    /**
     * Runs the database operation named by method; arg1 is the table name or the SQL.
     */
    @Override
    @Nullable public synchronized Bundle call(String method, @Nullable String arg1,
                                              @Nullable Bundle arg2) {
        // getContext() is null until the provider is attached, so nothing runs and the caller gets
        // null.
        Context context = getContext();
        if (context == null) {
            return null;
        }
        try {
            // Every method shares the writable database from the singleton helper; arg1 is passed
            // on as either the table name or the SQL text.
            SQLiteDatabase database = DatabaseHelper.getInstance(context).getWritableDatabase();
            switch (method) {
                case "execSQLS":
                    return execSQLS(database, arg1, arg2);
                case "execSQL":
                    return execSQL(database, arg1, arg2);
                case "insertOrUpdateMultiple":
                    return insertOrUpdateMultiple(database, arg1, arg2);
                case "insertOrUpdate":
                    return insertOrUpdate(database, arg1, arg2);
                // An unknown method name returns null, the same result as a failure.
                default:
                    return null;
            }
        } catch (Exception e) {
            // Exceptions from the helpers below end here, such as SQL errors or a null extras
            // bundle for insertOrUpdateMultiple, and the caller gets null.
            ErrorLogUtils.appendAndLogError(e, new StringBuilder().append(TAG).append(", call error: "));
        }
        return null;
    }

    /**
     * Runs one statement and ignores extra; code 0 is returned only if execSQL did not throw.
     */
    private Bundle execSQL(SQLiteDatabase database, String sql, Bundle extra) {
        database.execSQL(sql);
        Bundle returnExtra = new Bundle(1);
        returnExtra.putInt("code", 0);
        return returnExtra;
    }

    /**
     * Runs each array element in order, outside any transaction, so '["DELETE FROM a","DELETE FROM
     * b"]' runs two statements and a failure on the second keeps the first applied. Errors are
     * printed, not logged, and give null.
     */
    private Bundle execSQLS(SQLiteDatabase database, String sqlArrays, Bundle extra) {
        try {
            JSONArray array = new JSONArray(sqlArrays);
            int length = array.length();
            for (int i = 0; i < length; ++i) {
                database.execSQL(array.optString(i));
            }
            Bundle result = new Bundle(1);
            result.putInt("code", 0);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Uri getUri(Context context, String table) {
        Uri uri = Uri.parse(StringBuilderUtils.newBuilder("content://").append(context.getPackageName()).append(".ow.database.AUTHORITY").toString());
        return uri.buildUpon().appendPath(table).build();
    }

    private Bundle insertOrUpdate(SQLiteDatabase database, String table, Bundle cv) {
        int affected = 0;
        long rowID = 0L;
        if (cv != null) {
            String sqlCondition = null;
            // The optional where clause travels inside the values bundle, so it is taken out first
            // so that it is not written as a column.
            if (cv.containsKey("sqlCondition")) {
                sqlCondition = cv.getString("sqlCondition");
                cv.remove("sqlCondition");
            }
            ContentValues values = SQLUtils.getContentValues(cv);
            // Conflict mode 4 is SQLiteDatabase.CONFLICT_IGNORE: a row that breaks a constraint is
            // skipped and -1 is returned, which triggers the update below. A null sqlCondition
            // makes that update touch every row.
            rowID = database.insertWithOnConflict(table, null, values, 4);
            if (rowID == -1L) {
                affected = database.update(table, values, sqlCondition, null);
            }
        }

        // id is the new row id, or -1 when the update path ran; with a null bundle both values
        // stay 0.
        Bundle returnExtra = new Bundle(2);
        returnExtra.putLong("id", rowID);
        returnExtra.putInt("affected", affected);
        return returnExtra;
    }

    /**
     * extra holds one row bundle per key "0", "1", …; keys are tried from 0 up to extra.size() -
     * 1, and a missing key is skipped.
     */
    private Bundle insertOrUpdateMultiple(SQLiteDatabase database, String table, Bundle extra) {
        try {
            // The transaction starts before extra is read, so a null extra or any row failure
            // rolls back every row and the exception reaches call().
            database.beginTransaction();

            int max = extra.size();
            for (int i = 0; i < max; ++i) {
                Bundle cv = extra.getBundle(String.valueOf(i));
                if (cv != null) {
                    String sqlCondition = null;
                    if (cv.containsKey("sqlCondition")) {
                        sqlCondition = cv.getString("sqlCondition");
                        cv.remove("sqlCondition");
                    }
                    ContentValues values = SQLUtils.getContentValues(cv);
                    long rowID = database.insertWithOnConflict(table, null, values, 4);
                    if (rowID == -1L) {
                        database.update(table, values, sqlCondition, null);
                    }
                }
            }

            // Marked successful only after every row went through, so all rows commit together.
            database.setTransactionSuccessful();
            Bundle returnExtra = new Bundle(1);
            returnExtra.putInt("code", 0);
            return returnExtra;
        } finally {
            try {
                // Errors from ending the transaction are swallowed so they cannot hide the
                // original exception.
                database.endTransaction();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public synchronized int delete(Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        Context context = getContext();
        if (context == null) {
            return -1;
        }
        try {
            int match = mRriMatcher.match(uri);
            if (match == CODE_TABLE) {
                // The single path segment matched by "*" is the table name.
                String table = uri.getPathSegments().get(0);
                if (table != null) {
                    // Passing "1" as the where clause deletes every row and still reports how many
                    // were removed.
                    if (selection == null) {
                        selection = "1";
                    }

                    SQLiteDatabase database = DatabaseHelper.getInstance(context).getWritableDatabase();
                    database.beginTransaction();
                    try {
                        int count = database.delete(table, selection, selectionArgs);
                        DevLog.logI(TAG + ", Deleted " + count + " records from " + table);
                        database.setTransactionSuccessful();
                        // Returning from inside try still runs endTransaction, which commits
                        // because the transaction was marked successful.
                        return count;
                    } finally {
                        database.endTransaction();
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogUtils.appendAndLogError(e, new StringBuilder().append(TAG).append(", delete error: "));
        }
        // -1 covers a missing context, a non-matching URI and any error.
        return -1;
    }

    @Override
    @Nullable public String getType(Uri uri) {
        try {
            Context context = getContext();
            if (context != null) {
                String authority = context.getPackageName() + ".ow.database.AUTHORITY";
                // The same item type is returned for every URI, without matching it.
                return "vnd.android.cursor.item/vnd." + authority + ".item";
            }
        } catch (Exception e) {
            ErrorLogUtils.appendAndLogError(e, new StringBuilder().append(TAG).append(", getType error: "));
        }
        return null;
    }

    @Override
    @Nullable public synchronized Uri insert(Uri uri, ContentValues contentValues) {
        DevLog.logD(TAG + ", Method DatabaseContentProvider.insert is called");
        Context context = getContext();
        if (context == null) {
            return null;
        }
        try {
            int match = mRriMatcher.match(uri);
            if (match == CODE_TABLE) {
                String table = uri.getPathSegments().get(0);
                if (table != null) {
                    SQLiteDatabase database = DatabaseHelper.getInstance(context).getWritableDatabase();
                    long rowID = database.insert(table, null, contentValues);
                    DevLog.logI(TAG + ", insert table to " + table + ", " + contentValues);
                    // Only a positive row id counts as success; insert() returns -1 on failure and
                    // nothing is notified then.
                    if (rowID > 0L) {
                        // The row id is appended to the table URI, e.g. .../events/7, and
                        // observers of that URI are told of the change.
                        Uri insertUri = ContentUris.withAppendedId(uri, rowID);
                        getContext().getContentResolver().notifyChange(insertUri, null);
                        return insertUri;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogUtils.appendAndLogError(e, new StringBuilder().append(TAG).append(", insert error: "));
        }
        return null;
    }

    @Override
    public boolean onCreate() {
       // A provider's onCreate runs before Application.onCreate, so the SDK setup below happens at
       // process start.
       Context application = getContext();
        if (application != null) {
            try {
                // Failure to register lifecycle callbacks is ignored so the rest of startup still
                // runs.
                LifeCycleManager.registerLifecycleCallback(ContextUtils.getApplication());
            } catch (Throwable th) {

            }
            ReferrerManager.getReferrer(application);
            // Device id preparation runs on the executor rather than the thread creating the
            // provider.
            ExecutorUtils.execute(new Runnable() {
                @Override
                public void run() {
                    DeviceIdsManager.prepareIds(application);
                }
            });
            ModuleManager.getInstance().install(application);
            // "*" matches exactly one path segment; until this line runs, every URI fails to
            // match.
            mRriMatcher.addURI(getContext().getPackageName() + ".ow.database.AUTHORITY", "*", CODE_TABLE);
            return true;
        } else {
            DevLog.logE(TAG + ", Could not add uri match because context is null");
            return false;
        }
    }

    @Override
    @Nullable public synchronized Cursor query(Uri uri, @Nullable String[] projection,
                                               @Nullable String selection,
                                               @Nullable String[] selectionArgs,
                                               @Nullable String sortOrder) {
        try {
            Context context = getContext();
            if (context != null) {
                int match = mRriMatcher.match(uri);
                if (match == CODE_TABLE) {
                    String table = uri.getPathSegments().get(0);
                    if (table != null) {
                        // The cursor returned belongs to the caller, who must close it; errors or
                        // a non-matching URI give null.
                        SQLiteDatabase database = DatabaseHelper.getInstance(context).getReadableDatabase();
                        return database.query(table, projection, selection, selectionArgs, null, null, sortOrder);
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogUtils.appendAndLogError(e, new StringBuilder().append(TAG).append(", query error: "));
        }
        return null;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, @Nullable String selection,
                                   @Nullable String[] selectionArgs) {
        Context context = getContext();
        if (context == null) {
            return -1;
        }
        try {
            // Same matching as delete: a non-matching URI or an error returns -1.
            int match = this.mRriMatcher.match(uri);
            if (match == CODE_TABLE) {
                String table = uri.getPathSegments().get(0);
                if (table != null) {
                    SQLiteDatabase database = DatabaseHelper.getInstance(context).getWritableDatabase();
                    database.beginTransaction();
                    try {
                        // A null selection updates every row; unlike insert, no change
                        // notification is sent.
                        int result = database.update(table, values, selection, selectionArgs);
                        database.setTransactionSuccessful();
                        return result;
                    } finally {
                        database.endTransaction();
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogUtils.appendAndLogError(e, new StringBuilder().append(TAG).append(", update error: "));
        }
        return -1;
    }

    /**
     * One helper per process for database "dorrezo" at version 1; the first context passed to
     * getInstance is the one kept.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static DatabaseHelper instance;

        /**
         * Both the method and the block lock the DatabaseHelper class, so only one instance is
         * ever created.
         */
        public static synchronized DatabaseHelper getInstance(Context context) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
            return instance;
        }


        public DatabaseHelper(Context context) {
            super(context, "dorrezo", null, 1);
            // Write-ahead logging lets query's reads run while a write is in progress.
            setWriteAheadLoggingEnabled(true);
        }

        /**
         * No schema is created here; tables have to be made with SQL sent through call().
         */
        @Override
        public void onCreate(SQLiteDatabase db) { }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

        /**
         * Overridden as a no-op so that opening with a lower version does not throw the default
         * downgrade exception.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

    }
}
