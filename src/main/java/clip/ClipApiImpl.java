/*
 * Builds a trim description of the storyboard's first clip by reading its engine properties one at
 * a time and copying each into a new TrimOutParams. Before use, each property is checked for type.
 * A missing trim range or crop region falls back to the whole clip. A missing source path or
 * rotation leaves that field untouched. The storyboard is fetched from the context on each call,
 * so the result follows the current storyboard.
 */
package clip;

import android.graphics.Rect;

import com.lorlavia.mobile.tools.service.tool.trim.bean.TrimOutParams;

import jallarix.engine.base.QRange;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QRect;

/** Reads the clip properties of the storyboard the context hands out. */
public class ClipApiImpl implements ClipApi {
    private static final int PROP_CLIP_CROP_REGION = 12314;
    private static final int PROP_CLIP_ROTATION = 12315;
    private static final int PROP_CLIP_TRIM_RANGE = 12318;
    /** A crop region spans 0..10000 on both axes; the full region crops nothing. */
    private static final int FULL_REGION = 10000;

    private final ClipApiContext context;

    public ClipApiImpl(ClipApiContext context) {
        this.context = context;
    }

    @Override
    public TrimOutParams getTrimParams() {
        QStoryboard storyboard = context.getStoryboard();
        // Only clip index 0 is read. A null storyboard or a null clip both give null.
        QClip clip = storyboard == null ? null : storyboard.getClip(0);
        if (clip == null) {
            return null;
        }
        TrimOutParams params = new TrimOutParams();
        Object source = clip.getProperty(QClip.PROP_CLIP_SOURCE);
        if (source instanceof QMediaSource && ((QMediaSource) source).getSource() instanceof String) {
            params.filePath = (String) ((QMediaSource) source).getSource();
        }
        Object range = clip.getProperty(PROP_CLIP_TRIM_RANGE);
        if (range instanceof QRange) {
            params.start = ((QRange) range).get(QRange.START);
            // End is absolute. For example, start 1000 with length 3000 gives end 4000. isTrim is
            // set only when a range is present.
            params.end = params.start + ((QRange) range).get(QRange.LENGTH);
            params.isTrim = true;
        } else {
            // With no range, end is the clip's real video duration and isTrim is not set here.
            params.end = clip.getRealVideoDuration();
        }
        Object region = clip.getProperty(PROP_CLIP_CROP_REGION);
        if (region instanceof QRect) {
            QRect rect = (QRect) region;
            params.crop = new Rect(rect.left, rect.top, rect.right, rect.bottom);
            // isCrop is false only for exactly (0, 0, 10000, 10000). For example, (0, 0, 10000,
            // 5000) counts as a crop.
            params.isCrop = rect.left != 0 || rect.top != 0 || rect.right != FULL_REGION || rect.bottom != FULL_REGION;
        } else {
            // With no region, the full region is used and isCrop is not set here.
            params.crop = new Rect(0, 0, FULL_REGION, FULL_REGION);
        }
        Object rotation = clip.getProperty(PROP_CLIP_ROTATION);
        if (rotation instanceof Integer) {
            params.rotate = (Integer) rotation;
        }
        return params;
    }
}
