/*
 * Gives each table DAO its generic reads and writes over one SQLite table, whose name the subclass
 * supplies. Reads go through query, which runs either an unfiltered select or a one-field equality
 * select. It maps each row with cursorToItem and keeps only non-null items. Writes turn an item
 * into ContentValues with itemToContentValues. The list variants run their per-item calls inside
 * one transaction on the writable database taken at construction.
 */
package com.dordeno.engine.component.template.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the template component's table DAOs: the generic reads and writes over one table of the
 * XytManagerDBHelper database; subclasses map rows to items and back. Values go in as parameters.
 */
public abstract class SuperAbstractDB<T> implements ItemDao<T> {

    /**
     * One column: its index in the row, Java type, whether it is the primary key and its name.
     */
    public static class ItemProperty {
        public final int ordinal;
        public final Class<?> type;
        public final boolean primaryKey;
        public final String columnName;

        public ItemProperty(int ordinal, Class<?> type, boolean primaryKey, String columnName) {
            this.ordinal = ordinal;
            this.type = type;
            this.primaryKey = primaryKey;
            this.columnName = columnName;
        }
    }

    public final SQLiteDatabase sdb;

    /**
     * The database handle is taken once per DAO instance from the helper singleton and reused by
     * every call.
     */
    public SuperAbstractDB() {
        sdb = XytManagerDBHelper.getInstance().getWritableDatabase();
    }

    public abstract String getTableName();

    @Override
    public List<T> getAllItem() {
        return query(null, null);
    }

    @Override
    public List<T> getItemsByField(String fieldName, String value) {
        // The field name is joined into the selection as is, so it must be a column name; only the
        // value is bound. For example, "ttid" with "5" gives "ttid=?" and ["5"].
        return query(fieldName + "=?", new String[]{value});
    }

    @Override
    public void removeItemsByField(String fieldName, List<String> values) {
        // A null list does nothing. An empty list opens and commits an empty transaction.
        if (values == null) {
            return;
        }
        sdb.beginTransaction();
        try {
            for (String value : values) {
                removeItemsByField(fieldName, value);
            }
            // This is reached only after every item succeeds. If any item throws, it is skipped,
            // and endTransaction then rolls back the whole batch.
            sdb.setTransactionSuccessful();
        } finally {
            sdb.endTransaction();
        }
    }

    @Override
    public void removeItemsByField(String fieldName, String value) {
        sdb.delete(getTableName(), fieldName + "=?", new String[]{value});
    }

    @Override
    public void addItem(T item) {
        ContentValues values = itemToContentValues(item);
        // An item whose ContentValues come back null is skipped without an insert.
        if (values != null) {
            sdb.insert(getTableName(), null, values);
        }
    }

    @Override
    public void updateMultipleItems(List<T> items) {
        if (items == null) {
            return;
        }
        sdb.beginTransaction();
        try {
            for (T item : items) {
                updateItem(item);
            }
            sdb.setTransactionSuccessful();
        } finally {
            sdb.endTransaction();
        }
    }

    @Override
    public void removeItems(List<T> items) {
        if (items == null) {
            return;
        }
        sdb.beginTransaction();
        try {
            for (T item : items) {
                removeItem(item);
            }
            sdb.setTransactionSuccessful();
        } finally {
            sdb.endTransaction();
        }
    }

    @Override
    public void addItems(List<T> items) {
        if (items == null) {
            return;
        }
        sdb.beginTransaction();
        try {
            for (T item : items) {
                addItem(item);
            }
            sdb.setTransactionSuccessful();
        } finally {
            sdb.endTransaction();
        }
    }

    private List<T> query(String selection, String[] args) {
        List<T> items = new ArrayList<>();
        // Null columns selects all columns. Try-with-resources closes the cursor even if
        // cursorToItem throws.
        try (Cursor cursor = sdb.query(getTableName(), null, selection, args, null, null, null)) {
            while (cursor.moveToNext()) {
                T item = cursorToItem(cursor);
                // Rows that map to null are dropped, so the list can be shorter than the row
                // count.
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }
}
