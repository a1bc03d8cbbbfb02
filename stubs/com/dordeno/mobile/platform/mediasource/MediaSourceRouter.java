// Stand-in for the router of the media-source (install attribution and app link) SDK, which Maven
// Central does not serve. openShareLink hands the share link to whatever app on the device opens
// it (the cut editor, or the store), then tells the listener the call is over.
package com.dordeno.mobile.platform.mediasource;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dordeno.mediasource.link.CompletionListener;

public class MediaSourceRouter {

    /**
     * Opens url with ACTION_VIEW. An empty url or a device without a handler opens nothing; the
     * listener hears of the end in every case.
     */
    public static void openShareLink(Activity activity, String from, String campaign, String url,
                                     String extra, CompletionListener listener) {
        try {
            if (activity != null && !TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (listener != null) {
                listener.onComplete();
            }
        }
    }
}
