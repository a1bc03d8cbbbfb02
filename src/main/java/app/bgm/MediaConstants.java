/*
 * Integer codes for image and video media, used by MediaScanner.insertMedia, plus thumbnail pixel
 * sizes.
 */
package app.bgm;

public class MediaConstants {

    /**
     * The Constant TYPE_IMAGE.
     */
    public static final int TYPE_IMAGE = 1;
    /**
     * The Constant TYPE_VIDEO.
     */
    public static final int TYPE_VIDEO = 3;

    public static final int THUMB_WIDTH = 80;
    public static final int THUMB_HEIGHT = 80;
    public static final int THUMB_SIZE_LARGE = 120;

}
