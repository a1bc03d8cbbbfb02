/*
 * Stores an arbitrary object in Android ContentValues under a key by checking its runtime type and
 * calling the matching typed put.
 */
package app.dorrezo.sdk;

import android.content.ContentValues;

public class ContentValuesHelper {
    /**
     * Put value into ContentValues
     *
     * @param contentValues ContentValues
     * @param key Key
     * @param value Value
     */
    public static void putValue(ContentValues contentValues, String key, Object value) {
        // A null value is dropped rather than stored, so the key stays absent instead of holding a
        // null.
        if (value == null) {
            return;
        }
        if (value instanceof Byte) {
            contentValues.put(key, (Byte) value);
        } else if ((value instanceof String) || (value instanceof Character)) {
            contentValues.put(key, String.valueOf(value));
        } else if (value instanceof Short) {
            contentValues.put(key, (Short) value);
        } else if (value instanceof Integer) {
            contentValues.put(key, (Integer) value);
        } else if (value instanceof Long) {
            contentValues.put(key, (Long) value);
        } else if (value instanceof Float) {
            contentValues.put(key, (Float) value);
        } else if (value instanceof Double) {
            contentValues.put(key, (Double) value);
        } else if (value instanceof CharSequence) {
            contentValues.put(key, String.valueOf(value));
        } else if (value instanceof byte[]) {
            contentValues.put(key, (byte[]) value);
        } else {
            // Any other type, such as Boolean, falls back to its string form, so Boolean.TRUE is
            // stored as the text true.
            contentValues.put(key, String.valueOf(value));
        }
    }

}
