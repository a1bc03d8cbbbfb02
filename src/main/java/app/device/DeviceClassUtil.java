/*
 * Provides a device year class, an integer rank of hardware capability, and uses it to decide
 * whether images should be shown still instead of animated. A value is looked up in three places
 * in turn: the in-memory field, then preferences under two keys, and finally an AsyncTask that
 * computes it through YearClassCalculator and stores it in preferences. The computing flag is set
 * before a task starts and cleared in onPostExecute, so calls made while it is set skip starting
 * another task. Until a stored value exists, callers get -1.
 */
package app.device;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dordeno.vivashow.config.ImageProcessConfig;

import app.config3.PreferenceHelper;

import appcontext.AppContextHolder;

import app.log.Logger;

public class DeviceClassUtil {
    private static final String TAG = "DeviceClassUtil";
    private static final String KEY_YEAR_CLASS = "mmkv_YearClass_v117";
    private static final String KEY_YEAR_CLASS_LEGACY = "mmkv_yearclass_v117";
    /**
     * Set before each task is started and reset only in onPostExecute; a stored result of -1 lets
     * a later call start a new task.
     */
    private static volatile boolean computing = false;

    private static class YearClassTask extends AsyncTask<Void, Void, Integer> {
        private YearClassTask() {
        }

        @Override // android.os.AsyncTask
        public Integer doInBackground(Void... params) {
            // Preferences are checked first so the calculator runs only when no value is stored
            // yet.
            int yearClass = PreferenceHelper.getIntIn(KEY_YEAR_CLASS, KEY_YEAR_CLASS_LEGACY, -1);
            if (yearClass == -1) {
                yearClass = YearClassCalculator.getCachedYearClass(AppContextHolder.getContext());
                PreferenceHelper.putIntIn(KEY_YEAR_CLASS, KEY_YEAR_CLASS_LEGACY, yearClass);
            }
            return Integer.valueOf(yearClass);
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Integer result) {
            DeviceClassUtil.computing = false;
            Logger.debug(DeviceClassUtil.TAG, "GetOrComputeYearClass onPostExecute yearclass=" + result);
        }
    }

    /**
     * -1 means unknown, so each call re-reads preferences until a value appears there; the task
     * writes preferences, never this field.
     */
    private static int yearClass = -1;

    public static int getYearClass() {
        if (yearClass != -1) {
            return yearClass;
        }
        yearClass = PreferenceHelper.getIntIn(KEY_YEAR_CLASS, KEY_YEAR_CLASS_LEGACY, -1);
        if (yearClass == -1) {
            Logger.debug(TAG, "getYearClass unknow GetOrComputeYearClass().execute()");
            if (!computing) {
                computing = true;
                new YearClassTask().execute(new Void[0]);
            }
        }
        Logger.debug(TAG, "getYearClass yearclass=" + yearClass);
        return yearClass;
    }

    /**
     * A non-empty debug_force_static_image preference wins and is parsed with
     * Boolean.parseBoolean, so any text but "true" in any case gives false. Otherwise a year class
     * at or below the remote stop-animation threshold means static, which is also true while the
     * year class is still -1 and the threshold is -1 or higher.
     */
    public static boolean shouldUseStaticImage() {
        AppContextHolder.getContext();
        String debugValue = PreferenceHelper.getString("debug_force_static_image", "");
        if (!TextUtils.isEmpty(debugValue)) {
            return Boolean.parseBoolean(debugValue);
        }
        int yearclass = getYearClass();
        return yearclass <= ImageProcessConfig.getRemoteConfig().getStopAnimYearClass();
    }

    /**
     * Only starts the background computation when preferences hold no value, and unlike
     * getYearClass it leaves the in-memory field alone.
     */
    public static void syncYearClass() {
        int i = PreferenceHelper.getIntIn(KEY_YEAR_CLASS, KEY_YEAR_CLASS_LEGACY, -1);
        if (i == -1) {
            if (!computing) {
                Logger.debug(TAG, "syncYearClassIfNo unknow GetOrComputeYearClass().execute()");
                computing = true;
                new YearClassTask().execute(new Void[0]);
                return;
            }
            return;
        }
        Logger.debug(TAG, "syncYearClassIfNo yearclass=" + i);
    }
}
