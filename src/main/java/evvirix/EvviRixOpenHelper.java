/*
 * Creates and versions the database file that holds the evviRix table; SQLiteOpenHelper calls
 * onCreate on first open and onUpgrade or onDowngrade when the stored version differs from
 * DATABASE_VERSION.
 */
package evvirix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EvviRixOpenHelper extends SQLiteOpenHelper {
    /**
     * Changing this number in either direction drops the table and recreates it empty, so every
     * stored row is lost.
     */
    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "QvEvviRix.db";

    public EvviRixOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(EvviRixContract.SQL_CREATE_TABLE);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(EvviRixContract.SQL_DROP_TABLE);
        onCreate(db);
    }
}
