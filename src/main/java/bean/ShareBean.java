package bean;

import java.util.List;

/**
 * What a share sends: the text content or caption, a file (a video when its path ends in ".mp4",
 * otherwise a cover image), hashtags, and the share type (0 image, 1 video, 2 text, 3 text by
 * intent).
 */
public class ShareBean {
    public String content;
    public String filePath;
    public String caption;
    public List<String> tags;
    public int shareType = 1;

    public ShareBean() {
    }

    public ShareBean(String filePath, String caption, int shareType) {
        this.filePath = filePath;
        this.caption = caption;
        this.shareType = shareType;
    }
}
