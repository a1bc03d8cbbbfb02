/*
 * Loads the native vidsign-lib on class load; getReqSign runs natively.
 */
package com.lorlavia.sign;

public class MastSign {

    static {
        System.loadLibrary("vidsign-lib");
    }

    public native String getReqSign(String str1, String str2, String str3, String str4, String str5);
}
