/*
 * Maps UploadInfo records to rows of the upload_info table, which stores a unique key, an uploaded
 * URL, a bucket and a file path for each entry. Reads go through cursorToItem and writes through
 * itemToContentValues. Removal and update match rows by the id column, while lookup and deletion
 * by key match unique_key. The database handle and transaction methods come from BaseDao.
 */
package app.upload.db;

import android.content.ContentValues;
import android.database.Cursor;

import app.upload.model.UploadInfo;

public class UploadInfoDao extends BaseDao<UploadInfo> {

    public static final String COLUMN_EMPTY = "";
    public static final String COLUMN_UNIQUE_KEY = "unique_key";
    public static final String COLUMN_UPLOAD_NET_URL = "upload_net_url";
    public static final String COLUMN_BUCKET = "bucket";
    public static final String COLUMN_FILE_PATH = "file_path";

    public static final String TABLE_NAME = "upload_info";

    /**
     * Column positions cached by the most recent cursorToItem call; they are recomputed from each
     * cursor and hold 0 until the first read.
     */
    public static int indexIdColumn;
    public static int indexUniqueKeyColumn;
    public static int indexUploadNetUrlColumn;
    public static int indexBucketColumn;
    public static int indexFilePathColumn;

    public UploadInfoDao() {
    }

    /**
     * Produces the same column layout as the upload_info statement in UploadDbHelper.
     */
    public static String createTableSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("create table if not exists ").append(TABLE_NAME).append(" (");
        sql.append("id").append(" integer primary key, ");  //表的主键
        sql.append(COLUMN_UNIQUE_KEY).append(" varchar not null, ");
        sql.append(COLUMN_UPLOAD_NET_URL).append(" varchar not null, ");
        sql.append(COLUMN_BUCKET).append(" varchar not null, ");//bucket
        sql.append(COLUMN_FILE_PATH).append(" varchar not null");
        sql.append(");");
        return sql.toString();
    }

    public static String dropTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("drop table if exists ").append(TABLE_NAME).append(";");
        return sb.toString();
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    public UploadInfo queryByUniqueKey(String uniqueKey) {
        UploadInfo info = null;
        try {
            String sql = "select * from " + TABLE_NAME + " where " + COLUMN_UNIQUE_KEY + " = ?";
            Cursor cursor = database.rawQuery(sql, new String[]{uniqueKey});
            // The loop runs at most once: it reads the first matching row and breaks. With
            // duplicate keys only the first returned row is used, and with no match the result
            // stays null.
            while (cursor.moveToFirst()) {
                info = cursorToItem(cursor);
                break;
            }
            cursor.close();
        } catch (Exception e) {
            // A query error is printed and also yields null.
            e.printStackTrace();
        }
        return info;
    }

    public void deleteByUniqueKey(String uniqueKey) {
        try {
            // endTransaction sits in finally, so it is reached even when the delete throws.
            beginTransaction();
            String exp = COLUMN_UNIQUE_KEY + " = ?";
            database.delete(TABLE_NAME, exp, new String[]{uniqueKey});
            setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            endTransaction();
        }
    }

    @Override
    public UploadInfo cursorToItem(Cursor cursor) {
        UploadInfo item = new UploadInfo(0);
        indexIdColumn = cursor.getColumnIndex("id");
        indexUniqueKeyColumn = cursor.getColumnIndex(COLUMN_UNIQUE_KEY);
        indexUploadNetUrlColumn = cursor.getColumnIndex(COLUMN_UPLOAD_NET_URL);
        indexBucketColumn = cursor.getColumnIndex(COLUMN_BUCKET);
        indexFilePathColumn = cursor.getColumnIndex(COLUMN_FILE_PATH);

        // The rows come from select * in queryByUniqueKey, so all five indexes resolve for lookups
        // made there.
        item.id = cursor.getInt(indexIdColumn);
        item.uniqueKey = cursor.getString(indexUniqueKeyColumn);
        item.uploadNetUrl = cursor.getString(indexUploadNetUrlColumn);
        item.bucket = cursor.getString(indexBucketColumn);
        item.filePath = cursor.getString(indexFilePathColumn);
        return item;
    }

    @Override
    public ContentValues itemToContentValues(UploadInfo item) {
        // id is not put, so updates through these values never change a row's id.
        ContentValues values = new ContentValues();
        values.put(COLUMN_UNIQUE_KEY, item.uniqueKey);
        values.put(COLUMN_UPLOAD_NET_URL, item.uploadNetUrl);
        values.put(COLUMN_BUCKET, item.bucket);
        values.put(COLUMN_FILE_PATH, item.filePath);
        return values;
    }

    @Override
    public void removeItem(UploadInfo item) {
        String[] args = new String[1];
        // The id is turned into text for the where argument; for example, id 7 becomes "7" and
        // matches the row with id=7.
        args[0] = "" + item.id;
        database.delete(TABLE_NAME, "id=?", args);
    }

    @Override
    public void updateItem(UploadInfo item) {
        ContentValues values = itemToContentValues(item);
        String[] args = {"" + item.id};
        database.update(TABLE_NAME, values, "id=?", args);
    }

    public UploadInfoDao(int i) {
    }
}
