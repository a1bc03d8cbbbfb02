/*
 * Records each app start in a preferences entry and classifies the current launch as a normal
 * start, a first open or an upgrade. init must run once before the static getters and hasOpenState
 * give meaningful values; later calls in the same process return at once. The stored entry holds
 * the last start's version and time plus the first-open time, which is carried over from launch to
 * launch.
 */
package app.runtime;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import app.core.AppVersionInfo;
import com.dordeno.mobile.component.utils.runtime.AppRuntimeModel;
import com.elnerex.mobile.component.sharedpref.IVivaSharedPref;
import com.elnerex.mobile.component.sharedpref.VivaSharedPref;

public class AppRuntime {

    public static final String prefName = "App_RuntimeSp";

    public @interface OpenState {
    }

    public static final int STATE_NORMAL = 0;
    /**
     * Gives the values 0 (normal), 1 (first open) and 2 (upgrade).
     */
    public static final int STATE_FIRST_OPEN = STATE_NORMAL + 1;
    public static final int STATE_UPGRADE = STATE_FIRST_OPEN + 1;

    public static boolean initialized = false;
    public static @OpenState
    int openState = STATE_NORMAL;
    public static long firstOpenTime;
    public static long previousStartTime;

    public static long getFirstOpenTime() {
        return firstOpenTime;
    }

    public static long getPreviousStartTime() {
        return previousStartTime;
    }

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        IVivaSharedPref pref = VivaSharedPref.newInstance(context, prefName);
        // The JSON sits under a key equal to the preferences name. If there is no entry, Gson gets
        // a null string and returns null, which isModelInvalid then treats as a first open.
        AppRuntimeModel oldModel = new Gson().fromJson(pref.getString(prefName, null), AppRuntimeModel.class);
        AppRuntimeModel model = new AppRuntimeModel();
        model.versionName = AppVersionInfo.getVersionName(context);
        model.versionCode = AppVersionInfo.getVersionCode(context);
        model.startTime = System.currentTimeMillis();
        boolean firstOpen = isModelInvalid(oldModel);
        long firstTime = firstOpen ? System.currentTimeMillis() : oldModel.firstOpenTime;
        model.firstOpenTime = firstTime;
        firstOpenTime = firstTime;
        // The new model is saved before oldModel is compared, so the next launch treats this start
        // as the previous one.
        pref.setString(prefName, new Gson().toJson(model));
        if (firstOpen) {
            openState = STATE_FIRST_OPEN;
        } else {
            previousStartTime = oldModel.startTime;
            // Only versionName is compared, so "1.2" stored and "1.3" now gives STATE_UPGRADE, and
            // so does a move to a lower version. A versionCode change with the same name stays
            // STATE_NORMAL.
            if (!oldModel.versionName.equals(model.versionName)) {
                openState = STATE_UPGRADE;
            }
        }
    }

    public static boolean hasOpenState(@OpenState int state) {
        return openState == state;
    }

    /**
     * Any one failed check marks the model invalid, so a damaged entry also counts as a first open
     * and firstOpenTime is reset to now.
     */
    public static boolean isModelInvalid(AppRuntimeModel model) {
        if (model == null) {
            return true;
        } else if (model.startTime == 0) {
            return true;
        } else if (model.versionCode <= 0) {
            return true;
        } else if (TextUtils.isEmpty(model.versionName)) {
            return true;
        }
        return false;
    }
}
