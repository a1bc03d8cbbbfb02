/*
 * Turns a JSON share request into an ACTION_SEND intent started from the application context. With
 * no "type" it shares only the text and subject. Type "base64" decodes "url" as an image and saves
 * it; any other type downloads the file at "url". Either way the resulting Uri is attached as the
 * stream.
 */
package app.dorrezo.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.log.DevLog;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Share functionality helper
 * Responsible for handling share requests and managing share flow
 */
public class ShareHelper {

    /**
     * Share content to other apps
     */
    public static void handleShare(JSONObject jsJson) throws IOException {
        // A "param" object is required; without it optJSONObject returns null and the next line
        // throws NullPointerException.
        JSONObject param = jsJson.optJSONObject("param");
        String subject = param.optString("subject");
        String type = param.optString("type");
        String filePath = param.optString("url");
        String text = param.optString("text");
        String base64Name = param.optString("name");

        // "mt" becomes the intent MIME type in every branch, including the text-only share.
        String mimeType = param.optString("mt");
        if (TextUtils.isEmpty(type)) {
            shareContent(mimeType, null, subject, text);
            return;
        }

        Uri uri = null;
        if ("base64".equalsIgnoreCase(type)) {
            // This removes the payload from the caller's own JSON, because optJSONObject returns
            // the nested object itself and not a copy.
            param.remove("url");
            Bitmap bmpShare = BitmapDecoder.decodeBase64(filePath);
            // If decoding fails, the error is logged and the method returns without sharing.
            if (bmpShare == null) {
                DevLog.logE("\u02bb\u02bc\u02be\u02c8 base64 decode bitmap failed: " + base64Name);
                return;
            }
            uri = MediaDownloader.saveBitmap(bmpShare, base64Name);
        } else {
            uri = MediaDownloader.downloadFile(base64Name, filePath);
        }

        // A null Uri from saving or downloading ends the share with no log.
        if (uri != null) {
            shareContent(mimeType, uri, subject, text);
        }
    }

    public static void shareContent(String mimeType, Uri uri, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        if (uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // NEW_TASK is needed because the intent is started from the application context rather
        // than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = ContextUtils.getApplication();
        context.startActivity(intent);
    }
}
