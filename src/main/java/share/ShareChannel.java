/*
 * Base class for one share target. Subclasses share content, a video file or a link from an
 * activity, report through a ShareListener and return a boolean. Activity results are forwarded to
 * onActivityResult. onNewIntent does nothing unless overridden, and release is left to each
 * subclass.
 */
package share;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.share.ShareListener;

import com.dordeno.sns.base.share.SnsShareData;

/**
 * 实现差异平台实现进行分享
 */
public abstract class ShareChannel {

    public abstract boolean shareContent(FragmentActivity activity, int shareType, SnsShareData shareData,
                                         ShareListener shareListener);

    public abstract boolean shareVideoFile(FragmentActivity activity, int shareType, SnsShareData shareData,
                                           ShareListener shareListener);

    public abstract boolean shareLink(FragmentActivity activity, int shareType, SnsShareData shareData,
                                      ShareListener shareListener);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onNewIntent(Intent intent) {
    }

    public abstract void release();
}
