/*
 * Defines the table and column names for a single SQLite table of stored file paths, plus the
 * statements that create and drop it; the DAO and the open helper build their SQL from these
 * constants.
 */
package evvirix;

import android.provider.BaseColumns;

public class EvviRixContract implements BaseColumns {

    public static final String TABLE_NAME = "evviRix";
    //目录名
    public static final String COLUMN_DIRECTORY = "directory";
    //路径
    public static final String COLUMN_PATH = "path";
    //加入数据库时间
    public static final String COLUMN_TIMESTAMP = "timeStamp";
    //是否有人脸
    public static final String COLUMN_IS_HAVE_FACE = "is_have_face";

    /**
     * Path is UNIQUE, so a second row with the same path is rejected; the face column is declared
     * TEXT, although the DAO writes and reads it as an int.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            EvviRixContract._ID + " INTEGER PRIMARY KEY," +
            COLUMN_TIMESTAMP + " INTEGER NOT NULL," +
            COLUMN_DIRECTORY + " TEXT NOT NULL," +
            COLUMN_PATH + " TEXT NOT NULL UNIQUE," +
            COLUMN_IS_HAVE_FACE + " TEXT NOT NULL)";

    public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
