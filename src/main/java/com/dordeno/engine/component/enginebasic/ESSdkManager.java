package com.dordeno.engine.component.enginebasic;

import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.engine.component.enginebasic.api.IESUploader;
import com.dordeno.engine.component.enginebasic.keep.Keep;
import com.dordeno.engine.event.QEventReceiver;

import jallarix.engine.QEngine;

/**
 * Get SDK Engine
 * Get network IO interface
 */
@Keep
public class ESSdkManager {

    /**
     * All getters here return null until ESSdkClient.init has run with non-null arguments.
     */
    public static QEngine getQEngine() {
        return SdkState.getInstance().getEngine();
    }

    /**
     * 获取注入的下载能力实现
     */
    public static IESDownloader getDownloader() {
        // Returns whatever the config holds at call time, including null if no downloader was set.
        return SdkState.getInstance().getDownloader();
    }

    /**
     * 获取注入的上传能力实现
     */
    public static IESUploader getUploader() {
        return SdkState.getInstance().getUploader();
    }

    /**
     * check if the device support h265 decoder
     * @return support or not
     */
    public static boolean isH265DecoderSupport(){
        return QEventReceiver.isH265DecoderSupport();
    }
}
