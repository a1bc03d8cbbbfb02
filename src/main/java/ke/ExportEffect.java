package ke;

import model.config.ResizeConfig;

/**
 * One effect of a clip: its type (1 and 16 crop, 2 segment, 5 and 100 head, 15 cloth, 13 face
 * morphing) and the settings that type reads.
 */
public class ExportEffect {
    public int type;
    public ResizeConfig resize;
    public MaskParam maskParam;
    public ImageOrder imageOrder;
    public OutputSize outputSize;
    public HeadConfig headConfig;

    public static class MaskParam {
        public double value;
    }

    public static class ImageOrder {
        public String imageUrl;
        public int order;
    }

    /**
     * Head segmentation: mode 1 one head, 2 several heads (up to headCount).
     */
    public static class HeadConfig {
        public int mode;
        public int headCount;
    }

    public static class OutputSize {
        public int width;
        public int height;
    }
}
