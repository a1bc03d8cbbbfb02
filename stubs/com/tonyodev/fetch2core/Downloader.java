// Stand-in for Fetch2 (com.tonyodev.fetch2core, not served by the registries here):
// the HTTP downloader a FetchConfiguration uses. Only the file downloader type and the one
// transfer the stand-in Fetch needs.
package com.tonyodev.fetch2core;

import java.io.File;
import java.io.IOException;

public interface Downloader {

    enum FileDownloaderType {
        SEQUENTIAL, PARALLEL
    }

    /** Receives the bytes written so far and the total (-1 when the server gives no length). */
    interface ProgressCallback {
        void onProgress(long downloaded, long total);

        boolean isInterrupted();
    }

    /**
     * Fetches url into file, calling back on progress; returns the number of bytes written.
     * Throws on a failed request or a broken transfer.
     */
    long download(String url, File file, ProgressCallback callback) throws IOException;
}
