// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.producer;

import jallarix.engine.base.QRange;

public class QProducerProperty {
    public int container;
    public int videoFormat;
    public int audioFormat;
    public int frameRate;
    public int bitrate;
    public long maxFileSize;
    public String tempPath;
    public int encodeType;
    public QRange range;
    public int param1;
    public int param2;
    public Object extra;
    public boolean bConstRateOpen;
    public int maxExpFps;

    public QProducerProperty(int container, int videoFormat, int audioFormat, int frameRate, int bitrate,
                             long maxFileSize, String tempPath, int encodeType, QRange range, int param1, int param2,
                             Object extra) {
        this.container = container;
        this.videoFormat = videoFormat;
        this.audioFormat = audioFormat;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.maxFileSize = maxFileSize;
        this.tempPath = tempPath;
        this.encodeType = encodeType;
        this.range = range;
        this.param1 = param1;
        this.param2 = param2;
        this.extra = extra;
    }
}
