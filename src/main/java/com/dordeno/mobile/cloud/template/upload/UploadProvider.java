/*
 * Adapts the app's download and upload services to the engine's downloader and uploader listener
 * interfaces. download fetches a URL into the download directory through the download service and
 * reports only completion and failure; uploadImage sends a local file through Uploader and
 * forwards progress, success and failure.
 */
package com.dordeno.mobile.cloud.template.upload;

import android.text.TextUtils;

import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.engine.component.enginebasic.api.IESUploader;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.download.IDownloadListener;
import com.lorlavia.mobile.common.service.download.IDownloadService;

import callbacks.UploadCallback;

import appcontext.AppContextHolder;

import app.crash.PathConfig;
import app.crash.ExceptionUtils;

import upload2.Uploader;

public class UploadProvider {
    public static final String TAG = "UploadProvider";

    public UploadProvider() {
    }

    public static void download(String fileUrl, int fileType, IESDownloader.DownloadListener listener) {
        IDownloadService downloadService = ModuleServiceMgr.getService(IDownloadService.class);
        String fileName = ExceptionUtils.getFileNameFromUrl(fileUrl);
        String fileDir = PathConfig.DOWNLOAD_DIR;


        // A null listener is tolerated because each callback checks it before use; pause and
        // progress events are dropped.
        IDownloadListener callback = new IDownloadListener() {
            @Override
            public void onDownloadComplete(String url, String fileName, String filePath, long fileSize) {
                if (listener != null) {
                    listener.onSuccess(filePath);
                }
            }

            @Override
            public void onDownloadFailed(String url, int dlErrCode, String errMsg) {
                if (listener != null) {
                    // The service's error code is not passed on; only errMsg reaches the listener,
                    // wrapped in a Throwable.
                    listener.onFailure(new Throwable(errMsg));
                }
            }

            @Override
            public void onDownloadPause() {

            }

            @Override
            public void onDownloadProgress(String url, long curSize) {

            }
        };
        downloadService.downloadFile(fileUrl, fileName, fileDir, callback);
    }

    public static void uploadImage(String filePath, int type, IESUploader.UploadListener listener) {
        // A null or empty path fails at once through the listener and no upload starts; unlike
        // download, the listener must be non-null here.
        if (TextUtils.isEmpty(filePath)) {
            listener.onFailure( new Exception("image path invalid"));
            return;
        }

        UploadCallback callback = new UploadCallback() {
            @Override
            public void onProgress(int progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(String errorMsg) {
                listener.onFailure(new Exception(errorMsg));
            }
        };

        // Each call builds a new Uploader on the context held by AppContextHolder, with the
        // callback above relaying its results.
        Uploader uploader = new Uploader(AppContextHolder.getContext(), callback);
        uploader.upload(filePath);
    }

}
