package transform;

import android.graphics.Rect;
import android.graphics.RectF;

import com.dordeno.engine.component.vvc.vvcsdk.model.editor.ScaleRotateViewState;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import app.media4.MatchResultHandler;
import imaging.ImageInfo;
import jallarix.engine.QEngine;

/**
 * Geometry of a source's view state: relative (ten-thousandths) rects to pixels, and the
 * rect a state covers on screen.
 */
public class ViewStateHelper {

    /**
     * A rect in ten-thousandths of the frame as pixels of a width x height frame, e.g.
     * (2500, 0, 7500, 10000) of 1000 x 500 gives (250, 0, 750, 500). Null for a null rect.
     */
    public static Rect relativeToPixelRect(Rect rect, int width, int height) {
        if (rect == null) {
            return null;
        }
        return new Rect(rect.left * width / 10000, rect.top * height / 10000,
                rect.right * width / 10000, rect.bottom * height / 10000);
    }

    /** The width x height rect centered on the state's center. */
    public static RectF computeViewRect(ScaleRotateViewState state, float width, float height) {
        return new RectF(state.mCenterPosX - width / 2, state.mCenterPosY - height / 2,
                state.mCenterPosX + width / 2, state.mCenterPosY + height / 2);
    }

    /** The state's view rect, or the frame-sized rect around its center when none is set. */
    public static RectF getDisplayRect(ScaleRotateViewState state) {
        if (state == null) {
            return null;
        }
        if (state.mViewRect != null) {
            return new RectF(state.mViewRect);
        }
        return computeViewRect(state, state.mFrameWidth, state.mFrameHeight);
    }

    /**
     * The default state of a source in a fullSize frame: the file's image fitted inside the frame
     * with its aspect kept, centered; a file the engine can't read fills the frame. angle is not
     * kept by the state.
     */
    public static ScaleRotateViewState buildViewState(QEngine engine, String filePath, VeMSize fullSize, float angle) {
        ScaleRotateViewState state = new ScaleRotateViewState();
        float width = fullSize.width;
        float height = fullSize.height;
        ImageInfo info = MatchResultHandler.getImageInfo(engine, filePath);
        if (info.width > 0 && info.height > 0 && fullSize.width > 0 && fullSize.height > 0) {
            float scale = Math.min((float) fullSize.width / info.width, (float) fullSize.height / info.height);
            width = info.width * scale;
            height = info.height * scale;
        }
        state.mCenterPosX = fullSize.width / 2f;
        state.mCenterPosY = fullSize.height / 2f;
        state.mWidth = width;
        state.mHeight = height;
        state.mFrameWidth = width;
        state.mFrameHeight = height;
        state.mViewRect = computeViewRect(state, width, height);
        return state;
    }
}
