package com.dordeno.vivashow.downloader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Callbacks are keyed by identifier, except pause, which carries none. The failure time is a
 * nullable String, while the completion duration is a long.
 */
public interface DownloadListener {

    /**
     * 当下载成功的时候回调
     *
     * @param identifier id
     * @param path       保存的路径
     * @param duration   下载的时长
     */
    void onDownloadComplete(@NotNull String identifier, @NotNull String path, long duration);

    /**
     * 当下载进度发生变化的时候回调
     *
     * @param identifier id
     * @param progress   下载进度
     */
    void onDownloadProgress(@NotNull String identifier, int progress);

    /**
     * 当下载失败的时候回调
     *
     * @param identifier id
     * @param error      错误码
     * @param costTime   下载的时长
     */
    void onDownloadFailed(@NotNull String identifier, int error, @Nullable String costTime);

    /**
     * 当下载暂停的时候回调
     */
    void onDownloadPause();
}
