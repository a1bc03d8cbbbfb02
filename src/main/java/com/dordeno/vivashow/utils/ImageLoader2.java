/*
 * Loads an image through Glide as a bitmap and reports success or failure to a callback. The
 * request is bound to the application context from AppContextHolder, so it does not follow any
 * activity's lifecycle.
 */
package com.dordeno.vivashow.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.selterel.garvotia.module.service.update.IImageLoadSuccess;
import com.selterel.garvotia.module.service.update.OnImageLoadSuccess;

import appcontext.AppContextHolder;

public class ImageLoader2 {
    public OnImageLoadSuccess loadSuccessListener;
    public IImageLoadSuccess imageLoadSuccessListener;

    public static void warmUp(Context context) {

    }

    /**
     * Loads the image (URL or file path) as a bitmap and hands it to the listener, on the main
     * thread; a failed load calls onImageLoadFailed.
     */
    public static void loadImage(String imageurl, IImageLoadSuccess imageLoadSuccessListener) {
        // Posting to the main looper lets callers on background threads start the request, because
        // Glide's into() must run on the main thread. The listener must not be null, since both
        // callbacks call it directly.
        new Handler(Looper.getMainLooper()).post(() -> Glide.with(AppContextHolder.getContext()).asBitmap().load(imageurl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        imageLoadSuccessListener.onImageLoadSuccess(bitmap);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        imageLoadSuccessListener.onImageLoadFailed();
                    }

                    // Nothing here keeps a reference to the bitmap, so there is nothing to release
                    // when Glide clears the target.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                }));
    }
    public static void loadImageWithListener(String imageurl, OnImageLoadSuccess loadSuccessListener) {

    }

    public static void loadImageInto(ImageView imageView, String imageurl, OnImageLoadSuccess loadSuccessListener) {

    }
}
