/*
 * Builds and launches video and image shares for the template module. The share text comes from
 * resolveShareText, which falls back to a remote JSON config, followed by a share link that
 * defaults to a language-tagged page when none is given. Files reach other apps as content URIs:
 * getVideoUri prefers a media store entry, and the other paths use a FileProvider URI under the
 * package name plus ".provider". Each platform method then takes its own route: a system chooser,
 * the Facebook SDK share dialog, direct reel intents for Facebook and Instagram, or the module
 * ShareService for WhatsApp, with results reported through ShareCallback.
 */
package com.dordeno.vivashow.video.share;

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
import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.dordeno.share.api.ShareService;
import com.dordeno.share.api.config.ShareParamsConfig;
import com.dordeno.share.api.config.ShareStream;
import com.dordeno.share.api.config.ShareStreamType;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.dordeno.vivashow.video.R;
import com.selterel.garvotia.module.service.setting.IModuleSettingService;
import com.selterel.widget.loadingview.LoadingView;

import app.config3.AppConfig;
import app.config3.FileUriUtils;
import appcontext.AppContextHolder;
import app.json.RemoteConfigManager;
import app.share.ShareListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {
    public static final String VIDEO_MIME_TYPE = "video/*";
    public static final String IMAGE_MIME_TYPE = "image/*";

    /**
     * Default link base for sendVideoIntent, which appends a language query parameter.
     */
    public static final String WEB_COMPOSE_URL =
            "http" + "://web.share.example/web/video-compose/dist/index.html#/";

    /**
     * Returns the given text, or the remotely configured share text when it is empty.
     */
    public static String resolveShareText(String shareText) {
        // TextUtils.isEmpty treats null and "" alike; only then is the remote config consulted.
        if (TextUtils.isEmpty(shareText)) {
            try {
                // AppConfig.fromNotification true selects the debug key, false the release key.
                String key =
                        AppConfig.fromNotification ? "debug_mast_share_v_3_5_0" : "RELEASE_MAST_SHARE_V_3_5_0";
                String shareTextConfig = RemoteConfigManager.getInstance().getString(key);
                if (shareTextConfig != null && !shareTextConfig.isEmpty()) {
                    // A non-empty shareText parsed from the config replaces the caller's empty
                    // value.
                    MastShareBean shareBean = new Gson().fromJson(shareTextConfig, MastShareBean.class);
                    if (shareBean != null && !TextUtils.isEmpty(shareBean.getShareText())) {
                        return shareBean.getShareText();
                    }
                }
            } catch (Throwable e) {
            }
            // Normalizes null to "", so for example resolveShareText(null) with no config returns
            // "", and callers that append a link get " " plus the link, never "null".
            shareText = "";
        }
        return shareText;
    }

    /**
     * Looks the file up in the media store, registers it there if missing and falls back to a FileProvider uri.
     */
    public static Uri getVideoUri(Context context, File file) {
        // Searches the video table for a row whose DATA column equals the absolute path; only _ID
        // is fetched.
        String path = file.getAbsolutePath();
        String[] videoProjection = {MediaStore.Video.Media._ID};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection,
                MediaStore.MediaColumns.DATA + "=?", new String[] {path}, null);
        Uri uri = null;
        if (cursor != null) {
            // Only the first matching row is used; its numeric ID is appended to the external
            // video content URI, so ID 42 gives a URI ending in /video/media/42.
            if (cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                int id = cursor.getInt(idIndex);
                uri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), "" + id);
            }
            // Closed on both the found and the not-found path.
            cursor.close();
        }

        // When the file is not indexed, a row with only DATA set is inserted. If insert returns
        // null, or scoped storage refuses a row by path, the FileProvider uri below is used.
        if (uri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, path);
            try {
                uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } catch (IllegalArgumentException refused) {
                uri = null;
            }
        }
        // getUriForFile needs a provider declared with this authority and throws
        // IllegalArgumentException for a file outside its configured paths.
        if (uri == null) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } else {
            return uri;
        }
    }

    public static void sendVideoIntent(Context context, File file, String mimeType, String title, String tittleName, String shareLink) {
        String tag;
        // The language tag comes from the settings service; without it the tag is "", giving a
        // link ending in "?language=".
        IModuleSettingService service = ModuleServiceMgr.getService(IModuleSettingService.class);
        if (service != null) {
            tag = service.getTag(context);
        } else {
            tag = "";
        }

        if (TextUtils.isEmpty(shareLink)) {
            shareLink = WEB_COMPOSE_URL + "?language=" + tag;
        }

        Intent watsAppIntent = new Intent(Intent.ACTION_SEND);
        Uri videoUri;
        if (VIDEO_MIME_TYPE.equals(mimeType)) {
            videoUri = getVideoUri(context, file);
        } else {
            videoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }

        // Lets the receiving app read the content URI.
        watsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (TextUtils.isEmpty(tittleName)) {
            // An empty title name falls back to the WhatsApp share title string resource.
            tittleName = context.getResources().getString(R.string.str_share_whatsapp_title);
        }
        // The text is the title name, a space, then the link; for example "Look" and link L give
        // "Look L".
        watsAppIntent.putExtra(Intent.EXTRA_STREAM, videoUri).putExtra(Intent.EXTRA_TEXT, tittleName + " " + shareLink);
        watsAppIntent.setType(mimeType);
        Intent intent = Intent.createChooser(watsAppIntent, title);
        // Resolution is checked on the inner ACTION_SEND intent; when no app handles the MIME
        // type, nothing starts and no error is reported.
        if (watsAppIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Shares through the Facebook SDK ShareDialog. It returns silently when the activity is null,
     * the path is empty or no ShareService is registered.
     */
    public static void shareToFacebook(final FragmentActivity activity, String tittleName, String shareLink, String
            shareFilePath, ShareCallback mShareCallback) {
        if (activity == null || TextUtils.isEmpty(shareFilePath)) {
            return;
        }

        String tag;
        IModuleSettingService service = ModuleServiceMgr.getService(IModuleSettingService.class);
        if (service != null) {
            tag = service.getTag(activity);
        } else {
            tag = "";
        }

        ShareService shareService = ModuleServiceMgr.getService(ShareService.class);
        if (shareService == null) {
            return;
        }
        if (TextUtils.isEmpty(shareLink)) {
            shareLink = "http" + "://h5.share.example/web/video-compose/dist/index" +
                    ".html#/share/0x0100000000080058?language=" + tag;
        }
        // The combined text, resolved share text plus a space plus the link, is used for the
        // description, the caption and the hashtag.
        tittleName = resolveShareText(tittleName) + " " + shareLink;

        ShareContent shareContent;
        // Only a path ending exactly in ".mp4" is shared as video; any other path, for example
        // ".MP4" or ".jpg", is sent as a single photo.
        if (shareFilePath.endsWith(".mp4")) {
            Uri uri = FileUriUtils.getFileProviderUri(AppContextHolder.getContext(), shareFilePath);
            ShareVideo sharePhoto = new ShareVideo.Builder().setLocalUrl(uri).build();
            shareContent = new ShareVideoContent.Builder().setVideo(sharePhoto).setContentDescription(tittleName)
                    .setShareHashtag(new ShareHashtag.Builder().setHashtag(tittleName).build()).build();
        } else {
            Uri uri = FileUriUtils.getFileProviderUri(AppContextHolder.getContext(), shareFilePath);
            SharePhoto sharePhoto = new SharePhoto.Builder().setImageUrl(uri).setCaption(tittleName).build();
            List<SharePhoto> photos = new ArrayList<>();
            photos.add(sharePhoto);
            shareContent = new SharePhotoContent.Builder().setPhotos(photos).
                    setShareHashtag(new ShareHashtag.Builder().setHashtag(tittleName).build()).build();
        }

        // The callback manager and dialog are created for each call; results arrive through the
        // callback registered below.
        CallbackManager mCallbackManager = CallbackManager.Factory.create();
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Toast.makeText(activity,
                        String.format(AppContextHolder.getContext().getResources().getString(R.string.str_share_success),
                                "Facebook"), Toast.LENGTH_LONG).show();
                if (mShareCallback != null) {
                    // Success is reported with share type 28, the same value passed on error.
                    mShareCallback.onShareSuccess(28);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {
                Toast.makeText(activity,
                        AppContextHolder.getContext().getResources().getString(R.string.str_share_failed_no_whatsapp),
                        Toast.LENGTH_LONG).show();
                if (mShareCallback != null) {
                    // Failure passes error code 0 and the exception's message.
                    mShareCallback.onShareFailed(28, 0, e.getMessage());
                }
            }
        });

        shareDialog.show(shareContent);

    }

    /**
     * Starts the Facebook app's reel share action with the file as video/mp4 data. Success is
     * reported with type -1 as soon as the activity starts. If no URI can be built, nothing is
     * started or reported. mShareCallback is called without a null check, so it must be non-null
     * whenever a URI is obtained.
     */
    public static void shareToFacebookReels(FragmentActivity activity, String shareFilePath,
            ShareCallback mShareCallback) {
        if (activity == null || TextUtils.isEmpty(shareFilePath)) {
            return;
        }

        Intent intent = new Intent("com.facebook.reels.SHARE_TO_REEL");
        intent.setPackage("com.facebook.katana");
        intent.putExtra("com.facebook.platform.extra.APPLICATION_ID", "YOUR_FACEBOOK_APP_ID");

        Uri uri = null;

        // A failure here is only logged and leaves uri null, which ends the method without any
        // callback.
        try {
            uri = FileUriUtils.getFileProviderUri(activity, shareFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (uri != null) {
            intent.setDataAndType(uri, "video/mp4");
            // setFlags replaces every flag on the intent with the read grant alone.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivityForResult(intent, 0);
                mShareCallback.onShareSuccess(-1);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "Problems encountered, please try other platforms.",
                        Toast.LENGTH_LONG).show();
                // Only ActivityNotFoundException records the behavior event; every failure still
                // shows the toast and reports failure.
                if (e instanceof ActivityNotFoundException) {
                    UserBehaviorServiceHolder.getUserBehaviorService()
                            .onKVEvent(activity, "FB_Reels_Share_Not_Fount_Error", null);
                }
                mShareCallback.onShareFailed(-1, 0, "no install activity not found");
            }

        }

    }

    /**
     * Like the Facebook reel share but aimed at Instagram: the URI goes in both the data and
     * EXTRA_STREAM, and handlers are checked before launch. mShareCallback is called without a
     * null check, so it must be non-null whenever a URI is obtained.
     */
    public static void shareToInstagramReels(FragmentActivity activity, String shareFilePath,
            ShareCallback mShareCallback) {
        if (activity == null || TextUtils.isEmpty(shareFilePath)) {
            return;
        }

        Intent intent = new Intent("com.instagram.share.ADD_TO_REEL");
        intent.setPackage("com.instagram.android");
        intent.putExtra("com.instagram.platform.extra.APPLICATION_ID", "YOUR_FACEBOOK_APP_ID");

        Uri uri = null;

        try {
            uri = FileUriUtils.getFileProviderUri(activity, shareFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (uri != null) {
            intent.setDataAndType(uri, "video/mp4");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // When no activity matches, the method reports "no installed" and returns without
            // starting anything.
            List<ResolveInfo> resInfoList =
                    activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resInfoList == null || resInfoList.isEmpty()) {
                mShareCallback.onShareFailed(-1, 0, "no installed");
                return;
            }
            // Each matching package also gets an explicit read grant for the URI, in addition to
            // the intent flag.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // A second check with flags 0; a null result reports the same failure.
            ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(intent, 0);

            if (resolveInfo == null) {
                mShareCallback.onShareFailed(-1, 0, "no installed");
                return;
            }
            try {
                activity.startActivityForResult(intent, 0);
                // Success is reported on launch, with type -1, not when the user finishes sharing.
                mShareCallback.onShareSuccess(-1);
            } catch (Exception e) {
                mShareCallback.onShareFailed(-1, 0, "no installed");
                Toast.makeText(activity, "Problems encountered, please try other platforms.", Toast.LENGTH_LONG)
                        .show();
                e.printStackTrace();

            }
        }
    }

    /**
     * Shares a video to WhatsApp through the module ShareService, using SNS type 32, one video
     * stream from filePath, and the resolved text plus link. Returns silently when the activity is
     * null or no ShareService is registered.
     */
    public static void shareToWhatsApp(String filePath, String tittleName, String shareLink, final FragmentActivity
            activity, ShareCallback mShareCallback) {
        if (activity == null) {
            return;
        }
        String tag;
        IModuleSettingService service = ModuleServiceMgr.getService(IModuleSettingService.class);
        if (service != null) {
            tag = service.getTag(activity);
        } else {
            tag = "";
        }

        ShareService shareService = ModuleServiceMgr.getService(ShareService.class);

        if (shareService == null) {
            return;
        }
        if (TextUtils.isEmpty(shareLink)) {
            shareLink = "http" + "://h5.share.example/web/video-compose/dist/index" +
                    ".html#/share/0x0100000000080058?language=" + tag;
        }
        // For example, an empty title with no remote text and link L gives " L".
        String shareTitle = resolveShareText(tittleName) + " " + shareLink;
        ShareParamsConfig config =
                new ShareParamsConfig().setmShareSnsType(32)
                        .addStream(new ShareStream(ShareStreamType.VIDEO, filePath))
                        .setmShareContent(shareTitle);
        // Shown before sharing and dismissed only in onShareFinish, so it stays open until the
        // service reports finish.
        LoadingView.showDialog(activity);
        shareService.share(activity, config, new ShareListener() {
            @Override
            public void onShareSuccess(int shareType) {
                ToastUtils.showToastDuration(activity,
                        String.format(AppContextHolder.getContext().getResources().getString(R.string.str_share_success),
                                "WhatsApp"), Toast.LENGTH_SHORT);
                if (mShareCallback != null) {
                    mShareCallback.onShareSuccess(shareType);
                }
            }

            @Override
            public void onShareCanceled(int shareType) {
                if (mShareCallback != null) {
                    mShareCallback.onShareCanceled(shareType);
                }
            }

            @Override
            public void onShareFailed(int shareType, int errorCode, String errorMsg) {
                String errorMessage = "";
                // Error code -1 selects the no-WhatsApp message; any other code uses the generic
                // failure text formatted with "WhatsApp".
                if (errorCode == -1) {
                    errorMessage = AppContextHolder.getContext().getResources().getString(R.string.str_share_failed_no_whatsapp);
                } else {
                    errorMessage = String.format(
                            AppContextHolder.getContext().getResources().getString(R.string.str_share_fail), "WhatsApp");
                }
                Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                if (mShareCallback != null) {
                    // Forwards the service's own shareType, errorCode and errorMsg, not the toast
                    // text.
                    mShareCallback.onShareFailed(shareType, errorCode, errorMsg);
                }
            }

            @Override
            public void onShareFinish(int shareType) {
                LoadingView.dismissDialog();
            }
        });
    }

    public static void sendVideo(Context context, File file, String mimeType, String title, String tittleName,
            String shareLink) {
        // Forwards all arguments unchanged to sendVideoIntent.
        sendVideoIntent(context, file, mimeType, title, tittleName, shareLink);
    }
}
