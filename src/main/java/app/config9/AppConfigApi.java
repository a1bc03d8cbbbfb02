/*
 * Static entry points that forward every call to the shared AppConfigRepository instance, so
 * callers never touch the singleton directly. The two launch variants fix the type argument at 2
 * and the locale at null, and differ only in where the boolean flag comes from.
 */
package app.config9;

import com.dordeno.mobile.platform.support.api.model.AppConfigResponse;
import app.runtime.AppRuntime;

public class AppConfigApi {

    public static AppConfigResponse getAppConfig() {
        return AppConfigRepository.getInstance().getConfig();
    }

    public static void clearAppConfig() {
        AppConfigRepository.getInstance().resetState();
    }

    public static void fetchConfig(String actions, String appPrefix, int type, String locale, boolean notify, ConfigCallback callback) {
        AppConfigRepository.getInstance().loadConfig(actions, appPrefix, type, locale, notify, callback);
    }

    public static void fetchConfigOnLaunch(String appName, String appVersion, ConfigCallback callback) {
        // Whether the runtime reports its first-open state becomes the boolean flag passed to
        // loadConfig.
        boolean firstLaunch = AppRuntime.hasOpenState(AppRuntime.STATE_FIRST_OPEN);
        AppConfigRepository.getInstance().loadConfig(appName, appVersion, 2, null, firstLaunch, callback);
    }

    public static void fetchConfigWithFlag(String appName, String appVersion, boolean notify, ConfigCallback callback) {
        AppConfigRepository.getInstance().loadConfig(appName, appVersion, 2, null, notify, callback);
    }
}
