package app.media3;

/**
 * 视频分辨率设置
 */
public class VideoSizes {
    /**
     * Width and height constants for VGA and HD; LOW_WIDTH and LOW_HEIGHT reuse the VGA size, 640
     * by 480.
     */
    public static final int VGA_WIDTH = 640;
    public static final int VGA_HEIGHT = 480;
    public static final int HD_WIDTH = 1280;
    public static final int HD_HEIGHT = 720;

    public static final int LOW_WIDTH = VGA_WIDTH;
    public static final int LOW_HEIGHT = VGA_HEIGHT;
}
