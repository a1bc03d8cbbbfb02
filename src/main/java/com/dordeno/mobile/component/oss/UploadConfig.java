package com.dordeno.mobile.component.oss;

import android.text.TextUtils;

import com.dordeno.mobile.platform.oss.model.OSSUploadResponse;

import callback.UploadErrorListener;

import java.io.File;

/**
 * One file to upload through OssUpload, its callbacks, and - once fetched - the upload credentials.
 */
public class UploadConfig {
    public String filePath;
    public boolean isImage;
    public int retryCount;
    public UploadErrorListener errorListener;
    /** Upload-info request fields: kind of file (1 image, 2 other), folder scene, extra text. */
    public int bizType;
    public int scene;
    public String extra;
    /** Time limit of the upload-info request, milliseconds. */
    public long timeout = 30000L;
    /** The credentials from the upload-info answer; null until fetched. */
    public OSSUploadResponse.Data uploadConfig;

    public UploadConfig(Builder builder) {
        filePath = builder.fileName;
        isImage = builder.isImage;
        retryCount = builder.retryCount;
        errorListener = builder.errListener;
        bizType = builder.isImage ? 1 : 2;
    }

    /**
     * CODE_OK when the file can be uploaded with the credentials held, else the reason it can't.
     */
    public int checkStatus() {
        if (TextUtils.isEmpty(filePath)) {
            return UploadCodes.CODE_PATH_INVALID;
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            return UploadCodes.CODE_FILE_INVALID;
        }
        if (file.length() == 0) {
            return UploadCodes.CODE_FILE_EMPTY;
        }
        if (uploadConfig == null || TextUtils.isEmpty(uploadConfig.filePath)) {
            return UploadCodes.CODE_CONFIG_INVALID;
        }
        if (uploadConfig.expireTime > 0 && uploadConfig.expireTime < System.currentTimeMillis()) {
            return UploadCodes.CODE_TOKEN_EXPIRED;
        }
        return UploadCodes.CODE_OK;
    }

    public static class Builder {
        public String fileName;
        public boolean isImage;
        public int retryCount;
        public UploadErrorListener errListener;
    }
}
