/*
 * Builds a local slideshow project for one composite model. execute2 checks the model, works out a
 * project directory and a timestamped .prj path, creates the project, and then makes sure the
 * template is installed, downloading and installing it first if needed. runLocalCompose then runs
 * on a worker thread. It may preprocess the images by the template rule, builds the project, and
 * either hands it to the manager for direct export or saves it to the .prj file and reports
 * success. The fields set in execute2 are read by runLocalCompose, so execute2 must run first. On
 * failure, onBeforeFailure deletes the project directory.
 */
package composite.task;

import android.text.TextUtils;

import com.dordeno.engine.component.enginebasic.ESSdkManager;
import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.engine.component.template.XytInstallListener;
import com.dordeno.engine.component.template.XytManager;
import com.dordeno.mobile.engine.composite.CompositeManager;
import com.dordeno.mobile.engine.composite.CompositeProjectImpl;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.mobile.engine.composite.local.localpre.LocalPre;
import com.dordeno.mobile.engine.composite.local.slider.QEComposePrjResult;
import com.dordeno.mobile.engine.composite.local.util.FileUtils2;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import app.segment.ImageSegmentInfo;
import app.slideshow.SlideShowBuilder;
import app.export.EngineUtil;
import composite.report.CompositeEventReporter;
import engine.EngineHelper;
import ke.ExportData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jallarix.utils.LogUtils;

public class LocalCompositeTask extends BaseCompositeTask {

    /**
     * Full path of the saved project file, built in execute2 as projectPath + "PRJ_" + millis +
     * ".prj". For example, directory "/c/T1/" and millis 12345 give "/c/T1/PRJ_12345.prj".
     */
    public String projectFilePath;
    /**
     * Template id parsed from the template code by EngineUtil.parseTtid and passed to
     * SlideShowBuilder.buildProject.
     */
    public long ttid;
    /**
     * Images taken from the model in execute2. A forced local compose copies them unchanged;
     * otherwise LocalPre reads them and writes the list actually used.
     */
    public List<String> imageList;

    public LocalCompositeTask(CompositeModel compositeModel, ICompositeResultListener listener) {
        super(compositeModel, listener);
        updateState(CompositeState.IDEL);
    }

    @Override
    public void execute2() {
        if (cancelled) {
            return;
        }

        // An invalid model ends the task with code 201, but only when a listener is set; either
        // way nothing further runs.
        if (!isModelValid(model)) {
            if (listener != null) {
                notifyFailure(201, "合成参数错误～");
            }
            return;
        }

        // The model's prjPath is joined directly to the template code, so it must end with a
        // separator. For example, "/a/" and "T1" give "/a/T1/", and "/a" would give "/aT1/".
        if (TextUtils.isEmpty(model.getPrjPath())) {
            projectPath = EngineHelper.getCompositeDir()
                    + model.getTemplateCode() + File.separator;
        } else {
            projectPath = model.getPrjPath()
                    + model.getTemplateCode() + File.separator;
        }

        FileUtils2.ensureDirectory(projectPath);
        long now = System.currentTimeMillis();
        projectFilePath = projectPath + "PRJ_" + now + ".prj";
        // The parent of projectFilePath is projectPath without its trailing separator, so this
        // second call covers the directory the .prj file is written to.
        FileUtils2.ensureDirectory(new File(projectFilePath).getParent());

        // Type 0 here matches getType().
        project = new CompositeProjectImpl(0, model);
        ttid = EngineUtil.parseTtid(model.getTemplateCode());
        imageList = model.getImageList();
        downloadTemplateIfNeeded();
    }

    @Override
    public void onBeforeFailure(int failureCode, String failureMsg) {
        // Removes the whole project directory, including any .prj already written to it, so a
        // failed task leaves no partial project behind.
        FileUtils2.deleteDirectory(projectPath);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onBeforeSuccess() {
        // A cancelled task skips the success report.
        if (cancelled) {
            return;
        }
        CompositeEventReporter.reportCompositeSuccess(model, 0, project.getPrjPath());
    }

    //下载模板
    public final void downloadTemplateIfNeeded() {
        // If the template is already present, composing is scheduled at once; otherwise it is
        // scheduled only from the download and install callbacks.
        if (EngineHelper.isTemplateDownloaded(model.getTemplateCode())) {
            scheduleCompose();
        } else {
            // Key node status "0" marks the start of the download, "1" success and "2" failure.
            CompositeEventReporter.reportKeyNode(model, "cloud_download_template", "0", System.currentTimeMillis());
            IESDownloader downloader = ESSdkManager.getDownloader();
            if (downloader != null) {
                //告知ES进行模板下载
                downloader.download(model.getTemplateUrl(), model.getEsSdkOperateType(), new IESDownloader.DownloadListener() {
                    @Override
                    public void onSuccess(String downloadPath) {
                        if (!TextUtils.isEmpty(downloadPath)) {
                            CompositeEventReporter.reportKeyNode(model, "cloud_download_template", "1", System.currentTimeMillis());
                            CompositeEventReporter.reportDownloadSuccess(model, downloadPath);
                            XytManager.install(downloadPath, new XytInstallListener() {
                                @Override
                                public void onFailed(int errCode, String errorMsg) {
                                    CLogger.logNormal("BaseCompositeTask", "xyt install error, errCode = " + errCode + " errorMsg = " + errorMsg);
                                    // A failed install is only logged, and composing still goes
                                    // ahead, so buildProject runs whether or not the install
                                    // succeeded.
                                    scheduleCompose();
                                }

                                @Override
                                public void onSuccess() {
                                    scheduleCompose();
                                }
                            });
                        } else {
                            // An empty download path counts as a download failure with code 151.
                            CompositeEventReporter.reportKeyNodeWithError(model, "cloud_download_template", "2", System.currentTimeMillis(), 151, "downloadPath is null");
                            CompositeEventReporter.reportDownloadFailure(model, "downloadPath is null");
                            notifyFailure(151, "downloadPath is null");
                        }
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        CompositeEventReporter.reportKeyNodeWithError(model, "cloud_download_template", "2", System.currentTimeMillis(), 151, throwable.getMessage());
                        CompositeEventReporter.reportDownloadFailure(model, throwable.getMessage());
                        notifyFailure(151, throwable.getMessage());
                    }
                });
            } else {
                CompositeEventReporter.reportKeyNodeWithError(model, "cloud_download_template", "2", System.currentTimeMillis(), 151, "downloader is null");
                CompositeEventReporter.reportDownloadFailure(model, "downloader is null");
                notifyFailure(1, "downloader is null");
            }
        }
    }

    public final void scheduleCompose() {
        // Download callbacks can arrive on any thread, so preprocessing and project building are
        // moved onto the manager's worker.
        CompositeManager.getInstance().runOnWorker(() -> runLocalCompose(LocalCompositeTask.this));
    }

    public static void runLocalCompose(LocalCompositeTask task) {
        // Cancellation is checked again because time may have passed between scheduling and
        // running.
        if (task.cancelled || task.model == null) {
            return;
        }
        ImageSegmentInfo segmentInfo = new ImageSegmentInfo();
        List<String> actualImageList = new ArrayList<>();
        // Unless local compose is forced, the template rule must parse into ExportData with a
        // project. LocalPre then fills actualImageList and segmentInfo from the original images.
        if (!task.model.isForceLocalCompose()) {
            ExportData exportData = ExportData.parse(task.model.getTemplateRule());
            if (exportData == null || exportData.project == null) {
                task.notifyFailure(201, "规则错误~");
                return;
            }
            task.updateState(CompositeState.PRE_HANDLE);
            LocalPre localPre = new LocalPre(0);
            int result = localPre.processImages(task.projectPath, task.imageList, actualImageList, task.model, segmentInfo, exportData.project);
            // Steps are released before the result is checked, so they are freed on both the
            // failure and the success path.
            localPre.releaseSteps();
            if (result != 0) {
                // A nonzero preprocessing result is passed to the listener as the failure code.
                task.notifyFailure(result, "本地合成预处理错误～");
                return;
            }
        } else {
            // In forced mode the images are used as given, and segmentInfo stays newly
            // constructed.
            actualImageList.addAll(task.imageList);
        }

        task.updateState(CompositeState.CREATE_PROJECT);
        CompositeEventReporter.reportKeyNode(task.model, "cloud_make", "0", System.currentTimeMillis());

        QEComposePrjResult composeResult = SlideShowBuilder.buildProject(task.ttid, actualImageList, segmentInfo, task.model);

        if (!composeResult.isSuccess()) {
            CompositeEventReporter.reportKeyNodeWithError(task.model, "cloud_make", "2", System.currentTimeMillis(), composeResult.errCode, "创建工程错误～");
            task.notifyFailure(composeResult.errCode, "创建工程错误～");
            return;
        }

        CompositeEventReporter.reportKeyNode(task.model, "cloud_make", "1", System.currentTimeMillis());
        CompositeModel model = task.model;
        if (model != null) {
            // Direct export hands the built project to the manager with 75 as its progress value
            // and passes on the listener; this task does not call notifySuccess on that path.
            if (model.isDirectExport()) {
                task.project.setCompositeResult(composeResult);
                CompositeManager.getInstance().startProjectCompositeWithProgress(model, task.project, 75, task.listener);
            } else {
                task.updateState(CompositeState.SAVE_PROJECT);
                // saveSlideShow returns 0 on success; any other value becomes the failure code.
                int iRes = EngineUtil.saveSlideShow(task.projectFilePath, composeResult.slideShowSession);
                LogUtils.e("BaseCompositeTask", "saveProject: iRes = " + iRes);
                if (iRes != 0) {
                    task.notifyFailure(iRes, "保存工程错误～");
                    return;
                }
                // The result gets the saved file path before it is attached to the project, so the
                // project carries the .prj location when notifySuccess runs.
                composeResult.prjPath = task.projectFilePath;
                task.project.setCompositeResult(composeResult);

                task.notifySuccess();
            }
        }
    }
}
