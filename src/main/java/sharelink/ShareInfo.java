/*
 * Carries one share's payload together with an int media source type. Each constructor sets the
 * type and one payload shape (text, a Uri, a pair of strings or a parameter map) and leaves the
 * other payload fields null.
 */
package sharelink;

import android.net.Uri;

import com.dordeno.mobile.platform.mediasource.model.Attribution;

import java.util.HashMap;

@SuppressWarnings("unused")
public class ShareInfo {
    public int mediaSourceType;
    public String text;
    public Uri uri;
    public String first;
    public String second;
    public HashMap<String, String> params;

    /**
     * The map form takes its type from Attribution.Lme instead of a caller argument and keeps a
     * reference to the caller's map, so later changes to that map are seen here.
     */
    public ShareInfo(HashMap<String, String> params) {
        this.mediaSourceType = Attribution.Lme.getMediaSourceType();
        this.params = params;
    }

    public ShareInfo(int mediaSourceType, String text) {
        this.mediaSourceType = mediaSourceType;
        this.text = text;
    }

    public ShareInfo(int mediaSourceType, Uri uri) {
        this.mediaSourceType = mediaSourceType;
        this.uri = uri;
    }

    public ShareInfo(int mediaSourceType, String first, String second) {
        this.mediaSourceType = mediaSourceType;
        this.first = first;
        this.second = second;
    }


}
