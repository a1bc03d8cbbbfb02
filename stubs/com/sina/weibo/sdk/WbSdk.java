// Stand-in for the Weibo SDK's com.sina.weibo.sdk.WbSdk (not on Maven Central): the Weibo app is never installed here.
package com.sina.weibo.sdk;

import android.content.Context;

public class WbSdk {
    public static boolean isWbInstall(Context context) {
        return false;
    }
}
