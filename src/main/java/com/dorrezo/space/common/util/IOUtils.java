/*
 * Small stream helpers. close ignores null and swallows IOException, copy moves bytes in 8 KB
 * chunks and returns the count, and toString uses both to read a whole file.
 */
package com.dorrezo.space.common.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Stream helpers: quiet close, copy, and reading a file as UTF-8 text.
 */
public final class IOUtils {
    private static final int BUFFER_SIZE = 8 * 1024;

    private IOUtils() {
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Lets callers release a connection with the same null-tolerant call they use for streams.
     */
    public static void close(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long total = 0;
        int n;
        // read returns -1 only at the end. For example, a 20,000-byte stream gives reads of 8192,
        // 8192 and 3616, and copy returns 20000.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        // Flushing ensures a buffered output holds every byte when copy returns.
        out.flush();
        return total;
    }

    /**
     * The file's text, or null when it cannot be read.
     */
    public static String toString(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // The whole file is buffered before decoding; malformed UTF-8 bytes become replacement
            // characters rather than an error.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on success and on failure; in is still null if the file could not be opened,
            // which close ignores.
            close(in);
        }
    }
}
