// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base;

import jallarix.utils.QBitmap;
import jallarix.utils.QRect;

/** Body segmentation runs in the native engine; the stand-in makes no masks. */
public class QSegmentUtils {
    public QBitmap GetMaskByBMP(QBitmap src, int mode) {
        return null;
    }

    public QBitmap GetMaskByBMPByImgPath(String imgPath, int mode) {
        return null;
    }

    public QRect GetMaskRectByImgPath(String imgPath, String maskPath, int mode) {
        return null;
    }

    public int Create(jallarix.engine.QEngine engine, android.content.Context context, String modelPath) {
        return 0;
    }

    public int Destroy() {
        return 0;
    }
}
