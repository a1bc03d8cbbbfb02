package com.dordeno.vivashow.utils;

import android.content.Context;
import android.widget.ImageView;

import com.selterel.garvotia.module.service.update.IImageLoadSuccess;
import com.selterel.garvotia.module.service.update.OnImageLoadSuccess;

public class ImageLoader2 {
    public OnImageLoadSuccess loadSuccessListener;
    public IImageLoadSuccess imageLoadSuccessListener;

    public static void warmUp(Context context) {

    }

    public static void loadImage(String imageurl, IImageLoadSuccess imageLoadSuccessListener) {

    }
    public static void loadImageWithListener(String imageurl, OnImageLoadSuccess loadSuccessListener) {

    }

    public static void loadImageInto(ImageView imageView, String imageurl, OnImageLoadSuccess loadSuccessListener) {

    }
}
