package ke;

/**
 * One clip of an export project: how many images it takes (mode > 0: one), the target the
 * images are fitted to, the anchor point and the effects applied in order.
 */
public class ExportClip {
    public int clipIndex;
    public int mode;
    public boolean hasTarget;
    public Target target;
    public Anchor anchor;
    public ExportEffect[] effects;

    public static class Target {
        public int type;
        public int width;
        public int height;
        public int headSize;
    }

    public static class Anchor {
        public int x;
        public int y;
    }
}
