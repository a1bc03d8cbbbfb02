/*
 * Maps StringTriple items to the download table, with first as the key, second as the value and
 * third as the flag. It supplies the table name, the SQL to create and drop the table, and
 * conversions between cursor rows and ContentValues. Lookup and removal go through the inherited
 * field-based queries on the key column. The helper calls createTable and dropTable when the
 * database is created or downgraded.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.model.StringTriple;

import java.util.List;

public class DownloadDao2 extends DownloadBaseDao<StringTriple> {
    public static final String DOWNLOAD_TABLE_NAME = "vvc_download";

    /**
     * Each Property's first argument is the column's position. cursorToItem reads by that
     * position, so it must match the column order in createTable.
     */
    public static final Property DOWNLOAD_KEY_COLUMN = new Property(0, String.class, true,"downloadKey");
    public static final Property DOWNLOAD_VALUE_COLUMN = new Property(1, String.class, false,"downloadValue");
    public static final Property DOWNLOAD_FLAG_COLUMN = new Property(2, String.class, false, "downloadFlag");

    public DownloadDao2() {
    }

    public DownloadDao2(int unused) {
    }

    @Override
    public String getTableName() {
        return DOWNLOAD_TABLE_NAME;
    }

    /***
     * 新建数据表格
     *
     * @param db SQLiteDatabase对象
     */
    public static void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append("\"").append(DOWNLOAD_TABLE_NAME).append("\"").append(" (");
        sb.append("\"").append(DOWNLOAD_KEY_COLUMN.columnName).append("\"").append(" TEXT").append(",");
        sb.append("\"").append(DOWNLOAD_VALUE_COLUMN.columnName).append("\"").append(" TEXT").append(",");
        // The flag column is NOT NULL, so every inserted row must carry a value for it.
        sb.append("\"").append(DOWNLOAD_FLAG_COLUMN.columnName).append("\"").append(" INTEGER NOT NULL ");
        sb.append(");");
        db.execSQL(sb.toString());
    }

    /***
     * 删除数据表格
     *
     * @param db SQLiteDatabase对象
     */
    public static void dropTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE IF EXISTS ").append("\"").append(DOWNLOAD_TABLE_NAME).append("\"");
        db.execSQL(sb.toString());
    }


    @Override
    public StringTriple cursorToItem(Cursor cursor) {
        StringTriple stringTriple = new StringTriple(0);
        // Columns are read by position, so the cursor must list key, value and flag in the order
        // they were created. A NULL column becomes a null field rather than an empty string.
        stringTriple.first = cursor.isNull(DOWNLOAD_KEY_COLUMN.ordinal) ? null : cursor.getString(DOWNLOAD_KEY_COLUMN.ordinal);
        stringTriple.second = cursor.isNull(DOWNLOAD_VALUE_COLUMN.ordinal) ? null : cursor.getString(DOWNLOAD_VALUE_COLUMN.ordinal);
        // The flag is declared INTEGER but is read with getString. SQLite returns its text form,
        // for example 1 becomes "1".
        stringTriple.third = cursor.isNull(DOWNLOAD_FLAG_COLUMN.ordinal) ? null : cursor.getString(DOWNLOAD_FLAG_COLUMN.ordinal);
        return stringTriple;
    }

    @Override
    public StringTriple findFirst(String key) {
        // Returns the first row whose key equals the argument, or null when no row matches or the
        // query returns null.
        List<StringTriple> result = getItemsByField(DOWNLOAD_KEY_COLUMN.columnName, key);
        if(result != null && result.size()>0){
            return result.get(0);
        }
        return null;
    }

    @Override
    public ContentValues itemToContentValues(StringTriple item) {
        ContentValues values = new ContentValues();
        // An empty or null key is left out. value and flag are left out only when null. A field
        // that is left out is not written at all.
        if (!TextUtils.isEmpty(item.first)) {
            values.put(DOWNLOAD_KEY_COLUMN.columnName, item.first);
        }
        if(item.second != null){
            values.put(DOWNLOAD_VALUE_COLUMN.columnName, item.second);
        }
        if(item.third != null){
            values.put(DOWNLOAD_FLAG_COLUMN.columnName, item.third);
        }
        return values;
    }

    /***
     * 删除一条记录
     */
    @Override
    public void removeItem(StringTriple item) {
        // Removes every row whose key matches the item's first value, not only a single row.
        removeItemsByField(DOWNLOAD_KEY_COLUMN.columnName, item.getFirst());
    }
}
