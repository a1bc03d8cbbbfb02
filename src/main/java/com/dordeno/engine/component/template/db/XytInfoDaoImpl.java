/*
 * Stores XytInfo records through XytInfoDao and mirrors them in two in-memory indexes, one keyed
 * by file path and one by ttid. The constructor loads all stored rows once, indexes the usable
 * ones and deletes the rest; after that every query reads only the indexes. Each write method
 * updates the indexes first, then the database.
 */
package com.dordeno.engine.component.template.db;

import com.dordeno.engine.component.template.database.XytInfoDao;
import com.dordeno.engine.component.template.model.FromType;
import com.dordeno.engine.component.template.model.XytInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class XytInfoDaoImpl implements IXytInfoDao {
    public static final String SUB_TAG = "--->XytDB-->";
    /**
     * Used only for writes after the constructor, since every query reads the two maps instead.
     */
    private XytInfoDao mXytInfoDao;
    /**
     * Path index. At load only the first record seen for a path is kept here; insertOrReplaceInTx
     * replaces the record of a path.
     */
    private ConcurrentHashMap<String, XytInfo> mXytCacheMap = new ConcurrentHashMap<>();
    /**
     * Ttid index; at load, a later record with the same ttid but another path overwrites the
     * earlier entry here.
     */
    private ConcurrentHashMap<Long, XytInfo> mQueryMap = new ConcurrentHashMap<>();

    public XytInfoDaoImpl() {
        mXytInfoDao = new XytInfoDao();
        List<XytInfo> allItem = mXytInfoDao.getAllItem();
        ArrayList<XytInfo> staleItems = new ArrayList<>();
        for (XytInfo xytInfo : allItem) {
            // A Local-type record is kept without checking its file; any other record is kept only
            // while its file exists.
            if (xytInfo.getFromType() == FromType.Local.value() || new File(xytInfo.getFilePath()).exists()) {
                // Among rows sharing a path, only the first one returned by getAllItem is indexed;
                // the later ones count as stale.
                if (!mXytCacheMap.containsKey(xytInfo.getFilePath())) {
                    mQueryMap.put(xytInfo.getTtidLong(), xytInfo);
                    mXytCacheMap.put(xytInfo.getFilePath(), xytInfo);
                } else {
                    staleItems.add(xytInfo);
                }
            } else {
                staleItems.add(xytInfo);
            }
        }
        mXytInfoDao.removeItems(staleItems);
    }

    @Override
    public void deleteXytInfo(XytInfo xytInfo) {
        if (xytInfo == null) {
            return;
        }
        mQueryMap.remove(Long.valueOf(xytInfo.getTtidLong()));
        mXytCacheMap.remove(xytInfo.getFilePath());
        // Deletes by matching the ttid column rather than by passing the record itself, as
        // deleteXytInfoList does; a null argument does nothing.
        mXytInfoDao.removeItemsByField(XytInfoDao.TtidLong.columnName, String.valueOf(xytInfo.getTtidLong()));
    }

    @Override
    public void deleteXytInfoList(List<XytInfo> xytInfoList) {
        if (xytInfoList == null || xytInfoList.size() == 0) {
            return;
        }
        for (XytInfo xytInfo : xytInfoList) {
            mQueryMap.remove(Long.valueOf(xytInfo.getTtidLong()));
            mXytCacheMap.remove(xytInfo.getFilePath());
        }
        mXytInfoDao.removeItems(xytInfoList);
    }

    @Override
    public void insertOrReplaceInTx(List<XytInfo> xytInfoList) {
        if (xytInfoList == null || xytInfoList.size() == 0) {
            return;
        }
        ArrayList itemsToAdd = new ArrayList();
        ArrayList<String> replacedPaths = new ArrayList<>();
        for (XytInfo xytInfo : xytInfoList) {
            // Both indexes are always overwritten and every record is written to the database. A
            // record with a path already indexed replaces the rows stored for that path.
            mQueryMap.put(xytInfo.getTtidLong(), xytInfo);
            if (mXytCacheMap.put(xytInfo.getFilePath(), xytInfo) != null) {
                replacedPaths.add(xytInfo.getFilePath());
            }
            itemsToAdd.add(xytInfo);
        }
        // Old rows of replaced paths are deleted before adding, or the newly written rows for
        // those paths would be deleted too; e.g. with A indexed and B new, A's rows are removed,
        // then A and B are written.
        mXytInfoDao.removeItemsByField(XytInfoDao.FilePath.columnName, replacedPaths);
        mXytInfoDao.addItems(itemsToAdd);
    }

    @Override
    public HashMap<String, XytInfo> queryAllPathOnly() {
        // Returns a copy, so callers can change the map without touching the index; the XytInfo
        // objects in it are shared, not copied.
        return new HashMap<>(mXytCacheMap);
    }

    @Override
    public HashMap<Long, XytInfo> queryAllTtidOnly() {
        return new HashMap<>(mQueryMap);
    }

    @Override
    public HashMap<Long, XytInfo> queryAllWithOutDft() {
        HashMap<Long, XytInfo> hashMap = new HashMap<>();
        // The ConcurrentHashMap key set tolerates changes during iteration, and get may then
        // return null for a key removed meanwhile; any Throwable is printed and the entries
        // gathered so far are returned.
        Set<Long> keySet = mQueryMap.keySet();
        try {
            for (Long ttid : keySet) {
                XytInfo xytInfo = mQueryMap.get(ttid);
                if (xytInfo != null && !xytInfo.isTemplateDefault()) {
                    hashMap.put(ttid, xytInfo);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return hashMap;
    }

    @Override
    public XytInfo queryByPath(String path) {
        // A null path throws, since ConcurrentHashMap rejects null keys.
        return mXytCacheMap.get(path);
    }

    @Override
    public XytInfo queryByTtid(long ttid) {
        return mQueryMap.get(Long.valueOf(ttid));
    }

    @Override
    public void updateXytInfoList(List<XytInfo> xytInfoList) {
        if (xytInfoList == null || xytInfoList.size() == 0) {
            return;
        }
        ArrayList itemsToUpdate = new ArrayList();
        for (XytInfo xytInfo : xytInfoList) {
            // Where a key is already indexed, the cached record stays in place and only the
            // database receives the new one.
            if (!mQueryMap.containsKey(xytInfo.getTtidLong())) {
                mQueryMap.put(xytInfo.getTtidLong(), xytInfo);
            }
            if (!mXytCacheMap.containsKey(xytInfo.getFilePath())) {
                mXytCacheMap.put(xytInfo.getFilePath(), xytInfo);
            }
            itemsToUpdate.add(xytInfo);
        }
        mXytInfoDao.updateMultipleItems(itemsToUpdate);
    }
}
