/*
 * Implements IESUploader by sending each upload call's url, asset type and listener straight to
 * EditorServiceImpl.uploadSdkAsset, keeping no state.
 */
package com.selterel.garvotia.module.tool.editor.misc;

import com.dordeno.engine.component.enginebasic.api.IESUploader;

public final class UploaderBridge implements IESUploader {

    public UploaderBridge() {
    }

    public UploaderBridge(int i) {
    }

    @Override
    public final void upload(String url, int assetType, UploadListener uploadListener) {
        EditorServiceImpl.uploadSdkAsset(url, assetType, uploadListener);
    }
}
