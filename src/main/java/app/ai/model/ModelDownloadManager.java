/*
 * Downloads AI model packages into an app-specific folder and reports progress to a
 * ModelDownloadListener on the main thread. startDownload asks the server for the models that fit
 * the request. buildDownloadFlow checks each returned item and skips those that are invalid, equal
 * to the default model or already on disk. It then either hands the rest to the listener to pick
 * from or downloads them one by one through downloadModel. download lets the caller go on with a
 * chosen list, cancel stops the subscription and the current HTTP task, and every status goes
 * through subscribeStatus and dispatchStatus, which post it to the main thread.
 */
package app.ai.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dordeno.mobile.component.ai.model.AlgItem;
import com.dordeno.mobile.component.ai.model.DownloadItem;
import com.dordeno.mobile.component.ai.model.DownloadStatus;
import com.dordeno.mobile.component.ai.model.ModelDownloadListener;
import com.dordeno.mobile.component.common._AIEventReporter;
import com.dordeno.mobile.component.common._QAIFileUtils;
import com.dordeno.mobile.component.common._QModelManager;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Req;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Req.AlgoData;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;

import download.DownloadError;
import download.DownloadListener;
import download.DownloadRequest;

import http.core.HttpCore;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ModelDownloadManager extends ModelDownloadController {

    /**
     * Root for downloaded models: AlgoModels under the app's external files directory, holding one
     * subfolder per model and one temporary folder per algorithm type.
     */
    public final String modelDir;
    /**
     * Read fresh on every callback; cancel sets it to null so that later statuses and progress are
     * dropped.
     */
    public ModelDownloadListener listener;
    /**
     * When false, the flow stops after preparation and only reports the downloadable items through
     * notifyPrepared.
     */
    public boolean autoDownload;
    /**
     * The HTTP task in progress, kept so that cancel can stop it; each call to downloadModel
     * replaces it.
     */
    public DownloadRequest currentTask;

    public ModelDownloadManager(Context context) {
        this(context, null, null, false);
    }

    public ModelDownloadManager(Context context, List<AlgItem> algItems, ModelDownloadListener listener, boolean autoDownload) {
        super(algItems, null);
        this.listener = listener;
        this.autoDownload = autoDownload;
        File dir = new File(context.getExternalFilesDir(null), "AlgoModels");
        modelDir = dir.getAbsolutePath();
    }

    /**
     * 在模型下载完成之前调用{@link ModelDownloadManager#dispatchStatus(DownloadStatus)}
     *
     * @param req 请求
     * @return 订阅关系
     */
    @Override
    public Disposable startDownload(AlgoModelV2Req req) {
        dispatchStatus(new DownloadStatus(0));
        Observable<List<AlgoModelV2Response.Item>> items = requestItems(req);
        // Each server item list is expanded into the stream of statuses built by
        // buildDownloadFlow, which keeps the requested types so that unmatched ones can be
        // reported.
        Observable<DownloadStatus> flowable = items.flatMap(infos -> buildDownloadFlow(req.typeList, infos));
        return subscribeStatus(flowable);
    }

    @Override
    public void cancel() {
        super.cancel();
        // Disposing first makes the download callbacks see isCancelled and return early; then the
        // running HTTP task is cancelled.
        if (currentTask != null) {
            HttpCore.getConfig().cancel(currentTask);
        }
        dispatchStatus(new DownloadStatus(5));
        listener = null;
    }

    /**
     * For example, algorithm type 7 gives modelDir/7_AlgoModelsTemp: one folder per type, emptied
     * at the start of each downloadModel call.
     */
    public final String getTempDir(int algoType) {
        return modelDir + File.separator + algoType + "_AlgoModelsTemp";
    }

    public final Observable<DownloadStatus> buildDownloadFlow(List<AlgoData> algoData, List<AlgoModelV2Response.Item> infos) {
        return Observable.<DownloadStatus>create(emitter -> {
            // A null item list is reported with code 1011, and status 4 ends the flow unless it
            // was already cancelled.
            if (infos == null) {
                if (!isCancelled()) {
                    _AIEventReporter.reportALGDownloadFail(1011, "request null",
                            0, 0, 0, "", "", HardwareInfo.getCpuName(),
                            HardwareInfo.getDeviceModel(), HardwareInfo.getGpuRenderer(),
                            Build.VERSION.SDK_INT);
                    emitter.onNext(new DownloadStatus(4, 1011, "request null"));
                }
                return;
            }
            List<Integer> validModelTypeList = new ArrayList<>();
            for (AlgoModelV2Response.Item item : infos) {
                validModelTypeList.add(item.algoType);
            }
            // Requested types with no item in the response are reported before any filtering.
            reportUnmatched(algoData, validModelTypeList);

            List<AlgoModelV2Response.Item> availableItems = new ArrayList<>();
            List<Long> fileSizeList = new ArrayList<>();
            long totalSize = 0;
            for (AlgoModelV2Response.Item item : infos) {
                // cancel
                if (isCancelled()) {
                    return;
                }
                // Items that fail validation get status 3 with code 1012 and are skipped. Items
                // equal to the built-in default get status 2 with code 1001. Items whose folder
                // already exists and is not empty get status 2 with code 1002 and the local path.
                if (!ModelValidator.isItemValid(item)) {
                    _AIEventReporter.reportALGDownloadFail(1012, "无对应版本模型数据", item.algoType, item.modelPlatform,
                            item.modelAccuracy, item.modelVersion, item.downUrl,
                            HardwareInfo.getCpuName(), HardwareInfo.getDeviceModel(),
                            HardwareInfo.getGpuRenderer(), Build.VERSION.SDK_INT);
                    emitter.onNext(new DownloadStatus(3, 1012, "无对应版本模型数据",
                            item));
                    continue;
                }
                if (ModelValidator.isSameModel(ModelHelper.getDefaultModelInfo(item.algoType), item)) {
                    emitter.onNext(new DownloadStatus(2, 1001, "和默认模型一致", item));
                    continue;
                }

                String modelFolder = ModelHelper.buildModelPath(item);
                String modelPath = modelDir + File.separator + modelFolder;

                _QAIFileUtils.createMultilevelDirectory(modelDir + File.separator);

                if (_QAIFileUtils.isDirectoryExisted(modelPath) && !_QAIFileUtils.isDirEmpty(modelPath)) {
                    emitter.onNext(new DownloadStatus(2, 1002, "本地已下载", modelPath, item));
                    continue;
                }
                // Sizes are fetched before any download so that progress can be shown against the
                // total. fileSizeList stays index-aligned with availableItems because both grow
                // together.
                long fileSize = ModelHelper.getRemoteFileSize(item.downUrl);
                totalSize += fileSize;
                fileSizeList.add(fileSize);
                availableItems.add(item);
            }
            // 控制手动下载
            if (!autoDownload) {
                // The listener gets the items on the main thread and no final status is emitted;
                // download can then be called with the picked items.
                notifyPrepared(availableItems);
                return;
            }
            // Status 1 marks the start of the actual downloads and is skipped when every item was
            // already present or skipped.
            if (availableItems.size() > 0) {
                emitter.onNext(new DownloadStatus(1));
            }
            // Progress is cumulative because loadedFileSize sums the sizes of the finished files:
            // with sizes 100 and 300, the second file starts reporting from 100 of 400.
            long loadedFileSize = 0;
            final int listSize = availableItems.size();
            for (int i = 0; i < listSize; i++) {
                AlgoModelV2Response.Item modelItem = availableItems.get(i);
                String modelFolder = ModelHelper.buildModelPath(modelItem);
                String modelPath = modelDir + File.separator + modelFolder;

                _QAIFileUtils.createMultilevelDirectory(modelDir + File.separator);
                // Each call blocks this io thread until the file is handled, so models download
                // strictly one after another.
                DownloadStatus status = downloadModel(i, listSize, loadedFileSize,
                        totalSize, modelItem, modelPath, modelFolder);
                // no result means the wait was interrupted; 5 is the cancelled state
                if (status == null || status.status == 5) {
                    break;
                }
                // A failed item (status 3) still advances the offset, is emitted, and the loop
                // moves on to the next file.
                loadedFileSize += fileSizeList.get(i);
                emitter.onNext(status);
            }
            if (!isCancelled()) {
                // Status 4 with code 0 closes the run; its message is set only when there was
                // nothing to download.
                final String message = availableItems.size() == 0 ? "empty model list" : null;
                emitter.onNext(new DownloadStatus(4, 0, message));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation());
    }

    /**
     * @return 1020 未知错误
     * 1021 校验模型文件失败
     * 1022 解压模型文件失败
     * 1023 重命名模型文件夹失败
     */
    public final DownloadStatus downloadModel(final int index, final int listSize,
                                              final long loadedFileSize, final long totalSize,
                                              final AlgoModelV2Response.Item modelItem, final String modelPath, String modelFolder) {
        // The temp folder is wiped and recreated so that leftovers from an earlier attempt for the
        // same type do not mix with the new archive.
        final String tempDir = getTempDir(modelItem.algoType);
        _QAIFileUtils.deleteDirectory(tempDir);
        File fileTempDir = new File(tempDir);
        if (!fileTempDir.exists()) {
            fileTempDir.mkdirs();
        }
        String tempDirAbsPath = fileTempDir.getAbsolutePath();
        String mFileName = _QAIFileUtils.getFileNameWithExt(modelItem.downUrl);
        String filePath = tempDirAbsPath + File.separator + mFileName;

        // The latch and the one-slot array turn the asynchronous download callbacks into a return
        // value: setResult stores the status and releases latch.await below.
        final CountDownLatch latch = new CountDownLatch(1);
        final DownloadStatus result[] = new DownloadStatus[1];

        currentTask = new DownloadRequest(modelItem.downUrl, tempDirAbsPath, mFileName);

        DownloadListener downloadListener = new DownloadListener() {
            @Override
            public void onError(DownloadError anError) {
                if (isCancelled()) {
                    return;
                }
                // A missing error object still gets a message, so the failure report always
                // carries text.
                fail(1020, anError == null ? "下载过程异常" : anError.errorDetail);
            }

            @Override
            public void onProgress(long loaded, long total) {
                final ModelDownloadListener listener = ModelDownloadManager.this.listener;
                if (listener == null) {
                    return;
                }
                // Progress for file index of listSize is reported over the whole run and capped at
                // totalSize, because the bytes loaded can exceed the size measured earlier.
                listener.onDownloadProgressChange(modelItem.algoType, index, listSize,
                        Math.min(loaded + loadedFileSize, totalSize), totalSize);
            }

            @Override
            public void onComplete() {
                if (isCancelled()) {
                    return;
                }
                // 校验文件
                if (!ModelValidator.isFileValid(modelItem, filePath)) {
                    fail(1021, "模型文件验证失败");
                    return;
                }
                // 解压文件
                String resultPath = ModelValidator.unzipModel(filePath, tempDirAbsPath);
                // The archive is deleted whether or not unzipping worked; an empty result path
                // counts as failure 1022.
                _QAIFileUtils.deleteFile(filePath);
                if (TextUtils.isEmpty(resultPath)) {
                    fail(1022, "解压模型文件失败");
                    return;
                }
                // 删除旧文件夹
                _QAIFileUtils.deleteDirectory(modelPath);
                // 创建并判断主目录是否存在
                String modelPathParent = new File(modelPath).getParent();
                _QAIFileUtils.createMultilevelDirectory(modelPathParent);
                // 重命名
                boolean result = _QAIFileUtils.rename(tempDirAbsPath, modelFolder);
                if (!result) {
                    fail(1023, "模型文件夹重命名失败");
                    return;
                }
                // Only after the folder is in place is the model path registered for this type and
                // success reported; status 2 with code 0 carries the final path.
                ModelHelper.applyCustomModelPath(modelItem.algoType, modelPath);
                _AIEventReporter.reportALGDownloadSuccess(modelItem.algoType,
                        modelItem.modelPlatform, modelItem.modelAccuracy, modelItem.modelVersion, modelItem.downUrl);
                setResult(new DownloadStatus(2, 0, "",
                        modelPath, modelItem));
            }

            public void setResult(DownloadStatus status) {
                result[0] = status;
                latch.countDown();
            }

            // Failures are reported with the item and device details and handed back as status 3
            // with the same code and message.
            public void fail(int errCode, String errMsg) {
                if (isCancelled()) {
                    return;
                }
                _AIEventReporter.reportALGDownloadFail(errCode, errMsg, modelItem.algoType, modelItem.modelPlatform,
                        modelItem.modelAccuracy, modelItem.modelVersion, modelItem.downUrl,
                        HardwareInfo.getCpuName(), HardwareInfo.getDeviceModel(),
                        HardwareInfo.getGpuRenderer(), Build.VERSION.SDK_INT);
                setResult(new DownloadStatus(3, errCode, errMsg,
                        modelPath, modelItem));
            }
        };
        HttpCore.getConfig().download(currentTask, downloadListener);
        try {
            // An interruption leaves result[0] null, which buildDownloadFlow treats like a cancel
            // and uses to stop the loop.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result[0];
    }

    /**
     * Nothing is built when no listener is set; otherwise each item is wrapped as a DownloadItem
     * and delivered through the main-thread handler.
     */
    public final void notifyPrepared(List<AlgoModelV2Response.Item> items) {
        final ModelDownloadListener listener = this.listener;
        if (listener == null) {
            return;
        }
        List<DownloadItem> finalList = new ArrayList<>(items.size());
        for (AlgoModelV2Response.Item item : items) {
            finalList.add(new DownloadItem(item));
        }
        postToMain(() -> listener.onDownloadPrepared(finalList));
    }

    /**
     * Uses list containment: with requested types 1 and 2 and a response holding only type 1, just
     * type 2 is reported.
     */
    public final void reportUnmatched(List<AlgoData> aiTypeList, List<Integer> validModelTypeList) {
        for (AlgoData inputAlgo : aiTypeList) {
            if (!validModelTypeList.contains(inputAlgo.algoType)) {
                _AIEventReporter.reportALGNoMatch(HardwareInfo.getCpuName(), HardwareInfo.getDeviceModel(),
                        HardwareInfo.getGpuRenderer(), Build.VERSION.SDK_INT, inputAlgo.algoType,
                        inputAlgo.platform, inputAlgo.modelAccuracy);
            }
        }
    }

    /**
     * Rebuilds the request data and server items from the caller's DownloadItem list, skipping the
     * network request. It forces autoDownload on so that buildDownloadFlow goes straight to
     * downloading, and the listener given here replaces any earlier one.
     */
    public void download(final List<DownloadItem> inputList, final ModelDownloadListener listener) {
        this.listener = listener;
        autoDownload = true;
        final int size = inputList.size();

        List<AlgoData> typeList = new ArrayList<>(size);
        List<AlgoModelV2Response.Item> infos = new ArrayList<>(size);

        for (DownloadItem inputItem : inputList) {

            AlgoData aiType = new AlgoData();
            int aiIntType = inputItem.aiType;
            aiType.algoType = (aiIntType);
            aiType.platform = _QModelManager.getSupportPlatform(aiIntType);
            aiType.modelAccuracy = inputItem.accuracy;
            typeList.add(aiType);

            AlgoModelV2Response.Item item = new AlgoModelV2Response.Item();
            item.algoType = inputItem.aiType;
            item.modelPlatform = inputItem.platform;
            item.modelAccuracy = inputItem.accuracy;
            item.modelVersion = inputItem.version;
            item.downUrl = inputItem.modelUrl;
            item.fileSize = inputItem.fileSize;
            item.hash = inputItem.hash;
            infos.add(item);
        }
        Observable<DownloadStatus> flowable = buildDownloadFlow(typeList, infos);
        subscribeStatus(flowable);
    }

    /**
     * Work starts on the io scheduler and statuses arrive on the main thread. Any error in the
     * stream is reported as code 1010 and ends with status 4 carrying its detail.
     */
    public final Disposable subscribeStatus(Observable<DownloadStatus> flowable) {
        return flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> dispatchStatus(status), error -> {
                    error.printStackTrace();
                    String errorDetail = ModelValidator.getErrorDetail(error);
                    _AIEventReporter.reportALGDownloadFail(1010, errorDetail, 0, 0,
                            0, "", "", HardwareInfo.getCpuName(),
                            HardwareInfo.getDeviceModel(), HardwareInfo.getGpuRenderer(),
                            Build.VERSION.SDK_INT);
                    dispatchStatus(new DownloadStatus(4,
                            1010, errorDetail));
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * The listener is read once before posting, so a later cancel does not null it inside the
     * runnable; with a null listener the status is dropped.
     */
    public final void dispatchStatus(DownloadStatus status) {
        final ModelDownloadListener listener = this.listener;
        if (listener == null) {
            return;
        }
        postToMain(() -> listener.onStatusChange(status));
    }

}
