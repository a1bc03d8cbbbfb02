/*
 * Runs a composite in which each image group goes through a chain of cloud pre-make events before
 * a local project is built. compositeModelList holds one list of event models per image. execute
 * starts an upload for every group and the template download together. For each event,
 * submitCloudMake sends a pre-make request and queryCloud polls for its result. A non-final event
 * feeds its output URL into the next event's media and submits again; the final event restores the
 * saved input URL and downloads the sources. Each finished group and the installed template
 * increment finishedCount, and tryStartCompose builds the project once all of them are counted.
 * reportError and notifySuccess deliver the result on the UI thread and then set canceled, which
 * stops later callbacks.
 */
package composite.task;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;

import com.google.gson.Gson;
import com.dordeno.engine.component.enginebasic.ESSdkManager;
import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.engine.component.template.XytInstallListener;
import com.dordeno.engine.component.template.XytManager;
import com.dordeno.mobile.engine.composite.CompositeManager;
import com.dordeno.mobile.engine.composite.CompositeProjectImpl;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.mobile.engine.composite.local.slider.QEComposePrjResult;
import com.dordeno.mobile.engine.composite.local.util.FileUtils2;
import com.dordeno.mobile.engine.composite.local.util.StoryboardUtil;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.engine.composite.model.LocalCloudModel;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikMakeResponse;
import com.dordeno.mobile.platform.valmevik.model.LocalValmeVikQueryResponse;

import app.slideshow.SlideShowBuilder;
import app.export.EngineUtil;
import cloud.ImageHandleManager;
import cloud.LocalCloudDownloadManager;
import valmevik.api.ValmeVikClient;
import composite.report.CompositeEventReporter;
import engine.EngineHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;



import jallarix.utils.LogUtils;
import jallarix.utils.QSize;

public class LocalValmeVikTask implements CompositeCallback {
    public static final String TAG = "LocalValmeVikTask";

    /**
     * Set by cancel() and also right after the listener has been notified. Most steps, the polling
     * loop and reportProgress check it, so later callbacks stop.
     */
    public boolean canceled;
    /**
     * Set to true by reportError and notifySuccess; isCancelled returns this value.
     */
    public boolean finished;

    public CompositeProjectImpl project;
    public ICompositeResultListener listener;
    public CompositeDisposable compositeDisposable;

    public CompositeModel model;
    /**
     * The outer index is the image index. Each inner list holds the events for that image, run in
     * order, each event taking the previous event's output as its input.
     */
    public List<List<CompositeModel>> compositeModelList;
    public ImageHandleManager imageUploader;
    /**
     * One downloaded source per image group, added in the order the downloads complete;
     * tryStartCompose sorts it by imageIndex before building.
     */
    public List<LocalCloudModel.Universal> universals;
    /**
     * Per image index, the isInput URL entry from that group's first event result, later put back
     * into the final event's result.
     */
    public Map<Integer, LocalCloudModel.Universal.Urls> inputUrlMap;
    /**
     * Taken from the first cloud response that carries videoArgs.align; if none does,
     * createProject reads it from the template's theme.
     */
    public QSize outputSize;
    /**
     * Counts completed group downloads plus one for the template. It is atomic because these
     * callbacks come from different threads.
     */
    public AtomicInteger finishedCount;

    /**
     * Set only when the project is saved to a file; onDestroy deletes this directory.
     */
    public String projectDir;


    public LocalValmeVikTask(List<List<CompositeModel>> list, ICompositeResultListener listener) {
        compositeModelList = list;
        this.listener = listener;
        imageUploader = new ImageHandleManager();
        inputUrlMap = new HashMap<>();
        finishedCount = new AtomicInteger();

        // The first event of the first group supplies the template code, reporting data and the
        // project for the whole task.
        if (compositeModelList.get(0) != null && compositeModelList.get(0).get(0) != null) {
            model = compositeModelList.get(0).get(0);
            project = new CompositeProjectImpl(getCompositeType(), model);
        }
        CompositeEventReporter.reportCompositeState(model, getCompositeType(), CompositeState.IDEL);
    }

    private void downloadTemplate() {
        CLogger.logNormal(TAG, "downloadTemplate");
        if (canceled) {
            return;
        }
        // A template counts as installed when XytManager has info for its parsed ttid; it is then
        // counted at once instead of being downloaded.
        if (XytManager.getXytInfo(XytManager.ttidHexStrToLong(model.getTemplateCode())) == null) {
            IESDownloader downloader = ESSdkManager.getDownloader();
            if (downloader != null) {
                CLogger.LogLevel level = CLogger.LogLevel.NONE;
                downloader.download(model.getTemplateUrl(), -10001,
                        new IESDownloader.DownloadListener() {
                            @Override
                            public void onSuccess(String downloadPath) {
                                CLogger.logNormal(TAG, "downloadTemplate success, path = " + downloadPath);
                                XytManager.install(downloadPath, new XytInstallListener() {
                                    @Override
                                    public void onFailed(int errCode, String errMsg) {
                                        // A failed install ends the task with code 152; only a
                                        // successful install adds the template's count.
                                        reportError(152, "install xyt error, errCode = " + errCode + " errMsg = " + errMsg);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        finishedCount.incrementAndGet();
                                        tryStartCompose();
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int progress) {
                                CLogger.logNormal(TAG, "downloadTemplate progress = " + progress);
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                reportError(151, throwable.getMessage());
                            }
                        });
            } else {
                reportError(151, "downloader is null");
            }
        } else {
            finishedCount.incrementAndGet();
            tryStartCompose();
        }
    }

    private int getCompositeType() {
        return 2;
    }

    /**
     * Logs, then reports and notifies only while the task is not canceled and has a listener.
     * Setting canceled after the UI callback means a later error or success from another group is
     * dropped.
     */
    void reportError(int errCode, String errMsg) {
        finished = true;
        CLogger.logNormal(TAG, "errCode = " + errCode + " errMsg = " + errMsg);
        if (!canceled && listener != null) {
            CompositeEventReporter
                    .reportCompositeFailure(model, getCompositeType(), CompositeState.FAILURE, errCode, errMsg);
            CompositeManager.getInstance().runOnUi(() -> {
                if (listener != null) {
                    listener.onFailure(project, errCode, errMsg);
                    canceled = true;
                }
            });
        }
    }

    private void notifySuccess() {
        finished = true;
        if (!canceled && listener != null) {
            CompositeEventReporter.reportCompositeSuccess(model, getCompositeType(), project != null ? project.getPrjPath() : "");
            CompositeManager.getInstance().runOnUi(() -> {
                if (listener != null) {
                    listener.onSuccess(project);
                    canceled = true;
                }
            });
        }
    }

    /**
     * Progress goes 1, 30, 50, 88, 90 and 99 through the stages, but it is reported only when
     * there is a single image group.
     */
    public final void reportProgress(int progress) {
        //有多组合成数据时不做进度汇报
        if (compositeModelList != null && compositeModelList.size() > 1) {
            return;
        }

        if (canceled || listener == null) {
            return;
        }

        CompositeManager.getInstance().runOnUi(() -> {
            if (listener != null) {
                listener.onCompositing(project, getCompositeType(), progress);
            }
        });
    }

    /**
     * Stops uploads in progress. Running polls end at their next tick, because takeWhile checks
     * canceled.
     */
    public void cancel() {
        canceled = true;
        if (imageUploader != null) {
            imageUploader.cancel();
        }
    }

    public final void prepareSource(LocalCloudModel.Universal universal, int currentImageIndex) {
        if (canceled) {
            return;
        }
        reportProgress(50);
        downloadSource(universal, currentImageIndex);
    }

    //下载素材
    public final void downloadSource(LocalCloudModel.Universal universal, int currentImageIndex) {
        CLogger.logNormal(TAG, "downloadSource: currentImageIndex = " + currentImageIndex);
        // Each group gets its own download manager. On completion the group's source is added to
        // universals and counted toward starting the compose.
        LocalCloudDownloadManager downloadManager = new LocalCloudDownloadManager(universal, currentImageIndex);
        downloadManager.startDownload(new LocalCloudDownloadManager.DownloadListener() {
            @Override
            public void onComplete(LocalCloudModel.Universal universal) {
                reportProgress(88);
                if (LocalValmeVikTask.this.universals == null) {
                    LocalValmeVikTask.this.universals = new ArrayList<>();
                }

                LocalValmeVikTask.this.universals.add(universal);
                finishedCount.incrementAndGet();
                tryStartCompose();
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                reportError(errorCode, errorMsg);
            }
        });
    }

    public final void tryStartCompose() {
        // The compose starts only when every group and the template are counted. For example, 3
        // groups need a count of 4.
        if (!canceled && finishedCount.get() == compositeModelList.size() + 1) {
            //按照imageIndex顺序排序一下
            Collections.sort(universals, new Comparator<LocalCloudModel.Universal>() {
                @Override
                public int compare(LocalCloudModel.Universal o1, LocalCloudModel.Universal o2) {
                    return o1.imageIndex - o2.imageIndex;
                }
            });
            CompositeManager.getInstance().runOnWorker(() -> createProject(LocalValmeVikTask.this));
        }
    }

    public static void createProject(LocalValmeVikTask task) {
        // Falls back to the template's export size when no cloud response supplied an aligned
        // size.
        if (task.outputSize == null) {
            task.outputSize = StoryboardUtil.getThemeExportSize
                    (EngineHelper.getTemplateFilePath(XytManager.ttidHexStrToLong(task.model.getTemplateCode())));
        }
        QEComposePrjResult composeResult = SlideShowBuilder.buildProjectWithSize(XytManager.ttidHexStrToLong(task.model.getTemplateCode()), task.outputSize, task.universals);
        if (!composeResult.isSuccess()) {
            task.reportError(composeResult.errCode, "创建工程错误～");
            return;
        }

        task.reportProgress(90);
        CompositeEventReporter.reportKeyNode(task.model, "cloud_make", "1", System.currentTimeMillis());
        CompositeModel model = task.model;
        // Direct export hands the project to the manager with progress 90; this task does not call
        // notifySuccess on that path.
        if (model.isDirectExport()) {
            task.project.setCompositeResult(composeResult);
            CompositeManager.getInstance().startProjectCompositeWithProgress(task.model, task.project, 90, task.listener);
        } else {
            String projectPath = model.getPrjPath();
            if (TextUtils.isEmpty(projectPath)) {
                // The path rule is the same as in LocalCompositeTask: prjPath, or the composite
                // directory, followed by the template code and a separator.
                task.projectDir = EngineHelper.getCompositeDir() + model.getTemplateCode() + File.separator;
            } else {
                task.projectDir = projectPath + model.getTemplateCode() + File.separator;
            }

            FileUtils2.ensureDirectory(task.projectDir);
            long now = System.currentTimeMillis();
            String projectFile = task.projectDir + "PRJ_" + now + ".prj";

            int saveResult = EngineUtil.saveSlideShow(projectFile, composeResult.slideShowSession);
            LogUtils.e("LocalValmeVikTask", "saveProject: iRes = " + saveResult);
            // A nonzero save result becomes the error code.
            if (saveResult != 0) {
                task.reportError(saveResult, "save project error, iRes = " + saveResult);
                return;
            }
            task.reportProgress(99);
            composeResult.prjPath = projectFile;
            task.project.setCompositeResult(composeResult);

            task.notifySuccess();
        }
    }

    //用图片的URI上传图片到云端并且最终获取到图片的URL
    public final void uploadImage(int currentImageIndex) {
        CLogger.logNormal(TAG, "handleImageUpload: currentImageIndex = " + currentImageIndex);
        if (canceled) {
            return;
        }

        List<CompositeModel> modelList = compositeModelList.get(currentImageIndex);
        // A null group is skipped without starting an upload.
        if (modelList == null) {
            return;
        }
        // Every group shares one ImageHandleManager. The group's first event model is uploaded on
        // the worker, and the callback carries the image index.
        imageUploader.setCompositeDataList(compositeModelList.get(currentImageIndex));
        CompositeManager.getInstance().runOnWorker(() ->
                imageUploader.process(compositeModelList.get(currentImageIndex).get(0), new ImageUploadCallback(LocalValmeVikTask.this, currentImageIndex)));
    }

    /**
     * Returns null for a null or empty string; otherwise Gson maps the JSON onto LocalCloudModel.
     */
    public final LocalCloudModel parseModel(String value) {
        LocalCloudModel result = null;
        if (!TextUtils.isEmpty(value)) {
            result = new Gson().fromJson(value, LocalCloudModel.class);
        }
        return result;
    }


    // 查询结果
    public final void queryCloud(int currentImageIndex, int currentEventIndex, String businessId) {
        CLogger.logNormal(TAG, "query: currentImageIndex = " + currentImageIndex
                + " currentEventIndex = " + currentEventIndex);

        if (canceled) {
            return;
        }

        // One-element arrays let the lambdas and the anonymous observer change the polling flag
        // and keep the subscription so they can end it early.
        final boolean[] preMakeQuerying = {true};
        final Disposable[] disposables = new Disposable[1];
        CompositeModel itemModel = compositeModelList.get(currentImageIndex).get(currentEventIndex);

        // A query period of 0 falls back to 500 ms between polls.
        long interval = itemModel.getQueryPeriod() == 0 ? 500 : itemModel.getQueryPeriod();

        Observable.interval(interval, TimeUnit.MILLISECONDS)
                .takeWhile(aLong -> {
                    // Ticks run 0, 1, 2 and so on, one per interval. With a max count of 10 and
                    // 500 ms, ticks 0 to 9 are queried, and tick 10 (about 5500 ms in) ends the
                    // poll with timeout error 705.
                    if (aLong >= itemModel.getQueryMaxCount()) {
                        preMakeQuerying[0] = false;
                        if (disposables[0] != null) {
                            disposables[0].dispose();
                            disposables[0] = null;
                        }
                        //查询超时
                        reportError(705, "查询超时～");
                        return false;
                    }
                    return preMakeQuerying[0] && !canceled;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(aLong -> ValmeVikClient.preMakeQueryResult(businessId,
                        aLong == itemModel.getQueryMaxCount() - 1)) // 在每次循环中执行查询云端prem状态的任务
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LocalValmeVikQueryResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        preMakeQuerying[0] = false;
                        reportError(704, e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables[0] = d;
                    }

                    @Override
                    public void onNext(LocalValmeVikQueryResponse response) {
                        if (canceled || response == null) {
                            return;
                        }

                        CLogger.logNormal(TAG, new Gson().toJson(response));
                        // A successful 200 response ends polling before the data is checked;
                        // missing data or URLs fail with 710.
                        if (response.success && response.code == 200) {
                            preMakeQuerying[0] = false;
                            if (disposables[0] != null) {
                                disposables[0].dispose();
                                disposables[0] = null;
                            }
                            LocalCloudModel model = parseModel(response.data.preMakeData);
                            if (model == null || model.universal == null || model.universal.urls == null || model.universal.urls.size() == 0) {
                                reportError(710, "localCloudResponse data error");
                                return;
                            }

                            // The first response with an aligned size fixes outputSize, and later
                            // responses do not change it.
                            if (outputSize == null && model.videoArgs != null && model.videoArgs.align != null) {
                                outputSize = new QSize(model.videoArgs.align.width, model.videoArgs.align.height);
                            }

                            LocalCloudModel.Universal universal = model.universal;
                            //最后一个事件的查询结果，则可以准备做素材下载了。
                            if (currentEventIndex == compositeModelList.get(currentImageIndex).size() - 1) {
                                if (inputUrlMap != null && inputUrlMap.containsKey(currentImageIndex)) {
                                    for (int i = 0; i < universal.urls.size(); i++) {
                                        if (universal.urls.get(i).isInput) {
                                            universal.urls.set(i, inputUrlMap.get(currentImageIndex));
                                            break;
                                        }
                                    }
                                }
                                prepareSource(universal, currentImageIndex);
                                return;
                            }
                            //如果不是最后一个事件，先把首帧保存起来，
                            for (int i = 0; i < universal.urls.size(); i++) {
                                LocalCloudModel.Universal.Urls urls = universal.urls.get(i);
                                if (currentEventIndex == 0 && urls.isInput) {
                                    inputUrlMap.put(currentImageIndex, urls);
                                    break;
                                }
                            }
                            // The last URL entry is taken as the event's output. It becomes the
                            // image path and URL of every local media of the next event, which is
                            // then submitted.
                            LocalCloudModel.Universal.Urls outputUrls = universal.urls.get(universal.urls.size() - 1); //output url
                            int nextEventIndex = currentEventIndex + 1; //下一个事件一定存在的
                            for (CompositeModel.Media localMedia : compositeModelList.get(currentImageIndex).get(nextEventIndex).getLocalMedia()) {
                                localMedia.setOriginImagePath(outputUrls.url);
                                localMedia.setImageUrl(outputUrls.url);
                            }
                            //把中间产物作为首帧，继续上传进行下一个事件
                            submitCloudMake(currentImageIndex, nextEventIndex);
                        } else {
                            int code = response.code;
                            // A response code of 10902002 keeps polling; any other unsuccessful
                            // code stops the loop and fails with that code.
                            if (code != 10902002) {
                                preMakeQuerying[0] = false;
                                reportError(code, response.message);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        CLogger.logNormal(TAG, "localCloudQuery onComplete");
                    }
                });
    }

    //发送预制合成请求
    public final void submitCloudMake(int currentImageIndex, int currentEventIndex) {
        CLogger.logNormal(TAG, "realComposite: currentImageIndex = " + currentImageIndex
                + " currentEventIndex = " + currentEventIndex);
        if (canceled) {
            return;
        }

        CompositeModel model = compositeModelList.get(currentImageIndex).get(currentEventIndex);

        // The request is built from the event model. On success, progress goes to 30 and the
        // returned businessId is polled; a transport error fails with 703, and an unsuccessful
        // response fails with its own code.
        ValmeVikClient.preMake(model.toValmeVikMakeRequest())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ValmeVikMakeResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        reportError(703, e.getMessage());
                    }

                    @Override
                    public void onNext(ValmeVikMakeResponse response) {
                        if (canceled) {
                            return;
                        }
                        CLogger.logNormal(TAG, new Gson().toJson(response));
                        if (response.success && response.code == 200 && response.data != null) {
                            reportProgress(30);
                            queryCloud(currentImageIndex, currentEventIndex, response.data.businessId);
                        } else {
                            reportError(response.code, response.message);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        CLogger.logNormal(TAG, "localLocalMake onComplete");
                    }
                });
    }

    @Override
    public void execute() {
        reportProgress(1);
        CompositeEventReporter.reportCompositeType(model, getCompositeType());

        // Flags are reset before all group uploads and the template download start, so each run
        // can count up to the total again.
        finished = false;
        canceled = false;
        for (int i = 0; i < compositeModelList.size(); i++) {
            uploadImage(i);
        }
        downloadTemplate();
    }

    @Override
    public boolean isCancelled() {
        // Returns finished, so it becomes true once reportError or notifySuccess has run.
        return finished;
    }

    private void addDisposable(Disposable disposable) {
        if (compositeDisposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the listener makes any UI runnables still queued skip their callback, because
        // each one checks the listener for null.
        cancel();
        if (compositeModelList != null) {
            compositeModelList.clear();
            compositeModelList = null;
        }
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        listener = null;
        imageUploader = null;
        if (inputUrlMap != null) {
            inputUrlMap.clear();
            inputUrlMap = null;
        }
        // Removes the saved project directory, if createProject set one.
        FileUtils2.deleteDirectory(projectDir);
    }
}
