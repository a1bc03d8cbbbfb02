// Stand-in for the Facebook Android SDK's com.facebook.share.widget.ShareDialog.
// Without the SDK there is no Facebook composer to open: show reports an error to the registered callback.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public boolean canShow(ShareContent content) {
        return false;
    }

    public void show(ShareContent content) {
        if (callback != null) {
            callback.onError(new FacebookException("Facebook share is not available"));
        }
    }
}
