/*
 * Lazily creates one shared instance with double-checked locking and caches the WeChat app key
 * read from the manifest meta-data.
 */
package app.share2;

import android.content.Context;
import android.text.TextUtils;

/**
 * The share SDKs' app keys, read once from the manifest meta-data.
 */
public class AppConfig {
    public static final String META_WECHAT_APP_KEY = "WECHAT_APP_KEY";

    private static volatile AppConfig instance;

    private String wechatAppKey;

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public String getWechatAppKey(Context context) {
        // An empty key, which is also the default when the meta-data lacks it, is read again on
        // each call, so a missing key is never cached.
        if (TextUtils.isEmpty(wechatAppKey)) {
            wechatAppKey = MetaDataReader.getMetaDataValue(context, META_WECHAT_APP_KEY, "");
        }
        return wechatAppKey;
    }
}
