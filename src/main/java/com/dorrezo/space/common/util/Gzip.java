/*
 * Compresses and decompresses whole byte arrays in memory. isGzip lets a caller test a body before
 * unGZip, which throws IOException on bytes that are not GZIP.
 */
package com.dorrezo.space.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP for the offerwall's request and response bodies.
 */
public final class Gzip {

    private Gzip() {
    }

    public static byte[] inGZip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        try {
            gzip.write(data);
        } finally {
            // Closing writes the GZIP trailer, so out is read only after close.
            gzip.close();
        }
        return out.toByteArray();
    }

    public static byte[] unGZip(byte[] data) throws IOException {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads the inflated stream to its end, so the whole decompressed body is held in
            // memory.
            IOUtils.copy(in, out);
            return out.toByteArray();
        } finally {
            IOUtils.close(in);
        }
    }

    /**
     * True when the bytes start with the GZIP magic number 1f 8b.
     */
    public static boolean isGzip(byte[] data) {
        // Masking with 0xff turns a signed byte into 0 to 255; for example, byte -117 becomes
        // 0x8b.
        return data != null && data.length >= 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b;
    }
}
