package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    public Context context;

    public BlurTransformation(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool,
                                        @NonNull Bitmap origin,
                                           int outWidth, int outHeight) {
        Bitmap src = TransformationUtils.centerCrop(pool, origin, outWidth, outHeight);
        // The blur runs on a half-size copy, so a 400x300 request returns a 200x150 bitmap blurred
        // with radius 10.
        return blur(context, src, 10, (int) (outWidth * 0.5), (int) (outHeight * 0.5));
    }

    /**
     * RenderScript intrinsics need API 17 or higher, so this method must not run on older devices.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blur(Context context, Bitmap roughBitmap, float radius, int width, int height){
        // The input is scaled to the target size without filtering, which is cheaper, and the blur
        // hides the jagged edges.
        roughBitmap = Bitmap.createScaledBitmap(roughBitmap, width, height, false);
        // The output has the same size and config as the scaled input, so both allocations match
        // pixel for pixel.
        Bitmap outputBitmap = Bitmap.createBitmap(roughBitmap);
        RenderScript rs = RenderScript.create(context);
        // U8_4 means four 8-bit channels per pixel, which must match the bitmap format both
        // allocations are made from.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, roughBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // ScriptIntrinsicBlur accepts only radii above 0 and up to 25, so a larger value throws
        // here.
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        // The blur writes only into the allocation; this copy puts the result into the returned
        // bitmap.
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        return outputBitmap;
    }

    /**
     * Updates the given {@link MessageDigest} with data unique to this transformation that can be
     * used to uniquely identify the transformed bitmap.
     *
     * <p> Applications should implement this method by calling
     * {@code messageDigest.update(yourId.getBytes());} using a string or byte array uniquely
     * identifying the transformation ({@link #equals(Object)} and {@link #hashCode()} should
     * share the same id).
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
