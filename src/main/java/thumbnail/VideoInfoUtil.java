/*
 * Reads a file's info through the engine and returns either the value at index 6 or a VideoInfo
 * built from indices 3, 4, 5, 9 and 10 plus the path.
 */
package thumbnail;

import com.dordeno.engine.component.enginebasic.ESSdkManager;

import app.video.VideoInfo;
import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;

public class VideoInfoUtil {

    public static int getDurationMs(String filePath) {
        QVideoInfo videoInfo = QUtils.getVideoInfo(ESSdkManager.getQEngine(), filePath);
        if (videoInfo != null) {
            return videoInfo.get(6);
        }
        // Returned when the engine gives no info for the file.
        return -1;
    }

    public static VideoInfo getVideoInfo(String filePath) {
        QVideoInfo videoInfo = QUtils.getVideoInfo(ESSdkManager.getQEngine(), filePath);
        if (videoInfo != null) {
            return new VideoInfo(videoInfo.get(3), videoInfo.get(4),
                    videoInfo.get(5),
                    videoInfo.get(9), videoInfo.get(10), filePath);
        }
        return null;
    }

}
