// Stand-in for Fast Android Networking (not on Maven Central):
// com.androidnetworking.interfaces.DownloadProgressListener.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
