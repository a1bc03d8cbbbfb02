/*
 * Receives progress, failure and success events from the composite SDK for a job started by
 * TemplateComposer.startCompose and routes them to the composer's callback and analytics. It reads
 * and writes the composer's public fields directly. onCompositing stamps compositingStartMillis,
 * which onFailure and the download completion later subtract from to split timings, and onSuccess
 * stores the finished project. On a cloud result (composite type 1) it downloads the rendered
 * media before reporting, so the callback receives local file paths rather than remote URLs.
 */
package app.cloud;

import android.text.TextUtils;

import com.dordeno.mobile.engine.composite.api.ICompositeProject;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.mobile.engine.composite.model.CloudQueryResponse;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import datamodel.DataRecord;

import java.io.File;
import java.util.Map;

public class CompositeListener implements ICompositeResultListener {
    private final TemplateComposer composer;
    /**
     * Moment the whole export began, supplied by the caller; every duration reported to analytics
     * is measured from it.
     */
    private final long startMillis;

    public CompositeListener(TemplateComposer composer, long startMillis) {
        this.composer = composer;
        this.startMillis = startMillis;
    }

    @Override
    public void onCompositing(ICompositeProject project, int errorCode, int progress) {
        // Error code 1 marks the start of compositing; this stamp is what divides total time into
        // an upload phase and a compositing phase.
        if (errorCode == 1) {
            composer.compositingStartMillis = System.currentTimeMillis();
        }
        if (composer.callback != null) {
            // The ids come from the project passed in, so progress carries them even before
            // onSuccess stores the project in the composer.
            composer.callback.onProgress(progress, project == null ? "" : project.getTaskId(), project != null ? project.getBusinessId() : "");
        }
    }

    @Override
    public void onFailure(ICompositeProject project, int errorCode, String errorReason) {
        if (composer.callback != null) {
            long compositingEnd = System.currentTimeMillis();
            long completeTotalDuration = compositingEnd - startMillis;
            long compositingDuration = compositingEnd - composer.compositingStartMillis;
            // Upload time is whatever part of the total came before compositing began. For
            // example, start at 0, compositing stamped at 4000 and failure at 10000 give a total
            // of 10000, compositing 6000 and upload 4000 ms.
            long uploadDuration = completeTotalDuration - compositingDuration;
            composer.trackExportFailure(uploadDuration, compositingDuration, completeTotalDuration, errorReason);
            composer.callback.onError(CompositeState.FAILURE, errorReason, errorCode);
        }
    }

    @Override
    public void onSuccess(ICompositeProject project) {
        // The project is stored before any checks, so a null or non-cloud project still replaces
        // the composer's previous one; only type 1 with a query response goes on to download.
        composer.project = project;
        if (null != project) {
            if (project.getCompositeType() == 1) {
                if (project.getCloudQueryResponse() != null) {
                    // Compositing time ends here, when the result is ready; download time is
                    // measured separately from the next stamp.
                    long compositingDuration = System.currentTimeMillis() - composer.compositingStartMillis;
                    long downloadStartMillis = System.currentTimeMillis();
                    CloudQueryResponse queryResponse = project.getCloudQueryResponse();
                    CompositeModel.MediaType mediaType = composer.mediaType == 1 ? CompositeModel.MediaType.VIDEO : CompositeModel.MediaType.IMAGE;
                    CloudVideoDownloadHelper.downloadByMediaType(queryResponse, mediaType, composer.removeWatermark, composer.simpleComposite, result -> reportSuccess(CompositeListener.this, project, startMillis, downloadStartMillis, compositingDuration, result));
                }
            }
        }
    }

    private static void reportSuccess(CompositeListener composer, ICompositeProject currentProject, long startMillis, long downloadStartMillis, long compositingDuration, Map<String, String> result) {
        if (composer.composer.callback != null) {
            // A download reported as "fail", or one without a local video path, ends in an error
            // with code -1 and no success event.
            if ("fail".equals(result.get("result")) || TextUtils.isEmpty(result.get("video_local_path"))) {
                composer.composer.callback.onError(CompositeState.FAILURE, "downlaodFaild", -1);
                return;
            }
            DataRecord summary = new DataRecord(0);
            CloudQueryResponse response = currentProject.getCloudQueryResponse();
            summary.name = result.get("cover_local_path");
            summary.label = result.get("video_local_path");
            summary.timestamp = Long.parseLong(response.duration);
            summary.url = response.fileUrl;
            composer.composer.callback.onResult(summary);
            long exportEnd = System.currentTimeMillis();
            long exportCompleteTotalDuration = exportEnd - startMillis;
            long downloadDuration = exportEnd - downloadStartMillis;
            String localPath = result.get("video_local_path");
            int videoSizeM = 0;
            try {
                File file = new File(localPath);
                // Integer division truncates to whole mebibytes, so 5,500,000 bytes becomes 5371
                // KiB and then 5; any exception leaves the size at 0.
                videoSizeM = (int) (file.length() / 1024 / 1024);
            } catch (Exception ignored) {
            }
            composer.composer.trackExportSuccess(compositingDuration, downloadDuration, exportCompleteTotalDuration, videoSizeM);
        }
    }
}
