/*
 * Answers a page's file-input request by starting a multi-select image picker from a weakly held
 * Activity with request code 10000002. It keeps the WebView's callback in filePathCallback until
 * BaseWebContainer.handleFileChooserResult delivers the picked URIs and clears it.
 */
package com.dorrezo.space.code;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dorrezo.space.common.util.log.DevLog;

import java.lang.ref.WeakReference;

public class FileChooserClient extends WebChromeClient {

    public static final String LOG_TAG = "\u02bb\u02bc\u02be\u02c9";
    /**
     * Held weakly so this client does not keep the activity alive; it must be set before a chooser
     * is requested.
     */
    public WeakReference<Activity> activityRef;
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        final Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            DevLog.logE(LOG_TAG + " openImageChooserActivity failed: No Activity");
            this.filePathCallback = null;
            // Returning false after dropping the callback tells the WebView the chooser was not
            // shown.
            return false;
        } else {
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Multiple selection is allowed, so results may arrive as ClipData.
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            activity.startActivityForResult(Intent.createChooser(i, null), 10000002);
        }
        return true;
    }
}
