/*
 * Decides whether a share target, chosen by an int platform id, is usable on the device. Depending
 * on the id, it checks that the matching share module class loads, that SdkClassNames reports the
 * SDK available, and that the target app is installed. Package lookups go through
 * isPackageInstalled, which caches every positive answer in a static list so repeat checks skip
 * the PackageManager. Ids without a branch report false.
 */
package sharing;

import android.content.Context;
import android.text.TextUtils;

import app.share2.AppConfig;
import app.share2.SdkClassNames;
import app.share2.SharePackages;

import com.dordeno.share.douyin.SnsShareDouyin;
import com.dordeno.share.douyin.tiktok.SnsShareTikTok;
import com.dordeno.share.facebook.SnsShareFacebook;
import com.dordeno.share.likee.SnsShareLikee;
import com.dordeno.share.qq.SnsShareQQ;
import com.dordeno.share.sina.SnsShareSina;
import com.dordeno.share.wechat.SnsShareWechat;
import com.sina.weibo.sdk.WbSdk;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class SharePlatformChecker {
    /**
     * Only packages found installed are added and none are ever removed, so a missing package is
     * queried again on each call and a cached one keeps returning true.
     */
    public static final List<String> installedPackages = new ArrayList<>();

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean result = false;
        try {
            if (installedPackages.contains(packageName)) {
                return true;
            }
            // getPackageInfo throws NameNotFoundException for an absent package; the catch then
            // returns false and nothing is cached.
            context.getPackageManager().getPackageInfo(
                    packageName, 0);
            installedPackages.add(packageName);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isWechatShareRequest(BaseReq req) {
        SdkClassNames.isSdkAvailable(7);
        // Only a request whose type is 4 counts as a share request.
        return req.getType() == 4;
    }

    public static boolean isPlatformInstalled(Context context, int platformId) {
        // Ids 7, 47 and 6 all go through the same WeChat check.
        if (platformId == 7
                || platformId == 47
                || platformId == 6) {
            boolean isInstalledWechat = false;
            boolean isSnsShareWechatAvailable = false;
            try {
                // The class literal forces SnsShareWechat to resolve; if that module is absent,
                // the loading error is caught as a Throwable and the flag stays false.
                isSnsShareWechatAvailable = !TextUtils.isEmpty(SnsShareWechat.class.getSimpleName());
            } catch (Throwable e) {
            }
            if (isSnsShareWechatAvailable && SdkClassNames.isSdkAvailable(platformId)) {
                // The WeChat SDK client is built with the app key from AppConfig, and the SDK
                // answers whether its app is installed.
                IWXAPI sApi = WXAPIFactory.createWXAPI(context, AppConfig.getInstance().getWechatAppKey(context), true);
                isInstalledWechat = sApi.isWXAppInstalled();
            }
            return isInstalledWechat;
        } else if (platformId == 11
                || platformId == 10) {
            boolean isInstalledQQ = false;
            boolean isSnsShareQQAvailable = false;
            try {
                isSnsShareQQAvailable = !TextUtils.isEmpty(SnsShareQQ.class.getSimpleName());
            } catch (Throwable e) {
            }
            if (isSnsShareQQAvailable && SdkClassNames.isSdkAvailable(platformId)) {
                // QQ counts as installed when either com.tencent.mobileqq or com.tencent.tim is
                // present; the || skips the second lookup after a hit.
                isInstalledQQ = (SharePlatformChecker.isPackageInstalled(context, "com.tencent.mobileqq")
                        || SharePlatformChecker.isPackageInstalled(context, "com.tencent.tim"));
            }
            return isInstalledQQ;
        } else if (platformId == 1) {
            boolean isInstalledSina = false;
            boolean isSnsShareSinaAvailable = false;
            try {
                isSnsShareSinaAvailable = !TextUtils.isEmpty(SnsShareSina.class.getSimpleName());
            } catch (Throwable e) {
            }
            if (isSnsShareSinaAvailable && SdkClassNames.isSdkAvailable(platformId)) {
                // For id 1, the Weibo SDK does the install check instead of a package lookup.
                isInstalledSina = WbSdk.isWbInstall(context);
            }
            return isInstalledSina;
        } else if (platformId == 56) {
            boolean isInstalledLikee = false;
            // For Likee, SdkClassNames is not consulted; the module class and the video.like
            // package are checked, with the package lookup skipped when the class name is empty.
            boolean isSnsShareLikeeAvailable = !TextUtils.isEmpty(SnsShareLikee.class.getSimpleName());
            isInstalledLikee = isSnsShareLikeeAvailable && isPackageInstalled(context, "video.like");
            return isInstalledLikee;
        } else if (platformId == 28) {
            boolean isInstalledFb = false;
            boolean isShareFacebookAvailable = false;
            try {
                isShareFacebookAvailable = !TextUtils.isEmpty(SnsShareFacebook.class.getSimpleName());
            } catch (Throwable e) {
            }
            if (isShareFacebookAvailable && SdkClassNames.isSdkAvailable(platformId)) {
                isInstalledFb = SharePlatformChecker.isPackageInstalled(context, "com.facebook.katana");
            }
            return isInstalledFb;
        } else if (platformId == 37) {
            // Snapchat needs only its package: no module class or SDK check is made.
            return SharePlatformChecker.isPackageInstalled(context, "com.snapchat.android");
        } else if (platformId == 54) {
            boolean isInstalledTiktok = false;
            boolean isTikTokAvailable = false;
            try {
                isTikTokAvailable = !TextUtils.isEmpty(SnsShareTikTok.class.getSimpleName());
            } catch (Throwable e) {
            }
            // The loop stops at the first TikTok package found installed. When isTikTokAvailable
            // is false, the && skips every package lookup and the result stays false, as it also
            // does for an empty package list.
            for (String packageName : SharePackages.TIKTOK_PACKAGES) {
                if (isTikTokAvailable && SharePlatformChecker.isPackageInstalled(context, packageName)) {
                    isInstalledTiktok = true;
                } else {
                    isInstalledTiktok = false;
                }
                if (isInstalledTiktok) {
                    break;
                }
            }
            return isInstalledTiktok;
        } else if (platformId == 50) {
            boolean isInstalledDouyin = false;
            boolean isDouyinAvailable = false;
            try {
                isDouyinAvailable = !TextUtils.isEmpty(SnsShareDouyin.class.getSimpleName());
            } catch (Throwable e) {
            }
            // Douyin needs its module class and the com.ss.android.ugc.aweme package, with no
            // SdkClassNames check.
            isInstalledDouyin = isDouyinAvailable && SharePlatformChecker.isPackageInstalled(context, "com.ss.android.ugc.aweme");
            return isInstalledDouyin;
        }
        return false;
    }
}
