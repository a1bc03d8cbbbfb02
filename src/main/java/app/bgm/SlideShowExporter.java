package app.bgm;

import app.media3.EngineHolder;
import jallarix.engine.slideshowsession.QSlideShowSession;
import jallarix.engine.storyboard.QStoryboard;

/**
 * Exports a slideshow session: a duplicate of its storyboard goes through the producer, so the
 * session itself stays as it is while the export runs.
 */
public class SlideShowExporter extends VideoExporter {

    private QStoryboard sessionStoryboard;

    public SlideShowExporter(EngineHolder engineHolder) {
        super(engineHolder);
    }

    public int exportSession(String projectPath, QSlideShowSession session, ExportParams params) {
        if (session == null) {
            return 1;
        }
        sessionStoryboard = session.DuplicateStoryboard();
        if (sessionStoryboard == null) {
            return 2;
        }
        return exportStoryboard(projectPath, sessionStoryboard, params);
    }

    @Override
    public synchronized void release() {
        super.release();
        if (sessionStoryboard != null) {
            sessionStoryboard.unInit();
            sessionStoryboard = null;
        }
    }
}
