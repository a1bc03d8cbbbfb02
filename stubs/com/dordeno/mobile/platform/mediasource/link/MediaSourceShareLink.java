// Stand-in for the share-link builder of the media-source SDK, which Maven Central does not serve.
// It builds the long link from the parameters: the domain (a bare host is taken as https://<host>/)
// with each set parameter as a query value; an empty domain gives an empty link.
package com.dordeno.mobile.platform.mediasource.link;

import android.net.Uri;
import android.text.TextUtils;

public class MediaSourceShareLink {

    public static String createLink(ShareLinkParams params) {
        if (params == null || TextUtils.isEmpty(params.domain)) {
            return "";
        }
        Uri.Builder builder = params.domain.startsWith("http")
                ? Uri.parse(params.domain).buildUpon()
                : new Uri.Builder().scheme("https").authority(params.domain).path("/");
        append(builder, "appName", params.appName);
        append(builder, "media_source", params.mediaSource);
        append(builder, "campaign", params.campaign);
        append(builder, "adset", params.adset);
        append(builder, "ad", params.ad);
        append(builder, "extra", params.extra);
        return builder.build().toString();
    }

    private static void append(Uri.Builder builder, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(key, value);
        }
    }
}
