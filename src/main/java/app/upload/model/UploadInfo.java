package app.upload.model;

/**
 * One uploaded file: the key it was uploaded under, its address, bucket and local path.
 */
public class UploadInfo {
    public int id;
    public String uniqueKey;
    public String uploadNetUrl;
    public String bucket;
    public String filePath;

    public UploadInfo() {
    }

    public UploadInfo(int i) {
    }
}
