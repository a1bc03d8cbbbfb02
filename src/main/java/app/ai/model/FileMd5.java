/*
 * Computes the MD5 digest of a file by streaming it in 10 KiB chunks, and renders the 16 digest
 * bytes as 32 lowercase hex characters.
 */
package app.ai.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5 {

    public static String computeMd5(String filePath) throws IOException {
        return toHexString(computeMd5Bytes(filePath));
    }

    public static byte[] computeMd5Bytes(String filePath) throws IOException {
        byte buffer[] = new byte[10 * 1024];
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(new File(filePath));
            try {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }
            } finally {
                // The stream is closed even if a read fails, and the IOException still propagates
                // to the caller.
                in.close();
            }
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("MD5 algorithm not found.");
        }
    }

    /**
     * Each byte, negative ones included, becomes two unsigned hex digits, e.g. -1 gives "ff" and
     * 10 gives "0a"; a null array gives "".
     */
    public static String toHexString(byte md5bytes[]) {
        if (md5bytes == null) {
            return "";
        }
        StringBuilder hash = new StringBuilder();
        for (int i = 0; i < md5bytes.length; i++) {
            hash.append(String.format("%02x", md5bytes[i]));
        }
        return hash.toString();
    }
}
