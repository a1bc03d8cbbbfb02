package api;

import java.util.Locale;

import app.config3.AppConfig2;
import appcontext.AppContextHolder;
import listener.AppInfo;

/**
 * The app's analytics identity as the feedback form reports it: the locale, the device id and the
 * app key under which the app reports its events.
 */
public class AdAnalytics {

    public static final AppIdentity appInfo = new AppIdentity();

    public static class AppIdentity {

        /** The default locale, for example "en_IN". */
        public String getLocale() {
            return Locale.getDefault().toString();
        }

        /** The device id of the device login; "" before the device is logged in. */
        public String getDeviceId() {
            return AppInfo.getDeviceId();
        }

        /** The app key the analytics events are reported under ("XYAppkey"). */
        public String getAppKey() {
            return AppConfig2.getString(AppContextHolder.getContext(), "JallaRix_AppKey", "");
        }
    }
}
