/*
 * Exports the current slideshow project to video. initExport collects the project manager, engine,
 * a SlideShowExporter and the current project info. It refuses to start when there is no slideshow
 * session, an export is already flagged, or checkCompositeResult rejects the storyboard. Otherwise
 * startExport installs a listener that maps exporter callbacks to SlideExportListener statuses and
 * clears the shared exporting flag. The output size fallback, error counter and status codes work
 * as in ProjectExportMgr.
 */
package com.selterel.mobile.engineapi.project;

import android.content.Context;
import android.widget.Toast;

import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.privatra.jallarix.common.MSize;

import app.bgm.BaseExporter;
import app.bgm.CompositeResult;
import app.bgm.ExportParams;
import app.bgm.ProjectManager;
import app.bgm.SlideShowExporter;
import app.bgm.VideoUtils;
import android.media.MediaScannerConnection;
import app.crash.PrefUtils;
import app.log.Logger;
import app.media3.EngineHolder;
import app.media3.MediaEnv;

import editor.ClipInfo;

import jallarix.engine.slideshowsession.QSlideShowSession;

public class SlideExportMgr {
    public static final String TAG = "SlideProjectExportVideoMgr";
    public ProjectManager projectMgr = null;
    public EngineHolder engineHost = null;
    public ExportParams exportParam;
    public SlideShowExporter exporter;
    public ClipInfo projectData;
    public SlideExportListener listener;
    public Context context;
    /**
     * Success is -1, cancellation is 0 and failure is 1, and each reaches onExportFinished as
     * n_status.
     */
    public static final int STATUS_SUCCESS = 0xFFFFFFFF;// success
    public static final int STATUS_CANCELLED = 0x00000000;// user cancelled
    public static final int STATUS_FAILED = 0x00000001;// fail

    public interface SlideExportListener {
        public void onExportRunning(int n100Percent);

        public void onExportFinished(int n_status, int error_code, String strMsg);
    }

    /**
     * Set just before startExport runs and cleared by the cancel, success and failure callbacks,
     * but not by stopExport.
     */
    public boolean exporting = false;

    public SlideExportMgr(Context context) {
        this.context = context;
    }

    /**
     * Requires the exporter, which only initExport creates.
     */
    public void cancel() {
        exporter.cancel();
    }

    public final void startExport(final ExportParams exportParam) {

        BaseExporter.ExportListener exportListener = new BaseExporter.ExportListener() {

            @Override
            public void onExportStart() {
            }

            @Override
            public void onExportCancel() {
                Logger.debug(TAG, "=== onExportCancel ");
                exporting = false;
                if (listener != null) {
                    // A cancel reports a null message, so listeners must accept null here.
                    listener.onExportFinished(STATUS_CANCELLED, 0, null);
                }
            }

            @Override
            public void onExportSuccess(String outputPath) {
                Logger.debug(TAG, "=== onExportSuccess ");
                exporting = false;

                // Registers the output with the media scanner so that other apps can see the file.
                MediaScannerConnection.scanFile(context, new String[]{outputPath}, null, null);
                if (projectData != null) {
                    projectData.sourcePath = outputPath;
                    projectData.height = 2;
                }
                // The project info is always saved on success, with no isOpenDrafts check.
                projectMgr.saveProjectInfoToDb();

                if (listener != null) {
                    listener.onExportFinished(STATUS_SUCCESS, 0, outputPath);
                }
            }

            @Override
            public void onExportFailed(int errCode, String errMsg) {
                Logger.debug(TAG, "=== onExportFailed nErrCode:" + errCode + " errMsg:" + errMsg);
                exporting = false;
                if (listener != null) {
                    listener.onExportFinished(STATUS_FAILED, errCode, errMsg);
                }
            }

            @Override
            public void onExportRunning(int n100Percent) {
                Logger.debug(TAG, "=== onExportRunning ");
                if (listener != null) {
                    listener.onExportRunning(n100Percent);
                }
            }
        };

        // Stored rotation and volume become the width and height, for example 720 and 1280 give a
        // 720x1280 export; 368x640 is used when there is no project info.
        if (exportParam.outputSize == null) {
            CompositeResult compositeResult = projectMgr.getCurrentProject();
            if (compositeResult != null && compositeResult.info != null) {
                exportParam.outputSize = new MSize(compositeResult.info.rotation, compositeResult.info.volume);
            } else {
                exportParam.outputSize = new MSize(368, 640);
            }
        }

        exporter.setListener(exportListener);
        // The flag is raised before each export and lowered again once the export has started;
        // after more than three unresolved attempts "pref_encode" is switched off
        ExportErrorFlag.setExportErrorFlag(ExportErrorFlag.getExportErrorFlag() + 1);
        if (ExportErrorFlag.getExportErrorFlag() > 3) {
            PrefUtils.getInstance().putBoolean("pref_encode", false);
        }

        int n = 0;

        // Through initExport a session always exists, so the path branch here serves direct
        // callers of startExport.
        QSlideShowSession slideShowSession = projectMgr.getCurrentSlideShow();
        if (slideShowSession == null) {
            exporter.exportFromPath(projectData.path, projectData.title, exportParam);
        } else {
            // The return value decides the counter: 0 lowers it again, and any other value leaves
            // the attempt counted.
            n = exporter.exportSession(projectData.path, slideShowSession, exportParam);
        }

        if (n == 0) {
            ExportErrorFlag.setExportErrorFlag(ExportErrorFlag.getExportErrorFlag() - 1);
        }
    }

    public void stopExport() {
        exporter.stop();
    }

    public void setListener(SlideExportListener listener) {
        this.listener = listener;
    }

    public void initExport(ExportParams exportParam) {
        this.exportParam = exportParam;
        projectMgr = ProjectManager.getInstance();

        if (projectMgr == null)
            return;
        engineHost = MediaEnv.getInstance().getConfig();
        if (engineHost == null)
            return;

        if (exporter == null)
            exporter = new SlideShowExporter(engineHost);

        projectData = projectMgr.getCurrentProjectInfo();

        // With no current slideshow nothing is exported, and no listener callback is made.
        if (projectData == null || projectMgr.getCurrentSlideShow() == null || exporting) {
            return;
        }

        // A rejected duration leaves exporting false, so a later call can try again.
        if (checkCompositeResult()) {
            return;
        }

        exporting = true;

        startExport(exportParam);
    }

    /**
     * Returns true when the export must not start: the slideshow has no storyboard,
     * or its duration is over the limit (a toast is shown then).
     */
    private boolean checkCompositeResult() {
        if (projectData != null) {
            // Reads the session through getCurrentProject, not getCurrentSlideShow.
            QSlideShowSession slideShow = projectMgr.getCurrentProject().slideShow;
            int mVideoLimit = VideoUtils.getMaxStoryboardDuration();

            int totalDuration = 0;
            if (slideShow != null && slideShow.GetStoryboard() != null) {
                totalDuration = slideShow.GetStoryboard().getDuration();
            } else {
                return true;
            }
            DurationLimitChecker limitChecker = new DurationLimitChecker(context.getResources(), totalDuration, mVideoLimit);
            // With a limit of 300, a duration of 301 is rejected and a toast is shown, while 300
            // passes.
            if (limitChecker.isOverLimit()) {
                // -1 selects the default message, which includes the formatted limit.
                String msg = limitChecker.getMessage(-1);
                ToastUtils.showToastDuration(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
                return true;
            }
        }
        // Without project info the check passes, but initExport never calls it in that case.
        return false;
    }
}
