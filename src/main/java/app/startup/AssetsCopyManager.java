/*
 * Prepares the app's on-disk workspace at startup: initWorkspace creates the working directories
 * and puts .nomedia markers in the media, cache, hidden, work and private folders. It then copies
 * bundled asset files into the work directory, lets the template service set up its assets,
 * re-extracts the ini archive when the stored version differs from the running one, and scans the
 * template folder once per process. The copy-done flag and the current version name are stored
 * last, and the next run compares against them. Any throwable inside initWorkspace is caught and
 * printed, so a failing step skips every later step, including the version write.
 */
package app.startup;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Process;
import android.text.TextUtils;

import com.pririvex.engine.PerfBenchmark;
import com.dordeno.engine.component.template.XytInstallListener;
import com.dordeno.engine.component.template.XytManager;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.crash.AssetCopier;
import app.crash.DebugConfig;
import app.crash.ExceptionUtils;
import app.crash.FileUtils2;
import app.crash.PathConfig;
import app.crash.PrefUtils;
import app.crash.TemplateZipUtils;
import app.log.Logger;
import app.media3.MediaEnv;
import app.storage.StoragePaths;
import editor.VersionUtil;

/**
 * Workspace initialization: ensures directories, copies assets,
 * restores template archives, writes version preferences.
 */
public class AssetsCopyManager {
    public static final String TAG = "AssetsCopyManager";

    /**
     * Shared instance, created on the first getInstance call.
     */
    public static AssetsCopyManager instance;

    public long copyTimestamp = 0;
    public static final String KEY_ASSETS_COPY_DONE = "assets_copy_done";
    public static final String NOMEDIA_FILE = ".nomedia";
    public static final String KEY_TEMPLATE_MISS_FLAG = "template_info_miss_in_db_flag";
    /**
     * Static, so a later initWorkspace call in the same process skips the template scan; it is set
     * only after scanTemplateRoot returns without throwing.
     */
    public static volatile boolean templateScanned = false;

    /**
     * Asset paths that need hand-copying (asset relative dir -> target sub-dir).
     */
    public static final String[][] ASSET_COPY_MAPPINGS = {
            {"jallarix/fonts", "fonts"},
            {"jallarix/ini", "ini"},
            {"engine/ini", "ini"},
    };

    /**
     * The unlocked null check avoids taking the class lock once the instance exists, and the
     * second check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static AssetsCopyManager getInstance() {
        if (instance == null) {
            synchronized (AssetsCopyManager.class) {
                if (instance == null) {
                    instance = new AssetsCopyManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adds a trailing separator if needed, so "/sdcard/x" and "/sdcard/x/" both give
     * "/sdcard/x/.nomedia". It makes sure the directory exists and then creates an empty marker
     * file there. A null path does nothing, and errors are printed, not thrown.
     */
    public static void createNoMediaFile(String path) {
        if (path != null) {
            if (!path.endsWith(File.separator)) {
                path += File.separator;
            }
            FileUtils2.ensureDir(path);
            path = path + NOMEDIA_FILE;
            File file = new File(path);
            try {
                if (!file.exists()) {
                    file.createNewFile();
                } else if (file.isDirectory()) {
                    file.delete();
                    file.createNewFile();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public synchronized void initWorkspace(Application app) {
        final Context appCtx = app.getApplicationContext();
        try {
            PrefUtils prefUtil = PrefUtils.getInstance();
            // Raised for the copy work and lowered to background priority near the end of the try
            // block.
            Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);

            long startCreate = System.currentTimeMillis();
            FileUtils2.isDirExists(PathConfig.appDataPath);
            FileUtils2.ensureDir(PathConfig.mediaDir);
            createNoMediaFile(PathConfig.mediaDir);
            FileUtils2.ensureDir(PathConfig.mediaCacheDir);
            createNoMediaFile(PathConfig.mediaCacheDir);
            FileUtils2.ensureDir(PathConfig.dataDir);
            FileUtils2.ensureDir(PathConfig.workDir + "ini/");
            FileUtils2.ensureDir(PathConfig.configDir);
            FileUtils2.ensureDir(StoragePaths.getBaseDir());
            FileUtils2.ensureDir(StoragePaths.getDataDir());
            FileUtils2.ensureDir(StoragePaths.getHiddenDir());
            createNoMediaFile(StoragePaths.getHiddenDir());
            createNoMediaFile(PathConfig.workDir);
            FileUtils2.ensureDir(PathConfig.templateDir);
            FileUtils2.ensureDir(PathConfig.getCacheDir());
            FileUtils2.ensureDir(PathConfig.privateDir);
            createNoMediaFile(PathConfig.privateDir);

            String appVer = VersionUtil.getVersionName(appCtx.getApplicationContext());
            // Written only at the end of a successful run, so an empty value means no run has
            // completed yet.
            String lastVer = prefUtil.getString("pref_apk_last_version", "");
            // True whenever the stored and current versions differ, so a stored "" or "1.2.0"
            // against a current "1.3.0" both give true and trigger the ini re-extraction; the
            // non-short-circuit | still evaluates isUpgrade when the strings differ.
            boolean hasUpgrade = ExceptionUtils.isUpgrade(appVer, lastVer) | !appVer.equals(lastVer);

            // StorageSetup.cleanLegacyData also resets the stored version to an empty string,
            // which sends the following run through this branch again.
            if (TextUtils.isEmpty(lastVer)) {
                // First run: store the default encode preference
                if (DebugConfig.encodeByDefault) {
                    PrefUtils.getInstance().putBoolean("pref_encode", true);
                } else {
                    PrefUtils.getInstance().putBoolean("pref_encode", false);
                }
            }

            Logger.debug("AssetsCopyManager",
                    "create app work folder, cost:" + (System.currentTimeMillis() - startCreate));

            long copyStart = System.currentTimeMillis();
            // Read before this run sets the flag at the end, so initAssets below gets true as its
            // second argument until one run has finished.
            boolean copyDone = PrefUtils.getInstance().getBoolean(KEY_ASSETS_COPY_DONE, false);
            boolean templateMiss = PrefUtils.getInstance().getBoolean(KEY_TEMPLATE_MISS_FLAG, false);

            long waitStart = System.currentTimeMillis();
            long waitCost = System.currentTimeMillis() - waitStart;
            Logger.debug("AssetsCopyManager", "Wait load lib done, cost:" + waitCost);
            // Also ended in the catch block, so a failure earlier in the try still closes this
            // benchmark.
            PerfBenchmark.endBenchmark("app_bgk_task_done");
            PerfBenchmark.logPerf("app_bgk_task_done");

            FileUtils2.ensureDir(PathConfig.hiddenDir);
            createNoMediaFile(PathConfig.hiddenDir);
            FileUtils2.ensureDir(PathConfig.tempDir);
            FileUtils2.ensureDir(PathConfig.exportDir);
            FileUtils2.ensureDir(PathConfig.appDataPath);
            FileUtils2.ensureDir(PathConfig.workDir + "fdfile/");
            FileUtils2.ensureDir(PathConfig.getFilesDir());

            AssetManager assetMgr = app.getAssets();
            Logger.info("AssetsCopyManager", "bNeedCopyAssets:true");
            // The template service checks its local database before any asset files are copied or
            // initAssets runs.
            ModuleServiceMgr.getService(ITemplateService2.class).checkUpLocalTemplateDB();

                // Runs on every call, whatever the copy-done flag holds.
                copyAssetFiles(assetMgr);

                ModuleServiceMgr.getService(ITemplateService2.class).initAssets(app, !copyDone, assetMgr);

            // Runs after copyAssetFiles has copied the ini asset files into workDir + "ini".
            copyIniArchive(hasUpgrade);

                MediaEnv.getInstance().getConfig().getEngine();

            // Scan local templates
            if (!templateScanned) {
                // Both callbacks are empty, so the scan result is not acted on here.
                XytManager.scanTemplateRoot(PathConfig.templateDir, new XytInstallListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                    }
                });
                templateScanned = true;
            }

            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // The same key as KEY_ASSETS_COPY_DONE. Storing appVer after it means a throw anywhere
            // above keeps the old version, so hasUpgrade stays true on the next run.
            PrefUtils.getInstance().putBoolean("assets_copy_done", true);
            prefUtil.putString("pref_apk_last_version", appVer);
        } catch (Throwable e) {
            e.printStackTrace();
            PerfBenchmark.endBenchmark("app_bgk_task_done");
            PerfBenchmark.logPerf("app_bgk_task_done");
        }
    }

    /** Re-extracts ini/bifxsl.zip into the ini directory when the version changed. */
    public final void copyIniArchive(boolean hasUpgrade) {
        // With hasUpgrade false nothing is touched, so an unchanged version leaves the ini folder
        // as it is.
        if (hasUpgrade) {
            String assetZip = PathConfig.workDir + "ini/bifxsl.zip";
            String targetDir = PathConfig.workDir + "ini/";
            String oldDir = PathConfig.workDir + "ini/bifxsl";
            // The old extracted folder is removed before unzipping, so stale files do not survive.
            // The zip is deleted only after a successful unzip. Unzip failures are passed to the
            // caller, so the new version is not recorded and the next run extracts again; without
            // a zip there is nothing to extract.
            FileUtils2.deleteDirectory(oldDir);
            try {
                TemplateZipUtils.unzip(assetZip, targetDir);
                FileUtils2.deleteFile(assetZip);
            } catch (Throwable e) {
                if (FileUtils2.isFileExists(assetZip)) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Hand-copy selected asset directories to the workspace.
     */
    public final void copyAssetFiles(AssetManager assetMgr) {
        // Each mapped asset directory is listed first and source-to-destination pairs are
        // collected; all copies run afterwards, in HashMap order rather than table order.
        Map<String, String> assetMap = new HashMap<>();
        for (String[] mapping : ASSET_COPY_MAPPINGS) {
            long t0 = System.currentTimeMillis();
            try {
                // AssetManager.list returns only the direct entries, so sub-folders reach
                // copyAsset as single paths. An IOException skips only this mapping.
                String[] fileNames = assetMgr.list(mapping[0]);
                if (fileNames != null) {
                    // Two mappings share the ini target, so files from jallarix/ini and engine/ini
                    // land in one directory. For example, jallarix/fonts/a.ttf maps to workDir +
                    // "fonts" + "/a.ttf".
                    String target = PathConfig.workDir + mapping[1];
                    for (String filename : fileNames) {
                        // Skip serverurl.ini
                        if ("serverurl.ini".equals(filename)) {
                            continue;
                        }
                        // If jallarix/ini and engine/ini hold a file with the same name, both
                        // entries target one destination, and the copy made later in HashMap order
                        // is the one left on disk.
                        String src = mapping[0] + File.separator + filename;
                        String dst = target + File.separator + filename;
                        assetMap.put(src, dst);
                    }
                }
            } catch (IOException e) {
                // skip unreadable entries
            }
        }
        // An empty map, for example when every listing failed or only serverurl.ini was found,
        // copies nothing.
        if (assetMap.size() > 0) {
            Set<String> keySet = assetMap.keySet();
            for (String key : keySet) {
                Logger.info("AssetsCopyManager", "had copy " + key + " to " + assetMap.get(key));
                AssetCopier.copyAsset(key, assetMap.get(key), assetMgr);
            }
        }
    }
}
