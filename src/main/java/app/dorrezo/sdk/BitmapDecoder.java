package app.dorrezo.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.dorrezo.space.common.util.http.BaseRequest;
import com.dorrezo.space.common.util.http.HttpResponse;
import com.dorrezo.space.common.util.log.DevLog;

import java.io.ByteArrayOutputStream;

/**
 * Bitmaps for the offerwall: from a base64 image a page hands over, from a URL, and from drawables
 * (app icons).
 */
public final class BitmapDecoder {

    private BitmapDecoder() {
    }

    /** Accepts plain base64 or a data URL ("data:image/png;base64,..."); null when it does not decode. */
    public static Bitmap decodeBase64(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        try {
            int comma = base64.indexOf(',');
            if (base64.startsWith("data:") && comma != -1) {
                base64 = base64.substring(comma + 1);
            }
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Throwable t) {
            DevLog.logW("BitmapDecoder decodeBase64 error: " + t.getMessage());
            return null;
        }
    }

    /** Downloads and decodes an image; blocking, so call it off the main thread. Null on failure. */
    public static Bitmap loadBitmap(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            HttpResponse response = BaseRequest.get(url, null);
            byte[] bytes = response != null ? response.getResponse() : null;
            if (bytes == null || bytes.length == 0) {
                return null;
            }
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Throwable t) {
            DevLog.logW("BitmapDecoder loadBitmap error: " + t.getMessage());
            return null;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** PNG bytes of the drawable; null for a null drawable. */
    public static byte[] drawableToBytes(Drawable drawable) {
        Bitmap bitmap = drawableToBitmap(drawable);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
