package app.share2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

/**
 * The app package of each share platform, and the send activity of an installed one.
 */
public class SharePackages {
    public static final String[] TIKTOK_PACKAGES = {"com.zhiliaoapp.musically", "com.ss.android.ugc.trill"};

    /**
     * The packages a platform may be installed as; empty for the chooser, mail and copy types.
     */
    public static String[] getPackages(int snsType) {
        switch (snsType) {
            case 28:
                return new String[]{"com.facebook.katana"};
            case 32:
                return new String[]{"com.whatsapp"};
            case 33:
                return new String[]{"com.whatsapp.w4b"};
            case 7:
            case 6:
            case 47:
                return new String[]{"com.tencent.mm"};
            case 10:
            case 11:
                return new String[]{"com.tencent.mobileqq", "com.tencent.tim"};
            case 1:
                return new String[]{"com.sina.weibo"};
            case 26:
                return new String[]{"com.google.android.youtube"};
            case 37:
                return new String[]{"com.snapchat.android"};
            case 50:
                return new String[]{"com.ss.android.ugc.aweme"};
            case 54:
                return TIKTOK_PACKAGES;
            case 56:
                return new String[]{"video.like"};
            case 2001:
                return new String[]{"com.instagram.android"};
            default:
                return new String[0];
        }
    }

    /**
     * The first installed package of the platform that takes a send intent, or null.
     */
    public static ResolveInfo resolveShareTarget(Context context, int snsType) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        for (String pkg : getPackages(snsType)) {
            ResolveInfo info = queryShareActivity(pm, pkg);
            if (info != null) {
                return info;
            }
        }
        return null;
    }

    /**
     * The activity of pkgName that handles ACTION_SEND, or null when the package is empty, missing
     * or takes no send intent.
     */
    public static ResolveInfo queryShareActivity(PackageManager pm, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.setPackage(pkgName);
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        return infos.get(0);
    }
}
