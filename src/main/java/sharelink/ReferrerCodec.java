/*
 * Converts share-link attribution fields to and from a referrer query string. encodeReferrer
 * builds an inner query of mediaSource, campaign, adset and the optional ad and extra, then
 * encodes the whole of it as the value of one referrer parameter. parseLink reverses this by
 * taking the first referrer value from a deep link and handing it to parseReferrer, which decodes
 * each field. parseLink then adds the app name from the path and a scheme-plus-host domain.
 * parseReferrer accepts the result only when mediaSource and campaign are both present.
 */
package sharelink;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dordeno.mobile.platform.mediasource.link.ShareLinkParams;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

public class ReferrerCodec {

    /**
     * Values are encoded twice: once as inner parameters, then as part of the outer value. For
     * example, campaign "a b" and adset "x" give the inner string
     * mediaSource=share&campaign=a+b&adset=x and the output
     * referrer=mediaSource%3Dshare%26campaign%3Da%2Bb%26adset%3Dx.
     */
    public static String encodeReferrer(ShareLinkParams linkParams) {
        String referrer = "";
        try {
            referrer += "mediaSource=share";
            referrer += "&campaign=" + URLEncoder.encode(linkParams.campaign, "UTF-8");
            referrer += "&adset=" + URLEncoder.encode(linkParams.adset, "UTF-8");
            // campaign and adset are always written, even when empty, but ad and extra are added
            // only when non-empty.
            if (!TextUtils.isEmpty(linkParams.ad)) {
                referrer += "&ad=" + URLEncoder.encode(linkParams.ad, "UTF-8");
            }
            if (!TextUtils.isEmpty(linkParams.extra)) {
                referrer += "&extra=" + URLEncoder.encode(linkParams.extra, "UTF-8");
            }
            referrer = "referrer=" + URLEncoder.encode(referrer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // On an encoding failure the result is a referrer parameter with an empty value, which
            // parseReferrer turns into an empty ShareLinkParams.
            referrer = "referrer=";
        }
        return referrer;
    }

    public static @NonNull
    ShareLinkParams parseLink(String deeplinkUrl) {
        Uri url = Uri.parse(deeplinkUrl);
        if (url == null) {
            return new ShareLinkParams();
        }
        // getQueryParameters removes the outer layer of encoding, so the value reaching
        // parseReferrer still has its per-field encoding; when several referrer parameters are
        // present, only the first is used.
        List<String> referrerList = url.getQueryParameters("referrer");
        if (referrerList == null || referrerList.size() == 0) {
            return new ShareLinkParams();
        }
        ShareLinkParams linkParams = parseReferrer(referrerList.get(0));
        List<String> pathSegments = Uri.parse(deeplinkUrl).getPathSegments();
        // Only a path of exactly five segments gives an app name, taken from the fourth one; for
        // example, /a/b/c/myapp/e yields "myapp". Any other depth leaves appName untouched.
        if (pathSegments.size() == 5) {
            linkParams.appName = pathSegments.get(3);
        }
        linkParams.domain = url.getScheme() + "://" + url.getHost();
        return linkParams;
    }

    public static ShareLinkParams parseReferrer(String referrer) {
        if (TextUtils.isEmpty(referrer))
            return new ShareLinkParams();


        String[] strings = referrer.split("&");
        if (strings == null || strings.length == 0) {
            return new ShareLinkParams();
        }

        ShareLinkParams linkParams = new ShareLinkParams();
        boolean isSourceLegal = false;
        boolean isCampaignLegal = false;
        for (String string : strings) {
            // Only pieces that split into exactly two parts are used: "ad=" splits to one part
            // because String.split drops trailing empty strings, and "a=b=c" splits to three, so
            // both are skipped. Unknown keys are ignored, and a repeated key keeps its last value.
            String[] result = string.split("=");
            if (result.length == 2) {
                try {
                    if (result[0].equals("mediaSource")) {
                        linkParams.mediaSource = result[1] == null ? null : URLDecoder.decode(result[1], "UTF-8");
                        if (!TextUtils.isEmpty(linkParams.mediaSource)) {
                            isSourceLegal = true;
                        }
                    } else if (result[0].equals("campaign")) {
                        linkParams.campaign = result[1] == null ? null : URLDecoder.decode(result[1], "UTF-8");
                        if (!TextUtils.isEmpty(linkParams.campaign)) {
                            isCampaignLegal = true;
                        }
                    } else if (result[0].equals("adset")) {
                        linkParams.adset = result[1] == null ? null : URLDecoder.decode(result[1], "UTF-8");
                    } else if (result[0].equals("ad")) {
                        linkParams.ad = result[1] == null ? null : URLDecoder.decode(result[1], "UTF-8");
                    } else if (result[0].equals("extra")) {
                        linkParams.extra = result[1] == null ? null : URLDecoder.decode(result[1], "UTF-8");
                    }
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        // The mediaSource value is not compared with "share"; any non-empty mediaSource together
        // with a non-empty campaign is accepted, and otherwise any adset, ad and extra already
        // parsed are discarded.
        if (!isSourceLegal || !isCampaignLegal) {
            return new ShareLinkParams();
        }
        linkParams.isShareModel = true;
        return linkParams;
    }
}
