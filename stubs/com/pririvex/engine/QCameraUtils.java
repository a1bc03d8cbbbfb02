// Stand-in for QCameraUtils of the pririvex camera engine (native SDK, not on Maven Central). The
// parameter copies and list duplicates are done in Java. CreateCamEngine answers null: the native
// camera engine (libraries and licence) is not there on this host, and the callers treat null as
// "no engine".
package com.pririvex.engine;

public class QCameraUtils {

    public static QBaseCamEngine CreateCamEngine(int type, String licensePath) {
        return null;
    }

    /** Copies src into dst; 0, or -1 when either is null. */
    public static int CopyCameraConnectParam(QCameraConnectParam dst, QCameraConnectParam src) {
        if (dst == null || src == null) {
            return -1;
        }
        dst.iCameraID = src.iCameraID;
        dst.sh_only_for_connect = src.sh_only_for_connect;
        dst.templateAdapter = src.templateAdapter;
        dst.fontFindingAdapter = src.fontFindingAdapter;
        dst.appCtx = src.appCtx;
        dst.FDDataFile = src.FDDataFile;
        dst.FDInterval = src.FDInterval;
        dst.FDMode = src.FDMode;
        return 0;
    }

    public static int CopyCameraDisplayParam(QCameraDisplayParam dst, QCameraDisplayParam src) {
        if (dst == null || src == null) {
            return -1;
        }
        dst.sh_only_for_preview = src.sh_only_for_preview;
        dst.viewPort = src.viewPort;
        dst.iDeviceVFrameW = src.iDeviceVFrameW;
        dst.iDeviceVFrameH = src.iDeviceVFrameH;
        dst.iDVFRotationToView = src.iDVFRotationToView;
        dst.iDeviceOrientation = src.iDeviceOrientation;
        dst.rtWork = src.rtWork;
        dst.rtDspSrcPick = src.rtDspSrcPick;
        dst.rtDspDstRender = src.rtDspDstRender;
        dst.exportFrameW = src.exportFrameW;
        dst.exportFrameH = src.exportFrameH;
        return 0;
    }

    public static int CopyCameraExportParam(QCameraExportParam dst, QCameraExportParam src) {
        if (dst == null || src == null) {
            return -1;
        }
        dst.exportFilePath = src.exportFilePath;
        dst.videoCodecType = src.videoCodecType;
        dst.audioCodecType = src.audioCodecType;
        dst.videoFPS = src.videoFPS;
        dst.videoBitrates = src.videoBitrates;
        dst.fileType = src.fileType;
        dst.maxDuration = src.maxDuration;
        dst.maxFileSize = src.maxFileSize;
        dst.audioChannel = src.audioChannel;
        dst.audioBPS = src.audioBPS;
        dst.audioSamplingRate = src.audioSamplingRate;
        dst.isUseHWEnc = src.isUseHWEnc;
        dst.isWithEffect = src.isWithEffect;
        dst.inputAudioFile = src.inputAudioFile;
        dst.srcPickRect = src.srcPickRect;
        dst.exportUnitCount = src.exportUnitCount;
        return 0;
    }

    public static QCamEffectInquiryItem[] DuplicateEffectInquiryList(QCamEffectInquiryItem[] items) {
        return items == null ? null : items.clone();
    }

    public static QCamEffectUpdateItem[] DuplicateEffectUpdateList(QCamEffectUpdateItem[] items) {
        return items == null ? null : items.clone();
    }

    public static QCamEffect[] DuplicateEffectList(QCamEffect[] effects) {
        return effects == null ? null : effects.clone();
    }

    /** The Java copies hold no native memory, so there is nothing to free. */
    public static void ReleaseEffectList(QCamEffect[] effects) {
    }
}
