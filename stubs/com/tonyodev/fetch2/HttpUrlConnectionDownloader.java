// Stand-in for Fetch2 (com.tonyodev.fetch2, not served by the registries here):
// the HttpURLConnection downloader; the stand-in fetches each file in one request.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUrlConnectionDownloader implements Downloader {
    private final FileDownloaderType fileDownloaderType;

    public HttpUrlConnectionDownloader(FileDownloaderType fileDownloaderType) {
        this.fileDownloaderType = fileDownloaderType;
    }

    /**
     * download never reads this type and always fetches in one request, whereas Fetch2 splits a
     * PARALLEL download into ranged pieces.
     */
    public FileDownloaderType getFileDownloaderType() {
        return fileDownloaderType;
    }

    @Override
    public long download(String url, File file, ProgressCallback callback) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(20_000);
        connection.setReadTimeout(20_000);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new HttpStatusException(code);
            }
            long total = connection.getContentLengthLong();
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long written = 0;
            // The output stream truncates the file, so a retry starts again from byte zero, unlike
            // Fetch2, which resumes from the bytes already on disk.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (callback.isInterrupted()) {
                        throw new InterruptedIOException("interrupted");
                    }
                    out.write(buffer, 0, n);
                    written += n;
                    callback.onProgress(written, total);
                }
            }
            return written;
        } finally {
            connection.disconnect();
        }
    }

    /** A request the server answered with a status other than 2xx. */
    public static class HttpStatusException extends IOException {
        public final int status;

        public HttpStatusException(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }
}
