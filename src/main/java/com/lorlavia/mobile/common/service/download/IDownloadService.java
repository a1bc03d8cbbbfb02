/*
 * Contract for starting downloads by template id, by fetch scene and source path, by URL with save
 * path and key, or by a parameter bundle, each reporting through an IDownloadListener, plus
 * cancelling all downloads.
 */
package com.lorlavia.mobile.common.service.download;

import androidx.fragment.app.FragmentActivity;

import com.lorlavia.mobile.common.service.IBaseService;

public interface IDownloadService extends IBaseService {

    void downloadFile(String templateId, IDownloadListener listener);

    void downloadFileByFetch(String downloadScene,String templateId, String srcPath, IDownloadListener listener);

    void downloadFile(String url, String savedPath, String fileKey, IDownloadListener iDownloadListener);


    void downloadFile(DownloadFileParams params);

    void cancelAllDownload();

    class DownloadFileParams{
        public FragmentActivity activity;
        public String url;
        public String savePath;
        public boolean isUseDefaultDialog;
        public String successStr;
        public String cancelStr;
        public IDownloadListener iDownloadListener;
    }

}
