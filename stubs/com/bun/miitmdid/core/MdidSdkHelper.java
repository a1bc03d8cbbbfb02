// Stand-in for the MSA OAID SDK's com.bun.miitmdid.core.MdidSdkHelper (not on Maven Central): only
// the members the app calls. No MSA service exists on this device, so init answers
// "device not supported" (1008612) and no certificate is accepted.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20220815;

    public static boolean InitCert(Context context, String cert) {
        return false;
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return 1008612;
    }
}
