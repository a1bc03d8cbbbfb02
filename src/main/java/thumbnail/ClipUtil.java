/*
 * Builds and adjusts engine clips. It can make a clip from a file, or take one from a storyboard
 * after resizing that storyboard for thumbnails. It can also insert a clip into a storyboard and
 * set a clip's time range. Failures come back as null or as the engine's status code, with 2 for
 * null arguments.
 */
package thumbnail;

import com.dordeno.engine.component.enginebasic.ESSdkManager;
import com.dordeno.mobile.engine.composite.local.entity._LocalSize;
import com.dordeno.mobile.engine.composite.local.util.SizeUtils;
import com.dordeno.mobile.engine.composite.local.util.StoryboardUtil;
import com.dordeno.mobile.engine.composite.log.CLogger;

import jallarix.engine.base.QRange;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.storyboard.QStoryboard;

public class ClipUtil {
    public static final String TAG = "_ClipUtil";

    public static final int DEFAULT_DURATION_MS = 3000;

    public static QClip createClip(String filePath) {
        QClip qclip = new QClip();
        QMediaSource clipSource = new QMediaSource(0, false, filePath);
        // Any nonzero init result discards the clip and returns null.
        int ret = qclip.init(ESSdkManager.getQEngine(), clipSource);
        if (ret != 0) {
            return null;
        }
        return qclip;
    }

    public static int insertClip(QStoryboard storyboard, QClip clip, int index) {
        if (storyboard == null || clip == null) {
            return 2;
        }
        return storyboard.insertClip(clip, index);
    }

    public static QClip createThumbnailClip(QStoryboard storyboard) {
        if (storyboard == null) {
            CLogger.logNormal(TAG, "newThumbnailClip fail:QStoryboard is null");
            return null;
        }
        // The first clip's resolution gets 8 added to each side before alignValue with 4, so
        // 1920x1080 becomes 1928x1088 before alignment; if either side then reaches 2000, both are
        // halved.
        _LocalSize storyboardResolution = StoryboardUtil.getClipResolution(storyboard, 0);
        int newWidth = SizeUtils.alignValue(storyboardResolution.width + 8, 4);
        int newHeight = SizeUtils.alignValue((storyboardResolution.height + 8), 4);
        if (newWidth >= 2000 || newHeight >= 2000) {
            newWidth /= 2;
            newHeight /= 2;
        }
        _LocalSize newClipSize = new _LocalSize(newWidth, newHeight);
        StoryboardUtil.setStoryboardResolution(storyboard, newClipSize);
        QClip qClip = storyboard.getDataClip();
        if (qClip == null) {
            CLogger.LogLevel level = CLogger.LogLevel.NONE;
        }
        return qClip;
    }

    /**
     * 设置片段时长
     */
    public static int setDuration(QClip clip, int duration) {
        if (clip == null) {
            return 2;
        }
        clip.setProperty(12295, 65537);

        QRange range = new QRange();
        range.set(0, 0);
        // A duration of zero or less falls back to 3000 ms.
        range.set(1, duration > 0 ? duration : DEFAULT_DURATION_MS);
        return clip.setProperty(12292, range);
    }

}
