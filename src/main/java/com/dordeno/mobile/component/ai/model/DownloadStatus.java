/*
 * Event object passed to model download listeners: a status code, an error code and message, and,
 * when a server item is given, a DownloadItem built from it. The deprecated flat fields copy the
 * same item data.
 */
package com.dordeno.mobile.component.ai.model;

import androidx.annotation.NonNull;

import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;

public class DownloadStatus {
    /**
     * Values stored in status; nothing in this class checks that status is one of them.
     */
    public static final int DOWNLOAD_STATUS_REQUEST = 0;
    public static final int DOWNLOAD_STATUS_DOWNLOADING = 1;
    public static final int DOWNLOAD_STATUS_SINGLE_OVER = 2;
    public static final int DOWNLOAD_STATUS_SINGLE_FAIL = 3;
    public static final int DOWNLOAD_STATUS_COMPLETE = 4;
    public static final int DOWNLOAD_STATUS_CANCEL = 5;

    @Deprecated
    public int aiType;
    @Deprecated
    public int platform;
    @Deprecated
    public int accuracy;
    @Deprecated
    public String version;
    @Deprecated
    public String modelUrl;
    @Deprecated
    public String modelPath;

    @Deprecated
    public int fileSize;
    public int status;
    public int errCode;
    public String errMsg;

    public DownloadItem item;

    public DownloadStatus(int status) {
        this(status, 0, null, (String) null, null);
    }

    public DownloadStatus(int status, int errCode, String errMsg) {
        this(status, errCode, errMsg, (String) null, null);
    }

    public DownloadStatus(int status, int errCode, String errMsg, AlgoModelV2Response.Item info) {
        this(status, errCode, errMsg, (String) null, info);
    }

    public DownloadStatus(int status, int errCode, String errMsg, String modelPath, AlgoModelV2Response.Item info) {
        this.status = status;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.modelPath = modelPath;
        // Without an item, only the status, error fields and modelPath are set; item stays null
        // and the other flat fields keep their defaults of 0 or null.
        if (info == null) {
            return;
        }
        this.aiType = info.algoType;
        this.platform = info.modelPlatform;
        this.accuracy = info.modelAccuracy;
        this.version = info.modelVersion;
        this.modelUrl = info.downUrl;
        // Unlike DownloadItem, this keeps the raw server size, 0 included, with no remote lookup.
        this.fileSize = info.fileSize;
        this.item = new DownloadItem(info, modelPath);
    }

    @Override
    public @NonNull String toString() {
        return "DownloadStatus{" +
                "status=" + status +
                ", errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                ", item='" + item + '\'' +
                '}';
    }
}
