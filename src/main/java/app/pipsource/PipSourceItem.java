/*
 * Holds the values of one picture-in-picture source as given to the constructor, with a getter for
 * each and no way to change them later.
 */
package app.pipsource;

/** One picture-in-picture source: a media file, the slot it fills and how it is shown. */
public class PipSourceItem {
    private int type;
    private int index;
    private int rotation;
    private String filePath;
    private int width;
    private int height;
    /**
     * Kept apart from width and height; nothing here relates the two pairs or applies the rotation
     * to either.
     */
    private int streamWidth;
    private int streamHeight;

    /**
     * Takes every value at once; with private fields and no setters, an item keeps these values
     * for its whole life.
     */
    public PipSourceItem(int type, int index, int rotation, String filePath, int width, int height,
                         int streamWidth, int streamHeight) {
        this.type = type;
        this.index = index;
        this.rotation = rotation;
        this.filePath = filePath;
        this.width = width;
        this.height = height;
        this.streamWidth = streamWidth;
        this.streamHeight = streamHeight;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public int getRotation() {
        return rotation;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getStreamWidth() {
        return streamWidth;
    }

    public int getStreamHeight() {
        return streamHeight;
    }
}
