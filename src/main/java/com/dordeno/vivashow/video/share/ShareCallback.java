/*
 * Callbacks for the end states of a share, each tagged with the caller's shareType code.
 */
package com.dordeno.vivashow.video.share;

public interface ShareCallback {
    void onShareCanceled(int shareType);

    void onShareFailed(int shareType, int errorCode, String errorMessage);

    void onShareFinish(int shareType);

    void onShareSuccess(int shareType);
}
