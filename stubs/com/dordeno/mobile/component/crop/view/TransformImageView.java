// Stand-in for uCrop's TransformImageView (the crop library is not served by Maven Central): an
// image view that decodes the picked image and shows it turned by the current angle. Only the
// members the app calls.
package com.dordeno.mobile.component.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.io.FileInputStream;
import java.io.InputStream;

public class TransformImageView extends AppCompatImageView {

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(@NonNull Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected Bitmap bitmap;
    protected Uri outputUri;
    protected float currentAngle;
    protected float displayScale = 1f;
    protected TransformImageListener transformImageListener;
    private int maxBitmapSize;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    /** 0 keeps the decoded size; otherwise the image is sampled down until its longer side fits. */
    public void setMaxBitmapSize(int maxBitmapSize) {
        this.maxBitmapSize = maxBitmapSize;
    }

    public float getCurrentAngle() {
        return currentAngle;
    }

    /** Decodes inputUri (a file or content uri); the crop is later written to outputUri. */
    public void setImageUri(@NonNull Uri inputUri, @Nullable Uri outputUri) throws Exception {
        this.outputUri = outputUri;
        Bitmap decoded = null;
        Exception error = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(inputUri, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            if (maxBitmapSize > 0) {
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxBitmapSize) {
                    options.inSampleSize *= 2;
                }
            }
            decoded = decode(inputUri, options);
        } catch (Exception e) {
            error = e;
        }
        if (decoded == null) {
            if (transformImageListener != null) {
                transformImageListener.onLoadFailure(error != null ? error
                        : new IllegalArgumentException("Bitmap could not be decoded from " + inputUri));
            }
            return;
        }
        bitmap = decoded;
        currentAngle = 0f;
        setImageBitmap(decoded);
        onImageLoaded();
        updateImageMatrix();
        if (transformImageListener != null) {
            transformImageListener.onLoadComplete();
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws Exception {
        boolean file = "file".equals(uri.getScheme()) || uri.getScheme() == null;
        try (InputStream in = file ? new FileInputStream(uri.getPath()) : getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** Hook for subclasses, run after a new image is set and before it is laid out. */
    protected void onImageLoaded() {
    }

    /** Turns the image by deltaAngle degrees about the view's centre. */
    public void postRotate(float deltaAngle) {
        if (deltaAngle == 0f) {
            return;
        }
        currentAngle = normalize(currentAngle + deltaAngle);
        updateImageMatrix();
        if (transformImageListener != null) {
            transformImageListener.onRotate(currentAngle);
        }
    }

    private static float normalize(float angle) {
        float a = angle % 360f;
        if (a > 180f) a -= 360f;
        if (a <= -180f) a += 360f;
        return a;
    }

    /** Centres the image in the view, turned by the current angle and scaled by displayScale. */
    protected void updateImageMatrix() {
        if (bitmap == null) {
            return;
        }
        Matrix m = new Matrix();
        m.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        m.postRotate(currentAngle);
        m.postScale(displayScale, displayScale);
        m.postTranslate(getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(m);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateImageMatrix();
        }
    }
}
