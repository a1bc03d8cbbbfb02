/*
 * Glide runs transform with a pooled bitmap; the source is painted through a clamped shader into a
 * new bitmap of the source's own size. The two int fields feed equals, hashCode and
 * updateDiskCacheKey, so each radius and margin pair is cached separately.
 */
package transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the image's corners by a radius (pixels), drawing it inset by
 * a margin (pixels) on every side; the margin stays transparent.
 */
public class CornerRadiusTransformation extends BitmapTransformation {
    private static final String ID = "transform.CornerRadiusTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(StandardCharsets.UTF_8);

    private final int radius;
    private final int margin;

    public CornerRadiusTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output takes the source's size, not outWidth and outHeight; ARGB_8888 with alpha
        // lets the corners and margin stay transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader maps source pixels to the same coordinates, so the margin cuts the edges off
        // instead of shrinking the image: 200 x 100 with margin 10 draws source pixels 10..190 by
        // 10..90 with rounded corners.
        new Canvas(result).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerRadiusTransformation
                && ((CornerRadiusTransformation) o).radius == radius
                && ((CornerRadiusTransformation) o).margin == margin;
    }

    @Override
    public int hashCode() {
        // Same value as ((ID.hashCode() * 31 + radius) * 31 + margin).
        return ID.hashCode() * 31 * 31 + radius * 31 + margin;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(margin).array());
    }
}
