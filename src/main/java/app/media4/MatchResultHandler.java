package app.media4;

import imaging.ImageInfo;
import jallarix.engine.QEngine;
import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;

/**
 * Media size look-ups through the engine.
 */
public class MatchResultHandler {

    /**
     * The width and height the engine reads for the file (video-info fields 3 and 4), or 0 x 0
     * when the engine can't read it. Never null.
     */
    public static ImageInfo getImageInfo(QEngine engine, String path) {
        ImageInfo info = new ImageInfo();
        if (engine == null || path == null || path.isEmpty()) {
            return info;
        }
        QVideoInfo videoInfo = QUtils.getVideoInfo(engine, path);
        if (videoInfo != null) {
            info.width = videoInfo.get(3);
            info.height = videoInfo.get(4);
        }
        return info;
    }
}
