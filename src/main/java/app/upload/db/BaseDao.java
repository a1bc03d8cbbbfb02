package app.upload.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A table of items on an open database: subclasses map rows to items and back.
 */
public abstract class BaseDao<T> {

    public SQLiteDatabase database;

    public abstract String getTableName();

    public abstract T cursorToItem(Cursor cursor);

    public abstract ContentValues itemToContentValues(T item);

    public abstract void removeItem(T item);

    public abstract void updateItem(T item);

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }
}
