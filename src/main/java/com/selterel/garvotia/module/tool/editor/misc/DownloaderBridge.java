/*
 * Implements IESDownloader by passing every download call's url, asset type and listener unchanged
 * to EditorServiceImpl.downloadSdkAsset, keeping no state of its own.
 */
package com.selterel.garvotia.module.tool.editor.misc;

import com.dordeno.engine.component.enginebasic.api.IESDownloader;

public final class DownloaderBridge implements IESDownloader {

    public DownloaderBridge() {
    }

    public DownloaderBridge(int i) {
    }

    @Override
    public final void download(String url, int assetType, DownloadListener downloadListener) {
        EditorServiceImpl.downloadSdkAsset(url, assetType, downloadListener);
    }

}
