package gallery;

/**
 * Settings of the gallery pickers: whether gif and webp files are listed (off unless turned on).
 */
public class GalleryConfig {

    private static final GalleryConfig INSTANCE = new GalleryConfig();

    private boolean gifEnabled;
    private boolean webpEnabled;

    public static GalleryConfig getInstance() {
        return INSTANCE;
    }

    public boolean isGifEnabled() {
        return gifEnabled;
    }

    public boolean isWebpEnabled() {
        return webpEnabled;
    }
}
