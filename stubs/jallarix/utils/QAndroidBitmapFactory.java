// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.utils;

import android.graphics.Bitmap;

public class QAndroidBitmapFactory {
    public static Bitmap createBitmapFromQBitmap(QBitmap qBitmap, boolean share) {
        if (qBitmap == null || qBitmap.isRecycled()) {
            return null;
        }
        if (share && qBitmap.shared != null) {
            return qBitmap.shared;
        }
        Bitmap bitmap = Bitmap.createBitmap(qBitmap.width, qBitmap.height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(qBitmap.pixels, 0, qBitmap.width, 0, 0, qBitmap.width, qBitmap.height);
        return bitmap;
    }

    /** Copies the pixels into the given bitmap; 0 on success. */
    public static int transformQBitmapIntoBitmap(QBitmap qBitmap, Bitmap bitmap) {
        if (qBitmap == null || bitmap == null || qBitmap.isRecycled()) {
            return 2;
        }
        int w = Math.min(qBitmap.width, bitmap.getWidth());
        int h = Math.min(qBitmap.height, bitmap.getHeight());
        bitmap.setPixels(qBitmap.pixels, 0, qBitmap.width, 0, 0, w, h);
        return 0;
    }

    /** Copies an Android bitmap of the same size into the QBitmap; 0 on success. */
    public static int fillQBitmap(QBitmap qBitmap, Bitmap bitmap) {
        if (qBitmap == null || bitmap == null || qBitmap.isRecycled()) {
            return 2;
        }
        int w = Math.min(qBitmap.width, bitmap.getWidth());
        int h = Math.min(qBitmap.height, bitmap.getHeight());
        bitmap.getPixels(qBitmap.pixels, 0, qBitmap.width, 0, 0, w, h);
        if (qBitmap.shared != null) {
            qBitmap.shared.setPixels(qBitmap.pixels, 0, qBitmap.width, 0, 0, qBitmap.width, qBitmap.height);
        }
        return 0;
    }
}
