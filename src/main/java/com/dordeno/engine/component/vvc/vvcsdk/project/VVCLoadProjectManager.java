/*
 * Loads a packed or unpacked project in stages and gives the caller a ready IVVCProject.
 * loadProject unpacks the input into a directory and builds configInfo, then scans that directory
 * for templates. On an io thread it reads the project's template ids, queries download URLs for
 * the ones VvcSdkUtil reports as unavailable, then downloads and installs them. It then loads the
 * storyboard and waits for the project to finish parsing. configInfo and supportXytScale are
 * shared by these stages across threads, so unzipVVC must set them before the later stages read
 * them, and onDestroy clears them. Failures in the template scan, query, download or install are
 * reported, and loading still goes on.
 */
package com.dordeno.engine.component.vvc.vvcsdk.project;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.dordeno.engine.component.enginebasic.ESSdkManager;
import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.engine.component.template.XytInstallListener;
import com.dordeno.engine.component.template.XytManager;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProject;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProjectLoadCallback;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProjectScanCallback;
import com.dordeno.engine.component.vvc.vvcsdk.keep.Keep;
import com.dordeno.engine.component.vvc.vvcsdk.model.project.SharePrjInfo;
import com.dordeno.mobile.platform.template.api.model.TemplateResponse;

import app.vvc.export.ProjectLoadFunction;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.report.EventReporter;

import api.template.TemplateRequests2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import engine.storyboard.StoryboardManager;
import engine.storyboard.StoryboardResult;

import io.reactivex.schedulers.Schedulers;

import app.media4.ProjectFileUtils;
import util.VvcLog;
import app.media4.VvcSdkUtil;

import jallarix.engine.storyboard.QProjectData;
import jallarix.engine.storyboard.QStoryboard;

/**
 * VVC 工程加载:
 * 1. 解压 .vvc 文件并读取工程配置;
 * 2. 检查工程用到的 xyt 模板, 需要时查询下载地址并下载;
 * 3. 安装下载完成的 xyt 模板;
 * 4. 加载工程得到 IVVCProject.
 */
@Keep
public class VVCLoadProjectManager {
    private static final String TAG = "VVCLoadProjectManager";

    // .vvc 工程加载超时, 单位秒
    private static final int LOAD_TIME_OUT = 10;
    /**
     * Holds the subscriptions started by the loading stages so onDestroy can dispose them
     * together. Once clearDispose sets it to null, addDispose stops tracking new subscriptions.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Set during the template check only when the project lists templates. createProjectResult
     * copies it onto the StoryboardResult, and onDestroy resets it to false.
     */
    private volatile boolean supportXytScale;
    /**
     * Written by unzipVVC on the caller's thread and read on io threads by fetchProjectData and
     * createProjectResult. Null means unpacking found no project info or onDestroy has run.
     */
    private volatile SharePrjInfo configInfo;

    /**
     * Lazy-holder singleton: INSTANCE is created when SingletonHolder is first initialized, which
     * the JVM does once and thread-safely.
     */
    public static class SingletonHolder {
        public static final VVCLoadProjectManager INSTANCE =
                new VVCLoadProjectManager();

        public static VVCLoadProjectManager getHolderInstance() {
            return INSTANCE;
        }
    }

    public static VVCLoadProjectManager getInstance() {
        return SingletonHolder.getHolderInstance();
    }

    /**
     * Only reachable through SingletonHolder, so every caller shares one manager and its load
     * state.
     */
    private VVCLoadProjectManager() {
        if (this.compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    /**
     * A null callback makes the call a no-op, and an empty dir fails at once. Otherwise the scan
     * stage runs, and the project load follows only if configInfo is still set afterwards.
     */
    public void loadProject(String dir, String id, String path, IVVCProjectLoadCallback callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(dir)) {
            callback.onFailure(new IllegalArgumentException("vvcFilePath is null!"));
            return;
        }

        loadProjectData(dir, id, path, new IVVCProjectScanCallback() {
            @Override
            public void onSuccess() {
                // The scan can end without configInfo, for example after onDestroy has cleared it
                // on this shared instance, so it is checked before loading.
                if (configInfo == null) {
                    callback.onFailure(new IllegalArgumentException("configInfo is null!"));
                    return;
                }

                loadVVCPrj(callback);
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        });

    }

    /**
     * 解压 .vvc 文件并扫描其中的 xyt 模板, 完成后获取工程数据
     */
    public void loadProjectData(String dir, String id, String path, final IVVCProjectScanCallback callback) {
        // The id and path are recorded for event reports before the callback check, so they are
        // set even when the call does nothing else.
        EventReporter.InstanceHolder.INSTANCE.setVvcId(id);
        EventReporter.InstanceHolder.INSTANCE.setVvcPath(path);
        if (callback == null) {
            return;
        }
        // Runs synchronously on the calling thread and rebuilds configInfo for this input.
        unzipVVC(dir);
        if (configInfo == null) {
            callback.onFailure(new IllegalArgumentException("configInfo is null!"));
            return;
        }
        // Both outcomes of the directory scan continue to fetchProjectData; a failed scan does not
        // stop the load.
        XytManager.scanDevDir(configInfo.outPath, new XytInstallListener() {
            @Override
            public void onSuccess() {
                fetchProjectData(callback);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                fetchProjectData(callback);
            }
        });
    }

    /**
     * 获取工程数据, 检查工程用到的模板
     */
    private void fetchProjectData(final IVVCProjectScanCallback callback) {
        // The storyboard read is inside Observable.create so it runs on the io scheduler chosen
        // below. A failed result becomes an error carrying result.userData, or an empty message
        // when the result is null.
        Observable<StoryboardResult> observable = Observable.create(emitter -> {
            StoryboardResult result = StoryboardManager.loadProjectData(configInfo.prjPath);
            if (result != null && result.isSuccess()) {
                emitter.onNext(result);
            } else {
                emitter.onError(new IllegalArgumentException(result != null ? result.userData : ""));
            }
            // After onError the emitter is already terminated, so this completion only takes
            // effect on the success path.
            emitter.onComplete();
        });

        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // A missing storyboard or project data is not an error; the scan simply
                    // succeeds with no template work.
                    QStoryboard storyboard = result.storyboard;
                    if (storyboard == null) {
                        callback.onSuccess();
                        return;
                    }
                    QProjectData projectData = storyboard.fetchProjectData();
                    // The result is released once projectData has been taken; nothing below uses
                    // result again.
                    result.release();
                    if (projectData == null) {
                        callback.onSuccess();
                        return;
                    }

                    long[] templateIds = projectData.templates;
                    if (templateIds == null || templateIds.length == 0) {
                        callback.onSuccess();
                    } else {
                        // supportXytScale is updated only on this path; a project without
                        // templates keeps the field's current value.
                        supportXytScale = VvcSdkUtil.hasXytScaleSupport(templateIds);
                        getXytDownloadUrl(templateIds, callback);
                    }
                }, throwable -> onScanFailed(callback, throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        addDispose(disposable);
    }

    /**
     * Scan errors are reported as key node 302 with their message and then treated as success, so
     * loading continues without template downloads.
     */
    public static void onScanFailed(IVVCProjectScanCallback callback, Throwable throwable) {
        EventReporter.InstanceHolder.INSTANCE.reportKeyNode(
                "", "2",
                System.currentTimeMillis(), 302, throwable.getMessage());
        callback.onSuccess();
    }

    private void getXytDownloadUrl(long[] templateIds, IVVCProjectScanCallback callback) {
        // Only ids that VvcSdkUtil reports as unavailable are queried; an empty list means nothing
        // to download.
        List<String> needGetList = VvcSdkUtil.getUnavailableTtids(templateIds);
        if (needGetList == null || needGetList.size() == 0) {
            callback.onSuccess();
            return;
        }

        // The codes are joined with no separator: ["a1","b2"] becomes "a1b2". That one string is
        // the query key and the report key.
        String groupCodeFlag = TextUtils.join("", needGetList);
        TemplateRequests2.queryTemplates(groupCodeFlag, 393216)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<TemplateResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets clearDispose cancel a query still in
                        // flight.
                        addDispose(d);
                    }

                    @Override
                    public void onNext(TemplateResponse templateResponse) {
                        HashMap<String, String> map = new HashMap<>();
                        // Starts as the full list, so a null response reports every code as not
                        // retrieved.
                        List<String> notRetrieved = needGetList;
                        if (templateResponse != null) {
                            // Codes missing from the response are reported. The items fill a
                            // code-to-URL map, and for a duplicate code the later item's URL wins.
                            notRetrieved = VvcSdkUtil.removeExcludedItems(needGetList, templateResponse.items);
                            for (TemplateResponse.Item item : templateResponse.items) {
                                map.put(item.templateCode, item.downloadUrl);
                            }
                        }
                        if (notRetrieved != null && notRetrieved.size() > 0) {
                            EventReporter.InstanceHolder.INSTANCE.reportXytQueryFail(groupCodeFlag, TextUtils.join("", notRetrieved), "");
                        }
                        // Only codes the query returned are downloaded; if none came back the
                        // stage ends in success.
                        if (map.size() > 0) {
                            downloadXytList(map, callback);
                        } else {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a query error the whole joined string is reported as both the request
                        // and the failed list, and loading continues.
                        EventReporter.InstanceHolder.INSTANCE.reportXytQueryFail(groupCodeFlag, groupCodeFlag, e.getMessage());
                        callback.onSuccess();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Starts one download per map entry and installs after the last one finishes. With an empty
     * map or no downloader it succeeds at once.
     */
    private void downloadXytList(HashMap<String, String> xytMap, IVVCProjectScanCallback callback) {
        if (xytMap == null || xytMap.size() == 0) {
            callback.onSuccess();
            return;
        }

        IESDownloader downloader = ESSdkManager.getDownloader();
        if (downloader != null) {
            final List<String> xytPaths = new ArrayList<>();
            // A one-element array lets the listener classes share a counter. Each finish, success
            // or failure, adds one, and the finish that brings it to xytMap.size() triggers the
            // install. Three entries with two successes and one failure install the two paths
            // after the third callback.
            final int[] finishCount = {0};
            for (Map.Entry<String, String> entry : xytMap.entrySet()) {
                // Captured per entry so each success reports its own elapsed milliseconds.
                final long startTime = System.currentTimeMillis();
                EventReporter.InstanceHolder.INSTANCE.reportXytDownloadStart(entry.getKey());
                downloader.download(entry.getValue(), -10000, new IESDownloader.DownloadListener() {
                    @Override
                    public void onProgress(int prog) {
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        finishCount[0]++;
                        EventReporter.InstanceHolder.INSTANCE.reportXytDownloadFail(entry.getKey(), throwable.getMessage());
                        if (finishCount[0] == xytMap.size()) {
                            installXytList(xytPaths, callback);
                        }
                    }

                    @Override
                    public void onSuccess(String destFilePath) {
                        finishCount[0]++;
                        // Only successful downloads add a path; failed ones are reported and left
                        // out of the install.
                        xytPaths.add(destFilePath);
                        EventReporter.InstanceHolder.INSTANCE.reportXytDownloadSuccess(entry.getKey(), (System.currentTimeMillis() - startTime));
                        if (finishCount[0] == xytMap.size()) {
                            installXytList(xytPaths, callback);
                        }
                    }
                });
            }
        } else {
            callback.onSuccess();
        }
    }

    /**
     * 安装下载完成的模板
     */
    private void installXytList(List<String> xytPaths, IVVCProjectScanCallback callback) {
        // The install outcome is only logged; both branches continue to the project load.
        XytManager.install(xytPaths, new XytInstallListener() {
            @Override
            public void onFailed(int errCode, String errMsg) {
                VvcLog.log(TAG, "installXyt Failure");
                callback.onSuccess();
            }

            @Override
            public void onSuccess() {
                VvcLog.log(TAG, "installXyt Success");
                callback.onSuccess();
            }
        });
    }

    /**
     * Accepts a packed .vvc file or an already unpacked directory; a .vvc path is replaced by the
     * directory prepareProjectFile returns.
     */
    private void unzipVVC(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        if (dir.endsWith(".vvc")) {
            dir = ProjectFileUtils.prepareProjectFile(dir);
        }

        // An empty unpack result is reported as key node 301, but the listing below still runs.
        if (TextUtils.isEmpty(dir)) {
            EventReporter.InstanceHolder.INSTANCE.reportKeyNode(
                    "", "2",
                    System.currentTimeMillis(), 301, "");
        }

        List<String> files = ProjectFileUtils.listFilesRecursive(dir);
        // configInfo is replaced on every call, and becomes null when the listed files hold no
        // project info.
        configInfo = ProjectFileUtils.loadProjectInfo(files);
        String prjPath = ProjectFileUtils.findProjectFile(files);
        if (configInfo != null) {
            // Stores the file list, project file and directory for the template scan,
            // fetchProjectData and createProjectResult.
            configInfo.filePaths = files;
            configInfo.prjPath = prjPath;
            configInfo.outPath = dir;
        }
    }

    /**
     * Loads on the io scheduler and delivers on the Android main thread; a null project is
     * reported as a failure.
     */
    private void loadVVCPrj(IVVCProjectLoadCallback callback) {
        Disposable disposable = loadProject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videoXProject -> {
                    if (null != callback) {
                        VvcLog.log(TAG, String.valueOf(System.currentTimeMillis()));
                        if (null == videoXProject) {
                            callback.onFailure(new IllegalArgumentException());
                        } else {
                            callback.onSuccess(videoXProject);
                        }
                    }
                    // Runs after the callback, so the caller gets the project before configInfo
                    // and the subscriptions are cleared.
                    onDestroy();
                }, throwable -> onLoadFailed(this, callback, throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        addDispose(disposable);
    }

    private Observable<IVVCProject> loadProject() {
        // ProjectLoadFunction in map turns the emitted StoryboardResult into the IVVCProject.
        return Observable.<StoryboardResult>create(emitter -> createProjectResult(VVCLoadProjectManager.this, emitter))
                .map(new ProjectLoadFunction(0));
    }

    /**
     * Requires a non-null configInfo, which loadProject checks. Copies config values onto the
     * result so VVCProjectService can read them later: lastError carries mVvcCreateId and
     * sessionState carries isOriginEnable.
     */
    public static void createProjectResult(VVCLoadProjectManager manager, ObservableEmitter<StoryboardResult> emitter) {
        StoryboardResult result = StoryboardManager.loadProject(manager.configInfo.filePaths, manager.configInfo.prjPath);
        EventReporter.InstanceHolder.INSTANCE.reportKeyNode(
                "vvc_load_project", "1",
                System.currentTimeMillis(), 0, "");
        if (result != null && result.isSuccess()) {
            result.projectPath = manager.configInfo.prjPath;
            // A new ArrayMap is built from editorSpecs, so later changes to the result's map leave
            // configInfo untouched.
            result.extras = new ArrayMap<>(manager.configInfo.editorSpecs);
            result.supportXytScale = manager.supportXytScale;
            result.lastError = manager.configInfo.mVvcCreateId;
            result.sessionState = manager.configInfo.isOriginEnable;
            emitter.onNext(result);
        } else {
            emitter.onError(new IllegalArgumentException(result != null ? result.userData : ""));
        }
        emitter.onComplete();
    }

    /**
     * Builds the project and polls every 500 ms until its source data is parsed or LOAD_TIME_OUT
     * seconds (about 10,000 ms) pass. The project is returned either way, so its parsing may be
     * unfinished.
     */
    public static IVVCProject waitForParse(StoryboardResult result) {
        VVCProjectService project = null;
        try {
            long time = System.currentTimeMillis();
            project = new VVCProjectService(result);

            do {
                Thread.sleep(500L);
                if (project.isParseDataFinish()) {
                    return project;
                }
            } while (System.currentTimeMillis() - time <= LOAD_TIME_OUT * 1000L);
            return project;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return project;
    }

    /**
     * Load errors are reported as key node 304 and forwarded, then onDestroy clears state as on
     * the success path.
     */
    public static void onLoadFailed(VVCLoadProjectManager manager, IVVCProjectLoadCallback callback, Throwable throwable) {
        EventReporter.InstanceHolder.INSTANCE.reportKeyNode(
                "", "2",
                System.currentTimeMillis(),
                304,
                throwable.getMessage()
        );
        if (callback != null) {
            callback.onFailure(throwable);
        }
        manager.onDestroy();
    }

    /**
     * Disposes all tracked subscriptions, resets the shared load state and reports the destroy key
     * node.
     */
    private void onDestroy() {
        clearDispose();
        supportXytScale = false;
        configInfo = null;
        EventReporter.InstanceHolder.INSTANCE.reportKeyNode(
                "vvc_load_destroy", "1",
                System.currentTimeMillis(), 0, ""
        );
    }

    private void clearDispose() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    private void addDispose(Disposable disposable) {
        if (compositeDisposable != null) {
            compositeDisposable.add(disposable);
        }
    }
}
