/*
 * Builds a closed arrow outline scaled to the drawable's bounds and draws it with the inherited
 * paint on each draw call.
 */
package ui.shape;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import drawable.PaintedDrawable;

/**
 * Draws a downward-pointing arrow that fills the bounds.
 * The path is rebuilt only when the size of the bounds changes.
 */
public class BubbleArrowDrawable extends PaintedDrawable {

    /**
     * The size the cached path was built for. Both start at 0, so bounds that stay empty never
     * build the path, and nothing is drawn.
     */
    public int lastWidth = 0;
    public int lastHeight = 0;
    public final Path path;

    public BubbleArrowDrawable() {
        super();

        path = new Path();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        final int width = bounds.width();
        final int height = bounds.height();
        if (lastWidth != width || lastHeight != height) {
            lastWidth = width;
            lastHeight = height;

            // The shaft width scales with the width using integer math: width 225 gives 30, and
            // width 100 gives 3000/225 = 13. The wing offset is that value times 0.707106781,
            // about 21.21 for 30.
            int arrowWidth = 30 * width / 225;
            float arrowWidth70Percent = 0.707106781f * arrowWidth;

            path.reset();
            // From the bottom-centre tip, the outline runs to the left wing at mid-height and
            // steps in and up by the wing offset. It drops to the inner joint, climbs the shaft to
            // the top, and mirrors back down the right side. For bounds of 225x300, the joint sits
            // at y ≈ 300 - 42.43 - 15 = 242.57, and the shaft spans x 97.5 to 127.5.
            path.moveTo(width / 2.0f, height);
            path.lineTo(0, height / 2.0f);
            path.lineTo(arrowWidth70Percent, height / 2.0f - arrowWidth70Percent);
            path.lineTo(width / 2.0f - arrowWidth / 2.0f,
                    height - arrowWidth / 0.707106781f - arrowWidth / 2.0f);
            path.lineTo(width / 2.0f - arrowWidth / 2.0f, 0);
            path.lineTo(width / 2.0f + arrowWidth / 2.0f, 0);
            path.lineTo(width / 2.0f + arrowWidth / 2.0f,
                    height - arrowWidth / 0.707106781f - arrowWidth / 2.0f);
            path.lineTo(width - arrowWidth70Percent, height / 2.0f - arrowWidth70Percent);
            path.lineTo(width, height / 2.0f);
            path.close();
        }

        canvas.drawPath(path, paint);
    }
}
