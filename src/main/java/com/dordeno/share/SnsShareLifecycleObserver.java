/*
 * Releases a share channel when the observed lifecycle reaches ON_DESTROY, then drops the
 * reference so release runs at most once; a null handler is ignored.
 */
package com.dordeno.share;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import share.ShareChannel;

public class SnsShareLifecycleObserver implements LifecycleObserver {

    public ShareChannel shareHandler;

    public SnsShareLifecycleObserver(ShareChannel shareHandler) {
        this.shareHandler = shareHandler;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        if (shareHandler != null) {
            shareHandler.release();
            shareHandler = null;
        }
    }

}
