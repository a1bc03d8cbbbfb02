/*
 * Base for table DAOs built on SQLiteDatabase: a subclass names the table, and
 * itemToContentValues, cursorToItem and removeItem convert and delete rows. database must be
 * assigned before any call. Both field-based lookups quote the column name as an identifier and
 * bind the value as an argument.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Common table operations on a plain SQLite database. Subclasses name the table and convert rows;
 * every value reaches SQL as a bound argument.
 */
public abstract class AbstractDao<T> implements EntityDao<T> {
    /**
     * Must be set before any operation; a null database fails with NullPointerException.
     */
    public SQLiteDatabase database;

    /**
     * The argument is ignored.
     */
    public AbstractDao(int unused) {
    }

    public abstract String getTableName();

    @Override
    public long addItem(T item) {
        // Returns the new row id, or -1 when the insert fails.
        return database.insert(getTableName(), null, itemToContentValues(item));
    }

    @Override
    public void addItems(List<T> items) {
        // All inserts share one commit; an exception mid-loop skips setTransactionSuccessful, so
        // endTransaction rolls every insert back.
        database.beginTransaction();
        try {
            for (T item : items) {
                addItem(item);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.delete(getTableName(), null, null);
    }

    @Override
    public void removeItemsByField(String columnName, String value) {
        database.delete(getTableName(), "\"" + columnName + "\" = ?", new String[]{value});
    }

    @Override
    public void removeItems(List<T> items) {
        // Each item is removed on its own, outside any transaction.
        for (T item : items) {
            removeItem(item);
        }
    }

    @Override
    public List<T> getAll() {
        return query(null, null);
    }

    @Override
    public List<T> getItemsByField(String columnName, String value) {
        return query("\"" + columnName + "\" = ?", new String[]{value});
    }

    private List<T> query(String selection, String[] args) {
        List<T> list = new ArrayList<>();
        // Null columns select every column, and a null selection returns every row.
        Cursor cursor = database.query(getTableName(), null, selection, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                list.add(cursorToItem(cursor));
            }
        } finally {
            // The cursor is closed even when cursorToItem throws.
            cursor.close();
        }
        return list;
    }
}
