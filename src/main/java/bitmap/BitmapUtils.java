package bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

/**
 * Bitmap 处理常用方法
 */
public class BitmapUtils {

    /**
     * copy Bitmap
     *
     * @param src 源图
     */
    public static Bitmap copy(Bitmap src) {
        // Always returns an ARGB_8888 copy, whatever the source config. The source is only drawn
        // from, not recycled.
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        return result;
    }

    /**
     * 解码资源图为指定尺寸
     *
     * @param res       resource
     * @param id        res Id
     * @param newWidth  new width
     * @param newHeight new height
     */
    public static Bitmap decodeScaled(Resources res, int id, int newWidth, int newHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = 0;// 表示原图的
        // scale() recycles this intermediate bitmap, so only the returned one stays usable.
        Bitmap preScaleBitmap = BitmapFactory.decodeResource(res, id, options);
        return scale(preScaleBitmap, newWidth, newHeight);
    }

    /**
     * 缩放位图
     *
     * @param src       src bitmap
     * @param newWidth  new width
     * @param newHeight new height
     * @return new bitmap
     */
    public static Bitmap scale(Bitmap src, int newWidth, int newHeight) {
        // The caller's src is recycled below, so it must not be used after this call.
        Bitmap dst = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        // 清除像素
        dst.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(dst);
        Matrix matrix = new Matrix();
        // Width and height scale independently, so the aspect ratio is not kept. For example,
        // 200x100 to 100x100 gives scaleX 0.5 and scaleY 1.0.
        float scaleX = 1.0f * newWidth / src.getWidth();
        float scaleY = 1.0f * newHeight / src.getHeight();
        matrix.postScale(scaleX, scaleY);
        canvas.drawBitmap(src, matrix, null);
        src.recycle();
        return dst;
    }


    /**
     * Skips null or already recycled bitmaps, so repeated calls are harmless.
     */
    public static void recycle(Bitmap bitmap) {
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
