package imaging;

/**
 * An image's pixel size; 0 x 0 when it could not be read.
 */
public class ImageInfo {
    public int width;
    public int height;

    public ImageInfo() {
    }

    public ImageInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
