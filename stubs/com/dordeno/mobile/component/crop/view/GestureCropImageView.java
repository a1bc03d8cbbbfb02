// Stand-in for uCrop's GestureCropImageView/CropImageView (the crop library is not served by Maven
// Central). The crop frame keeps the target aspect ratio (0 = the image's own) and always lies
// inside the turned image: "wrapping" scales the image up until it covers the frame again. Two
// fingers turn (and, when enabled, zoom) the image. cropAndSaveImage cuts the framed part out of the
// turned bitmap and writes it to the output uri. Only the members the app calls.
package com.dordeno.mobile.component.crop.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class GestureCropImageView extends TransformImageView {

    private float targetAspectRatio;
    private float maxScaleMultiplier = 10f;
    private long wrapAnimDuration = 500;
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;
    private boolean scaleEnabled = true;
    private boolean rotateEnabled = true;
    /** The user's zoom on top of the cover scale, 1 .. maxScaleMultiplier. */
    private float userScale = 1f;
    private ValueAnimator wrapAnimator;
    OverlayView overlayView;

    private float lastAngle;
    private float lastSpan;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        this.maxScaleMultiplier = maxScaleMultiplier;
    }

    public void setImageToWrapCropBoundsAnimDuration(int durationMs) {
        wrapAnimDuration = durationMs;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    /** The ratio in force: the set one, or with 0 the loaded image's own width / height. */
    public float getTargetAspectRatio() {
        if (targetAspectRatio == 0f && bitmap != null) {
            return bitmap.getWidth() / (float) bitmap.getHeight();
        }
        return targetAspectRatio;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        if (overlayView != null) {
            overlayView.setTargetAspectRatio(getTargetAspectRatio());
        }
        setImageToWrapCropBounds(false);
    }

    @Override
    protected void onImageLoaded() {
        userScale = 1f;
        if (overlayView != null) {
            overlayView.setTargetAspectRatio(getTargetAspectRatio());
        }
        displayScale = coverScale();
    }

    /** Drops the user's zoom. */
    public void resetScale() {
        userScale = 1f;
        if (transformImageListener != null) {
            transformImageListener.onScale(userScale);
        }
    }

    public void setImageToWrapCropBounds() {
        setImageToWrapCropBounds(true);
    }

    /** Scales the image (animated or at once) until it covers the crop frame again. */
    public void setImageToWrapCropBounds(boolean animate) {
        cancelAllAnimations();
        float target = coverScale();
        if (!animate || wrapAnimDuration <= 0 || target == displayScale) {
            displayScale = target;
            updateImageMatrix();
            return;
        }
        wrapAnimator = ValueAnimator.ofFloat(displayScale, target);
        wrapAnimator.setDuration(wrapAnimDuration);
        wrapAnimator.addUpdateListener(a -> {
            displayScale = (float) a.getAnimatedValue();
            updateImageMatrix();
        });
        wrapAnimator.start();
    }

    public void cancelAllAnimations() {
        if (wrapAnimator != null) {
            wrapAnimator.cancel();
            wrapAnimator = null;
        }
    }

    /**
     * The crop frame's full size in bitmap pixels at the current angle: the largest rectangle of
     * the target ratio that fits inside the turned image, made smaller by the user's zoom.
     */
    float[] cropSizeInImage() {
        double rad = Math.toRadians(currentAngle);
        double c = Math.abs(Math.cos(rad));
        double s = Math.abs(Math.sin(rad));
        double r = getTargetAspectRatio();
        double w = Math.min(bitmap.getWidth() / (c + s / r), bitmap.getHeight() / (s + c / r));
        return new float[]{(float) (w / userScale), (float) (w / r / userScale)};
    }

    private float coverScale() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return displayScale;
        }
        RectF area = OverlayView.cropArea(getWidth(), getHeight(), getTargetAspectRatio());
        return area.width() / cropSizeInImage()[0];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (event.getPointerCount() >= 2) {
            float dx = event.getX(1) - event.getX(0);
            float dy = event.getY(1) - event.getY(0);
            float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
            float span = (float) Math.hypot(dx, dy);
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                cancelAllAnimations();
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (rotateEnabled) {
                    postRotate(angle - lastAngle);
                }
                if (scaleEnabled && lastSpan > 0) {
                    float next = Math.max(1f, Math.min(maxScaleMultiplier, userScale * span / lastSpan));
                    displayScale *= next / userScale;
                    userScale = next;
                    updateImageMatrix();
                    if (transformImageListener != null) {
                        transformImageListener.onScale(userScale);
                    }
                }
            }
            lastAngle = angle;
            lastSpan = span;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setImageToWrapCropBounds();
        }
        return true;
    }

    /**
     * Cuts the framed part out of the image turned by the current angle, caps it at the maximal
     * result size (when both are set) and writes it to the output uri.
     */
    public void cropAndSaveImage(@NonNull Bitmap.CompressFormat compressFormat, int compressQuality,
                                 @NonNull BitmapCropCallback callback) {
        cancelAllAnimations();
        setImageToWrapCropBounds(false);
        try {
            if (bitmap == null || outputUri == null) {
                throw new IllegalStateException("No image or output to crop to");
            }
            Matrix rotation = new Matrix();
            rotation.postRotate(currentAngle);
            Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
            float[] size = cropSizeInImage();
            RectF frame = overlayView != null ? overlayView.getCropFrame() : new RectF(0f, 0f, 1f, 1f);
            float left = (turned.getWidth() - size[0]) / 2f + frame.left * size[0];
            float top = (turned.getHeight() - size[1]) / 2f + frame.top * size[1];
            int x = Math.max(0, Math.round(left));
            int y = Math.max(0, Math.round(top));
            int width = Math.min(turned.getWidth() - x, Math.max(1, Math.round(frame.width() * size[0])));
            int height = Math.min(turned.getHeight() - y, Math.max(1, Math.round(frame.height() * size[1])));
            Bitmap cropped = Bitmap.createBitmap(turned, x, y, width, height);
            if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0
                    && (width > maxResultImageSizeX || height > maxResultImageSizeY)) {
                float k = Math.min(maxResultImageSizeX / (float) width, maxResultImageSizeY / (float) height);
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * k)),
                        Math.max(1, Math.round(height * k)), true);
            }
            try (OutputStream out = "file".equals(outputUri.getScheme())
                    ? new FileOutputStream(outputUri.getPath())
                    : getContext().getContentResolver().openOutputStream(outputUri)) {
                cropped.compress(compressFormat, compressQuality, out);
            }
            callback.onBitmapCropped(outputUri, x, y, cropped.getWidth(), cropped.getHeight());
        } catch (Exception e) {
            callback.onCropFailure(e);
        }
    }
}
