/*
 * Reads and writes rows of the single evviRix table through the open helper, turning each row into
 * an EvviRixItem. Callers insert one row per path, later change its face flag by path, look a row
 * up by path, page through rows newest first (optionally for one directory), and delete rows by
 * id. Each method gets its own database handle from the shared helper, so the methods need no
 * particular call order.
 */
package evvirix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dordeno.mobile.component.evvirix.EvviRixItem;
import com.dordeno.mobile.component.evvirix.EvviRixList;

public class EvviRixDao {
    /**
     * Created once per DAO and shared by every method; each call asks it for a readable or
     * writable database instead of keeping one in a field.
     */
    public EvviRixOpenHelper dbHelper;

    public EvviRixDao(Context context) {
        dbHelper = new EvviRixOpenHelper(context);
    }

    /**
     * An id with no matching row deletes nothing and raises no error; the deleted-row count from
     * delete is not returned.
     */
    public void deleteById(long id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Define 'where' part of query.
        String selection = EvviRixContract._ID + " = ?";
        // Specify arguments in placeholder order.
        String[] selectionArgs = {String.valueOf(id)};
        // Issue SQL statement.
        db.delete(EvviRixContract.TABLE_NAME, selection, selectionArgs);
    }

    /**
     * Returns zero-based page number page of rows sorted by timestamp, newest first, and sets
     * hasMore when at least one row exists after the page.
     */
    public EvviRixList queryPage(String[] directory, int page, int pageSize) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                EvviRixContract._ID,
                EvviRixContract.COLUMN_DIRECTORY,
                EvviRixContract.COLUMN_PATH,
                EvviRixContract.COLUMN_TIMESTAMP,
                EvviRixContract.COLUMN_IS_HAVE_FACE
        };

        // Filter by directory only when one is given
        String selection = null;
        String[] selectionArgs = null;
        // A null or empty array leaves out the WHERE clause, so rows from all directories are
        // paged together; otherwise the array supplies the single placeholder.
        if (null != directory && directory.length != 0) {
            selection = EvviRixContract.COLUMN_DIRECTORY + " = ?";
            selectionArgs = directory;
        }
        String sortOrder = EvviRixContract.COLUMN_TIMESTAMP + " DESC";
        // SQLite reads this as "offset,count": page 2 with pageSize 10 skips 20 rows and asks for
        // up to 31, and the loop below keeps only the first 10, using an 11th row only to learn
        // that more exist.
        String limit = (page * pageSize) + "," + (page * pageSize + pageSize + 1);
        Cursor cursor = db.query(
                EvviRixContract.TABLE_NAME,   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                sortOrder, // The sort order
                limit);

        EvviRixList itemList = new EvviRixList();
        int itemIndex = 0;
        while (cursor.moveToNext()) {
            // A row after pageSize kept rows is not added; it only proves another page exists.
            if (itemIndex >= pageSize) {
                itemList.hasMore = true;
                break;
            }
            long itemId = cursor.getLong(
                    cursor.getColumnIndexOrThrow(EvviRixContract._ID));
            long timeStamp = cursor.getLong(
                    cursor.getColumnIndexOrThrow(EvviRixContract.COLUMN_TIMESTAMP));
            String itemDirectory = cursor.getString(
                    cursor.getColumnIndexOrThrow(EvviRixContract.COLUMN_DIRECTORY));
            String itemPath = cursor.getString(
                    cursor.getColumnIndexOrThrow(EvviRixContract.COLUMN_PATH));
            // The column holds the int passed to insertItem or updateHaveFace, stored under TEXT
            // affinity, and getInt turns it back into that number.
            int is_have_face = cursor.getInt(
                    cursor.getColumnIndexOrThrow(EvviRixContract.COLUMN_IS_HAVE_FACE));
            itemList.add(new EvviRixItem(itemId, itemDirectory, itemPath, timeStamp, is_have_face));
            itemIndex++;
        }
        cursor.close();
        return itemList;
    }

    /**
     * Returns null when no row has this path; because path is unique at most one row matches, and
     * only the first is read.
     */
    public EvviRixItem findByPath(String path) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String selection = "select * from " + EvviRixContract.TABLE_NAME + " where " + EvviRixContract.COLUMN_PATH + "=?";
        String[] selectionArgs = {path};
        Cursor cursor = db.rawQuery(selection, selectionArgs);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return null;
        }
        cursor.moveToFirst();
        long itemId = cursor.getLong(
                cursor.getColumnIndexOrThrow(EvviRixContract._ID));
        long timeStamp = cursor.getLong(
                cursor.getColumnIndexOrThrow(EvviRixContract.COLUMN_TIMESTAMP));
        String itemDirectory = cursor.getString(
                cursor.getColumnIndexOrThrow(EvviRixContract.COLUMN_DIRECTORY));
        String itemPath = cursor.getString(
                cursor.getColumnIndexOrThrow(EvviRixContract.COLUMN_PATH));
        int is_have_face = cursor.getInt(
                cursor.getColumnIndexOrThrow(EvviRixContract.COLUMN_IS_HAVE_FACE));
        cursor.close();
        return new EvviRixItem(itemId, itemDirectory, itemPath, timeStamp, is_have_face);
    }


    /**
     * Returns the new row's _ID; SQLiteDatabase.insert returns -1 instead of throwing when the
     * insert fails, for example when the path is already stored, so callers must check for -1.
     */
    public long insertItem(String directory, String path, long timeStamp, int is_have_face) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(EvviRixContract.COLUMN_DIRECTORY, directory);
        values.put(EvviRixContract.COLUMN_PATH, path);
        values.put(EvviRixContract.COLUMN_TIMESTAMP, timeStamp);
        values.put(EvviRixContract.COLUMN_IS_HAVE_FACE, is_have_face);

        // Insert the new row, returning the primary key value of the new row
        long newRowId = db.insert(EvviRixContract.TABLE_NAME, null, values);
        return newRowId;
    }


    /**
     * Returns the number of rows changed: 0 when the path is not stored, and never more than 1
     * because path is unique.
     */
    public int updateHaveFace(String path, int is_have_face) {
        ContentValues cv = new ContentValues();
        cv.put(EvviRixContract.COLUMN_IS_HAVE_FACE, is_have_face);
        String selection = "path=?";
        String[] selectionArgs = {path};
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update(EvviRixContract.TABLE_NAME, cv, selection, selectionArgs);
        return count;
    }

}
