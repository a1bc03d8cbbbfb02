/*
 * Plain mutable holder for one banner: image URL, an int type, a label and a long timestamp.
 */
package app.banner;

public class BannerData {
    public String imageUrl;
    public int type;
    public String label;
    public long timeStamp;

    public BannerData(String imageUrl, int type, String label, long timeStamp) {
        this.imageUrl = imageUrl;
        this.type = type;
        this.label = label;
        this.timeStamp = timeStamp;
    }
}
