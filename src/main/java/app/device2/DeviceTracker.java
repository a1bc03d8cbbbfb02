/*
 * Builds key-value telemetry records about device identifiers, hardware, installs and upgrades,
 * thrown errors, ID collection and ID checks. The only shared state is the static reporter, taken
 * from a ProjectEntry's source by setReporter; every report method returns at once while it is
 * null, so setReporter must run first for any record to be built. Error and collect records write
 * a missing identifier as the text "null", while ID and install records store values as given.
 */
package app.device2;

import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import com.dordeno.mobile.platform.device.model.DeviceRequest;

import device2.InstallRecord;
import deviceinfo.DeviceInfoHelper;
import entry.ProjectEntry;
import fingerprint.OaidProvider;
import http.core.HttpCore;

import java.util.HashMap;

public class DeviceTracker {

    public static final String EVENT_NAME = "DeviceUserBehaviour";
    // Event data is only assembled while a reporter is set; it is not handed on to it.
    public static DeviceEventListener reporter;

    /**
     * Reads config.source directly, so a null config throws, and a config whose source is null
     * leaves every report method switched off.
     */
    public static void setReporter(ProjectEntry config) {
        DeviceTracker.reporter = config.source;
    }

    /**
     * The three IDs go under uuid, androidid and adid unchanged, with no empty-to-"null"
     * substitution.
     */
    public static void reportIds(String uuid, String androidID, String adID) {
        if (reporter == null) {
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("uuid", uuid);
        data.put("androidid", androidID);
        data.put("adid", adID);
    }

    /**
     * code is stored as decimal text and from as given; a present error becomes
     * SimpleName-message, e.g. IOException-timeout, and a null message gives IOException-null.
     */
    public static void reportError(DeviceRequest request, int code, String from, Throwable error) {
        if (reporter == null) {
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        // TextUtils.isEmpty covers both null and "", so each of the four ID keys always gets a
        // non-empty value.
        data.put("uuidValue", TextUtils.isEmpty(request.getUuid()) ? "null" : request.getUuid());
        data.put("androididValue", TextUtils.isEmpty(request.getDeviceId()) ? "null" : request.getDeviceId());
        data.put("adidValue", TextUtils.isEmpty(request.getIdfaId()) ? "null" : request.getIdfaId());
        data.put("oaidValue", TextUtils.isEmpty(request.getOaid()) ? "null" : request.getOaid());
        data.put("code", String.valueOf(code));
        // 来自哪里
        data.put("from", from);

        if (error != null) {
            data.put("error", error.getClass().getSimpleName() + "-" + error.getMessage());
        }
    }

    public static void reportDeviceInfo() {
        if (reporter == null) {
            return;
        }
        // Needs HttpCore to hold a context; screen values come from its display metrics in pixels.
        DisplayMetrics dm = HttpCore.getContext().getResources().getDisplayMetrics();
        HashMap<String, String> data = new HashMap<>();
        data.put("brand", Build.BRAND);
        data.put("deviceModel", Build.MODEL);
        // E.g. 1080 by 2340 pixels gives screenSize {1080,2340} and screenArea 2527200.
        data.put("screenSize", "{" + dm.widthPixels + "," + dm.heightPixels + "}");
        data.put("screenArea", String.valueOf(dm.widthPixels * dm.heightPixels));
        data.put("system", "Android");
        // The root check is written as the text true or false.
        data.put("sysRoot", String.valueOf(DeviceInfoHelper.isRooted()));
        data.put("memSize", DeviceInfoHelper.getMemorySize());
        data.put("diskSpace", DeviceInfoHelper.getDiskSpace());
        data.put("sysBoottime", DeviceInfoHelper.getBootTime());
        data.put("simCarrier", DeviceInfoHelper.getSimCarrier());
        data.put("idfaId", DeviceInfoHelper.getAdvertisingId());
        // Reads OaidProvider's static field as it stands at call time.
        data.put("oaid", OaidProvider.oaid);
        data.put("fingerPrint", Build.FINGERPRINT);
        data.put("manufacturer", Build.MANUFACTURER);
        data.put("display", Build.DISPLAY);
        data.put("hardware", Build.HARDWARE);
        data.put("abi", Build.CPU_ABI);
        data.put("abi2", Build.CPU_ABI2);
        data.put("board", Build.BOARD);
        data.put("density", String.valueOf(dm.density));
        data.put("cameraNum", DeviceInfoHelper.getCameraCount());
    }


    public static void reportInstallInfo(DeviceRequest request) {
        if (reporter == null) {
            return;
        }
        // InstallRecord keeps the install version and the current version; both are stored only
        // here and only while a reporter is set.
        InstallRecord data = InstallRecord.getInstance();
        // No stored install version means a first install: both versions are saved and a
        // first-install record of IDs and country code is built.
        if (!data.hasInstallVersion()) {
            data.saveInstallVersion();
            data.saveCurrentVersion();
            HashMap<String, String> info = new HashMap<>();
            info.put("adid", request.getIdfaId());
            info.put("oaid", request.getOaid());
            info.put("androidid", request.getDeviceId());
            info.put("uuid", request.getUuid());
            info.put("countryCode", request.getCountryCode());
        } else {
            // The old version is read before saveCurrentVersion overwrites it, so the comparison
            // below still sees the previous value.
            long oldInstallVersion = data.getCurrentVersion();
            data.saveCurrentVersion();
            // An upgrade record is built only when the stored version is below the running version
            // code; e.g. stored 5 and running 7 gives fromVersion 5, while an equal or higher
            // stored version builds nothing.
            if (oldInstallVersion < InstallRecord.getAppVersionCode()) {
                HashMap<String, String> info = new HashMap<>();
                info.put("adid", request.getIdfaId());
                info.put("oaid", request.getOaid());
                info.put("androidid", request.getDeviceId());
                info.put("uuid", request.getUuid());
                info.put("countryCode", request.getCountryCode());
                info.put("fromVersion", String.valueOf(oldInstallVersion));
            }
        }
    }

    public static void reportCollect(DeviceRequest request, boolean collect, int success, String from, @Nullable Throwable error) {
        if (reporter == null) {
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("uuidValue", TextUtils.isEmpty(request.getUuid()) ? "null" : request.getUuid());
        data.put("androididValue", TextUtils.isEmpty(request.getDeviceId()) ? "null" : request.getDeviceId());
        data.put("adidValue", TextUtils.isEmpty(request.getIdfaId()) ? "null" : request.getIdfaId());
        data.put("oaidValue", TextUtils.isEmpty(request.getOaid()) ? "null" : request.getOaid());
        data.put("collect", String.valueOf(collect));
        data.put("from", from);
        // Non-negative values are kept as numbers, e.g. 0 gives "0"; any negative value is
        // recorded as "false".
        data.put("success", success >= 0 ? String.valueOf(success) : "false");
        if (error != null) {
            data.put("error", error.getClass().getSimpleName() + "-" + error.getMessage());
        }
    }

    /**
     * Records the full class name, the message (possibly null) and at most the top four stack
     * frames as stack0 to stack3; a shorter trace just omits the higher keys, and a null throwable
     * throws.
     */
    public static void reportThrowable(Throwable throwable){
        if (reporter == null) {
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("throwable",throwable.getClass().getName());
        data.put("msg",throwable.getMessage());
        StackTraceElement[] elements = throwable.getStackTrace();
        if(elements.length > 0){
            data.put("stack0", elements[0].toString());
        }
        if(elements.length > 1){
            data.put("stack1", elements[1].toString());
        }
        if(elements.length > 2){
            data.put("stack2", elements[2].toString());
        }
        if(elements.length > 3){
            data.put("stack3", elements[3].toString());
        }
    }

    /**
     * Builds the same record as reportThrowable, but any Exception while building it is printed
     * and swallowed instead of reaching the caller; the reporter check stays outside that guard.
     */
    public static void reportThrowableSafely(Throwable throwable){
        if (reporter == null) {
            return;
        }
        try {
            HashMap<String, String> data = new HashMap<>();
            data.put("throwable", throwable.getClass().getName());
            data.put("msg", throwable.getMessage());
            StackTraceElement[] elements = throwable.getStackTrace();
            if (elements.length > 0) {
                data.put("stack0", elements[0].toString());
            }
            if (elements.length > 1) {
                data.put("stack1", elements[1].toString());
            }
            if (elements.length > 2) {
                data.put("stack2", elements[2].toString());
            }
            if (elements.length > 3) {
                data.put("stack3", elements[3].toString());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void reportCheckResult(boolean needCheck, String condition){
        if (reporter == null) {
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        // needCheck is stored as true or false text, with condition under the key reason.
        data.put("needCheck",String.valueOf(needCheck));
        data.put("reason", condition);
    }

    public static void reportMismatch(String storedUid, String releaseId){
        if (reporter == null) {
            return;
        }
        // A record needs both IDs non-empty and different; e.g. abc against abd gives
        // ---abc---abd---, while equal IDs or either one missing builds nothing.
        if(TextUtils.isEmpty(storedUid)){
            return;
        }
        if(TextUtils.isEmpty(releaseId)){
            return;
        }
        if(!storedUid.equals(releaseId)){
            HashMap<String, String> data = new HashMap<>();
            data.put("result","---"+storedUid+"---"+releaseId+"---");
        }
    }


}
