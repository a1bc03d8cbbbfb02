/*
 * Generic contract for one database table: convert a cursor row to a T and a T to column values,
 * plus bulk and single read, add, update and remove operations built around those two conversions.
 */
package com.dordeno.engine.component.template.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

public interface ItemDao<T> {

    T cursorToItem(Cursor cursor);

    ContentValues itemToContentValues(T t);

    List<T> getAllItem();

    List<T> getItemsByField(String fieldName, String value);

    void removeItemsByField(String fieldName, List<String> values);

    void removeItemsByField(String fieldName, String value);

    void removeItem(T item);

    void updateItem(T item);

    void addItem(T item);

    void updateMultipleItems(List<T> items);

    void removeItems(List<T> items);

    void addItems(List<T> items);

}
