/*
 * Holds one native ad's display material: title, icon drawable, image bitmap, a video flag and the
 * backing ad entity. Every field starts as null or false and changes only through its setter.
 * Readers must allow for nulls until the matching setters have run.
 */
package com.zeus.gmc.sdk.mobileads.columbus.internal.data;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.zeus.gmc.sdk.mobileads.columbus.internal.entity.AdEntity;

/**
 *
 * <p>
 * 承载广告信息的entity
 * </p>
 *
 */
public class NativeAdData {

    private String title; // 广告标题
    private Drawable icon; // 广告素材icon
    private Bitmap bitmap; // 广告素材图片
    private boolean video;// 是否是视频广告
    private AdEntity adInfo; // 广告的Entity

    public String getTitle() {
        return title;
    }

    public boolean isVideo() {
        return video;
    }

    public AdEntity getAdInfo() {
        return adInfo;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setAdInfo(AdEntity adInfo) {
        this.adInfo = adInfo;
    }

}
