/*
 * Generic contract for persisting items of type T in SQLite. Implementations map each item to
 * ContentValues for writes and rebuild it from a Cursor row for reads.
 */
package app.upload.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

public interface ItemDao<T> {

    long addItem(T item);

    void addItems(List<T> items);

    void removeItem(T item);

    void removeItemsByField(String field, String value);

    void removeItemsByField(String field, List<String> values);

    void updateItem(T item);

    void updateMultipleItems(List<T> items);

    List<T> getAllItem();

    List<T> getItemsByField(String field, String value);

    T cursorToItem(Cursor cursor);

    ContentValues itemToContentValues(T item);
}
