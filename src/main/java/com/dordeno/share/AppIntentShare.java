/*
 * Starts another app's share activity with an ACTION_SEND intent built from SnsShareData and
 * reports the outcome through ShareListener. All three share entry points go through send; only
 * shareLink leaves out the media. reportOnStart chooses when success is reported. When it is true,
 * success comes right after startActivity. When it is false, send stores the listener and snsType
 * and starts the app for a result, and onActivityResult reports success once. release drops a
 * pending listener so no callback fires after it.
 */
package com.dordeno.share;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.sns.base.share.SnsShareData;

import app.share.ShareListener;
import app.share2.SharePackages;
import share.ShareChannel;

/**
 * Shares to one platform's app with a send intent pinned to its share activity: the video or
 * image as a content Uri with the text, or the text with the link. Apps hand no share result
 * back, so coming back from the app counts as success; channels whose share activity finishes
 * at once (see SnsSdkShareActivity) report success when the app is started.
 */
public class AppIntentShare extends ShareChannel {
    /**
     * onActivityResult matches this code before it reports a stored share.
     */
    public static final int REQUEST_CODE_SHARE = 10633;

    private final boolean reportOnStart;
    /**
     * Holds at most one waiting share. A second send made before the first result comes back
     * replaces it, and the first listener is never called.
     */
    private ShareListener pendingListener;
    private int pendingSnsType;

    public AppIntentShare(boolean reportOnStart) {
        this.reportOnStart = reportOnStart;
    }

    @Override
    public boolean shareContent(FragmentActivity activity, int snsType, SnsShareData shareData, ShareListener shareListener) {
        return send(activity, snsType, shareData, shareListener, true);
    }

    @Override
    public boolean shareVideoFile(FragmentActivity activity, int snsType, SnsShareData shareData, ShareListener shareListener) {
        return send(activity, snsType, shareData, shareListener, true);
    }

    @Override
    public boolean shareLink(FragmentActivity activity, int snsType, SnsShareData shareData, ShareListener shareListener) {
        return send(activity, snsType, shareData, shareListener, false);
    }

    /**
     * False when the platform's app is missing or won't start; the listener has then heard the
     * failure.
     */
    public boolean send(FragmentActivity activity, int snsType, SnsShareData data, ShareListener listener, boolean withMedia) {
        // The target is looked up first by share type, then by the package name carried in the
        // share data.
        ResolveInfo info = SharePackages.resolveShareTarget(activity, snsType);
        if (info == null) {
            info = SharePackages.queryShareActivity(activity.getPackageManager(), data.packageName);
        }
        if (info == null || info.activityInfo == null) {
            listener.onShareFailed(snsType, ShareLauncher.RESULT_NOT_INSTALLED, "app not installed");
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        String text = data.strDesc;
        // The link is appended only when it is not already in the description. For example,
        // description "Hi" and link "L" give "Hi L"; an empty description gives just "L"; "Hi L"
        // stays unchanged.
        if (!TextUtils.isEmpty(data.strLinkUrl) && (TextUtils.isEmpty(text) || !text.contains(data.strLinkUrl))) {
            text = TextUtils.isEmpty(text) ? data.strLinkUrl : text + " " + data.strLinkUrl;
        }
        boolean video = !TextUtils.isEmpty(data.strVideoUrl);
        // A video takes precedence over an image when both are set. With withMedia false, as in
        // shareLink, the intent is text/plain even if media paths are present.
        if (withMedia && (video || !TextUtils.isEmpty(data.strImgUrl))) {
            Uri uri;
            try {
                uri = data.getUriForFile(activity, video);
            } catch (Exception e) {
                listener.onShareFailed(snsType, ShareLauncher.RESULT_FAILED, String.valueOf(e.getMessage()));
                return false;
            }
            intent.setType(video ? "video/*" : "image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant lets the target app open the content Uri that this app's provider
            // serves.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (!TextUtils.isEmpty(data.strTitle)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, data.strTitle);
        }
        // Pinning the class skips the chooser and goes straight to the resolved share activity.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        try {
            // onShareStarted comes before the launch, so a listener can hear started and then
            // failed if the launch throws.
            listener.onShareStarted(snsType);
            if (reportOnStart) {
                activity.startActivity(intent);
                listener.onShareSuccess(snsType);
            } else {
                pendingListener = listener;
                pendingSnsType = snsType;
                activity.startActivityForResult(intent, REQUEST_CODE_SHARE);
            }
            return true;
        } catch (Exception e) {
            // The stored listener is cleared so that a later result with this request code cannot
            // report success for a launch that failed.
            pendingListener = null;
            listener.onShareFailed(snsType, ShareLauncher.RESULT_FAILED, String.valueOf(e.getMessage()));
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code counts as success, since the target app returns none. A null
        // pendingListener, after release or a failed launch, means nothing is reported.
        if (requestCode == REQUEST_CODE_SHARE && pendingListener != null) {
            ShareListener listener = pendingListener;
            // The field is cleared before the callback, so a repeated result cannot report the
            // same share twice.
            pendingListener = null;
            listener.onShareSuccess(pendingSnsType);
        }
    }

    @Override
    public void release() {
        pendingListener = null;
    }
}
