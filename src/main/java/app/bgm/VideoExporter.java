package app.bgm;

import app.media3.EngineHolder;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QSessionState;
import jallarix.engine.storyboard.QStoryboard;

/**
 * Exports a project's storyboard, or a project file that is not loaded, to a video file.
 */
public class VideoExporter extends BaseExporter {

    /** A storyboard this exporter loaded itself from a project file; released with it. */
    private QStoryboard loadedStoryboard;

    public VideoExporter(EngineHolder engineHolder) {
        super(engineHolder);
    }

    /**
     * Exports storyboard into the params' export folder at params.outputSize.
     */
    public int exportStoryboard(String projectPath, QStoryboard storyboard, ExportParams params) {
        params.projectPath = projectPath;
        return export(exportDir(params), exportName(), storyboard, params.outputSize, params);
    }

    /**
     * Loads the project file at projectPath into a new storyboard and exports it when the engine
     * reports the load done. A failed load reaches the listener as a failure.
     */
    public int exportFromPath(String projectPath, String title, ExportParams params) {
        if (getQEngine() == null) {
            reportFailure(5, "no engine for " + title);
            return 5;
        }
        QStoryboard storyboard = new QStoryboard();
        int ret = storyboard.init(getQEngine(), null);
        if (ret != 0) {
            reportFailure(ret, "storyboard init failed for " + title);
            return ret;
        }
        loadedStoryboard = storyboard;
        ret = storyboard.loadProject(projectPath, new IQSessionStateListener() {
            @Override
            public int onSessionStatus(QSessionState state) {
                if (state.getStatus() == QSessionState.STATUS_STOPPED) {
                    int err = state.getErrorCode();
                    if (err == 0) {
                        err = exportStoryboard(projectPath, storyboard, params);
                    }
                    if (err != 0) {
                        reportFailure(err, "export of " + title + " failed");
                    }
                }
                return 0;
            }
        });
        if (ret != 0) {
            reportFailure(ret, "load of " + title + " failed");
        }
        return ret;
    }

    @Override
    public synchronized void release() {
        super.release();
        if (loadedStoryboard != null) {
            loadedStoryboard.unInit();
            loadedStoryboard = null;
        }
    }
}
