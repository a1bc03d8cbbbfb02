/*
 * Chooses and starts the Android share flow for a numeric sns type and a share type, and returns
 * one of the RESULT_ codes. share is the dispatcher: it handles two special video cases, then
 * tries SnsSdkShareActivity, then falls back to plain ACTION_SEND intents aimed at a resolved
 * activity, a mail app, a chooser or the clipboard. The other public methods either wrap share
 * with a fixed share type or are the individual routes it picks. Some routes write back into the
 * SnsShareData they are given (strDesc, strChooserTitle), so callers see those changes afterwards.
 */
package com.dordeno.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dordeno.sns.base.share.SnsShareData;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import sharing.RelationKeys;
import sharing.SharePlatformChecker;

import app.share2.AppConfig;
import app.share2.MetaDataReader;
import app.share2.SdkClassNames;
import app.share2.SharePackages;

import app.share.ShareListener;

public class ShareLauncher {

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_FILE = 3;

    /**
     * Codes returned by the share methods; the literal -2 in some catch blocks equals
     * RESULT_FAILED, and the -1 in shareTextViaIntent equals RESULT_NOT_INSTALLED.
     */
    public static final int RESULT_NOT_INSTALLED = -1;
    public static final int RESULT_FAILED = -2;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_UNSUPPORTED = -110;

    /**
     * Passed to startActivityForResult in shareTextViaIntent when the context is an Activity, so
     * that activity's onActivityResult can recognise the return from the share target.
     */
    public static final int REQUEST_CODE_SHARE = 10632;

    public static int share(Context context, int iSnsType, int shareType, SnsShareData params, ShareListener listener) {
        // These two checks come before any install or SDK check, so sns type 6 and
        // Integer.MAX_VALUE with a video never reach the SDK or intent routes.
        if (iSnsType == 6 && shareType == TYPE_VIDEO) {
            return launchWechat(context);
        } else if (iSnsType == Integer.MAX_VALUE && shareType == TYPE_VIDEO) {
            return shareToBilibili(context, params, listener);
        } else {
            // RESULT_SUCCESS here only means SnsSdkShareActivity.startShare was called; the
            // listener is handed over and the outcome is not waited for.
            if (SharePlatformChecker.isPlatformInstalled(context, iSnsType)
                    && canShareViaIntent(iSnsType, shareType, params)) {
                // 先尝试本SDK调用方式
                SnsSdkShareActivity.startShare(context, iSnsType, shareType, params, listener);
                return RESULT_SUCCESS;
            }
            // 本SDK方式不支持或不适合，尝试标准分享方式
            if (iSnsType == 103 || iSnsType == 100 || iSnsType == 4) {
                // 这些类型无需解析分享目标
            } else {
                // The sns-type lookup is tried first; only if it finds nothing is
                // params.packageName queried through the application context's PackageManager.
                ResolveInfo info = SharePackages.resolveShareTarget(context, iSnsType);
                if (info == null) { // 优先系统解析
                    String pkgName = params.packageName;
                    Context appContext = context.getApplicationContext();
                    info = SharePackages.queryShareActivity(appContext.getPackageManager(), pkgName);
                }
                if (info != null) {
                    if (shareType == TYPE_TEXT) {
                        // Appends the link once, e.g. strDesc "hi" and strLinkUrl "u1" become "hi
                        // u1", while a description that already contains the link, or a null
                        // description, is left unchanged.
                        if (params.strDesc != null && !TextUtils.isEmpty(params.strLinkUrl)
                                && !params.strDesc.contains(params.strLinkUrl)) {
                            params.strDesc = params.strDesc + " " + params.strLinkUrl;
                        }
                        // The target found above is handed to shareTextViaIntent so it is not
                        // resolved again.
                        return shareTextViaIntent(context, iSnsType, params, listener, info);
                    }
                    try {
                        // The flag tells getUriForFile whether this is a video share; any
                        // Throwable from here to startActivity, including one from this call,
                        // becomes RESULT_FAILED.
                        Uri uri = params.getUriForFile(context, shareType == TYPE_VIDEO);
                        Intent it = new Intent(Intent.ACTION_SEND);
                        if (shareType == TYPE_VIDEO) {
                            it.setType("video/*");
                        } else {
                            it.setType("image/*");
                        }

                        // instagram需要Intent.ClipData
                        if (info.activityInfo != null
                                && info.activityInfo.packageName != null
                                && info.activityInfo.packageName.equals("com.instagram.android")) {
                            ClipData.Item cpItem = new ClipData.Item(uri);
                            ClipData cpData = new ClipData(null, new String[]{it.getType()}, cpItem);
                            it.setClipData(cpData);
                            it.putExtra(Intent.EXTRA_STREAM, uri);
                            it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            it.putExtra(Intent.EXTRA_TEXT, params.strDesc);
                            it.setPackage(info.activityInfo.packageName);
                            it = Intent.createChooser(it, context.getString(R.string.abc_shareactionprovider_share_with));
                        } else {
                            it.putExtra(Intent.EXTRA_STREAM, uri);
                            it.putExtra(Intent.EXTRA_TEXT, params.strDesc);
                            if (info.activityInfo != null) {
                                it.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                            }
                        }
                        context.startActivity(it);
                        return RESULT_SUCCESS;
                    } catch (Throwable e) {
                        return RESULT_FAILED;
                    }
                }
                // Neither the sns-type lookup nor the package query found a target.
                return RESULT_NOT_INSTALLED;
            }
            // 复制、系统选择器与邮件走标准分享方式
            if (iSnsType == 4 && (shareType == TYPE_VIDEO || shareType == TYPE_IMAGE)) {
                return shareByEmail(context, shareType, params, listener);
            } else if (iSnsType == 100 && (shareType == TYPE_VIDEO || shareType == TYPE_IMAGE)) {
                return shareImageOrVideoChooser(context, shareType, params, listener);
            } else {
                return shareTextViaIntent(context, iSnsType, params, listener);
            }
        }
    }

    /**
     * Lists the activities that answer ACTION_SENDTO with a bare mailto: URI, using
     * MATCH_DEFAULT_ONLY; shareByEmail decides from the size of this list.
     */
    public static List<ResolveInfo> queryMailApps(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        Context appCtx = context.getApplicationContext();
        return appCtx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    /**
     * Returns RESULT_NOT_INSTALLED when no mail app is found. The mailto: selector limits the
     * ACTION_SEND intent to mail apps. With exactly one app the intent starts directly; with two
     * or more it is wrapped in a chooser, and an empty strChooserTitle is first replaced by the
     * default string and stored back into params.
     */
    public static int shareByEmail(Context context, int shareType, SnsShareData params, ShareListener listener) {
        List<ResolveInfo> infos = queryMailApps(context);
        if (infos.size() < 1) {
            // 未匹配到应用
            return RESULT_NOT_INSTALLED;
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(shareType == TYPE_VIDEO ? "video/*" : "image/*");
            intent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = params.getUriForFile(context, shareType == TYPE_VIDEO);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            if (infos.size() > 1) {
                if (TextUtils.isEmpty(params.strChooserTitle)) {
                    params.strChooserTitle = context.getString(R.string.abc_shareactionprovider_share_with);
                }
                intent = Intent.createChooser(intent, params.strChooserTitle);
            }
            try {
                context.startActivity(intent);
                return RESULT_SUCCESS;
            } catch (Exception e) {
                return -2;
            }
        }
    }

    /**
     * Always wraps the intent in a chooser. An empty strChooserTitle is replaced with the default
     * share string, and that value is saved into params, so later calls reuse it.
     */
    public static int shareImageOrVideoChooser(Context context, int shareType, SnsShareData params, ShareListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (shareType == TYPE_IMAGE) {
            intent.setType("image/*");
        } else {
            intent.setType("video/*");
        }
        Uri uri = params.getUriForFile(context, shareType == TYPE_VIDEO);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, params.strDesc);
        if (TextUtils.isEmpty(params.strChooserTitle)) {
            params.strChooserTitle = context.getString(R.string.abc_shareactionprovider_share_with);
        }
        intent = Intent.createChooser(intent, params.strChooserTitle);
        try {
            context.startActivity(intent);
            return RESULT_SUCCESS;
        } catch (Exception e) {
            return -2;
        }
    }

    /**
     * 微信分享结果转发广播
     */
    public static boolean sendWechatShareResultBroadcast(Context context, BaseResp resp) {
        // Returns false without broadcasting when SdkClassNames.isSdkAvailable(7) is false.
        if (!SdkClassNames.isSdkAvailable(7)) {
            return false;
        }
        // Auth responses are not forwarded. Every other response is sent as a local broadcast with
        // errCode and errStr extras, so only receivers registered with LocalBroadcastManager in
        // this process get it.
        if (resp instanceof SendAuth.Resp) {
            return false;
        } else {
            Intent data = new Intent("action.intent.wx.share.resp");
            data.putExtra("action_intent_wx_share_errcode", resp.errCode);
            data.putExtra("action_intent_wx_share_errstr", resp.errStr);
            LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(data);
            return true;
        }
    }

    /**
     * Returns false when the SDK route should not be used for this content, so share falls back to
     * intents. Example: type 11, video, strVideoUrl "a.mp4" (non-empty and not http) gives false;
     * type 10, image, with an http strImgUrl also gives false. Types 1 and 50 accept only local
     * files. Types not listed always get true. Several checks call startsWith directly, so
     * strImgUrl and strVideoUrl must be non-null for these types.
     */
    public static boolean canShareViaIntent(int snsType, int shareType, SnsShareData params) {
        if (snsType == 28 && (params.strVideoUrl.startsWith("http") || params.strImgUrl.startsWith("http"))) {
            return false;
        } else if ((snsType == 10 || snsType == 11) && shareType == TYPE_IMAGE && params.strImgUrl.startsWith("http")) {
            return false;
        } else if (shareType == TYPE_VIDEO &&
                ((snsType == 10 && params.strVideoUrl.startsWith("http")) ||
                        (snsType == 11 && !TextUtils.isEmpty(params.strVideoUrl) && !params.strVideoUrl.startsWith("http")))) {
            return false;
        } else if (snsType == 7 || snsType == 6 || snsType == 47) {
            if (params.strImgUrl.startsWith("http") || (!TextUtils.isEmpty(params.strVideoUrl) && !params.strVideoUrl.startsWith("http"))) {
                return false;
            }
        } else if (snsType == 1 || snsType == 50) {
            if (params.strVideoUrl.startsWith("http") || params.strImgUrl.startsWith("http")) {
                return false;// 仅支持分享本地文件
            }
        }
        return true;
    }

    /**
     * Does nothing unless SdkClassNames.isSdkAvailable(7) is true. Otherwise it builds an IWXAPI
     * with the app id from AppConfig, registers it, and passes the activity's current intent to
     * the handler.
     */
    public static void handleWechatIntent(Activity activity, IWXAPIEventHandler handler) {
        if (SdkClassNames.isSdkAvailable(7)) {
            String appId = AppConfig.getInstance().getWechatAppKey(activity.getApplicationContext());
            IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, false);
            api.registerApp(appId);
            api.handleIntent(activity.getIntent(), handler);
        }
    }

    /**
     * Uses resolveShareTarget with type 6 as the install check, then opens the LauncherUI
     * component of package com.tencent.mm in a new task; a failed start returns RESULT_FAILED.
     */
    public static int launchWechat(Context context) {
        // check if wechat installed first
        if (SharePackages.resolveShareTarget(context, 6) == null) {
            return RESULT_NOT_INSTALLED;
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setComponent(cn);
                context.startActivity(intent);
                return RESULT_SUCCESS;
            } catch (Exception e) {
                return RESULT_FAILED;
            }
        }
    }

    /**
     * With a null info or activityInfo the intent stays implicit and the system chooses the
     * handler; any Throwable returns RESULT_FAILED.
     */
    public static int shareVideoToResolvedApp(Activity activity, @Nullable ResolveInfo info, SnsShareData params) {
        try {
            Intent it = new Intent(Intent.ACTION_SEND);
            it.setType("video/*");

            Uri uri = params.getUriForFile(activity, true);
            it.putExtra(Intent.EXTRA_STREAM, uri);
            it.putExtra(Intent.EXTRA_TEXT, params.strDesc);
            if (info != null && info.activityInfo != null) {
                it.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            }
            activity.startActivity(it);
            return RESULT_SUCCESS;
        } catch (Throwable e) {
        }
        return RESULT_FAILED;
    }

    public static int shareImage(Activity activity, int snsType, SnsShareData params, ShareListener listener) {
        return share(activity, snsType, TYPE_IMAGE, params, listener);
    }

    public static int shareText(Activity activity, int snsType, final SnsShareData params, ShareListener listener) {
        return share(activity, snsType, TYPE_TEXT, params, listener);
    }

    /**
     * Unlike shareText, this skips the share dispatcher, so the SDK route and the link append are
     * never tried.
     */
    public static int shareTextPlain(Context context, int snsType, final SnsShareData params, ShareListener listener) {
        return shareTextViaIntent(context, snsType, params, listener);
    }

    /**
     * Passes a null target, so the private overload resolves it from the sns type.
     */
    public static int shareTextViaIntent(Context context, int snsType, final SnsShareData params, ShareListener listener) {
        return shareTextViaIntent(context, snsType, params, listener, null);
    }

    /**
     * A non-null resolved target skips the lookup; share passes the activity it already found
     * here.
     */
    private static int shareTextViaIntent(Context context, int snsType, final SnsShareData params, ShareListener listener, @Nullable ResolveInfo resolved) {
        @Nullable ResolveInfo info = resolved;
        // Copies strLinkUrl to the clipboard and reports success to the listener at once, because
        // no other app is involved.
        if (snsType == 103) {
            String content = params.strLinkUrl;
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("video link", content);
            cm.setPrimaryClip(mClipData);
            if (listener != null) {
                listener.onShareSuccess(snsType);
            }
            return RESULT_SUCCESS;
        } else {
            // Types 100 and 4 never need a target; for any other type a failed lookup returns -1.
            if (info == null && snsType != 100 && snsType != 4) {
                info = SharePackages.resolveShareTarget(context, snsType);
                if (info == null) {
                    return -1;
                }
            }
            Intent it = new Intent(Intent.ACTION_SEND);
            it.putExtra(Intent.EXTRA_TEXT, params.strDesc);
            // Mail shares use the message/rfc822 type and put the title in EXTRA_SUBJECT; all
            // other types use text/plain with the title in EXTRA_TITLE.
            if (snsType == 4) {
                it.putExtra(Intent.EXTRA_EMAIL, "");
                it.setType("message/rfc822");
                if (!TextUtils.isEmpty(params.strTitle)) {
                    it.putExtra(Intent.EXTRA_SUBJECT, params.strTitle);
                }
            } else {
                it.setType("text/plain");
                if (!TextUtils.isEmpty(params.strTitle)) {
                    it.putExtra(Intent.EXTRA_TITLE, params.strTitle);
                }
            }
            if (info != null && info.activityInfo != null) {
                it.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            }

            // Types 4 and 100 get a chooser, titled with strChooserTitle or the default string,
            // which is also written back to params.
            if (snsType == 4 || snsType == 100) {
                if (TextUtils.isEmpty(params.strChooserTitle)) {
                    params.strChooserTitle = context.getString(R.string.abc_shareactionprovider_share_with);
                }
                it = Intent.createChooser(it, params.strChooserTitle);
            }
            try {
                // An Activity starts the intent for a result with REQUEST_CODE_SHARE; other
                // contexts use a plain startActivity.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(it, REQUEST_CODE_SHARE);
                } else {
                    context.startActivity(it);
                }
                return RESULT_SUCCESS;
            } catch (Exception e) {
                return RESULT_FAILED;
            }
        }
    }

    public static int shareVideo(Activity activity, int snsType, final SnsShareData params, ShareListener listener) {
        return share(activity, snsType, TYPE_VIDEO, params, listener);
    }

    public static int shareToBilibili(Context context, SnsShareData params, ShareListener listener) {
        try {
            Intent it = new Intent(Intent.ACTION_VIEW);
            String relationFrom = MetaDataReader.getMetaDataValue(context, RelationKeys.bilibiliRelationFrom, "YOUR_RELATION_FROM");
            String dataStr = "bilibili://uper/user_center/open_launch_bili?relation_from=" + relationFrom +
                    "&file_path=" + params.strVideoUrl + "&thumb_data=" + params.strImgUrl + "&video_title=" + params.strTitle;
            Uri uri = Uri.parse(dataStr);
            it.setData(uri);
            context.startActivity(it);
            return RESULT_SUCCESS;
        } catch (ActivityNotFoundException e) {
            return RESULT_NOT_INSTALLED;
        } catch (Exception e) {
        }
        return RESULT_FAILED;
    }

}
