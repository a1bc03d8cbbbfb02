package app.share2;

/**
 * Whether the share SDK of a platform is in the app: each platform's entry class is looked up by
 * name, so a build without that SDK answers false instead of failing.
 */
public class SdkClassNames {
    public static final String WECHAT = "com.tencent.mm.opensdk.openapi.WXAPIFactory";
    public static final String QQ = "com.tencent.tauth.Tencent";
    public static final String SINA = "com.sina.weibo.sdk.WbSdk";
    public static final String FACEBOOK = "com.facebook.share.widget.ShareDialog";
    public static final String TIKTOK = "com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory";

    public static String getSdkClassName(int snsType) {
        switch (snsType) {
            case 7:
            case 6:
            case 47:
                return WECHAT;
            case 10:
            case 11:
                return QQ;
            case 1:
                return SINA;
            case 28:
                return FACEBOOK;
            case 54:
                return TIKTOK;
            default:
                return null;
        }
    }

    public static boolean isSdkAvailable(int snsType) {
        String name = getSdkClassName(snsType);
        if (name == null) {
            return false;
        }
        try {
            Class.forName(name, false, SdkClassNames.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
