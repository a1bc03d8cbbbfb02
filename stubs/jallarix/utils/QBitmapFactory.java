// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.utils;

import android.graphics.Bitmap;

public class QBitmapFactory {
    public static QBitmap createQBitmapBlank(int width, int height, int colorSpace) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        return new QBitmap(width, height, colorSpace);
    }

    public static QBitmap createQBitmapBlank_noSkia(int width, int height, int colorSpace) {
        return createQBitmapBlank(width, height, colorSpace);
    }

    public static QBitmap createQBitmapShareWithAndroidBitmap(int width, int height, int colorSpace) {
        QBitmap b = createQBitmapBlank(width, height, colorSpace);
        if (b != null) {
            b.shared = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        return b;
    }

    public static QBitmap createQBitmapFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        QBitmap b = new QBitmap(bitmap.getWidth(), bitmap.getHeight(), QColorSpace.QPAF_RGB32_A8R8G8B8);
        bitmap.getPixels(b.pixels, 0, b.width, 0, 0, b.width, b.height);
        return b;
    }
}
