/*
 * Plain holder for a video's frame size, duration, frame rate, bitrate and file path; the
 * five-argument constructor leaves filePath null, and the empty one leaves every field at its
 * default.
 */
package app.video;

public class VideoInfo {
    public int frameWidth;
    public int frameHeight;
    public int duration;
    public int frameRate;
    public int bitrate;
    public String filePath;

    public VideoInfo() {

    }

    public VideoInfo(int frameWidth, int frameHeight, int duration, int frameRate, int bitrate,
                     String filePath) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.duration = duration;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.filePath = filePath;
    }

    public VideoInfo(int frameWidth, int frameHeight, int duration, int frameRate,
                     int bitrate) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.duration = duration;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
    }

}
