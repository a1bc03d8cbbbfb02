/*
 * Runs one share through a third-party channel and reports the result by local broadcast.
 * startShare registers a ShareResultReceiver wrapping the caller's listener as the static
 * pendingReceiver, then launches this activity with channel, share type and data as extras.
 * onCreate reads them, picks a ShareChannel by channel number and dispatches; the channel reports
 * through shareListener, which broadcasts RESULT_ACTION and finishes. The receiver unregisters
 * itself on the first result, and onDestroy unregisters it for most channels.
 */
package com.dordeno.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dordeno.share.douyin.SnsShareDouyin;
import com.dordeno.share.douyin.tiktok.SnsShareTikTok;
import com.dordeno.share.facebook.SnsShareFacebook;
import com.dordeno.share.likee.SnsShareLikee;
import com.dordeno.share.qq.SnsShareQQ;
import com.dordeno.share.sina.SnsShareSina;
import com.dordeno.share.wechat.SnsShareWechat;
import com.dordeno.sns.base.share.SnsShareData;

import share.ShareChannel;
import app.share.ShareListener;

/**
 * 分享 Activity<br>
 * 调用startShare进行分享，结果通过本地广播回传给ShareListener<br>
 */
public class SnsSdkShareActivity extends FragmentActivity {
    public static final String EXTRA_SNS_TYPE = "extra_key_sns_type";
    public static final String EXTRA_SNS_SHARE_TYPE = "extra_key_sns_share_type";

    public static final String EXTRA_SHARE_DATA = "extra_key_share_sns_data";

    public static final String RESULT_ACTION = "action.intent.sns.share.result";

    public static final String EXTRA_RESULT_CODE = "extra_key_result_code";
    public static final String EXTRA_RESULT_SNS_TYPE = "extra_key_result_sns_type";

    public static final String EXTRA_RESULT_ERROR_CODE = "extra_key_result_error_code";
    public static final String EXTRA_RESULT_ERROR_MSG = "extra_key_result_error_msg";

    /**
     * Result codes are 0 success, 1 failed, 2 canceled.
     */
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_FAILED = RESULT_CODE_SUCCESS + 1;
    public static final int RESULT_CODE_CANCELED = RESULT_CODE_SUCCESS + 2;

    /**
     * Static, so it outlives this activity and a new share can unregister the receiver left by an
     * earlier one.
     */
    public static volatile BroadcastReceiver pendingReceiver;

    public int snsType, shareType;
    public SnsShareData shareData;
    public ShareChannel shareHandler;

    /**
     * Callback handed to the channel: each outcome broadcasts RESULT_ACTION with the code and
     * channel number (plus error code and message on failure), then finishes; the start event is
     * ignored.
     */
    public ShareListener shareListener = new ShareListener() {
        @Override
        public void onShareStarted(int shareType) {

        }

        @Override
        public void onShareSuccess(int sns_type) {
            Intent result = new Intent(RESULT_ACTION);
            result.putExtra(EXTRA_RESULT_CODE, RESULT_CODE_SUCCESS);
            result.putExtra(EXTRA_RESULT_SNS_TYPE, sns_type);
            LocalBroadcastManager.getInstance(SnsSdkShareActivity.this).sendBroadcast(result);
            finish();
        }

        @Override
        public void onShareFailed(int sns_type, int errorCode, String description) {
            Intent result = new Intent(RESULT_ACTION);
            result.putExtra(EXTRA_RESULT_CODE, RESULT_CODE_FAILED);
            result.putExtra(EXTRA_RESULT_SNS_TYPE, sns_type);
            result.putExtra(EXTRA_RESULT_ERROR_CODE, errorCode);
            result.putExtra(EXTRA_RESULT_ERROR_MSG, description);
            LocalBroadcastManager.getInstance(SnsSdkShareActivity.this).sendBroadcast(result);
            finish();
        }

        @Override
        public void onShareCanceled(int sns_type) {
            Intent result = new Intent(RESULT_ACTION);
            result.putExtra(EXTRA_RESULT_CODE, RESULT_CODE_CANCELED);
            result.putExtra(EXTRA_RESULT_SNS_TYPE, sns_type);
            LocalBroadcastManager.getInstance(SnsSdkShareActivity.this).sendBroadcast(result);
            finish();
        }
    };


    /**
     * Returns its argument; passing null only clears the field and unregisters nothing.
     */
    public static BroadcastReceiver setPendingReceiver(BroadcastReceiver pendingReceiver) {
        SnsSdkShareActivity.pendingReceiver = pendingReceiver;
        return pendingReceiver;
    }

    /**
     * Builds a receiver without registering it or storing it in pendingReceiver.
     */
    public static BroadcastReceiver createResultReceiver(ShareListener shareListenerProxy) {
        return new ShareResultReceiver(shareListenerProxy);
    }

    /**
     * 分享开始<br>
     *
     * @param context   context
     * @param snsType   分享渠道
     * @param shareType 分享类型
     * @param shareData 分享内容封装
     * @param result    分享结果
     */
    public static void startShare(Context context, int snsType, int shareType, SnsShareData shareData, ShareListener result) {
        // The receiver is registered before the activity starts, so no result can come before it
        // listens. SnsShareData is read back with getSerializableExtra, so it must travel as a
        // Serializable.
        registerResultReceiver(context, result);
        Intent intent = new Intent(context, SnsSdkShareActivity.class);
        intent.putExtra(EXTRA_SNS_TYPE, snsType);
        intent.putExtra(EXTRA_SNS_SHARE_TYPE, shareType);
        intent.putExtra(EXTRA_SHARE_DATA, shareData);
        context.startActivity(intent);
    }

    public static void registerResultReceiver(Context context, ShareListener result) {
        // An earlier receiver is unregistered first, so an older listener never gets a later
        // share's result.
        if (pendingReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(pendingReceiver);
        }
        pendingReceiver = new ShareResultReceiver(result);
        LocalBroadcastManager.getInstance(context).registerReceiver(pendingReceiver, new IntentFilter(RESULT_ACTION));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results of screens the channel started, so the handler can finish its share.
        if (shareHandler != null) {
            shareHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
            return;
        }
        // Extras come first because createShareHandler chooses by snsType. An unknown channel,
        // missing data or a false dispatch finishes with no broadcast, so the listener gets no
        // callback.
        readIntentExtras();
        createShareHandler();
        if (shareHandler == null || shareData == null || !dispatchShare())
            finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 微信(7、6、47)、TikTok(54)、抖音(50) 以外的渠道在此注销结果接收器
        if (snsType != 7 && snsType != 6
                && snsType != 47
                && snsType != 54
                && snsType != 50
                && pendingReceiver != null) {
            // Only channels that dispatchShare does not finish at once reach this; for 7, 6, 47,
            // 50 and 54 the receiver stays registered so a result reported after this activity is
            // gone can still arrive.
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(pendingReceiver);
            pendingReceiver = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public final boolean dispatchShare() {
        boolean dispatch = false;
        // shareType 0 shares content, 1 a link, 2 a video file; any other value leaves dispatch
        // false, which makes onCreate finish.
        if (shareType == 0) {
            dispatch = shareHandler.shareContent(this, snsType, shareData, shareListener);
        } else if (shareType == 1) {
            dispatch = shareHandler.shareLink(this, snsType, shareData, shareListener);
        } else if (shareType == 2) {
            dispatch = shareHandler.shareVideoFile(this, snsType, shareData, shareListener);
        }
        // 微信(7、6、47)、抖音(50)、TikTok(54)
        if (snsType == 7 || snsType == 6
                || snsType == 47
                || snsType == 50
                || snsType == 54) {
            // Returning true keeps onCreate from calling finish a second time.
            finish();
            return true;
        }
        return dispatch;
    }

    public final void readIntentExtras() {
        // Missing extras default to -1, which matches no channel or share type.
        snsType = getIntent().getIntExtra(EXTRA_SNS_TYPE, -1);
        shareType = getIntent().getIntExtra(EXTRA_SNS_SHARE_TYPE, -1);
        shareData = (SnsShareData) getIntent().getSerializableExtra(EXTRA_SHARE_DATA);
    }

    public final void createShareHandler() {
        // Channels 7, 6 and 47 share one handler, as do 11 and 10; any number not listed leaves
        // shareHandler null.
        if (snsType == 28) {
            shareHandler = new SnsShareFacebook();
        } else if (snsType == 7 || snsType == 6
                || snsType == 47) {
            shareHandler = new SnsShareWechat();
        } else if (snsType == 1) {
            shareHandler = new SnsShareSina();
        } else if (snsType == 11 || snsType == 10) {
            shareHandler = new SnsShareQQ();
        } else if (snsType == 50) {
            shareHandler = new SnsShareDouyin(this);
        } else if (snsType == 54) {
            shareHandler = new SnsShareTikTok(this);
        } else if (snsType == 56) {
            shareHandler = new SnsShareLikee();
        }
        // The observer is added even when shareHandler is null; it then skips release.
        getLifecycle().addObserver(new SnsShareLifecycleObserver(shareHandler));
    }

}
