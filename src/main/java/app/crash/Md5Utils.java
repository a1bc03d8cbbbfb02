/*
 * Computes MD5 digests of a string or a file's contents and returns them through
 * ExceptionUtils.toHexString; any failure gives null.
 */
package app.crash;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Utils {

    /**
     * 对字符串md5加密
     */
    public static String md5String(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on it. A null str throws inside the try and gives null.
            byte[] bytes = str.getBytes();
            digest.update(bytes, 0, bytes.length);
            bytes = digest.digest();
            return ExceptionUtils.toHexString(bytes, null);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static String md5File(String filePath) {
        MessageDigest digest;

        InputStream fis = null;
        byte[] buffer = new byte[1024];
        int len;

        try {
            fis = new FileInputStream(filePath);
            digest = MessageDigest.getInstance("MD5");

            // Reading continues until read returns -1 at end of file.
            while ((len = fis.read(buffer)) > 0) {

                digest.update(buffer, 0, len);
            }

            // This early close is repeated in finally, and a second close on a closed stream has
            // no effect.
            fis.close();

            return ExceptionUtils.toHexString(digest.digest(), null);
        } catch (Exception e) {
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
