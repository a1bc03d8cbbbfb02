/*
 * Runs template sharing for one FragmentActivity. setTemplateAndText stores the text to share and
 * the template used for analytics. Each share method then checks for the target app, rewrites the
 * text with a platform tag and requests a short URL, with the request bound to the activity
 * lifecycle. When the short URL arrives, a small Function1 action class calls the matching static
 * method here to finish the share. trackShare logs a key-value event holding the platform, the
 * result and the template fields. Until setTemplateAndText runs, the text is empty and no template
 * fields are logged.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview.share;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.editor.R;
import com.garvotia.mast.studio.share.ShareLinkHandler;

import java.util.HashMap;

import kotlin.Unit;

public class TemplateShareHelper {
    public final FragmentActivity activity;

    /**
     * Null until setTemplateAndText runs. While it is null, trackShare leaves out every template
     * field.
     */
    public VidTemplate template;

    public String shareText = "";

    public TemplateShareHelper(final FragmentActivity context) {
        activity = context;
    }

    public void setTemplateAndText(VidTemplate vidTemplate, String text) {
        shareText = text;
        template = vidTemplate;
    }

    /**
     * If WhatsApp is missing, a resource toast is shown and nothing is tracked. The result is
     * tracked later by WhatsAppShareCallback once the share service reports back.
     */
    public void shareWhatsApp() {
        FragmentActivity fragmentActivity = activity;
        if (fragmentActivity == null) {
            return;
        }
        String rw = ShareLinkHandler.rewriteShareLink(shareText, "WhatsApp");
        boolean isAppInstalled = isAppInstalled("com.whatsapp");
        if (!isAppInstalled) {
            ToastUtils.showResToast(R.string.str_about_us_not_whatsapp);
            return;
        }
        ShareLinkHandler
                .requestShortUrl(rw, new ServiceShareAction(this))
                .bindLifecycle(fragmentActivity.getLifecycle());
    }

    /**
     * Sends the short URL through the share service with a callback that tracks the result as
     * "whatsapp".
     */
    public static Unit serviceShare(TemplateShareHelper helper, String url) {
        TemplatePreviewShareUtils.shareToService(url, helper.activity,
                new WhatsAppShareCallback(helper));
        return null;
    }

    /**
     * String.replace swaps only the literal text "WhatsApp", so a translation that lacks that word
     * is shown unchanged. Unlike Messenger and Telegram, a missing app records no failure. Results
     * are tracked only by FacebookShareCallback.
     */
    public void shareFacebook() {
        boolean isAppInstalled = isAppInstalled("com.facebook.katana");
        if (!isAppInstalled) {
            String string = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.showToastDuration(activity, string.replace("WhatsApp", "facebook"),
                    Toast.LENGTH_SHORT);
        } else {
            String rw = ShareLinkHandler.rewriteShareLink(shareText, "Facebook");
            ShareLinkHandler
                    .requestShortUrl(rw, new FacebookShareAction(this))
                    .bindLifecycle(activity.getLifecycle());
        }
    }

    public static Unit facebookShare(TemplateShareHelper helper, String url) {
        TemplatePreviewShareUtils.shareToFacebook(helper.activity, url,
                new FacebookShareCallback(helper));
        return null;
    }

    public void shareMessenger() {
        boolean isAppInstalled = isAppInstalled("com.facebook.orca");
        if (!isAppInstalled) {
            String string = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.showToastDuration(activity, string.replace("WhatsApp", "Messenger"),
                    Toast.LENGTH_SHORT);
            trackShare("messenger", false);
            return;
        }
        // Success is tracked as soon as the app is found, before the short URL arrives or any
        // share starts.
        trackShare("messenger", true);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.facebook.orca");
        intent.setType("text/plain");

        String rw = ShareLinkHandler.rewriteShareLink(shareText, "Messenger");
        ShareLinkHandler
                .requestShortUrl(rw, new IntentShareAction(this, intent))
                .bindLifecycle(activity.getLifecycle());
    }

    /**
     * A null or empty URL leaves EXTRA_TEXT unset, so the intent goes out without text. It starts
     * only when the package manager resolves it, using request code 0. Otherwise nothing happens.
     */
    public static Unit intentShare(TemplateShareHelper helper, Intent intent, String url) {
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(Intent.EXTRA_TEXT, url);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (helper.activity.getPackageManager().resolveActivity(intent, 0) != null) {
            helper.activity.startActivityForResult(intent, 0);
        }
        return null;
    }

    /**
     * Same flow as shareMessenger but aimed at the Telegram package. The intent is finished in
     * packageShare.
     */
    public void shareTelegram() {
        boolean isAppInstalled = isAppInstalled("org.telegram.messenger");
        if (!isAppInstalled) {
            String string = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.showToastDuration(activity, string.replace("WhatsApp", "Telegram"),
                    Toast.LENGTH_SHORT);
            trackShare("telegram", false);
            return;
        }

        trackShare("telegram", true);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("org.telegram.messenger");
        intent.setType("text/plain");

        String rw = ShareLinkHandler.rewriteShareLink(shareText, "Telegram");
        ShareLinkHandler
                .requestShortUrl(rw, new PackageShareAction(this, intent))
                .bindLifecycle(activity.getLifecycle());
    }

    /**
     * Performs the same steps as intentShare: the URL is added only if it is non-empty, the intent
     * starts only if it resolves, and request code 0 is used.
     */
    public static Unit packageShare(TemplateShareHelper helper, Intent intent, String url) {
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(Intent.EXTRA_TEXT, url);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (helper.activity.getPackageManager().resolveActivity(intent, 0) != null) {
            helper.activity.startActivityForResult(intent, 0);
        }
        return null;
    }

    /**
     * Does no install check and no tracking. The short URL goes to the system chooser with
     * str_setting_share as its title.
     */
    public void shareMore() {
        String rw = ShareLinkHandler.rewriteShareLink(shareText, "More");
        ShareLinkHandler.requestShortUrl(rw, new ChooserShareAction(this))
                .bindLifecycle(activity.getLifecycle());
    }

    public static Unit chooserShare(TemplateShareHelper helper, String url) {
        TemplatePreviewShareUtils
                .shareWithChooser(
                        helper.activity,
                        helper.activity.getResources()
                                .getString(R.string.str_setting_share),
                        url
                );
        return null;
    }

    /**
     * Static entry point equivalent to calling trackShare on the helper.
     */
    public static void reportShareResult(TemplateShareHelper helper, String sns, boolean result) {
        helper.trackShare(sns, result);
    }

    /**
     * For example, trackShare("telegram", true) with a template set logs sns=telegram and
     * result=success, plus the name, id, type, subtype and traceId. A null traceId is logged as
     * "". The other template values go in as they are, even when null.
     */
    public final void trackShare(String sns, boolean successOrFail) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sns", sns);
        map.put("result", successOrFail ? "success" : "fail");

        VidTemplate appTemplate = template;
        if (appTemplate != null) {
            map.put("template_name", appTemplate.getTitle());
            map.put("template_id", appTemplate.getTtid());
            map.put("template_type", appTemplate.getTypeName());
            map.put("template_subtype", appTemplate.getSubtype());
            String traceId = appTemplate.getTraceId();
            if (traceId == null) {
                traceId = "";
            }
            map.put("traceId", traceId);
        }

        UserBehaviorServiceHolder.getUserBehaviorService()
                .onKVEvent(activity, "Templates_Preview_Page_Share_Result_V1_3_3", map);
    }

    /**
     * Only NameNotFoundException from getPackageInfo counts as not installed. Any other exception
     * propagates to the caller.
     */
    public final boolean isAppInstalled(String packageName) {
        boolean isInstalled = false;
        PackageManager packageManager = activity.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }
}
