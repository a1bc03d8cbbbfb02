// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.utils;

/** A pixel buffer of the given size; the engine would fill it, here it keeps its pixels as set. */
public class QBitmap {
    int width;
    int height;
    int colorSpace;
    int[] pixels;
    android.graphics.Bitmap shared;
    boolean recycled;

    QBitmap(int width, int height, int colorSpace) {
        this.width = width;
        this.height = height;
        this.colorSpace = colorSpace;
        this.pixels = new int[Math.max(0, width) * Math.max(0, height)];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getColorSpace() {
        return colorSpace;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void recycle() {
        recycled = true;
        pixels = null;
    }
}
