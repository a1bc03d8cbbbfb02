/*
 * Offers a log tag and an init hook that takes an Android context.
 */
package com.dordeno.vivashow.home.manager;

import android.content.Context;

public class MainAsyncMgr {
    public static final String TAG = "MainAsyncMgr";

    // Currently a no-op.
    public static void init(Context context) {
    }
}
