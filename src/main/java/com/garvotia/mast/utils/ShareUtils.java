/*
 * Static helpers that share a local video or image file from an activity. They can use a generic
 * chooser intent, the module share service (WhatsApp), the Facebook share dialog, or direct
 * intents into Facebook and Instagram reels. The WhatsApp and Facebook paths build their text with
 * getShareText. All three paths that take a link replace an empty one with a default URL whose
 * language parameter is the settings-service tag, or empty when that service is absent. File paths
 * become content uris through MediaStore, FileProvider or FileUriUtils, and outcomes go back as
 * toasts and ShareListener callbacks. No state is kept between calls.
 */
package com.garvotia.mast.utils;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.dordeno.share.api.ShareService;
import com.dordeno.share.api.config.ShareParamsConfig;
import com.dordeno.share.api.config.ShareStream;
import com.dordeno.share.api.config.ShareStreamType;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.selterel.garvotia.module.service.setting.IModuleSettingService;
import com.garvotia.mast.R;
import com.garvotia.mast.bean.MastShareBean;

import app.config3.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import appcontext.AppContextHolder;

import app.share.ShareListener;

import app.json.RemoteConfigManager;

import fileutil.FileUriUtils;

import app.common3.LoadingManager;

public class ShareUtils {

    /**
     * sendVideoIntent compares the mime type to VIDEO_MIME_TYPE to choose the MediaStore lookup
     * over a plain FileProvider uri.
     */
    public static final String VIDEO_MIME_TYPE = "video/*";
    public static final String IMAGE_MIME_TYPE = "image/*";

    /**
     * Non-empty input is returned unchanged. Empty or null input falls back to the remote-config
     * share text, and then to the str_share_whatsapp_title resource.
     */
    public static String getShareText(String text) {
        if (TextUtils.isEmpty(text)) {
            text = AppContextHolder.getAppContext().getResources().getString(R.string.str_share_whatsapp_title);
            try {
                String configString;
                // The remote-config key depends on AppConfig.fromNotification; both keys are
                // parsed the same way.
                if (AppConfig.fromNotification) {
                    configString = RemoteConfigManager.getInstance().getString("debug_mast_share_v_3_5_0");
                } else {
                    configString = RemoteConfigManager.getInstance().getString("RELEASE_MAST_SHARE_V_3_5_0");
                }
                // A missing or empty config string leaves the resource title as the result.
                if (configString == null || configString.isEmpty()) {
                    return text;
                }
                // Malformed JSON throws inside the try. The catch swallows it, and text still
                // holds the resource title because it is reassigned only after a successful parse.
                MastShareBean mastShareBean = new Gson().fromJson(configString, MastShareBean.class);
                if (mastShareBean == null || TextUtils.isEmpty(mastShareBean.getShareText())) {
                    return text;
                }
                text = mastShareBean.getShareText();
            } catch (Throwable ignore) {
            }
        }
        return text;
    }

    // Finds the video in MediaStore, registers it if absent, and falls back to the FileProvider uri.
    public static Uri getVideoUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        // Matches rows whose DATA column equals the absolute path exactly, so a different spelling
        // of the same file finds nothing.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{ MediaStore.Video.Media._ID },
                MediaStore.Video.Media.DATA + "=?", new String[]{ filePath }, null);
        Uri uri = null;
        if (cursor != null) {
            // Only the first matching row is used; other duplicates of the path are ignored.
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/video/media");
                uri = Uri.withAppendedPath(baseUri, "" + id);
            }
            cursor.close();
        }
        if (uri == null) {
            // The new row carries only the file path; insert may return null, which also leads to
            // the FileProvider fallback.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            try {
                uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } catch (IllegalArgumentException refused) {
                uri = null; // scoped storage refuses a row by path: the FileProvider uri below is used
            }
        }
        if (uri == null) {
            // The authority is the package name plus ".provider". FileProvider throws
            // IllegalArgumentException if the file lies outside the provider's configured paths.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } else {
            return uri;
        }
    }

    /**
     * Builds an ACTION_SEND intent with the file as EXTRA_STREAM and the text plus link as
     * EXTRA_TEXT, then opens it through a chooser titled toastMessage.
     */
    public static void sendVideoIntent(Context context, File file, String mimeType, String toastMessage, String text, String shareUrl) {
        String tag = "";
        // The tag only feeds the default link, so a missing settings service yields "language="
        // with no value.
        IModuleSettingService iModuleSettingService = ModuleServiceMgr.getService(IModuleSettingService.class);
        if (iModuleSettingService != null) {
            tag = iModuleSettingService.getTag(context);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri videoUri;
        if (VIDEO_MIME_TYPE.equals(mimeType)) {
            videoUri = getVideoUri(context, file);
        } else {
            videoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        // Receivers need read access to the content uri, which FileProvider uris do not grant on
        // their own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String shareText = TextUtils.isEmpty(text) ? context.getResources().getString(R.string.str_share_whatsapp_title) : text;
        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
        if (TextUtils.isEmpty(shareUrl)) {
            // E.g. tag "en", empty text and empty shareUrl give EXTRA_TEXT of the title resource,
            // a space, and this URL ending in "language=en".
            shareUrl = "http://share-one.example/web/app/video-compose/dist/index.html#/?language=" + tag;
        }
        intent.putExtra(Intent.EXTRA_TEXT, shareText + " " + shareUrl);
        intent.setType(mimeType);
        Intent shareIntent = Intent.createChooser(intent, toastMessage);
        // The check runs on the inner intent, not the chooser. If no app handles the type, the
        // method returns without starting anything and without feedback.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(shareIntent);
        }
    }

    /**
     * Passes every argument unchanged to sendVideoIntent.
     */
    public static void shareVideo(Context context, File file, String mimeType, String toastMessage, String text, String shareUrl) {
        sendVideoIntent(context, file, mimeType, toastMessage, text, shareUrl);
    }

    /**
     * Shares a video path through the module ShareService and reports through toasts and the
     * optional shareListener. The method returns without any callback if the activity is gone or
     * the service is absent.
     */
    public static void shareToWhatsApp(String path, String text, String shareUrl, FragmentActivity activity, ShareListener shareListener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String tag = "";
        IModuleSettingService iModuleSettingService = ModuleServiceMgr.getService(IModuleSettingService.class);
        if (iModuleSettingService != null) {
            tag = iModuleSettingService.getTag(activity);
        }
        ShareService shareService = ModuleServiceMgr.getService(ShareService.class);
        if (shareService == null) {
            return;
        }

        // An empty shareUrl is replaced with a default link carrying the settings tag as the
        // language parameter.
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = "http://share-two.example/web/app/video-compose/dist/index.html#/share/0x0100000000080058?language=" + tag;
        }
        String shareText = getShareText(text);
        // Sends one video stream for path with SNS type 32, and the share text and link joined by
        // a space as the content.
        ShareParamsConfig shareParamsConfig = new ShareParamsConfig()
                .setmShareSnsType(32)
                .addStream(new ShareStream(ShareStreamType.VIDEO, path))
                .setmShareContent(shareText + " " + shareUrl);
        // The loading indicator stays up until the service calls onShareFinish; only that callback
        // dismisses it.
        LoadingManager.show(activity);
        shareService.share(activity, shareParamsConfig, new ShareListener() {
            @Override
            public void onShareSuccess(int platformID) {
                Toast.makeText(activity,
                        String.format(AppContextHolder.getAppContext().getResources().getString(R.string.str_share_success), "WhatsApp"), Toast.LENGTH_LONG).show();
                if (shareListener != null) {
                    shareListener.onShareSuccess(platformID);
                }
            }

            @Override
            public void onShareFailed(int platformID, int errorCode, String errorMsg) {
                String tipMessage;
                // Error code -1 selects the str_share_failed_no_whatsapp message; any other code
                // shows the generic failure text formatted with "WhatsApp".
                if (errorCode == -1) {
                    tipMessage = AppContextHolder.getAppContext().getResources().getString(R.string.str_share_failed_no_whatsapp);
                } else {
                    tipMessage = String.format(AppContextHolder.getAppContext().getResources()
                            .getString(R.string.str_share_fail), "WhatsApp");
                }
                Toast.makeText(activity, tipMessage, Toast.LENGTH_LONG).show();
                if (shareListener != null) {
                    shareListener.onShareFailed(platformID, errorCode, errorMsg);
                }
            }

            @Override
            public void onShareCanceled(int platformID) {
                // Cancellation shows no toast and is only forwarded.
                if (shareListener != null) {
                    shareListener.onShareCanceled(platformID);
                }
            }

            @Override
            public void onShareFinish(int platformID) {
                LoadingManager.dismissLoading();
            }
        });
    }

    /**
     * Shares a local file through the Facebook ShareDialog. resource must be non-null because its
     * suffix is read to pick video or photo content. The result comes back through
     * callbackManager, so the caller must route activity results to it.
     */
    public static void shareToFacebook(FragmentActivity activity, String shareText, String shareUrl, String resource, ShareListener shareListener, CallbackManager callbackManager) {

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        String tag = "";
        IModuleSettingService iModuleSettingService = ModuleServiceMgr.getService(IModuleSettingService.class);
        if (iModuleSettingService != null) {
            tag = iModuleSettingService.getTag(activity);
        }

        ShareService shareService = ModuleServiceMgr.getService(ShareService.class);



        if (shareService == null) {
            return;
        }

        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = "http://share-two.example/web/app/video-compose/dist/index.html#/share/0x0100000000080058?language=" + tag;
        }
        // After this line shareText holds the resolved text plus a space and the link. That
        // combined string goes into the description or caption and also into the hashtag.
        shareText = getShareText(shareText) + " " + shareUrl;

        ShareContent shareContent;
        // The suffix test ignores case, so ".MP4" is shared as a video; other extensions as a photo.
        if (resource.toLowerCase().endsWith(".mp4")) {
            // Builds video content whose local url is the file uri from FileUriUtils.
            Uri videoUri = FileUriUtils.getFileUri(AppContextHolder.getAppContext(), resource);
            ShareVideo shareVideo = new ShareVideo.Builder()
                    .setLocalUrl(videoUri)
                    .build();
            shareContent = new ShareVideoContent.Builder()
                    .setVideo(shareVideo)
                    .setContentDescription(shareText)
                    .setShareHashtag(new ShareHashtag.Builder()
                            .setHashtag(shareText)
                            .build())
                    .build();

        } else {
            // Any other resource becomes a single-photo share built from the same uri.
            Uri fileUri = FileUriUtils.getFileUri(AppContextHolder.getAppContext(), resource);
            SharePhoto sharePhoto = new SharePhoto.Builder().setImageUrl(fileUri)
                    .setCaption(shareText)
                    .build();
            ArrayList<SharePhoto> photos = new ArrayList<>();
            photos.add(sharePhoto);
            shareContent = new SharePhotoContent.Builder()
                    .setPhotos(photos)
                    .setShareHashtag(new ShareHashtag.Builder()
                            .setHashtag(shareText)
                            .build())
                    .build();
        }

        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Toast.makeText(activity,
                        String.format(AppContextHolder.getAppContext().getResources().getString(R.string.str_share_success), "Facebook"), Toast.LENGTH_LONG).show();
                if (shareListener != null) {
                    // 28 is passed as the platform id on both success and error, with error code 0
                    // on error.
                    shareListener.onShareSuccess(28);
                }
            }

            // A cancel shows nothing and reaches no listener.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                String tipMessage = AppContextHolder.getAppContext().getResources().getString(R.string.str_share_failed_no_whatsapp);
                Toast.makeText(activity, tipMessage, Toast.LENGTH_LONG).show();
                if (shareListener != null) {
                    shareListener.onShareFailed(28, 0,error.getMessage());
                }
            }
        });
        // The dialog opens only after the callback is registered, so its result is delivered to
        // this callback.
        shareDialog.show(shareContent);

    }

    /**
     * Sends a video straight to the Facebook app's reel-sharing action. A null activity, empty
     * path or failed uri lookup ends the method silently with no listener callback.
     */
    public static void shareToFacebookReels(FragmentActivity activity, String path, ShareListener listener) {
        if (activity == null || path == null || path.isEmpty()) {
            return;
        }

        Intent intent = new Intent("com.facebook.reels.SHARE_TO_REEL");
        intent.setPackage("com.facebook.katana");
        // The app id comes from the facebook_app_id string resource.
        intent.putExtra("com.facebook.platform.extra.APPLICATION_ID", activity.getString(R.string.facebook_app_id));

        Uri uri = null;
        // A failure here is only printed; uri stays null and the launch below is skipped.
        try{
            uri = FileUriUtils.getFileUri(activity, path);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (uri != null) {
            intent.setDataAndType(uri, "video/mp4");
            // setFlags replaces all flags with the read grant alone.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivityForResult(intent, 0);
                // Success means only that the launch did not throw, not that the post was
                // published. listener must be non-null from here on.
                listener.onShareSuccess(-1);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "Problems encountered, please try other platforms.", Toast.LENGTH_LONG).show();
                // Only ActivityNotFoundException logs the user-behaviour event; other exceptions
                // still show the toast and report failure.
                if (e instanceof ActivityNotFoundException) {
                    UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(activity, "FB_Reels_Share_Not_Fount_Error", null);
                }
                listener.onShareFailed(-1,0, "no install activity not found");
            }
        }
    }

    /**
     * Sends a video to the Instagram app's add-to-reel action, using requestCode for the activity
     * result. Its null and uri-failure handling matches shareToFacebookReels.
     */
    public static void shareToInstagramReels(FragmentActivity activity, int requestCode, String path, ShareListener listener) {

        if (activity == null || path == null || path.isEmpty()) {
            return;
        }
        Intent intent = new Intent("com.instagram.share.ADD_TO_REEL");
        intent.setPackage("com.instagram.android");
        intent.putExtra("com.instagram.platform.extra.APPLICATION_ID", activity.getString(R.string.facebook_app_id));


        Uri uri = null;
        try{
            uri = FileUriUtils.getFileUri(activity, path);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (uri != null) {
            intent.setDataAndType(uri, "video/mp4");
            // The uri is sent both as intent data and as EXTRA_STREAM.
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Only activities that accept the intent with MATCH_DEFAULT_ONLY count; none yields
            // the "no installed" failure.
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resInfoList == null || resInfoList.isEmpty()) {
                listener.onShareFailed(-1,0, "no installed");
            } else {
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    // Read permission on the uri is granted to every matching package, not only
                    // the one that will start.
                    activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // A second resolution with no flags decides whether to launch; a null result
                // reports the same "no installed" failure.
                ResolveInfo resInfo = activity.getPackageManager().resolveActivity(intent, 0);
                if (resInfo != null) {
                    try {
                        activity.startActivityForResult(intent, requestCode);
                        // As with Facebook reels, success is reported as soon as
                        // startActivityForResult returns.
                        listener.onShareSuccess(-1);
                    } catch (Exception exc) {
                        listener.onShareFailed(-1,0, "no installed");
                        Toast.makeText(activity, "Problems encountered, please try other platforms.", Toast.LENGTH_LONG).show();
                        exc.printStackTrace();
                    }
                } else {
                    listener.onShareFailed(-1,0, "no installed");
                }
            }
        }
    }
}
