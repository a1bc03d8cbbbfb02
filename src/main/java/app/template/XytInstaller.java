/*
 * Installs, syncs, queries and removes template files (.xyt files, either loose or packed in .zip
 * archives) and keeps their metadata in a database reached through XytDbManager. The public
 * install, scan, sync and delete methods queue a task on one single-thread executor, so those
 * tasks run one at a time in submission order, and each task reports back through notifyResult on
 * the main thread. init must run first: it sets dbHolder and versionCode, and until the dao exists
 * getDao returns null, so work that needs the database is skipped or reported as CODE_ERROR_INIT.
 * Metadata for each file comes from buildXytInfo, which parses the file and fills an XytInfo that
 * the dao can look up by path or by ttid.
 */
package app.template;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dordeno.engine.component.template.XytInstallListener;
import com.dordeno.engine.component.template.constants.XytConstant;
import com.dordeno.engine.component.template.db.IXytInfoDao;
import com.dordeno.engine.component.template.model.FromType;
import com.dordeno.engine.component.template.model.XytEngineInfo;
import com.dordeno.engine.component.template.model.XytInfo;
import com.dordeno.engine.component.template.sp._XytSharedPref;
import com.dordeno.engine.component.template.task.ScanAssetsRunnable;
import com.dordeno.engine.component.template.task.ScanRootDirRunnable;
import com.dordeno.engine.component.template.task.XytThreadFactory;
import com.dordeno.engine.component.template.util._QStyleUtil;
import com.dordeno.engine.component.template.util._XytFileUtil;
import com.dordeno.engine.component.template.util._XytUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class XytInstaller {

    public static final String TAG = "b";
    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * built instance.
     */
    public static volatile XytInstaller instance;

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR_FILE = 101;
    public static final int CODE_ERROR_DOWNLOAD = 102;
    public static final int CODE_ERROR_INIT = 103;

    public long versionCode;

    public XytDbManager dbHolder;
    public static boolean inited;
    /**
     * Every queued task shares this one thread, so an install, sync or delete never overlaps
     * another, and a database init queued by initInternal finishes before any task queued after it
     * starts.
     */
    public ExecutorService executor = Executors
            .newSingleThreadExecutor(new XytThreadFactory());


    /**
     * Bound to the main looper, so listener callbacks run on the main thread whichever worker
     * calls notifyResult.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Double-checked locking: the lock is taken only while no instance exists yet, and the second
     * check stops two racing threads from each creating one.
     */
    public static XytInstaller getInstance() {
        if (instance == null) {
            synchronized (XytInstaller.class) {
                if (instance == null) {
                    instance = new XytInstaller();
                }
            }
        }
        return instance;
    }

    /**
     * 扫描本地SD卡资源
     *
     */
    public void scanSdCard(String rootDirPath, XytInstallListener callback) {
        // Uses the same task type as scanDevDir and differs only in the FromType that is passed.
        ScanRootDirRunnable scan = new ScanRootDirRunnable(rootDirPath, FromType.SDCard,
                callback);
        executor.execute(scan);
    }

    /**
     * 扫描assets资源
     *
     */
    public void scanAssets(AssetManager am, String rootDir, XytInstallListener callback) {
        ScanAssetsRunnable scan = new ScanAssetsRunnable(am, rootDir, callback);
        executor.execute(scan);
    }

    /**
     * 扫描开发路径资源
     *
     */
    public void scanDevDir(String rootDirPath, XytInstallListener callback) {
        ScanRootDirRunnable scan = new ScanRootDirRunnable(rootDirPath, FromType.DEV, callback);
        executor.execute(scan);
    }

    /**
     * 根据模版ttid类uninstall
     */
    public void uninstall(long ttIdStr, XytInstallListener callback) {
        // Queued behind any earlier install or sync, so a delete submitted right after an install
        // sees the rows that install wrote.
        executor.execute(new DeleteTask(ttIdStr, callback));
    }

    /**
     * Runs on the caller's thread, not on the executor. A null or empty list returns at once, and
     * any exception from the dao is printed and swallowed.
     */
    public void updateInfoList(List<XytInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        IXytInfoDao dao = getDao();
        if (dao != null) {
            try {
                dao.updateXytInfoList(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据文件路径安装模版，采用线程异步方式
     *
     */
    public void installFromPath(String filePath, FromType fromType,
                                XytInstallListener callback) {
        executor.execute(new InstallTask(filePath, callback, fromType));
    }

    /**
     * 根据文件路径列表列表安装模版，采用线程异步方式
     */
    public void installFromPaths(List<String> paths, FromType fromType,
                                 XytInstallListener callback) {
        logError("installFromPaths:" + paths);
        executor.execute(new InstallTask(paths, callback, fromType));
    }

    /**
     * 同步assets中的XYT资源
     */
    public void syncLocalTemplates(List<String> list, boolean isDefault,
                                   final XytInstallListener listener) {
        // list.size() runs on the caller's thread, so a null list throws here before anything is
        // queued.
        logError("syncLocalTemplates:" + list.size());
        executor.execute(new LocalSyncTask(list, isDefault, listener));
    }

    /**
     * Runs synchronously and removes only database rows. Unlike DeleteTask, this method deletes no
     * files itself. Paths with no row are skipped, and the result is 0 on every path.
     */
    public int deleteByPaths(List<String> paths) {
        IXytInfoDao dao = getDao();
        if (dao == null) {
            return 0;
        }
        List<XytInfo> deleteList = new ArrayList<>();
        for (String path : paths) {
            XytInfo info = dao.queryByPath(path);
            if (info != null) {
                deleteList.add(info);
            }
        }
        dao.deleteXytInfoList(deleteList);
        return 0;
    }

    public class DeleteTask implements Runnable {

        public long ttid;
        public XytInstallListener listener;

        public DeleteTask(long ttid, XytInstallListener listener) {
            this.ttid = ttid;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                // The file is deleted before the row. If deleteFile throws, the catch below skips
                // the row deletion, so the row stays.
                XytInfo info = queryByTtid(ttid);
                if (info != null) {
                    _XytFileUtil.deleteFile(info.filePath);
                    IXytInfoDao dao = getDao();
                    if (dao != null) {
                        dao.deleteXytInfo(info);
                    }
                }
            } catch (Throwable e) {
                // failures are ignored; the listener is always notified with success
            }
            notifyResult(listener, CODE_SUCCESS,null);
        }

    }

    public class LocalSyncTask implements Runnable {

        public List<String> paths;
        public boolean isDefault;
        public XytInstallListener listener;

        public LocalSyncTask(List<String> paths, boolean isDefault, XytInstallListener listener) {
            this.paths = paths;
            this.isDefault = isDefault;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Example: with an app versionCode of 42 and a saved value of 42, the sync is skipped.
            // With a saved value of 41, the rows are rebuilt and 42 is saved afterwards.
            long lastVersionCode = _XytSharedPref.getInstance().getLastVersionCode(isDefault);
            if (versionCode == lastVersionCode) {
                notifyResult(listener, CODE_SUCCESS, null);
                return;
            }
            // A null dbHolder means init has not run yet.
            if (dbHolder == null) {
                notifyResult(listener, CODE_ERROR_INIT, "init failure");
                return;
            }
            List<XytInfo> insertList = new ArrayList<>();
            for (String filePath : paths) {
                // Only paths with the asset prefix that end in .xyt are used. Other paths, and
                // files that buildXytInfo cannot parse, are dropped without being reported.
                if (!isAssetXytPath(filePath)) {
                    continue;
                }
                XytInfo info = buildXytInfo(filePath, null, FromType.Local);
                if (info == null) {
                    continue;
                }
                info.setTemplateDefault(isDefault);
                insertList.add(info);
            }
            // When the dao is null, nothing is written and no version is saved, so the next sync
            // tries again, yet the listener still receives success.
            IXytInfoDao dao = getDao();
            if (dao != null) {
                HashMap<Long, XytInfo> map = dao.queryAllTtidOnly();
                List<XytInfo> deleteList = new ArrayList<>();
                for (XytInfo info : map.values()) {
                    // Only Local rows with the same default flag are removed. The default and
                    // non-default asset sets are therefore replaced independently, and SD card or
                    // DEV rows are kept.
                    if (info.fromType == FromType.Local.value() && isDefault == info.isTemplateDefault()) {
                        deleteList.add(info);
                    }
                }
                dao.deleteXytInfoList(deleteList);
                // Deleting before inserting makes entries that are gone from the asset list
                // disappear from the database, while entries that are still listed are written
                // again.
                dao.insertOrReplaceInTx(insertList);
                logError("assets cost, xyt: " + paths.size() + ", del: " + deleteList.size()
                        + ", ins: " + insertList.size());
                // Saved only after the database write, so an interrupted sync is repeated on the
                // next run.
                _XytSharedPref.getInstance().saveLastVersion(isDefault, versionCode);
            }
            notifyResult(listener, CODE_SUCCESS,null);
        }
    }

    public class InstallTask implements Runnable {

        public List<String> paths;
        public FromType fromType;
        public XytInstallListener listener;

        /**
         * Wraps the single path in a new list so that run handles both constructors the same way.
         */
        public InstallTask(String filePath, XytInstallListener listener, FromType fromType) {
            this.paths = new ArrayList<>();
            paths.add(filePath);
            this.listener = listener;
            this.fromType = fromType;
        }

        public InstallTask(List<String> paths, XytInstallListener listener, FromType fromType) {
            this.paths = paths;
            this.listener = listener;
            this.fromType = fromType;
        }

        @Override
        public void run() {
            long start = System.currentTimeMillis();
            List<String> xytUnZipPathList = new ArrayList<>();
            List<String> needDeleteZipPathList = new ArrayList<>();
            List<String> failPathList = new ArrayList<>();
            try {
                // Paths that are empty, missing on disk (asset-prefixed paths skip this check), or
                // end in neither .xyt nor .zip are skipped without counting as failures.
                for (String filePath : paths) {
                    if (TextUtils.isEmpty(filePath)) {
                        continue;
                    }
                    if (filePath.startsWith("assets_android://") || new File(filePath).exists()) {
                        if (filePath.endsWith(".xyt")) {
                            // A .xyt file whose path is already recorded is skipped before
                            // parsing. If dbHolder is null, this call throws, and the outer catch
                            // reports CODE_ERROR_INIT.
                            if (dbHolder.getDao().queryByPath(filePath) == null) {
                                xytUnZipPathList.add(filePath);
                            }
                        } else if (filePath.endsWith(".zip")) {
                            try {
                                String outPutFile =
                                        _XytFileUtil.getParentPath(filePath, ".zip");
                                ArrayList<String> itemList =
                                        _XytFileUtil.UnZipFolder(filePath, outPutFile);
                                if (itemList != null) {
                                    xytUnZipPathList.addAll(itemList);
                                }
                                needDeleteZipPathList.add(filePath);
                            } catch (Throwable e) {
                                // An archive that fails to extract is recorded as failed, and the
                                // remaining paths are still processed.
                                logError("unzip error: path = " + filePath + ", exception = "
                                        + e.getMessage());
                                failPathList.add(filePath);
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Appends every .xyt that fails to parse to failPathList, which decides the final
                // result code below.
                installXytFiles(xytUnZipPathList, fromType, failPathList);

                // Archives are deleted only after their contents have been installed.
                for (String zip : needDeleteZipPathList) {
                    _XytFileUtil.deleteFile(zip);
                }
            } catch (Exception e) {
                // Any exception ends the task with CODE_ERROR_INIT, and the queued archives are
                // not deleted. The finally block still logs the elapsed time.
                logError("xyt install error: exception = " + e.getMessage());
                e.printStackTrace();
                notifyResult(listener, CODE_ERROR_INIT, e.getMessage());
                return;
            } finally {
                logError("xyt install cost =" + (System.currentTimeMillis() - start)
                        + "ms, filePathList.size=" + paths.size());
            }

            // A partial result is reported as a failure: rows for the good files are already
            // written, but the listener receives CODE_ERROR_INIT together with the failed paths.
            if (failPathList.size() > 0) {
                notifyResult(listener, CODE_ERROR_INIT, "failPaths: " + failPathList);
            } else {
                notifyResult(listener, CODE_SUCCESS, null);
            }
        }
    }

    /**
     * Runs on the caller's thread. Paths that are not .xyt, or that
     * XytConstant.isFilePathContainsMacOs rejects, are skipped silently, while parse failures are
     * added to failPathList.
     */
    public void installXytFiles(List<String> xytFilePathList, FromType fromType,
                                List<String> failPathList) {

        //1. create xyt info list
        List<XytInfo> xytList = new ArrayList<>();
        for (String filePath : xytFilePathList) {
            if (!filePath.endsWith(".xyt") || XytConstant.isFilePathContainsMacOs(filePath)) {
                continue;
            }
            XytInfo info = buildXytInfo(filePath, null, fromType);
            if (info != null) {
                xytList.add(info);
            } else {
                failPathList.add(filePath);
            }
        }
        IXytInfoDao dao = getDao();
        if (dao != null) {
            List<XytInfo> insertList = new ArrayList<>(xytList.size());
            for (XytInfo info : xytList) {
                // Example: a stored row with version 2 at path A and a new file with version 2 at
                // path A is skipped. Version 3, or the same version at path B, replaces the row.
                XytInfo oldInfo = dao.queryByTtid(info.ttidLong);
                if (oldInfo == null || oldInfo.version < info.version
                        || !oldInfo.filePath.equals(info.filePath)) {
                    insertList.add(info);
                }
            }
            dao.insertOrReplaceInTx(insertList);
        }
    }

    /**
     * Returns null when _QStyleUtil cannot read the file's metadata. fileName is the text after
     * the last separator, so "/sdcard/t/abc.xyt" gives "abc.xyt", and a path with no separator
     * keeps its whole text.
     */
    public final XytInfo buildXytInfo(String filePath, String xytZipttId, FromType fromType) {
        XytInfo info = new XytInfo();
        // xytZipId
        info.xytZipttId = xytZipttId;
        // path
        info.filePath = filePath;
        // name
        info.fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
        info.createTime = System.currentTimeMillis();
        // 根据 filePath解析出 xyt文件 的信息
        XytEngineInfo retInfo = _QStyleUtil.getXytExtInfo(filePath);
        if (retInfo == null) {
            return null;
        }
        info.templateType = retInfo.templateType;
        info.extraInfo = retInfo.extraInfo;
        info.title = retInfo.title;
        info.catagoryID = retInfo.catagoryID;
        info.version = retInfo.version;

        info.layoutFlag = retInfo.layoutFlag;
        info.streamWidth = retInfo.streamWidth;
        info.streamHeight = retInfo.streamHeight;
        info.needDownload = retInfo.needDownload;
        info.configureCount = retInfo.configureCount;
        try {
            // Stored as JSON array text. When there are no ids, or building the array throws, an
            // empty string is stored instead of null.
            if (retInfo.subPasterIds != null) {
                info.subPasterId = new JSONArray(retInfo.subPasterIds).toString();
            } else {
                info.subPasterId = "";
            }
        } catch (Throwable e) {
            info.subPasterId = "";
        }
        // ttidLong 并行字段存储。
        info.ttidHexStr = _XytUtil.ttidLongToHex(retInfo.ttidLong);
        info.ttidLong = retInfo.ttidLong;
        info.fromType = fromType.value();
        return info;
    }

    /**
     * Returns null when there is no dao, which callers must tell apart from an empty map.
     */
    public HashMap<String, XytInfo> queryAllPaths() {
        IXytInfoDao dao = getDao();
        if (dao == null) {
            return null;
        }
        return dao.queryAllPathOnly();
    }

    public HashMap<Long, XytInfo> queryAllTtids() {
        IXytInfoDao dao = getDao();
        if (dao == null) {
            return null;
        }
        return dao.queryAllTtidOnly();
    }

    public List<XytInfo> queryRelatedInfos(long ttid) {
        List<XytInfo> list = new ArrayList<>();
        XytInfo info = queryByTtid(ttid);
        if (info != null) {
            IXytInfoDao dao = getDao();
            if (dao == null) {
                return list;
            }
            // Example: for /a/b/x.xyt the parent is /a/b, so /a/b/x.xyt, /a/b/c/y.xyt and
            // /z/a/b/q.xyt all match "/a/b/".
            File file = new File(info.filePath);
            String parentFilePath = file.getParent();
            HashMap<String, XytInfo> map = dao.queryAllPathOnly();
            for (String path: map.keySet()) {
                // This is a substring test, so every stored path whose text contains the parent
                // directory followed by a separator matches, including the file itself. The list
                // is empty when the ttid or the dao is missing.
                if (path.contains(parentFilePath + File.separator)) {
                    XytInfo i = map.get(path);
                    list.add(i);
                }
            }
        }
        return list;
    }

    public XytInfo queryByTtid(long ttidStr) {
        IXytInfoDao dao = getDao();
        if (dao == null) {
            return null;
        }
        return dao.queryByTtid(ttidStr);
    }

    public XytInfo queryByPath(String filePath) {
        IXytInfoDao dao = getDao();
        if (dao == null) {
            return null;
        }
        return dao.queryByPath(filePath);
    }

    /**
     * Null until init has created dbHolder and XytDbManager.init has built its dao. Every query
     * method checks for this null, apart from existsTtid and InstallTask, which call dbHolder
     * directly.
     */
    public IXytInfoDao getDao() {
        if (dbHolder != null) {
            return dbHolder.getDao();
        }
        return null;
    }

    public boolean existsTtid(long ttid) {
        XytInfo info = dbHolder.getDao().queryByTtid(ttid);
        return info != null;
    }

    /**
     * Double-checked on the static inited flag, so only the first call does any work, and later
     * calls return at once even when they pass a different context.
     */
    public void init(final Context context, boolean inSubThread) {
        if (inited) {
            return;
        }
        synchronized (XytInstaller.class) {
            if (inited) {
                return;
            }
            long start = System.currentTimeMillis();

            _XytSharedPref.getInstance().init(context.getApplicationContext());
            // LocalSyncTask compares this value with the one saved in preferences to decide
            // whether to rebuild the asset rows.
            versionCode = _XytUtil.getVersionCode(context.getApplicationContext());
            initInternal(context, inSubThread);
            inited = true;

            logError("xyt sdk init2 cost: " + (System.currentTimeMillis() - start));
        }
    }

    /**
     * dbHolder is assigned before the database init runs. When inSubThread is true, that init is
     * queued first on the executor, so later tasks see the dao, but synchronous queries from other
     * threads may still get null from getDao until it has run.
     */
    public final void initInternal(final Context context, boolean inSubThread) {
        // init db
        dbHolder = new XytDbManager(0);
        if (inSubThread) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    dbHolder.init(context);
                }
            });
        } else {
            dbHolder.init(context);
        }
    }

    public final void logError(String message) {
        // intentionally empty
    }

    public final boolean isAssetXytPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return filePath.startsWith("assets_android://") && filePath.endsWith(".xyt");
    }

    /**
     * Does nothing for a null listener. Otherwise the callback is posted to the main thread, and
     * only CODE_SUCCESS maps to onSuccess. Every other code goes to onFailed with its message,
     * which may be null.
     */
    public final void notifyResult(final XytInstallListener listener, final int code,
                              final String message) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (code == CODE_SUCCESS) {
                        listener.onSuccess();
                    } else {
                        listener.onFailed(code, message);
                    }
                }
            });
        }
    }
}
