/*
 * Decides whether the advertising ID may be used. A stored "user_privacy" value of "1" allows it.
 * Otherwise it is refused only when the app's meta-data explicitly sets the AD_ID flag to false.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.SPUtil;

public class PrivacyPermissionUtils {
    public static boolean isAdIdAllowed() {
        if ("1".equals(SPUtil.getString(ContextUtils.getApplication(), "user_privacy"))) {
            return true;
        }
        AppMetaData appMetaData = AppMetaData.InstanceHolder.instance;
        boolean unnecessary_AD_ID_PERMISSION = false;
        if (appMetaData.metaData != null && !appMetaData.metaData.isEmpty()) {
            // The default of true means a missing key counts as allowed.
            unnecessary_AD_ID_PERMISSION =
                    !appMetaData.metaData.getBoolean("com.dorrezo.space.permission.AD_ID", true);
        }
        if (unnecessary_AD_ID_PERMISSION) {
            return false;
        }
        return true;
    }
}
