/*
 * Static helpers for base-36 conversion between non-negative longs and strings whose digit values
 * are positions in ALPHABET, for key decoding that drops two leading characters first, and for
 * lowercase hex MD5 of a file or a string. Decoding lowercases both sides, and the 36 alphabet
 * characters stay distinct when lowercased, so decoding inverts encoding for text drawn from
 * ALPHABET.
 */
package com.privatra.jallarix.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class XYUtils {

  public static final String ALPHABET = "Xz75qh84fogl9abCdeIjk2nPr3s6T1Umv0wy";

  /**
   * 用自定义字母表将十进制整数转换为36进制字符串
   *
   * @param number 待转化的十进制数
   * @return 转换完的字符串
   */
  public static String encodeWithAlphabet(long number) {
    // Prepends one digit per step, least significant first; 0 yields the empty string, and a
    // negative number yields a negative remainder that makes substring throw. Example: 37 gives
    // remainder 1 and then 1, so the result is the character at index 1 twice.
    String s = "";
    while (number != 0) {
      s = ALPHABET.substring((int) (number % 36), (int) (number % 36) + 1) + s;
      number /= 36;
    }
    return s;
  }

  /**
   * 用自定义字母表(不区分大小写)将字符串转换为十进制整数
   *
   * @param value 待转换的字符串
   * @return 转换完的十进制数
   */

  public static long decodeWithAlphabet(String value) {
    long result = 0;
    if (value == null || value.length() == 0) {
      return result;
    }

    // Each character's index is weighted by 36 to the power of its distance from the end, so
    // indices 1 and 1 give 1*36 + 1 = 37.
    String alphabet = ALPHABET.toLowerCase();
    value = value.toLowerCase();

    for (int i = 0, n = value.length(); i < n; i++) {
      result += (long) Math.pow(alphabet.length(), n - 1 - i) * alphabet.indexOf(value.substring(i, i + 1));
    }

    return result;
  }

  public static long decodeKey(String key) {

    long number = 0;

    if (key == null || key.length() <= 2) {
      return number;
    }

    // A null key or one of two characters or fewer gives 0; otherwise the first two characters are
    // ignored and the rest is decoded.
    key = key.substring(2);
    number = decodeWithAlphabet(key);

    return number;
  }

  /**
   * 文件的MD5摘要
   *
   * @param file 要计算摘要的文件
   * @return String 结果字符串
   */
  public static String fileMd5(File file) throws IOException {
    FileInputStream fis = new FileInputStream(file);
    char[] hexChar = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    MessageDigest digest;
    try {
      digest = MessageDigest.getInstance("MD5");

      byte[] buffer = new byte[1024];
      int numRead;
      do {
        numRead = fis.read(buffer);
        if (numRead > 0) {
          digest.update(buffer, 0, numRead);
        }
      } while (numRead != -1);
      fis.skip(0);
    } catch (NoSuchAlgorithmException e) {

      throw new RuntimeException(e.getMessage());
    } finally {
      fis.close();
    }

    // Shift and mask split each signed byte into two nibbles: byte 0xAB (-85) gives (-85>>4)&0x0f
    // = 10 and -85&0x0f = 11, so "ab", for 32 hex characters in all.
    final byte[] md5 = digest.digest();
    final int len = md5.length;
    final char[] md5Hex = new char[len * 2];
    int j = 0;
    for (int i = 0; i < len; i++) {
      int v = md5[i];
      md5Hex[j++] = hexChar[(v >> 4) & 0x0f];
      md5Hex[j++] = hexChar[v & 0x0f];
    }

    return new String(md5Hex);
  }

  /**
   * 字符串的MD5摘要
   *
   * @param message 要计算摘要的字符串
   * @return String 结果字符串
   */
  public static String stringMd5(String message) {
    char[] hexChar = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    MessageDigest digest;
    try {
      digest = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {

      throw new RuntimeException(e.getMessage());
    }

    digest.update(message.getBytes());

    final byte[] md5 = digest.digest();
    final int len = md5.length;
    final char[] md5Hex = new char[len * 2];
    int j = 0;
    for (int i = 0; i < len; i++) {
      int v = md5[i];
      md5Hex[j++] = hexChar[(v >> 4) & 0x0f];
      md5Hex[j++] = hexChar[v & 0x0f];
    }

    return new String(md5Hex);
  }

  public static void main(String[] args) {
    System.out.println(XYUtils.decodeKey("DA5Xn"));
    System.out.println(XYUtils.encodeWithAlphabet(3910));
    System.out.println(XYUtils.decodeKey("DAhah"));
  }

}
