/*
 * Shares app content through a system chooser, the Facebook share dialog, or the registered
 * ShareService for WhatsApp. When no content is given, each path falls back to a share link
 * carrying the language tag from IModuleSettingService, or an empty tag when that service is
 * absent. The Facebook and WhatsApp paths show a toast and then report results to an optional
 * ShareListener.
 */
package com.dordeno.vivashow.home.manager;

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
import com.dordeno.vivashow.home.R;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.setting.IModuleSettingService;
import com.selterel.widget.loadingview.LoadingView;

import appcontext.AppContextHolder;
import app.share.ShareListener;

public class ShareUtils {
    /**
     * Base link for chooser shares; a language query is appended when no content is given.
     */
    public static final String SHARE_URL = "http://site.example/page/index.html#/";
    public static final String MIME_VIDEO = "video/*";

    public static void shareVideo(Context context, String title, String mimeType, String shareContent) {
        shareWithChooser(context, MIME_VIDEO, title, mimeType, shareContent);
    }

    /**
     * shareType becomes the intent's MIME type, while mimeType is used as the leading text of the
     * shared message.
     */
    public static void shareWithChooser(Context context, String shareType, String title, String mimeType, String shareContent) {

        IModuleSettingService moduleSettingService = ModuleServiceMgr.getService(IModuleSettingService.class);
        String languageTag = (moduleSettingService != null) ? moduleSettingService.getTag(context) : "";
        Intent intent = new Intent(Intent.ACTION_SEND);
        // An empty prefix becomes the str_share_whatsapp_title string.
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = context.getResources().getString(R.string.str_share_whatsapp_title);
        }
        // For example prefix Look, no content and tag en produce the text Look followed by
        // SHARE_URL with ?language=en.
        String content = (TextUtils.isEmpty(shareContent) ? (SHARE_URL + "?language=" + languageTag) : shareContent);
        mimeType = mimeType + " " + content;
        intent.putExtra(Intent.EXTRA_TEXT, mimeType);
        intent.setType(shareType);
        Intent shareIntent = Intent.createChooser(intent, title);
        // Checks the plain ACTION_SEND intent; when no app can handle it, nothing is started and
        // the caller is not told.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(shareIntent);
        }
    }

    /**
     * Runs only when a ShareService is registered, though the dialog itself comes from the
     * Facebook SDK. Success reports snsType 28, an error reports 28 with code 0 and the error
     * text, and cancel reports nothing.
     */
    public static void shareToFacebook(FragmentActivity activity,
                                       String title,
                                       String shareContent,
                                       ShareListener listener) {

        IModuleSettingService moduleSettingService = ModuleServiceMgr.getService(IModuleSettingService.class);
        String languageTag = (moduleSettingService != null) ? moduleSettingService.getTag(activity) : "";
        ShareService shareService = ModuleServiceMgr.getService(ShareService.class);
        if (shareService != null) {
            String content;
            if (TextUtils.isEmpty(shareContent)) {
                // Fallback link with the language tag appended; shareToWhatsApp uses the same
                // fallback.
                content = "http://share.example/page/index.html#/share/0x0100000000080058?language=" + languageTag;
            } else {
                content = shareContent;
            }

            // The title is set as the quote and the content as the link URL.
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setQuote(title)
                    .setContentUrl(Uri.parse(content))
                    .build();
            CallbackManager callbackManager = CallbackManager.Factory.create();
            ShareDialog shareDialog = new ShareDialog(activity);
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Toast.makeText(activity, String.format(AppContextHolder.getContext().getResources().getString(R.string.str_share_success), "Facebook"), Toast.LENGTH_LONG).show();
                    if (listener != null) {
                        listener.onShareSuccess(28);
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException error) {
                    String message = AppContextHolder.getContext().getResources().getString(R.string.str_share_failed_no_whatsapp);
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    if (listener != null) {
                        listener.onShareFailed(28, 0, error.getMessage());
                    }
                }
            });
            shareDialog.show(linkContent);
        }
    }

    /**
     * Shares title and content joined by a space as one text through ShareService with snsType 32.
     * It shows a loading dialog that only onShareFinish dismisses.
     */
    public static void shareToWhatsApp(String title,
                                       String shareContent,
                                       FragmentActivity activity,
                                       ShareListener listener) {

        IModuleSettingService moduleSettingService = ModuleServiceMgr.getService(IModuleSettingService.class);
        String languageTag = (moduleSettingService != null) ? moduleSettingService.getTag(activity) : "";
        ShareService shareService = ModuleServiceMgr.getService(ShareService.class);
        if (shareService != null) {
            String content;
            if (TextUtils.isEmpty(shareContent)) {
                content = "http://share.example/page/index.html#/share/0x0100000000080058?language=" + languageTag;
            } else {
                content = shareContent;
            }
            ShareParamsConfig shareParamsConfig = new ShareParamsConfig()
                    .setmShareSnsType(32)
                    .setmShareContent(title + " " + content);
            LoadingView.showDialog(activity);
            shareService.share(activity, shareParamsConfig, new ShareListener() {

                @Override
                public void onShareSuccess(int snsType) {
                    ToastUtils.showToastDuration(activity, String.format(AppContextHolder.getContext().getResources().getString(R.string.str_share_success), "WhatsApp"), Toast.LENGTH_SHORT);
                    if (listener != null) {
                        listener.onShareSuccess(snsType);
                    }
                }

                @Override
                public void onShareFailed(int snsType, int errCode, String failMessage) {
                    String message = "";
                    // errCode -1 gets the str_share_failed_no_whatsapp message and any other code
                    // the formatted str_share_fail; the listener then receives the original
                    // snsType, code and message.
                    if (errCode == -1) {
                        message = AppContextHolder.getContext().getResources().getString(R.string.str_share_failed_no_whatsapp);
                    } else {
                        message = String.format(AppContextHolder.getContext().getResources().getString(R.string.str_share_fail), "WhatsApp");
                    }

                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    if (listener != null) {
                        listener.onShareFailed(snsType, errCode, failMessage);
                    }
                }

                @Override
                public void onShareFinish(int snsType) {
                    LoadingView.dismissDialog();
                }

                @Override
                public void onShareCanceled(int snsType) {

                }
            });
        }
    }
}
