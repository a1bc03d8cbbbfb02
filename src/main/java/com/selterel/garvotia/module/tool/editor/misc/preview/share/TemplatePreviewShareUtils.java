/*
 * Static helpers that start a share in one of three ways. The first sends a plain ACTION_SEND
 * through the system chooser. The second passes a share-service request with sns type 32, showing
 * a loading dialog and result toasts. The third opens a Facebook ShareDialog for a link. For the
 * service and Facebook routes, each result is toasted first and then forwarded to an optional
 * ShareListener, which may be null. When ModuleServiceMgr returns no ShareService, both of those
 * routes do nothing.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.dordeno.share.api.ShareService;
import com.dordeno.share.api.config.ShareParamsConfig;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.widget.loadingview.LoadingView;

import appcontext.AppContextHolder;
import app.share.ShareListener;

public class TemplatePreviewShareUtils {

    public static final String VIDEO_MIME_TYPE = "video/*";

    /**
     * Always shares as text/plain. The empty-text fallback is handled in shareWithIntent.
     */
    public static void shareWithChooser(Context context, String chooserTitle, String text) {
        shareWithIntent(context, "text/plain", chooserTitle, text);
    }

    public static void shareWithIntent(
            Context context,
            String mimeType,
            String chooserTitle,
            String text
    ) {
        // A null or empty text is replaced by the str_share_whatsapp_title string before it is put
        // in EXTRA_TEXT.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(
                Intent.EXTRA_TEXT,
                TextUtils.isEmpty(text)
                        ? context.getResources().getString(R.string.str_share_whatsapp_title)
                        : text
        );
        intent.setType(mimeType);

        Intent intentChooser = Intent.createChooser(intent, chooserTitle);
        // The check is made on the plain intent, but it is the chooser that starts. If no activity
        // handles the intent, nothing opens and no error is raised.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intentChooser);
        }
    }


    /**
     * The listener's failure and success hooks run after the toast. Cancel is never forwarded, and
     * finish only hides the loading dialog without reaching the listener.
     */
    public static void shareToService(
            String shareText,
            FragmentActivity activity,
            final ShareListener shareListener
    ) {
        ShareService shareService = ModuleServiceMgr.getService(ShareService.class);
        if (shareService != null) {
            ShareParamsConfig shareParamsConfig = new ShareParamsConfig();
            shareParamsConfig.setmShareSnsType(32)
                    .setmShareContent(shareText);
            // The dialog is shown before the request, and only onShareFinish dismisses it.
            LoadingView.showDialog(activity);
            shareService.share(activity, shareParamsConfig, new ShareListener() {
                @Override
                public void onShareFailed(int shareType, int errorCode, String errMsg) {

                    String string = "";
                    // Error code -1 shows the no-WhatsApp message. Any other code shows the
                    // generic failure string, formatted with "WhatsApp".
                    if (errorCode == -1) {
                        string = AppContextHolder.getContext().getResources().getString(R.string.str_share_failed_no_whatsapp);
                    } else {
                        string = String.format(AppContextHolder.getContext().getResources().getString(R.string.str_share_fail), "WhatsApp");
                    }

                    Toast.makeText(activity, string, Toast.LENGTH_LONG).show();
                    if (shareListener != null) {
                        shareListener.onShareFailed(shareType, errorCode, errMsg);
                    }
                }

                @Override
                public void onShareSuccess(int shareType) {
                    ToastUtils.showToastDuration(activity, String.format(AppContextHolder.getContext().getResources().getString(R.string.str_share_success), "WhatsApp"),
                            Toast.LENGTH_SHORT);
                    if (shareListener != null) {
                        shareListener.onShareSuccess(shareType);
                    }
                }

                @Override
                public void onShareCanceled(int shareType) {

                }

                @Override
                public void onShareFinish(int shareType) {
                    LoadingView.dismissDialog();
                }
            });
        }

    }

    /**
     * shareContent serves as both the link URL and the quote. The ShareService lookup only decides
     * whether to proceed, because the share itself goes through the Facebook ShareDialog.
     */
    public static void shareToFacebook(
            FragmentActivity activity,
            String shareContent,
            final ShareListener shareListener
    ) {
        ShareService shareService = ModuleServiceMgr.getService(ShareService.class);
        if (shareService != null) {

            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareContent))
                    .setQuote(shareContent)
                    .build();

            CallbackManager manager = CallbackManager.Factory.create();
            ShareDialog shareDialog = new ShareDialog(activity);
            shareDialog.registerCallback(manager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Toast.makeText(activity, String.format(AppContextHolder.getContext().getResources().getString(R.string.str_share_success), "Facebook"),
                            Toast.LENGTH_LONG).show();
                    if (shareListener != null) {
                        // The platform code 28 is reported for both success and failure. Failures
                        // also pass error code 0 and the exception's message.
                        shareListener.onShareSuccess(28);
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException error) {
                    String string = AppContextHolder.getContext().getResources().getString(R.string.str_share_failed_no_whatsapp);
                    Toast.makeText(activity, string, Toast.LENGTH_LONG).show();
                    if (shareListener != null) {
                        shareListener.onShareFailed(28, 0, error.getMessage());
                    }
                }
            });
            shareDialog.show(linkContent);
        }
    }

}
