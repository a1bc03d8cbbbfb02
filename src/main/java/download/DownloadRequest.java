/*
 * Identifies a download by URL, target directory and file name, so two requests with equal fields
 * are equal and hash alike.
 */
package download;

public class DownloadRequest {
    public String url;
    public String dirPath;
    public String fileName;

    public DownloadRequest() {
    }

    public DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DownloadRequest)) return false;
        DownloadRequest request = (DownloadRequest) o;
        // All three fields must be non-null here and in hashCode, or a NullPointerException is
        // thrown.
        return url.equals(request.url) &&
                dirPath.equals(request.dirPath) &&
                fileName.equals(request.fileName);
    }

    @Override
    public int hashCode() {
        int result = url.hashCode();
        // The hash is 31*(31*h(url)+h(dirPath))+h(fileName).
        result = 31 * result + dirPath.hashCode();
        result = 31 * result + fileName.hashCode();
        return result;
    }
}
