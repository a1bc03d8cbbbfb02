/*
 * Stores log entries as rows of id, data text and creation time in one SQLite table on a database
 * the caller supplies. The Property constants give each column's name and position, and readEntity
 * relies on those positions matching the table's column order. Batch writes and deletes each run
 * in one transaction whose errors are swallowed, while age and count trimming run as plain
 * deletes. The table must exist, via createTable, before the other calls.
 */
package logdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.kaka.analysis.mobile.ub.db.KakaLogEntity;
import com.kaka.analysis.mobile.ub.db.dao.Order;

import app.database.Property;
import sdk.AnalyticsReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class KakaLogDaoBase {
    public SQLiteDatabase database;

    public KakaLogDaoBase(SQLiteDatabase database) {
        this.database = database;
    }

    public static final String TABLE_NAME = "kaka_log";
    public final static Property ID = new Property(0, Long.class, true, "id"); // 自增id
    public final static Property DATA = new Property(1, String.class, false, "data");
    public final static Property CREATE_TIME = new Property(2, long.class, false, "create_time"); // 存储日志时间

    public static void createTable(SQLiteDatabase database){
        // IF NOT EXISTS makes repeat calls do nothing on an existing table; AUTOINCREMENT keeps
        // deleted ids from being reused, and create_time may not be null.
        database.execSQL("CREATE TABLE IF NOT EXISTS \""+TABLE_NAME+"\" (" +
                "\""+ID.columnName+"\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\""+DATA.columnName+"\" TEXT," +
                "\""+CREATE_TIME.columnName+"\" INTEGER NOT NULL );");
    }

    public static void dropTable(SQLiteDatabase database){
        database.execSQL("DROP TABLE IF EXISTS \""+TABLE_NAME+"\"");
    }

    public final long insertOrReplace(KakaLogEntity entity) {
        // replace deletes any row with the same id before inserting, so a stored entity's row is
        // overwritten; it returns the new row id, or -1 on error.
        return database.replace(TABLE_NAME, null, this.toContentValues(entity));
    }

    public final ContentValues toContentValues(KakaLogEntity entity) {
        ContentValues values = new ContentValues();
        Long id = entity.id;
        // An id of null or 0 is left out so SQLite assigns a new one.
        if (null != id && id != 0) { // 不需要处理自增
            values.put(ID.columnName, entity.id);
        }
        if (null != entity.data) {
            values.put(DATA.columnName, entity.data);
        }

        values.put(CREATE_TIME.columnName, entity.createTime);
        return values;
    }

    public void insertEntities(List<KakaLogEntity> mEntities) {
        try {
            // All rows share one transaction; any throwable skips setTransactionSuccessful, so
            // endTransaction rolls back the whole batch and the error is dropped.
            database.beginTransaction();
            for (KakaLogEntity entity : mEntities) {
                this.insertOrReplace(entity);
            }
            database.setTransactionSuccessful();

        } catch (Throwable e) {
        } finally {
            try {
                database.endTransaction();
            } catch (Throwable e) {
            }
        }

    }

    public List<KakaLogEntity> queryEntities(Order order, int limit) {
        List<KakaLogEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // No projection is given, so every column comes back in table order, which
            // readEntity's ordinals depend on; order.getValue() supplies the sort direction after
            // create_time.
            cursor = database
                    .query(KakaLogDaoBase.TABLE_NAME, null, null,
                            null, null, null,
                            KakaLogDaoBase.CREATE_TIME.columnName + " " + order
                                    .getValue(), String.valueOf(limit));

            while (cursor.moveToNext()) {
                list.add(readEntity(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }

        }
        return list;

    }

    /**
     * 读取实体
     */
    public final KakaLogEntity readEntity(Cursor cursor) {
        KakaLogEntity entity = new KakaLogEntity();
        // Ordinals 0, 1 and 2 serve as cursor column indexes, matching the full-row cursor from
        // queryEntities.
        entity.setId(cursor.isNull(ID.ordinal) ? null : cursor.getLong(ID.ordinal)); // id
        entity.setCreateTime(cursor.isNull(CREATE_TIME.ordinal) ? null : cursor.getLong(CREATE_TIME.ordinal));
        entity.setData(cursor.getString(DATA.ordinal));
        return entity;
    }

    public int deleteBefore(long createtime) {
        // Removes rows strictly older than the cutoff and returns how many went; a row stamped
        // exactly at the cutoff stays.
        int result = database.delete(KakaLogDaoBase.TABLE_NAME,
                KakaLogDaoBase.CREATE_TIME.columnName + "<?",
                new String[]{createtime + ""});
        return result;
    }

    public void deleteEntities(List<KakaLogEntity> mInitEntities) {
        try {
            // Same rule as insertEntities: a throwable rolls back every delete in the batch.
            database.beginTransaction();
            for (KakaLogEntity ent : mInitEntities) {
                deleteEntity(ent);

            }
            database.setTransactionSuccessful();
        } catch (Throwable e) {
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 删除
     */
    public final int deleteEntity(KakaLogEntity entity) {
        int result = database.delete(KakaLogDaoBase.TABLE_NAME, KakaLogDaoBase.ID.columnName + "=?",
                new String[]{entity.getId() + ""});
        return result;
    }

    /**
     * 删除 overflow 超过最大存储的日志
     */
    public long trimOverflow(int maxStorageNum) {
        // 删除溢出的日志
        int num = 0;
        try {
            // Takes the newest maxStorageNum creation times; the last of them is the oldest time
            // kept.
            Cursor cursor = database.query(TABLE_NAME, new String[]{CREATE_TIME.columnName}, null, null, null, null, CREATE_TIME.columnName + " " + Order.DESC, String.valueOf(maxStorageNum));
            long maxTime;
            try {
                cursor.moveToLast();
                maxTime = cursor.getLong(cursor.getColumnIndex(CREATE_TIME.columnName));
            } finally {
                cursor.close();
            }

            // With limit 3 and times 50, 40, 30, 20, 10 the boundary is 30, so 20 and 10 are
            // deleted and 2 is returned; rows tied at the boundary all survive.
            num += database.delete(TABLE_NAME, CREATE_TIME.columnName + "<?", new String[]{maxTime + ""});
        } catch (RuntimeException e) {
            // Only failures that look like allocation errors, by message or class name, clear the
            // whole table and report the exception; any other runtime error returns 0.
            if ((e.getMessage() != null && e.getMessage().contains("allocate")) || e.getClass().getSimpleName().contains("Allocation")) {
                try {
                    num = database.delete(TABLE_NAME, null, null);
                } catch (Exception e1) {
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("Exception", e.getClass().getSimpleName() + "," + e.getMessage());
                AnalyticsReporter.onEvent("KakaAnalysis_deleteOverflow_Exception", map);
            }
        }

        return num;
    }
}
