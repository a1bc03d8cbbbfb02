/*
 * Exports the slideshow session of a composite project on the CompositeManager task executor,
 * rescaling engine progress into the range from a given start percent to 100. On success the
 * exported path is stored on the project before success is signalled. Failures come either from
 * the export listener or from a non-zero startExport result.
 */
package composite.task;

import com.dordeno.mobile.engine.composite.CompositeManager;
import com.dordeno.mobile.engine.composite.CompositeProjectImpl;
import com.dordeno.mobile.engine.composite.api.ICompositeProject;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.mobile.engine.composite.local.export.ComposeExportManager;
import com.dordeno.mobile.engine.composite.local.export.ExportListener;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import composite.report.CompositeEventReporter;

import util.executor.ThreadDispatcher;

import jallarix.engine.slideshowsession.QSlideShowSession;

public class SlideShowExportTask extends BaseCompositeTask {

    /**
     * Taken from the project at construction; it stays null when no project is given and is then
     * passed to startExport as it is.
     */
    public QSlideShowSession slideShow;

    // 导出进度的起始百分比
    public int progress;

    public SlideShowExportTask(CompositeModel model, ICompositeProject project, int progress, ICompositeResultListener listener) {
        super(model, listener);
        this.project = (CompositeProjectImpl) project;
        if (project != null) {
            this.slideShow = ((CompositeProjectImpl) project).getSlideShow();
        }
        this.progress = progress;
    }

    @Override
    public int getType() {
        return 0;
    }

    public void exportVideo() {
        CompositeManager.SingletonHolder.instance.getTaskRecorder().execute(new ThreadDispatcher.Task() {
            @Override
            public void run() {
                // Copied to a local because the onProgress parameter shadows the progress field,
                // so the listener can reach the start value only through this name.
                int startPercent = progress;
                CompositeEventReporter.reportKeyNode(model,
                        "cloud_export", "0", System.currentTimeMillis());
                ComposeExportManager exportManager = new ComposeExportManager(new ExportListener() {
                    // Highest percent forwarded so far; because it starts at 0, a computed 0 is
                    // never sent.
                    public int lastProgress = 0;
                    @Override
                    public void onReady() {}
                    @Override
                    public void onCancel() {}
                    @Override
                    public void onSuccess(String prjPath) {
                        // A cancelled task neither stores the path nor signals success.
                        if (cancelled) {
                            return;
                        }
                        notifyProgress(3, 100);
                        CompositeEventReporter.reportKeyNode(model, "cloud_export",
                                "1", System.currentTimeMillis());
                        project.setExportPath(prjPath);
                        notifySuccess();
                    }
                    @Override
                    public void onFailure(int nErrCode, String msg) {
                        CompositeEventReporter.reportKeyNodeWithError(model, "cloud_export",
                                "2", System.currentTimeMillis(), nErrCode, msg);
                        notifyFailure(nErrCode, msg);
                    }
                    @Override
                    public void onProgress(int progress) {
                        // Maps engine 0..100 onto startPercent..100 in integer math, multiplying
                        // before dividing. With a start of 40, engine 50 gives 40 + 50*60/100 =
                        // 70, and engine 1 gives 40 + 60/100 = 40.
                        int exportProgress = startPercent + progress * (100-startPercent)/100;
                        // Only increases are forwarded, so a repeated or lower value never moves
                        // the listener backwards.
                        if (lastProgress < exportProgress) {
                            lastProgress = exportProgress;
                            notifyProgress(2, lastProgress);
                        }
                    }
                    @Override
                    public void onReleased() {}
                });

                // A fresh export (start 0) reports the EXPORT state through the event reporter and
                // emits 1 percent; an export continuing from an earlier stage only updates the
                // task state.
                if (startPercent == 0) {
                    CompositeEventReporter.reportCompositeState(model, 0, CompositeState.EXPORT);
                    notifyProgress(2, 1);
                } else {
                    updateState(CompositeState.EXPORT);
                }
                // Zero means the result will come through the export listener; any other value
                // fails at once, with that value as the error code.
                int result = exportManager.startExport(slideShow, model);
                if (result != 0) {
                    notifyFailure(result, "导出失败～");
                }
            }
        });
    }
}
