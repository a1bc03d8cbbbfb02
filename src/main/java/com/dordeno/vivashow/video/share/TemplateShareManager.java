/*
 * Shares a template video or image to various target apps and logs each attempt as analytics
 * events. Most public share methods reject an empty path or a missing target package, compose text
 * with buildShareText from a TemplateShareWordEntity and the current shareUrl or shareUrlBackup,
 * and pass it to ShareLinkHandler.requestShortUrl with an action object; the static method
 * documented as its callback builds the intent and records the outcome. shareJosh and the reels
 * methods launch without a short link. The setters and fetchShortLinkConfig replace the URL fields
 * read at compose time, and fetchShareWords loads the word entity through TemplateApi.
 */
package com.dordeno.vivashow.video.share;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.base.ImageObject;
import com.bytedance.sdk.open.tiktok.base.MediaContent;
import com.bytedance.sdk.open.tiktok.base.VideoObject;
import com.bytedance.sdk.open.tiktok.share.Share;
import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.dordeno.vivashow.entity.TemplateShareWordEntity;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.utils.LocaleHelper;
import com.dordeno.vivashow.utils.SimCardUtil;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.dordeno.vivashow.video.R;
import com.lorlavia.mobile.common.service.shortlink.IBuildShortLinkService;
import com.selterel.garvotia.module.service.model.TemplateAlbumVideoModel;
import com.selterel.garvotia.module.service.setting.IModuleSettingService;
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper;
import com.selterel.garvotia.template.net.TemplateApi;
import com.garvotia.mast.studio.share.ShareLinkHandler;

import appcontext.AppContextHolder;
import app.config3.AppConfig;
import app.config3.FileUriUtils;
import http.core.HttpCore;
import http.core.JsonRequestFactory;
import app.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateShareManager {

    /**
     * Used as context for package lookups, resources, toasts, lifecycle binding and launching
     * intents, and read directly by the static callbacks through helper.activity; only
     * shareWhatsappLink checks it for null, the other entry points use it without a check.
     */
    public FragmentActivity activity;
    /**
     * Optional; trackShareEvent adds the template id and title only while this is non-null, so
     * events sent before setTemplate lack them.
     */
    public TemplateAlbumVideoModel template;
    /**
     * Sent as the ttid value of each app-share event; it stays null until setTtid runs, and
     * fetchShareWords uses its own parameter rather than this field.
     */
    public String ttid;
    /**
     * Link used by buildShareText when the share word is empty, and the starting value of
     * shareUrl; fetchShortLinkConfig overwrites it with the full link from the configuration
     * service.
     */
    public String shareUrlBackup = "https://play.app.goo.gl/?link=https://play.google.com/store/apps/details?id=com.privatra.lite.video.editor" +
            "%26referrer%3Dpid%253dtemplate_finish_share%2526c%253dtemplate%2526af_adset%253d<ttid>%2526af_dp%253dtodocode" +
            "%253d630006*ttid%253d<ttid>";
    /**
     * Link appended to a non-empty share word and the base of shareMore's text;
     * fetchShortLinkConfig sets it to the short link when one is delivered and to the full link
     * otherwise, while setShareUrlBackup leaves it unchanged.
     */
    public String shareUrl = shareUrlBackup;


    /**
     * Only the activity is set here; template, ttid and the links come from the setters or
     * fetchShortLinkConfig and must be in place before a share for the events and text to carry
     * them.
     */
    public TemplateShareManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setTemplate(TemplateAlbumVideoModel template) {
        this.template = template;
    }

    public void setShareUrlBackup(String shareUrlBackup) {
        this.shareUrlBackup = shareUrlBackup;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    /**
     * Builds one key-value event with the target name under "sns", adding template id and title
     * when a template is set, and logs it against the activity.
     */
    public final void trackShareEvent(String from, String type, String reason) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sns", type);
        if (template != null) {
            map.put("template_id", template.getTemplateId());
            map.put("template_name", template.getTemplateTitle());
        }

        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(activity, "Profile_Playpage_Share_V1_0_0", map);
    }

    /**
     * Logs a second event per launch with the channel name, the fixed source "localTemplateVideo"
     * and the current ttid, using the application context rather than the activity.
     */
    public final void trackAppShareEvent(String which) {
        HashMap<String, String> map = new HashMap<>();
        map.put("channel", which);
        map.put("from", "localTemplateVideo");
        map.put("ttid", ttid);
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getAppContext(), "App_Media_share_V1_0_2", map);
    }

    /**
     * Does not go through buildShareText: the text sent for shortening is always shareUrl
     * rewritten with source "More", with no share word and no fallback to shareUrlBackup, and the
     * entity travels in the action so that only its other-text is used. An empty path does
     * nothing.
     */
    public void shareMore(String path, TemplateShareWordEntity shareWordEntity) {
        if (!TextUtils.isEmpty(path)) {
            String shareWordStr = ShareLinkHandler.rewriteShareLink(shareUrl, "More");
            ShareLinkHandler.requestShortUrl(shareWordStr, new ShareWordStringAction(this, path, shareWordEntity)).bindLifecycle(activity.getLifecycle());
        }
    }

    /** The short-link callback of shareMore: st is the shortened share text. */
    static void shareOthers(TemplateShareManager helper, String path, TemplateShareWordEntity shareWordEntity, String st) {
        ShareUtils.sendVideoIntent(helper.activity, new File(path),
                path.endsWith(".mp4") ? "video/*" : "image/*",
                helper.activity.getResources().getString(R.string.str_setting_share),
                shareWordEntity == null ? "" : shareWordEntity.getOther(), st);
        // Success is recorded as soon as sendVideoIntent returns; whether the user completes the
        // share is not observed here.
        helper.trackShareEvent("success", "others", "");
        helper.trackAppShareEvent("other");
    }

    /**
     * Launches the target directly without a short link: the text is composed synchronously and
     * the URI comes from getFileUri rather than getFileProviderUri, with the video flag passed
     * through. There is no isAppInstalled check; resolveActivity decides instead.
     */
    public void shareJosh(String path, TemplateShareWordEntity e) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        String shareWordStr = buildShareText(e == null ? "" : e.getJoshText(), "Josh");

        Uri uri;
        String type;
        boolean isVideo = path.endsWith(".mp4");
        if (isVideo) {
            uri = FileUriUtils.getFileUri(activity, path, true);
            type = "video/*";
        } else {
            uri = FileUriUtils.getFileUri(activity, path, false);
            type = "image/*";
        }

        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_SEND);
        mIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // setPackage limits resolution to that single package, so resolveActivity below returns
        // null when it is missing rather than offering another app.
        mIntent.setPackage("com.eterno.shortvideos");
        mIntent.putExtra(Intent.EXTRA_STREAM, uri);
        mIntent.setType(type);
        //分享的文字
        if (!TextUtils.isEmpty(shareWordStr)) {
            mIntent.putExtra(Intent.EXTRA_TEXT, shareWordStr);
        }
        // Grants the receiving app read access to the attached URI; without it the target could
        // not open a content URI owned by this app.
        mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        PackageManager pm = activity.getPackageManager();
        // A null resolution means no activity in the package accepts this action and type; it is
        // logged as "no install" and nothing is shown to the user.
        if (pm.resolveActivity(mIntent, 0) != null) {
            // Request code 0; this class has no result handling for it, so success is recorded at
            // launch time.
            activity.startActivityForResult(mIntent, 0);
            trackShareEvent("success", "Josh", "");
            trackAppShareEvent("Josh");

        } else {
            trackShareEvent("fail", "Josh", "no install");
        }
    }

    /**
     * Images are turned away with a toast before any short-link request, so only .mp4 paths reach
     * shareMoj; the text is composed first, and there is no installed check before the request.
     */
    public void shareMojLink(String path, TemplateShareWordEntity e) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        String shareWordStr = buildShareText(e == null ? "" : e.getJoshText(), "Moj");
        boolean isVideo = path.endsWith(".mp4");
        if (!isVideo) {
            ToastUtils.showToastDuration(activity, "Moj: only support videos", Toast.LENGTH_SHORT);
            return;
        }

        ShareLinkHandler.requestShortUrl(shareWordStr, new MojShareAction(this, path)).bindLifecycle(activity.getLifecycle());
    }

    /** The short-link callback of shareMojLink: st is the shortened share text. */
    static void shareMoj(TemplateShareManager helper, String path, String st) {
        String type = path.endsWith(".mp4") ? "video/*" : "image/*";
        Uri uri = FileUriUtils.getFileProviderUri(helper.activity, path);
        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_SEND);
        mIntent.addCategory(Intent.CATEGORY_DEFAULT);
        mIntent.setPackage("in.mohalla.video");
        mIntent.putExtra(Intent.EXTRA_STREAM, uri);
        mIntent.setType(type);
        //分享的文字
        if (!TextUtils.isEmpty(st)) {
            mIntent.putExtra(Intent.EXTRA_TEXT, st);
        }
        mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (helper.activity.getPackageManager().resolveActivity(mIntent, 0) != null) {
            helper.activity.startActivityForResult(mIntent, 0);
            helper.trackShareEvent("success", "Moj", "");
            helper.trackAppShareEvent("Moj");
        } else {
            helper.trackShareEvent("fail", "Moj", "no install");
        }
    }

    /**
     * There is no empty-path check here: an empty path still triggers the short-link request and
     * is carried in the action. The raw content is passed alongside the composed text so both
     * reach shareToFacebook separately.
     */
    public void shareFacebookLink(String path, TemplateShareWordEntity e) {
        if (!isAppInstalled("com.facebook.katana")) {
            String noApp = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            // Reuses the not-installed message by replacing the literal "WhatsApp" with the
            // target's name; a translation of that resource without that exact word is shown
            // unchanged. The other entry points do the same.
            ToastUtils.showToastDuration(activity, noApp.replace("WhatsApp", "facebook"), Toast.LENGTH_SHORT);
            return;
        }

        String content = e == null ? "" : e.getFacebookShareText();
        String shareWordStr = buildShareText(content, "Facebook");

        ShareLinkHandler.requestShortUrl(shareWordStr, new ShareStringPairAction(this, path, content)).bindLifecycle(activity.getLifecycle());
    }

    /** The short-link callback of shareFacebookLink: urlStr is the shortened share text. */
    static void shareFacebook(TemplateShareManager helper, String path, String content, String urlStr) {
        // FacebookShareCallback logs only failures, so success is logged here right after
        // shareToFacebook returns, whatever the later outcome; a later failure adds a separate
        // fail event.
        ShareUtils.shareToFacebook(helper.activity, content, urlStr, path, new FacebookShareCallback(helper));

        helper.trackShareEvent("success", "facebook", "");
        helper.trackAppShareEvent("facebook");
    }

    /**
     * Checks installation before the path, then hands the file to shareToFacebookReels with no
     * share text or short link; both outcomes are logged only from the callback, as
     * "facebook_reels", and no app-share event is sent.
     */
    public void shareFacebookReels(String path) {
        if (!isAppInstalled("com.facebook.katana")) {
            String noApp = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.showToastDuration(activity, noApp.replace("WhatsApp", "facebook"), Toast.LENGTH_SHORT);
            return;
        }
        if (path == null || path.isEmpty()) {
            return;
        }
        // The anonymous callback captures this manager, so the manager and its activity stay
        // reachable for as long as ShareUtils holds the callback.
        ShareUtils.shareToFacebookReels(activity, path, new ShareCallback() {
            @Override
            public void onShareFailed(int shareType, int errorCode, String errorMsg) {
                trackShareEvent("fail", "facebook_reels", errorMsg);
            }

            @Override
            public void onShareSuccess(int shareType) {
                trackShareEvent("success", "facebook_reels", "");
            }

            @Override
            public void onShareCanceled(int shareType) {
            }

            @Override
            public void onShareFinish(int shareType) {
            }
        });
    }

    /**
     * Path is checked before installation; the entity's Helo text is combined with the link and
     * then shortened.
     */
    public void shareHeloLink(String path, TemplateShareWordEntity e) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (!isAppInstalled("app.buzz.share")) {
            String noApp = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.showToastDuration(activity, noApp.replace("WhatsApp", "Helo"), Toast.LENGTH_SHORT);
            return;
        }

        String content = e == null ? "" : e.getHeloShareText();
        String shareWordStr = buildShareText(content, "Helo");
        ShareLinkHandler.requestShortUrl(shareWordStr, new HeloShareAction(this, path)).bindLifecycle(activity.getLifecycle());
    }

    /** The short-link callback of shareHeloLink: st is the shortened share text. */
    static void shareHelo(TemplateShareManager helper, String path, String st) {
        String type = path.endsWith(".mp4") ? "video/*" : "image/*";
        Uri uri = FileUriUtils.getFileProviderUri(helper.activity, path);
        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_SEND);
        mIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // This targets an explicit helper.activity, not just the package. If Helo renames that class,
        // resolveActivity returns null and the share is tracked as "no install".
        mIntent.setClassName("app.buzz.share", "com.ss.android.buzz.proxy.MediaIntentReceiveActivity");
        mIntent.putExtra(Intent.EXTRA_STREAM, uri);
        mIntent.setType(type);
        //分享的文字
        if (!TextUtils.isEmpty(st)) {
            mIntent.putExtra(Intent.EXTRA_TEXT, st);
        }
        mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (helper.activity.getPackageManager().resolveActivity(mIntent, 0) != null) {
            helper.activity.startActivityForResult(mIntent, 0);
            helper.trackShareEvent("success", "Helo", "");
            helper.trackAppShareEvent("Helo");
        } else {
            helper.trackShareEvent("fail", "Helo", "no install");
        }
    }

    /**
     * Story share: the same checks as shareHeloLink, using getInsShareText and the source
     * "Instagram".
     */
    public void shareInstagramLink(String path, TemplateShareWordEntity e) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (!isAppInstalled("com.instagram.android")) {
            String noApp = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.showToastDuration(activity, noApp.replace("WhatsApp", "Instagram"), Toast.LENGTH_SHORT);
            return;
        }

        String content = e == null ? "" : e.getInsShareText();
        String shareWordStr = buildShareText(content, "Instagram");
        ShareLinkHandler.requestShortUrl(shareWordStr, new InsStoryShareAction(this, path)).bindLifecycle(activity.getLifecycle());
    }

    /** The short-link callback of shareInstagramLink: st is the shortened share text. */
    static void shareInsStory(TemplateShareManager helper, String path, String st) {
        String type = path.endsWith(".mp4") ? "video/*" : "image/*";
        Uri uri = FileUriUtils.getFileProviderUri(helper.activity, path);
        // A target-specific action rather than ACTION_SEND, so resolveActivity below fails if the
        // installed version does not handle it.
        Intent mIntent = new Intent("com.instagram.share.ADD_TO_STORY");
        mIntent.setPackage("com.instagram.android");
        // setDataAndType is needed because setType alone clears the data and setData alone clears
        // the type; the URI is also put in EXTRA_STREAM.
        mIntent.setDataAndType(uri, type);
        mIntent.putExtra(Intent.EXTRA_STREAM, uri);
        mIntent.addCategory(Intent.CATEGORY_DEFAULT);
        mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //分享的文字
        if (!TextUtils.isEmpty(st)) {
            mIntent.putExtra(Intent.EXTRA_TEXT, st);
        }
        if (helper.activity.getPackageManager().resolveActivity(mIntent, 0) != null) {
            helper.activity.startActivityForResult(mIntent, 0);
            helper.trackShareEvent("success", "Instagram", "");
            helper.trackAppShareEvent("Instagram");
        } else {
            helper.trackShareEvent("fail", "Instagram", "no install");
        }
    }

    /**
     * Feed share: the same checks as the story share, but with getInsNewShareText, source
     * "InsFeed" and the feed action in shareInsFeed.
     */
    public void shareInsFeedLink(String path, TemplateShareWordEntity e) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (!isAppInstalled("com.instagram.android")) {
            String noApp = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.showToastDuration(activity, noApp.replace("WhatsApp", "Instagram"), Toast.LENGTH_SHORT);
            return;
        }

        String content = e == null ? "" : e.getInsNewShareText();
        String shareWordStr = buildShareText(content, "InsFeed");
        ShareLinkHandler.requestShortUrl(shareWordStr, new InsFeedShareAction(this, path)).bindLifecycle(activity.getLifecycle());
    }

    /** The short-link callback of shareInsFeedLink: st is the shortened share text. */
    static void shareInsFeed(TemplateShareManager helper, String path, String st) {
        Uri uri = FileUriUtils.getFileProviderUri(helper.activity, path);
        String type = path.endsWith(".mp4") ? "video/*" : "image/*";
        Intent mIntent = new Intent("com.instagram.share.ADD_TO_FEED");
        mIntent.setPackage("com.instagram.android");
        mIntent.setDataAndType(uri, type);
        // setFlags replaces the whole flag set rather than adding to it; no other flag is set at
        // this point, so the result equals addFlags.
        mIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mIntent.putExtra(Intent.EXTRA_STREAM, uri);
        //分享的文字
        if (!TextUtils.isEmpty(st)) {
            mIntent.putExtra(Intent.EXTRA_TEXT, st);
        }
        if (helper.activity.getPackageManager().resolveActivity(mIntent, 0) != null) {
            helper.activity.startActivityForResult(mIntent, 0);
            helper.trackShareEvent("success", "InsFeed", "");
            helper.trackAppShareEvent("InsFeed");
        } else {
            helper.trackShareEvent("fail", "InsFeed", "no install");
        }
    }

    /**
     * Mirrors shareFacebookReels: install check first, no share text, and the outcome is logged
     * only from the callback as "instagram_reels".
     */
    public void shareInstagramReels(String path) {
        if (!isAppInstalled("com.instagram.android")) {
            String noApp = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.showToastDuration(activity, noApp.replace("WhatsApp", "Instagram"), Toast.LENGTH_SHORT);
            return;
        }
        if (path == null || path.isEmpty()) {
            return;
        }
        ShareUtils.shareToInstagramReels(activity, path, new ShareCallback() {
            @Override
            public void onShareFailed(int shareType, int errorCode, String errorMsg) {
                trackShareEvent("fail", "instagram_reels", errorMsg);
            }

            @Override
            public void onShareSuccess(int shareType) {
                trackShareEvent("success", "instagram_reels", "");
            }

            @Override
            public void onShareCanceled(int shareType) {
            }

            @Override
            public void onShareFinish(int shareType) {
            }
        });
    }

    /**
     * Unlike the other link shares, the file URI is created here before the short-link request and
     * carried in the action, so shareMessenger does not build it again.
     */
    public void shareMessengerLink(String path, TemplateShareWordEntity e) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (!isAppInstalled("com.facebook.orca")) {
            String noApp = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.showToastDuration(activity, noApp.replace("WhatsApp", "Messenger"), Toast.LENGTH_SHORT);
            return;
        }

        String content = e == null ? "" : e.getMessengerText();
        // Messenger, Sharechat and Telegram pass their text through resolveShareText before the
        // link is appended. The other targets use it raw.
        content = ShareUtils.resolveShareText(content);
        String shareWordStr = buildShareText(content, "Messenger");
        Uri uri = FileUriUtils.getFileProviderUri(activity, path);
        ShareLinkHandler.requestShortUrl(shareWordStr, new ShareUriStringAction(this, path, uri)).bindLifecycle(activity.getLifecycle());
    }

    /** The short-link callback of shareMessengerLink: st is the shortened share text. */
    static void shareMessenger(TemplateShareManager helper, String path, Uri uri, String st) {
        String type = path.endsWith(".mp4") ? "video/*" : "image/*";
        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_SEND);
        mIntent.addCategory(Intent.CATEGORY_DEFAULT);
        mIntent.setPackage("com.facebook.orca");
        mIntent.putExtra(Intent.EXTRA_STREAM, uri);
        mIntent.setType(type);
        //分享的文字
        if (!TextUtils.isEmpty(st)) {
            mIntent.putExtra(Intent.EXTRA_TEXT, st);
        }
        mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (helper.activity.getPackageManager().resolveActivity(mIntent, 0) != null) {
            helper.activity.startActivityForResult(mIntent, 0);
            helper.trackShareEvent("success", "Messenger", "");
            helper.trackAppShareEvent("Messenger");
        } else {
            helper.trackShareEvent("fail", "Messenger", "no install");
        }
    }

    public void shareSharechatLink(String path, TemplateShareWordEntity e) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (!isAppInstalled("in.mohalla.sharechat")) {
            String noApp = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.showToastDuration(activity, noApp.replace("WhatsApp", "Sharechat"), Toast.LENGTH_SHORT);
            return;
        }

        String content = e == null ? "" : e.getSharechatText();
        content = ShareUtils.resolveShareText(content);
        String shareWordStr = buildShareText(content, "Sharechat");
        ShareLinkHandler.requestShortUrl(shareWordStr, new SharechatShareAction(this, path)).bindLifecycle(activity.getLifecycle());
    }

    /** The short-link callback of shareSharechatLink: st is the shortened share text. */
    static void shareSharechat(TemplateShareManager helper, String path, String st) {
        String type = path.endsWith(".mp4") ? "video/*" : "image/*";
        Uri uri = FileUriUtils.getFileProviderUri(helper.activity, path);
        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_SEND);
        mIntent.addCategory(Intent.CATEGORY_DEFAULT);
        mIntent.setPackage("in.mohalla.sharechat");
        mIntent.putExtra(Intent.EXTRA_STREAM, uri);
        mIntent.setType(type);
        //分享的文字
        if (!TextUtils.isEmpty(st)) {
            mIntent.putExtra(Intent.EXTRA_TEXT, st);
        }
        mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (helper.activity.getPackageManager().resolveActivity(mIntent, 0) != null) {
            helper.activity.startActivityForResult(mIntent, 0);
            helper.trackShareEvent("success", "Sharechat", "");
            helper.trackAppShareEvent("Sharechat");
        } else {
            helper.trackShareEvent("fail", "Sharechat", "no install");
        }
    }

    public void shareSnapchatLink(String path, TemplateShareWordEntity e) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (!isAppInstalled("com.snapchat.android")) {
            String noApp = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.showToastDuration(activity, noApp.replace("WhatsApp", "Snapchat"), Toast.LENGTH_SHORT);
            return;
        }

        String content = e == null ? "" : e.getSnapchatText();

        String shareWordStr = buildShareText(content, "Snapchat");
        ShareLinkHandler.requestShortUrl(shareWordStr, new SnapchatShareAction(this, path)).bindLifecycle(activity.getLifecycle());
    }

    /** The short-link callback of shareSnapchatLink: st is the shortened share text. */
    static void shareSnapchat(TemplateShareManager helper, String path, String st) {
        String type = path.endsWith(".mp4") ? "video/*" : "image/*";
        Uri uri = FileUriUtils.getFileProviderUri(helper.activity, path);
        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_SEND);
        mIntent.addCategory(Intent.CATEGORY_DEFAULT);
        mIntent.setPackage("com.snapchat.android");
        mIntent.putExtra(Intent.EXTRA_STREAM, uri);
        mIntent.setType(type);
        //分享的文字
        if (!TextUtils.isEmpty(st)) {
            mIntent.putExtra(Intent.EXTRA_TEXT, st);
        }
        mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The entry point already checked installation, so a null here means the package does not
        // accept ACTION_SEND with this type, or was removed while the link was being requested.
        if (helper.activity.getPackageManager().resolveActivity(mIntent, 0) != null) {
            helper.activity.startActivityForResult(mIntent, 0);
            helper.trackShareEvent("success", "Snapchat", "");
            helper.trackAppShareEvent("Snapchat");
        } else {
            helper.trackShareEvent("fail", "Snapchat", "no install");
        }
    }

    public void shareTelegramLink(String path, TemplateShareWordEntity e) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (!isAppInstalled("org.telegram.messenger")) {
            String noApp = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.showToastDuration(activity, noApp.replace("WhatsApp", "Telegram"), Toast.LENGTH_SHORT);
            return;
        }

        String content = e == null ? "" : e.getTelegramText();
        content = ShareUtils.resolveShareText(content);
        String shareWordStr = buildShareText(content, "Telegram");
        ShareLinkHandler.requestShortUrl(shareWordStr, new TelegramShareAction(this, path)).bindLifecycle(activity.getLifecycle());
    }

    /** The short-link callback of shareTelegramLink: st is the shortened share text. */
    static void shareTelegram(TemplateShareManager helper, String path, String st) {
        String type = path.endsWith(".mp4") ? "video/*" : "image/*";
        Uri uri = FileUriUtils.getFileProviderUri(helper.activity, path);
        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_SEND);
        mIntent.addCategory(Intent.CATEGORY_DEFAULT);
        mIntent.setPackage("org.telegram.messenger");
        mIntent.putExtra(Intent.EXTRA_STREAM, uri);
        mIntent.setType(type);
        //分享的文字
        if (!TextUtils.isEmpty(st)) {
            mIntent.putExtra(Intent.EXTRA_TEXT, st);
        }
        mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (helper.activity.getPackageManager().resolveActivity(mIntent, 0) != null) {
            helper.activity.startActivityForResult(mIntent, 0);
            helper.trackShareEvent("success", "Telegram", "");
            helper.trackAppShareEvent("Telegram");
        } else {
            helper.trackShareEvent("fail", "Telegram", "no install");
        }
    }

    /**
     * Uses the TikTok open SDK instead of an intent: installation is checked through the SDK, and
     * a Share.Request holding one local path is prepared before the text is shortened, so the
     * request waits inside the action until the short link arrives.
     */
    public void shareTiktokLink(String path, TemplateShareWordEntity e) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        TikTokOpenApi tiktokOpenApi = TikTokOpenApiFactory.create(activity);
        if (!tiktokOpenApi.isAppInstalled()) {
            String noApp = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.showToastDuration(activity, noApp.replace("WhatsApp", "Tiktok"), Toast.LENGTH_SHORT);
            return;
        }

        Share.Request request = new Share.Request();
        ArrayList<String> localMediaList = new ArrayList<>();
        localMediaList.add(path);

        MediaContent content = new MediaContent();
        // Video paths become a VideoObject and anything else an ImageObject; either way the list
        // holds just this one path.
        if (path.endsWith(".mp4")) {
            VideoObject videoObject = new VideoObject();
            videoObject.mVideoPaths = localMediaList;
            content.mMediaObject = videoObject;
        } else {
            ImageObject imageObject = new ImageObject();
            imageObject.mImagePaths = localMediaList;
            content.mMediaObject = imageObject;
        }
        request.mMediaContent = content;

        String content2 = e == null ? "" : e.getTiktokShareText();
        content2 = buildShareText(content2, "Tiktok");
        // buildShareText returns an empty string only when the word is empty and the rewritten
        // link is empty too; in that case a fixed literal is sent instead.
        if (TextUtils.isEmpty(content2)) {
            content2 = "mAst2";
        }
        ShareLinkHandler.requestShortUrl(content2, new ShareRequestStringAction(this, request, tiktokOpenApi)).bindLifecycle(activity.getLifecycle());
    }

    /** The short-link callback of shareTiktokLink: st is the shortened share text. */
    static void shareTiktok(TemplateShareManager helper, Share.Request request, TikTokOpenApi tiktokOpenApi, String st) {
        // The whole shortened text, link included, becomes the request's only hashtag entry; the
        // result of share is not observed, so success is logged right after the call.
        ArrayList<String> tagList = new ArrayList<>();
        tagList.add(st);
        request.mHashTagList = tagList;
        tiktokOpenApi.share(request);
        helper.trackShareEvent("success", "tiktok", "");
        helper.trackAppShareEvent("tiktok");
    }

    /**
     * The only entry point that guards against a null activity; it does not check the path, and
     * its toast shows the resource text unchanged instead of substituting a name.
     */
    public void shareWhatsappLink(String path, TemplateShareWordEntity e) {
        if (activity == null) {
            return;
        }
        if (!isAppInstalled("com.whatsapp")) {
            ToastUtils.showResToast(R.string.str_about_us_not_whatsapp);
            return;
        }

        String content = e == null ? "" : e.getWhatsappShareText();
        String shareWordStr = buildShareText(content, "WhatsApp");
        ShareLinkHandler.requestShortUrl(shareWordStr, new WhatsappShareAction(this, path, content)).bindLifecycle(activity.getLifecycle());
    }

    /** The short-link callback of shareWhatsappLink: st is the shortened share text. */
    static void shareWhatsapp(TemplateShareManager helper, String path, String content, String st) {
        // Only the share event is logged here; the "whatsapp" app-share event is sent by
        // WhatsAppShareCallback when the share reports success.
        ShareUtils.shareToWhatsApp(path, content, st, helper.activity, new WhatsAppShareCallback(helper));
        helper.trackShareEvent("success", "whatsapp", "");
    }

    /**
     * Non-video paths are rejected before the install check, so a user without the app who picks
     * an image sees the video-only toast.
     */
    public void shareYoutubeLink(String path, TemplateShareWordEntity e) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        boolean isVideo = path.endsWith(".mp4");
        if (!isVideo) {
            ToastUtils.showToastDuration(activity, "Youtube: only support videos", Toast.LENGTH_SHORT);
            return;
        }

        if (!isAppInstalled("com.google.android.youtube")) {
            String noApp = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.showToastDuration(activity, noApp.replace("WhatsApp", "Youtube"), Toast.LENGTH_SHORT);
            return;
        }

        String shareWordStr = buildShareText(e == null ? "" : e.getYoutubeText(), "Youtube");
        ShareLinkHandler.requestShortUrl(shareWordStr, new YoutubeShareAction(this, path)).bindLifecycle(activity.getLifecycle());
    }

    /** The short-link callback of shareYoutubeLink: st is the shortened share text. */
    static void shareYoutube(TemplateShareManager helper, String path, String st) {
        String type = path.endsWith(".mp4") ? "video/*" : "image/*";
        Uri uri = FileUriUtils.getFileProviderUri(helper.activity, path);
        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_SEND);
        mIntent.addCategory(Intent.CATEGORY_DEFAULT);
        mIntent.setPackage("com.google.android.youtube");
        mIntent.putExtra(Intent.EXTRA_STREAM, uri);
        mIntent.setType(type);
        //分享的文字
        if (!TextUtils.isEmpty(st)) {
            mIntent.putExtra(Intent.EXTRA_TEXT, st);
        }
        mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (helper.activity.getPackageManager().resolveActivity(mIntent, 0) != null) {
            helper.activity.startActivityForResult(mIntent, 0);
            helper.trackShareEvent("success", "Youtube", "");
            helper.trackAppShareEvent("Youtube");
        } else {
            helper.trackShareEvent("fail", "Youtube", "no install");
        }
    }

    /**
     * Returns true when the package manager resolves info for the name and false on
     * NameNotFoundException; any other exception propagates. The returned info is discarded, so
     * the flag only affects what is fetched.
     */
    public final boolean isAppInstalled(String packageInfo) {
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(packageInfo, PackageManager.GET_SIGNING_CERTIFICATES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Picks the link by whether a word is given: an empty word uses shareUrlBackup, otherwise
     * shareUrl. A non-empty link is rewritten with the source name; an empty one becomes the
     * fallback page URL with the settings service's language tag (empty when no service is
     * registered) and is not rewritten. Example: word "Hi" with shareUrl "L" returns "Hi "
     * followed by the rewrite of "L" for that source; an empty word returns the rewritten backup
     * link alone.
     */
    public final String buildShareText(String shareWord, String from) {
        // The local shareUrl shadows the field; the field itself is never changed here.
        String shareUrl = TextUtils.isEmpty(shareWord) ? this.shareUrlBackup : this.shareUrl;
        if (TextUtils.isEmpty(shareUrl)) {
            IModuleSettingService service = ModuleServiceMgr.getService(IModuleSettingService.class);
            String tag = service != null ? service.getTag(activity) : "";
            shareUrl = TextUtils.isEmpty(shareUrl) ? "http://share.example/web/app/video-compose/dist/index.html#/share/0x0100000000080058?language=" + tag : shareUrl;
        } else {
            shareUrl = ShareLinkHandler.rewriteShareLink(shareUrl, from);
        }

        return TextUtils.isEmpty(shareWord) ? shareUrl : shareWord + " " + shareUrl;
    }

    public void fetchShareWords(String ttid, String groupId, Observer<MiddleBaseDataWrapper<TemplateShareWordEntity>> subscriber) {
        JSONObject map = new JSONObject();
        try {
            map.put("country", SimCardUtil.getCountryCode(AppContextHolder.getAppContext()));
            map.put("lang", LocaleHelper.getLocaleTag());
            if (!TextUtils.isEmpty(ttid)) {
                map.put("templateCode", ttid);
            }
            if (!TextUtils.isEmpty(groupId)) {
                map.put("groupCode", groupId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error the method returns before subscribing, so the subscriber receives no
            // callback at all.
            return;
        }

        Observable<MiddleBaseDataWrapper<TemplateShareWordEntity>> observable;
        try {
            // The start time is taken once, so the ten-second window spans all retries. Each error
            // is delayed three seconds and retried while under ten seconds have passed; after that
            // takeWhile completes the retry stream and retryWhen completes without error, so the
            // subscriber gets onComplete rather than onError. With fast failures, requests go out
            // at about 0, 3, 6 and 9 seconds.
            long time = System.currentTimeMillis();
            observable = HttpCore.createService(TemplateApi.class, "/api/rest/tc/getShareWord")
                    .getShareWord(JsonRequestFactory.createJsonRequestWithExtra("/api/rest/tc/getShareWord", map, null))
                    // retry every 3 seconds for up to 10 seconds
                    .retryWhen(s -> s
                            .delay(3L, TimeUnit.SECONDS)
                            .takeWhile(o -> Math.abs(System.currentTimeMillis() - time) < 10000L)
                    );
        } catch (Exception e) {
            Logger.log("MiddleProxy", e.getMessage());
            // A failure while creating the service becomes an error observable, so the subscriber
            // still receives onError through the same schedulers.
            observable = Observable.error(e);
        }

        // The request runs on the io scheduler and results are delivered on the main thread, so
        // the subscriber may update views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Receives "success", "cancel" or the failure message from WhatsAppShareCallback and logs it
     * as a separate callback event.
     */
    public final void trackWhatsappShare(String reason) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Callback", reason);
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getAppContext(),
                "Template_Share_Whatsapp_Callback_V1_2_9", map);
    }

    /**
     * Asks the short-link service for the share configuration, with the template code as the ttid
     * parameter; nothing happens when the service is not registered, and shares composed before
     * the callback fires use the previous links.
     */
    public void fetchShortLinkConfig(String templateCode) {
        IBuildShortLinkService service = ModuleServiceMgr.getService(IBuildShortLinkService.class);
        if (service != null) {
            // The release key is used only when the build is neither debug nor test; any other
            // combination requests the debug configuration.
            service.buildShareContentWithConfig(0,
                    !AppConfig.isDebug && !AppConfig.isTestEnvironment ? "RELEASE_L_TEMP_SHARE_CONFIG_V_4_3_2" : "debug_l_temp_share_config_v_4_3_2",
                    (shareUrl, shareShortLink) -> {
                        // Example: a callback with ("L", "") sets both fields to "L", while ("L",
                        // "S") makes the backup "L" and shareUrl "S"; this. is needed below
                        // because the lambda parameter shadows the field.
                        shareUrlBackup = shareUrl;
                        this.shareUrl = TextUtils.isEmpty(shareShortLink) ? shareUrlBackup : shareShortLink;
                    }, Collections.singletonList(new Pair<String, String>("ttid", templateCode)).iterator());
        }
    }
}
