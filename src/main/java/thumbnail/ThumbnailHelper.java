package thumbnail;

import android.graphics.Bitmap;

import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;
import com.dordeno.mobile.engine.composite.local.entity._LocalSize;

import app.export.ExportImageUtil;
import jallarix.engine.storyboard.QStoryboard;

/**
 * Project frames as bitmaps, for covers and previews of a loaded storyboard.
 */
public class ThumbnailHelper {

    /**
     * The frame at timeMs. With bLongEdge the frame is scaled so its area fits 720x1280 (long edge
     * up to 1280); otherwise it keeps the stream size, cut down to the thumbnail pixel limit. A
     * photo has no black lead-in, so black frames are skipped only when bPhoto is false. Null when
     * the engine gives no frame.
     */
    public static Bitmap createThumbnail(QStoryboard storyboard, VeMSize streamSize, int timeMs,
                                         boolean bLongEdge, boolean bPhoto) {
        if (storyboard == null || streamSize == null) {
            return null;
        }
        if (bLongEdge) {
            return ExportImageUtil.extractFrame(storyboard, timeMs, streamSize.width, streamSize.height);
        }
        _LocalSize size = ExportImageUtil.limitSize(streamSize.width, streamSize.height);
        return ExportImageUtil.captureBitmap(storyboard.getDataClip(), timeMs, size.width, size.height,
                false, !bPhoto, false);
    }
}
