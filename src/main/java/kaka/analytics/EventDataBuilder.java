/*
 * Builds AnalysisData records: custom events from a PendingEvent, plus page and session events
 * from lifecycle timings. Two fillers stamp app, device, network and page fields onto a record
 * before it is stored. fillSessionInfo also adds session, log id and user fields and keeps raw
 * identifiers, whereas fillDeviceInfo passes identifiers and the short user id through
 * Md5Util.md5. Both fillers read the SDK config and ActivityTracker's current page at the moment
 * they run.
 */
package kaka.analytics;

import android.os.Build;

import app.core.Md5Util;

import device.BsiHelper;
import app.push2.DeviceInfo2;

import com.kaka.analysis.mobile.ub.core.KakaNetwork;
import com.kaka.analysis.mobile.ub.model.AnalysisData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import sdk.KakaConfig;
import sdk.KakaSdk;

public class EventDataBuilder {
    public static final String TAG = "KakaEventHelper";
    /**
     * Shared counter appended to the session id to form log_id; it is incremented once per
     * fillSessionInfo call and is never reset in this class.
     */
    public static long logCounter = 0;

    public static AnalysisData buildEvent(PendingEvent event) {
        AnalysisData data = new AnalysisData();
        data.log_type = "user";
        data.local_timestamp = event.timestamp;
        data.local_time = DeviceInfo2.formatTime(data.local_timestamp);


        // All custom events share event id 19999, with the event label in arg1.
        data.event_id = 19999;
        data.arg1 = event.label;

        // 参数以 key=value 形式 URL 编码，逗号分隔
        HashMap<String, String> params = event.params;
        // Null or empty params leave args unset. Otherwise each entry becomes
        // encodedKey=encodedValue joined by commas, e.g. {"a b": "x,y"} gives a+b=x%2Cy, and a
        // null value yields just key=. Entry order follows HashMap iteration.
        if (params != null && params.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int count = 0;
            for (String key : params.keySet()) {
                try {
                    String encodedKey = URLEncoder.encode(key, "UTF-8");
                    sb.append(encodedKey);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                sb.append("=");

                try {
                    String value = params.get(key);
                    if (value != null) {
                        String encodedValue = URLEncoder.encode(value, "UTF-8");
                        sb.append(encodedValue);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (count < params.size() - 1) sb.append(",");
                count++;
            }
            data.args = sb.toString();
        }

        return data;
    }


    public static void fillDeviceInfo(AnalysisData data) {
        if (data == null) return;

        KakaConfig config = KakaSdk.getInstance().getConfig();
        // ---- 应用基本信息 ----
        data.app_id = config.appKeyChannel + "@android";
        data.app_name = config.productTag + "_android";
        data.appkey = config.appKey;
        data.channel = config.channelCode;
        data.product_id = String.valueOf(config.versionCode);

        // ---- 设备信息 ----
        data.app_version = DeviceInfo2.getAppVersion();
        data.app_versioncode = DeviceInfo2.getAppVersionCode();
        data.app_packagename = DeviceInfo2.getPackageName();
        // ---- utdid ----
        if (config.collectDeviceId) {
            // Device id is included only when the config allows it; aei below is set in every
            // case.
            data.utdid = Md5Util.md5(DeviceInfo2.getUtdid());
        }
        data.aei = Md5Util.md5(KakaSdk.getInstance().getAei());




        data.brand = Build.BRAND;
        data.device_model = Build.MODEL;
        data.resolution = DeviceInfo2.getScreenWidth() + "*" + DeviceInfo2.getScreenHeight();
        data.os = "Android";
        data.os_version = Build.VERSION.RELEASE;

        // ---- 网络信息 ----
        data.carrier = KakaNetwork.carrier;
        data.access = KakaNetwork.access;
        data.access_sub = KakaNetwork.accessSub;
        data.network_type = KakaNetwork.getNetworkType();

        // Page is read when the filler runs on the producer thread, not when the event was
        // created, so it can differ from the page that raised the event.
        data.page = ActivityTracker.getCurrentPage();

        data.short_user_id_md5 = Md5Util.md5(String.valueOf(config.shortUserId));
    }

    public static void fillSessionInfo(AnalysisData data) {
        if (data == null) return;

        KakaConfig config = KakaSdk.getInstance().getConfig();
        // ---- 应用基本信息 ----
        data.app_id = config.appKeyChannel + "@android";
        data.app_name = config.productTag + "_android";
        data.appkey = config.appKey;
        data.channel = config.channelCode;
        data.product_id = String.valueOf(config.versionCode);

        // ---- 设备信息 ----
        data.app_version = DeviceInfo2.getAppVersion();
        data.app_versioncode = DeviceInfo2.getAppVersionCode();
        data.app_packagename = DeviceInfo2.getPackageName();

        // ---- bsi / utdid ----
        if (config.collectDeviceId) {
            // Unlike fillDeviceInfo, the raw bsi and utdid values are stored here without
            // Md5Util.md5.
            data.bsi = BsiHelper.getBsi();
            data.utdid = DeviceInfo2.getUtdid();
        }
        data.aei = KakaSdk.getInstance().getAei();

        data.brand = Build.BRAND;
        data.device_model = Build.MODEL;
        data.resolution = DeviceInfo2.getScreenWidth() + "*" + DeviceInfo2.getScreenHeight();
        data.os = "Android";
        data.os_version = Build.VERSION.RELEASE;

        // ---- 网络信息 ----
        data.carrier = KakaNetwork.carrier;
        data.access = KakaNetwork.access;
        data.access_sub = KakaNetwork.accessSub;
        data.network_type = KakaNetwork.getNetworkType();

        // ---- 会话 / 用户信息 ----
        data.session_id = KakaSdk.getInstance().getSessionId();
        // For example, session s1 with counter 7 gives log_id s1_7 and advances the counter to 8.
        data.log_id = data.session_id + "_" + logCounter++;

        data.page = ActivityTracker.getCurrentPage();

        data.user_nick = config.userNick;
        data.short_user_id = config.shortUserId;

    }


    public static AnalysisData createPageEvent(String fromPage, String toPage, long it) {
        AnalysisData entity = new AnalysisData();
        entity.log_type = "user";
        entity.local_timestamp = System.currentTimeMillis();
        entity.local_time = DeviceInfo2.formatTime(entity.local_timestamp);

        entity.event_id = 2001;
        entity.arg1 = fromPage;
        // arg1 holds fromPage, page holds toPage, and arg3 holds it as decimal text;
        // ActivityTracker passes the previous page, the page being paused and its visible
        // milliseconds.
        entity.page = toPage;
        entity.arg3 = String.valueOf(it);

        return entity;
    }

    public static AnalysisData createSessionEvent(long it, long ib) {
        AnalysisData entity = new AnalysisData();
        entity.log_type = "user";
        entity.local_timestamp = System.currentTimeMillis();
        entity.local_time = DeviceInfo2.formatTime(entity.local_timestamp);

        entity.event_id = 1010;
        // Session event 1010 carries it and ib as decimal strings; ActivityTracker passes
        // foreground time and the preceding background time.
        entity.arg1 = String.valueOf(it);
        entity.arg2 = String.valueOf(ib);

        return entity;
    }
}
