/*
 * Helpers that turn version strings into comparable integers, turn numeric ids into short strings
 * over a custom 36-character digit alphabet and back, and produce lowercase MD5 hex digests of
 * strings and files. Prefixed encoders join a two-letter tag with either the base-36 text or an
 * MD5 hex. decodeShortId drops the first two characters and decodes the rest.
 */
package com.privatra.vivashow.library.commonutils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class DigestUtils {
    /**
     * Digit order for base 36, where a character's index is its digit value. Its letters stay
     * distinct when lowercased, which lets decodeBase36 ignore case.
     */
    public static final String ALPHABET = "Xz75qh84fogl9abCdeIjk2nPr3s6T1Umv0wy";

    /**
     * Packs up to three dot-separated parts as major*10000^2 + minor*10000 + patch, so "1.2.3"
     * gives 100020003 and "1.2" gives 100020000. Parts past the third are ignored, an empty string
     * yields 0, and null throws. The double-to-int cast saturates, so a major part of 22 or more
     * yields Integer.MAX_VALUE.
     */
    public static int parseVersionCode(String str) {
        int majorVerCode = 0;

        try {
            String verArr[] = str.split("\\.");
            int ver_len = verArr.length;
            if ((ver_len) == 1)
            {
                majorVerCode = (int)((Integer.parseInt(verArr[0]))
                        * Math.pow(10000, 2)+0);
            }
            else if (ver_len == 2)
            {
                majorVerCode = (int)((Integer.parseInt(verArr[0]))

                        * Math.pow(10000, 2));
                majorVerCode = (int)((Integer.parseInt(verArr[1]))

                        * Math.pow(10000, 1) + majorVerCode);
            }
            else
            {
                majorVerCode = (int)((Integer.parseInt(verArr[0]))

                        * Math.pow(10000, 2));
                majorVerCode = (int)((Integer.parseInt(verArr[1]))

                        * Math.pow(10000, 1) + majorVerCode);
                majorVerCode = (int)((Integer.parseInt(verArr[2]))
                        * Math.pow(10000, 0) + majorVerCode);
            }
        }
        catch (NumberFormatException e)
        {
            // the parts parsed before the bad one still count
        }


        return majorVerCode;
    }

    /**
     * Returns 0 for null or for strings shorter than 2. A string of exactly 2 characters leaves
     * nothing to decode and also returns 0.
     */
    public static long decodeShortId(String shortId){
        if(shortId == null)
            return 0L;

        if(shortId.length() < 2)
            return 0L;

        String encoded = shortId.substring(2, shortId.length());

        return decodeBase36(encoded);
    }

    /**
     * Positional decode: each character's index in the lowercased alphabet is multiplied by 36
     * raised to its distance from the end, and the results are summed. The input is lowercased
     * too, so case does not matter; two characters at index 1 give 1*36 + 1 = 37.
     */
    public static long decodeBase36(String encoded)
    {
        if (encoded==null || encoded.length()==0)
            return 0;

        long decodedId=0;
        String alphabet = ALPHABET.toLowerCase();
        encoded = encoded.toLowerCase();
        int len = encoded.length();


        for (int i=0; i<len; i++)
        {
            String c = encoded.substring(i, i+1);
            int offset = alphabet.indexOf(c);
            decodedId += (long) Math.pow(alphabet.length(), len-1-i) * offset;
        }

        return decodedId;
    }

    /**
     * The DA and DI forms prefix the base-36 text, while the AT, DT and UT forms prefix a
     * 32-character MD5 hex.
     */
    public static String encodeAtHash(String audioId){
        return "AT" + md5Hex(audioId);
    }

    public static String encodeDaId( long daId){
        return "DA" + encodeBase36(daId);
    }

    public static String encodeLongFirst( long daId){
        return encodeBase36(daId);
    }

    public static String encodeDtHash( String audioId){
        return "DT" + md5Hex(audioId);
    }

    public static String encodeDiId( long daId){
        return "DI" + encodeBase36(daId);
    }

    public static String encodeLongSecond( long daId){
        return encodeBase36(daId);
    }

    /**
     * Shifts encodeId left by j+2 decimal digits, where j = floor(log10(scale)), and fills them
     * with scale*10 + j. encodeId 7 with scale 100 gives j=2 and 70000 + 1000 + 2 = 71002. scale
     * must be at least 1.
     */
    public static long packWithScale(long encodeId, int scale){
        int j = (int)Math.log10(scale);
        return (long)(Math.pow(10, j+2) * encodeId + (scale * 10) + j);
    }


    public static String encodeLongThird( long encodeId){
        return encodeBase36(encodeId);
    }

    public static String encodeUtHash( String audioId){
        return "UT" + md5Hex(audioId);
    }

    public static String encodeLongFourth( long encodeId){
        return encodeBase36(encodeId);
    }

    /**
     * Hashes the string's bytes in the platform default charset and writes each byte as two
     * lowercase hex digits, high nibble first, giving 32 characters.
     */
    public static String md5Hex(String text)
    {
        char[] hex = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException err) {
            throw new RuntimeException(err.getMessage());
        }
        digest.update(text.getBytes());
        // Read the hashed bytes
        byte[] hashed = digest.digest();
        char[] chars = new char[hashed.length * 2];
        int pos = 0;
        for (byte d : hashed) {
            int i = ((int)d) & 0xff;
            chars[pos++] = hex[i >> 4 & 0xf];
            chars[pos++] = hex[i & 0xf];
        }
        return new String(chars);
    }

    /**
     * Repeatedly takes the remainder by 36 as the next digit and prepends it, so the most
     * significant digit ends up first; 37 gives two digits of value 1. Expects a non-negative
     * value, and 0 yields the empty string.
     */
    public static String encodeBase36(long encodeId)
    {
        String encoded = "";

        long input = encodeId;
        /**
         * Do the simple mod 36 base conversion and look up the alphabet.
         */
        while (input != 0)
        {
            int charOffset = (int) (input % ALPHABET.length());
            String c = ALPHABET.substring(charOffset, charOffset+1);
            encoded = c + encoded;
            input = input / ALPHABET.length();
        }

        return encoded;
    }

    /**
     * "1.2.3" gives "1.2", and fewer than two parts throws a plain Exception.
     */
    public static String majorMinorVersion(String version) throws Exception {

        String verArr[] = version.split("\\.");
        if (verArr==null || verArr.length<2)
            throw new Exception();


        String ret = verArr[0] + "." + verArr[1] ;
        return ret;
    }

    /**
     * Feeds the file to the digest in 1 KB chunks until read returns -1, closing the stream in
     * finally even on error, then hex-encodes the hash the same way md5Hex does.
     */
    public static String md5OfFile(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        char[] hex = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[1024];
            int len = 0;
            while (true) {
                len = fis.read(buf);
                if (len>0) {
                    digest.update(buf, 0, len);
                }
                if (len==(-1)) {
                    break;
                }
            }
            fis.skip(0);
        } catch (NoSuchAlgorithmException err) {
            throw new RuntimeException(err.getMessage());
        } finally {
            fis.close();
        }
        // Read the hashed bytes
        byte[] hashed = digest.digest();
        char[] chars = new char[hashed.length * 2];
        int pos = 0;
        for (byte d : hashed) {
            int i = ((int)d) & 0xff;
            chars[pos++] = hex[i >> 4 & 0xf];
            chars[pos++] = hex[i & 0xf];
        }
        return new String(chars);
    }

    /**
     * short id是encode后的id转成string的结果外加"DA"前缀
     * 打印几个short id的decode结果和一个encode结果
     */
    public static void main(String args[]){
        System.out.println(decodeShortId("DA5Xn"));
        System.out.println(encodeBase36(3910));
        System.out.println(decodeShortId("DAhah"));
    }
}
