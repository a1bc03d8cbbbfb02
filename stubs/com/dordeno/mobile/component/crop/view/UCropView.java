// Stand-in for uCrop's UCropView (the crop library is not served by Maven Central): the image view
// with the crop overlay on top; a dragged crop frame reaches the image (for the crop) and the
// listener set by the page. Only the members the app calls.
package com.dordeno.mobile.component.crop.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UCropView extends FrameLayout {

    public interface CropRectChangedListener {
        void onCropRectChanged(@NonNull RectF cropRect);
    }

    private final GestureCropImageView cropImageView;
    private final OverlayView overlayView;
    private CropRectChangedListener cropRectChangedListener;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        cropImageView = new GestureCropImageView(context);
        overlayView = new OverlayView(context);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cropImageView.overlayView = overlayView;
        overlayView.setFrameChangeListener(rect -> {
            if (cropRectChangedListener != null) {
                cropRectChangedListener.onCropRectChanged(rect);
            }
        });
    }

    @NonNull
    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    @NonNull
    public OverlayView getOverlayView() {
        return overlayView;
    }

    public void setCropRectChangedListener(CropRectChangedListener listener) {
        cropRectChangedListener = listener;
    }
}
