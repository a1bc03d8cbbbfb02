/*
 * Wraps the base class's table operations in the entry points callers use: batch save and delete,
 * ordered loading, and retention trimming by age and then by count.
 */
package logdb;

import android.database.sqlite.SQLiteDatabase;

import com.kaka.analysis.mobile.ub.db.KakaLogEntity;
import com.kaka.analysis.mobile.ub.db.dao.Order;

import java.util.List;

public class KakaLogDao extends KakaLogDaoBase {

    public KakaLogDao(SQLiteDatabase database) {
        super(database);
    }

    public void saveEntities(List<KakaLogEntity> mInitEntities) {
        // A null or empty list returns before any transaction is opened.
        if (mInitEntities == null || mInitEntities.size() == 0) {
            return;
        }
        long startTime = System.currentTimeMillis();
        insertEntities(mInitEntities);
        int size = mInitEntities.size();
        long costTime = System.currentTimeMillis() - startTime;

    }

    public void removeEntities(List<KakaLogEntity> mInitEntities) {
        // Same early return as saving: nothing is deleted for a null or empty list.
        if (mInitEntities == null || mInitEntities.size() == 0) {
            return;
        }
        long startTime = System.currentTimeMillis();
        deleteEntities(mInitEntities);
        int size = mInitEntities.size();
        long costTime = System.currentTimeMillis() - startTime;

    }

    public List<KakaLogEntity> loadEntities(Order order, int maxSize) {
        long startTime = System.currentTimeMillis();
        // The base query returns an empty list on failure rather than null, so size() here does
        // not throw.
        List<KakaLogEntity> entities = queryEntities(order, maxSize);
        int size = entities.size();
        long costTime = System.currentTimeMillis() - startTime;


        return entities;

    }

    /**
     * @param maxLogSize 最多保留的日志条数
     * @param maxStorageTime 最大存储时长
     * @return 删除的日志数量
     */
    public long trimOldLogs(int maxLogSize, long maxStorageTime) {
        long startTime = System.currentTimeMillis();
        // The cutoff is now minus the storage time; with now 10000 and maxStorageTime 3000, rows
        // stamped before 7000 go first, and the count trim then runs on what remains.
        long createTime = startTime - maxStorageTime;
        // 删除超过存储时长的日志
        int timeNum = deleteBefore(createTime);

        // 删除溢出的日志数量
        long num = trimOverflow(maxLogSize);

        // 删除日志的总数量
        long allNum = Long.valueOf(num + timeNum);
        long costTime = System.currentTimeMillis() - startTime;

        return allNum;
    }

    // 参数未使用
    public KakaLogDao(SQLiteDatabase database, int i) {
        super(database);
    }

}
