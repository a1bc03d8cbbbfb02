/*
 * Copies one model entry from an AlgoModelV2Response.Item into fields, together with an optional
 * local path; alreadyDownloaded reports whether such a path was given.
 */
package com.dordeno.mobile.component.ai.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;

import app.ai.model.ModelHelper;

/**
 * modelPath在构造时指定
 */
public final class DownloadItem {
    public final int aiType;
    public final int platform;
    public final int accuracy;
    public final String version;
    public final String modelUrl;
    public final int fileSize;
    public final String modelPath;
    /**
     * The only non-final field, so it can be changed after construction.
     */
    public String hash;

    public DownloadItem(AlgoModelV2Response.Item item) {
        // No path is given, so alreadyDownloaded returns false for this item.
        this(item, null);
    }

    public DownloadItem(AlgoModelV2Response.Item item, String modelPath) {
        if (item == null) {
            throw new IllegalArgumentException("item is null");
        }
        this.aiType = item.algoType;
        this.platform = item.modelPlatform;
        this.accuracy = item.modelAccuracy;
        this.version = item.modelVersion;
        this.modelUrl = item.downUrl;
        // A server size of 0 triggers a remote size lookup on the URL during construction; the
        // long result is cast to int, so a size above Integer.MAX_VALUE would wrap.
        this.fileSize = item.fileSize == 0 ? (int) ModelHelper.getRemoteFileSize(modelUrl) : item.fileSize;
        this.hash = item.hash;
        this.modelPath = modelPath;
    }

    public boolean alreadyDownloaded() {
        return !TextUtils.isEmpty(modelPath);
    }

    @Override
    public @NonNull String toString() {
        return "{" +
                "aiType=" + aiType +
                ", platform=" + platform +
                ", accuracy=" + accuracy +
                ", version='" + version + '\'' +
                ", modelUrl='" + modelUrl + '\'' +
                ", modelPath='" + modelPath + '\'' +
                ", fileSize=" + fileSize +
                ", hash=" + hash +
                '}';
    }
}
