/*
 * Contract the host app implements so the SDK can fetch files. DownloadListener reports progress,
 * failure, or the local path on success.
 */
package com.dordeno.engine.component.enginebasic.api;

import com.dordeno.engine.component.enginebasic.keep.Keep;

/**
 * 编辑sdk下载能力抽象
 * 使用编辑sdk功能前需注入实现类
 * 通过 {@link com.dordeno.engine.component.enginebasic.ESSdkClient.ClientConfig#setDownloader(IESDownloader)}注入
 */
@Keep
public interface IESDownloader {

    /**
     * SDK code reaches this through ESSdkManager.getDownloader, which returns null until a config
     * with a downloader is stored.
     */
    void download(String sourcePath, int flag, DownloadListener listener);

    /**
     * 下载状态监听器
     *
     * @see IESDownloader
     */
    interface DownloadListener {
        /**
         * 下载进度
         */
        void onProgress(int prog);

        /**
         * 下载出错
         */
        void onFailure(Throwable t);

        /**
         * 下载成功
         */
        void onSuccess(String destFilePath);
    }
}
