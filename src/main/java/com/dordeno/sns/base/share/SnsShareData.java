package com.dordeno.sns.base.share;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import fileutil.FileUriUtils;

/**
 * What one share carries: text, title, link, local or remote image and video, and the target
 * package. Serializable, since SnsSdkShareActivity gets it as an intent extra. Paths are never
 * null, so the "http" tests of ShareLauncher can read them directly.
 */
public class SnsShareData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String strTitle = "";
    public String strDesc = "";
    public String strLinkUrl = "";
    public String strImgUrl = "";
    public String strVideoUrl = "";
    public String strChooserTitle = "";
    public String packageName = "";
    public ArrayList<String> hashTags = new ArrayList<>();

    /**
     * A content Uri (FileProvider) for the local video, or image, file; a remote URL is parsed
     * as it is.
     */
    public Uri getUriForFile(Context context, boolean isVideo) {
        String path = isVideo ? strVideoUrl : strImgUrl;
        if (path.startsWith("http")) {
            return Uri.parse(path);
        }
        return FileUriUtils.getFileUri(context, new File(path).getAbsolutePath());
    }

    public static class Builder {
        public String shareCaption;
        public String shareTitle;
        public String shareLink;
        public String fullVideo;
        public String singleCoverImg;
        public List<String> shareVideoTags;
        public String packageName;

        public SnsShareData build() {
            SnsShareData data = new SnsShareData();
            if (!TextUtils.isEmpty(shareCaption)) data.strDesc = shareCaption;
            if (!TextUtils.isEmpty(shareTitle)) data.strTitle = shareTitle;
            if (!TextUtils.isEmpty(shareLink)) data.strLinkUrl = shareLink;
            if (!TextUtils.isEmpty(fullVideo)) data.strVideoUrl = fullVideo;
            if (!TextUtils.isEmpty(singleCoverImg)) data.strImgUrl = singleCoverImg;
            if (shareVideoTags != null) data.hashTags.addAll(shareVideoTags);
            if (!TextUtils.isEmpty(packageName)) data.packageName = packageName;
            return data;
        }
    }
}
