/*
 * Exports the current project to video. initExport gathers the project manager, engine, exporter
 * and current project info, and returns early while another export is flagged. startExport then
 * installs a listener that turns exporter callbacks into ExportListener status codes and clears
 * the shared exporting flag. The output size falls back to the project's stored size or to
 * 368x640, and the in-memory storyboard is exported in preference to the saved project path.
 * cancel, stopExport and startExport need the exporter that initExport creates.
 */
package com.selterel.mobile.engineapi.project;

import android.content.Context;

import com.privatra.jallarix.common.MSize;

import app.bgm.BaseExporter;
import app.bgm.CompositeResult;
import app.bgm.ExportParams;
import app.bgm.ProjectManager;
import app.bgm.VideoExporter;
import android.media.MediaScannerConnection;
import app.crash.PrefUtils;
import app.log.Logger;
import app.media3.EngineHolder;
import app.media3.MediaEnv;

import editor.ClipInfo;

import jallarix.engine.storyboard.QStoryboard;

public class ProjectExportMgr {

    public static final String TAG = "ProjectExportVideoMgr";
    public ProjectManager projectMgr = null;
    public EngineHolder engineHost = null;
    public ExportParams exportParam;
    public VideoExporter exporter;
    public ClipInfo projectData;
    public ExportListener listener;
    public Context context;
    /**
     * Success is all bits set (-1), cancellation is 0 and failure is 1, and each is passed to
     * onExportFinished as n_status.
     */
    public static final int STATUS_SUCCESS = 0xFFFFFFFF;// success
    public static final int STATUS_CANCELLED = 0x00000000;// user cancelled
    public static final int STATUS_FAILED = 0x00000001;// fail

    public interface ExportListener {
        public void onExportRunning(int n100Percent);

        public void onExportFinished(int n_status, int error_code, String strMsg);
    }

    /**
     * Set true just before startExport runs. It is reset to false by the cancel, success and
     * failure callbacks, but not by stopExport.
     */
    public boolean exporting = false;

    public ProjectExportMgr(Context context) {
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
                    listener.onExportFinished(STATUS_CANCELLED, 0, "export cancel");
                }
            }

            @Override
            public void onExportSuccess(String outputPath) {
                Logger.debug(TAG, "=== onExportSuccess ");
                exporting = false;

                // Registers the new file with the media scanner so that other apps can find it; no
                // completion callback is given.
                MediaScannerConnection.scanFile(context, new String[]{outputPath}, null, null);
                if (projectData != null) {
                    // Records the exported file path on the current project info so it can be
                    // saved later.
                    projectData.sourcePath = outputPath;
                    projectData.height = 2;
                }
                // The output path is kept on the project info, but it is written to the database
                // only when isOpenDrafts is set.
                if (exportParam.isOpenDrafts) {
                    projectMgr.saveProjectInfoToDb();
                }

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

        // A caller-supplied outputSize wins. Otherwise the project info fields rotation and volume
        // are used as width and height, so 720 and 1280 give a 720x1280 export, and 368x640 is
        // used when there is no project info.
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

        // Stays 0 when exporting from the path, so that branch always lowers the error counter
        // again.
        int n = 0;

        // With no current storyboard, the exporter works from the saved project path and title.
        // Otherwise it exports the storyboard, and the return value decides whether the counter is
        // lowered: from 3, a non-zero result leaves it at 4, which is above 3.
        QStoryboard storyboard = projectMgr.getCurrentStoryboard();
        if (storyboard == null) {
            exporter.exportFromPath(projectData.path, projectData.title, exportParam);
        } else {
            n = exporter.exportStoryboard(projectData.path, storyboard, exportParam);
        }

        if (n == 0) {
            ExportErrorFlag.setExportErrorFlag(ExportErrorFlag.getExportErrorFlag() - 1);
        }
    }

    public void stopExport() {
        exporter.stop();
    }

    public void setListener(ExportListener listener) {
        this.listener = listener;
    }

    public void initExport(ExportParams exportParam) {
        // The params are stored even when a later check returns early, so startExport is only
        // reached with a manager, engine, exporter and project info all present.
        this.exportParam = exportParam;
        projectMgr = ProjectManager.getInstance();

        if (projectMgr == null)
            return;
        engineHost = MediaEnv.getInstance().getConfig();
        if (engineHost == null)
            return;

        // Created once and then reused by later calls on this manager.
        if (exporter == null)
            exporter = new VideoExporter(engineHost);

        projectData = projectMgr.getCurrentProjectInfo();

        // A second call while exporting is true returns without any listener callback.
        if (projectData == null || exporting) {
            return;
        }

        exporting = true;

        startExport(exportParam);
    }
}
