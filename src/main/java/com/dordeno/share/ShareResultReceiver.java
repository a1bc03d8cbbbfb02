/*
 * Turns a share-result broadcast into one call on a ShareListener and then stops listening.
 */
package com.dordeno.share;

import static com.dordeno.share.SnsSdkShareActivity.EXTRA_RESULT_CODE;
import static com.dordeno.share.SnsSdkShareActivity.EXTRA_RESULT_ERROR_CODE;
import static com.dordeno.share.SnsSdkShareActivity.EXTRA_RESULT_ERROR_MSG;
import static com.dordeno.share.SnsSdkShareActivity.EXTRA_RESULT_SNS_TYPE;
import static com.dordeno.share.SnsSdkShareActivity.RESULT_CODE_CANCELED;
import static com.dordeno.share.SnsSdkShareActivity.RESULT_CODE_FAILED;
import static com.dordeno.share.SnsSdkShareActivity.RESULT_CODE_SUCCESS;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.share.ShareListener;

public final class ShareResultReceiver extends BroadcastReceiver {

    private final ShareListener listener;

    public ShareResultReceiver(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering and clearing the static pendingReceiver first makes this receiver
        // single-use, so a later broadcast for another share cannot reach this listener.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        SnsSdkShareActivity.setPendingReceiver(null);
        // Missing extras default to failed, channel -1 and error code 0, so a bare broadcast
        // reports a failure; any code other than success or canceled also ends in onShareFailed.
        int resultCode = intent.getIntExtra(EXTRA_RESULT_CODE, RESULT_CODE_FAILED);
        int sns = intent.getIntExtra(EXTRA_RESULT_SNS_TYPE, -1);
        int errorCode = intent.getIntExtra(EXTRA_RESULT_ERROR_CODE, 0);
        String errorMsg = intent.getStringExtra(EXTRA_RESULT_ERROR_MSG);
        // With a null listener the receiver still unregisters but reports nothing.
        if (listener != null) {
            if (resultCode == RESULT_CODE_SUCCESS) {
                listener.onShareSuccess(sns);
            } else if (resultCode == RESULT_CODE_CANCELED) {
                listener.onShareCanceled(sns);
            } else {
                listener.onShareFailed(sns, errorCode, errorMsg);
            }
        }
    }

}
