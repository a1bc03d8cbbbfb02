/*
 * Checks the platform codec list for a hardware-accelerated decoder and sorts codec names by their
 * OMX prefix.
 */
package com.dordeno.vivashow.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * 编解码器相关工具类
 */
public final class CodecUtils {

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean hasHardwareCodec() {
        // Only decoders count; the loop returns at the first hardware-accelerated one.
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecInfos = codecList.getCodecInfos();
        for (MediaCodecInfo codecInfo : codecInfos) {
            if (codecInfo.isEncoder()) {
                continue;
            }
            if (codecInfo.isHardwareAccelerated()) {
                return true;
            }
        }
        return false;
    }

    /**
     * codecName must be non-null; "OMX.google." names return true, other "OMX." names false, all
     * other names true.
     */
    public static boolean isNonOmxCodec(String codecName) {
        if (codecName.startsWith("OMX.google.")) {
            return true;
        }
        return !codecName.startsWith("OMX.");
    }

}
