// Stand-in for QCameraExportParam of the pririvex camera engine (native SDK, not on Maven Central): a plain
// value class with the members the camera code uses.
package com.pririvex.engine;

import jallarix.utils.QRect;

/** Where and how a recording is written. */
public class QCameraExportParam {
    public String exportFilePath;
    public int videoCodecType;
    public int audioCodecType;
    public int videoFPS;
    public int videoBitrates;
    public int fileType;
    public long maxDuration;
    public long maxFileSize;
    public int audioChannel;
    public int audioBPS;
    public int audioSamplingRate;
    public boolean isUseHWEnc;
    public boolean isWithEffect;
    public String inputAudioFile;
    public QRect srcPickRect;
    public int exportUnitCount;
}
