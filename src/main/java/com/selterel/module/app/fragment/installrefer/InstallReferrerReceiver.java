/*
 * Broadcast receiver that logs the install referrer extra and, when it is non-empty, stores its
 * UTF-8 URL-decoded form in preferences under "googlePlayRefer".
 */
package com.selterel.module.app.fragment.installrefer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privatra.lite.video.editor.helper.AdLogHelper;

import app.config3.PreferenceHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class InstallReferrerReceiver extends BroadcastReceiver {
    public static final String LOG_TAG = "InstallReferrerReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        AdLogHelper.logWithPrefix("referrer!!!!:", referrer, LOG_TAG);
        if (referrer != null && !referrer.isEmpty()) {
            // Decoding turns %3D into = and + into a space, so "utm_source%3Dx" becomes
            // "utm_source=x"; a malformed escape such as "a%2" throws IllegalArgumentException and
            // nothing is stored.
            try {
                PreferenceHelper.saveString("googlePlayRefer", URLDecoder.decode(referrer, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            }
        }
    }
}
