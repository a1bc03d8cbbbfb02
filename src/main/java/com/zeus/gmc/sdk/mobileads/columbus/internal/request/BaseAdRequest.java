/*
 * Runs one synchronous ad-server call and turns the reply into a typed result. A subclass supplies
 * the HTTP request, the entity parser and a name for log tags. request stores the context and
 * credentials, builds the request, adds a fixed flag, signs it, executes it and hands the body to
 * parseResponse, which yields a Result2 holding either the entity or an error. Any exception on
 * that path becomes an internal error instead of propagating. The public build* helpers assemble
 * JSON sections for subclasses, and most of them read the context field, which is null until
 * request has set it.
 */
package com.zeus.gmc.sdk.mobileads.columbus.internal.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk;
import com.zeus.gmc.sdk.mobileads.columbus.ad.enity.IResponseEntity;
import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;
import com.zeus.gmc.sdk.mobileads.columbus.analytic.AnalyticsInfo;
import com.zeus.gmc.sdk.mobileads.columbus.common.SdkConfig;
import com.zeus.gmc.sdk.mobileads.columbus.internal.utils.StringCodec;
import com.zeus.gmc.sdk.mobileads.columbus.internal.utils.SignUtils;
import com.zeus.gmc.sdk.mobileads.columbus.internal.utils.HashUtils;
import com.zeus.gmc.sdk.mobileads.columbus.internal.utils.AdPrivacyUtils;
import com.zeus.gmc.sdk.mobileads.columbus.internal.utils.NetworkUtils2;
import com.zeus.gmc.sdk.mobileads.columbus.internal.utils.ResponseDecoder;
import com.zeus.gmc.sdk.mobileads.columbus.internal.utils.DeviceIdProvider;
import com.zeus.gmc.sdk.mobileads.columbus.internal.http.HttpResponse2;
import com.zeus.gmc.sdk.mobileads.columbus.remote.ConfigCache;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.HttpRequest;
import com.zeus.gmc.sdk.mobileads.columbus.util.AndroidUtils;
import com.zeus.gmc.sdk.mobileads.columbus.util.MLog;
import com.zeus.gmc.sdk.mobileads.columbus.util.TrackUtils;
import com.zeus.gmc.sdk.mobileads.dynamicstyle.AdDynamicStyle;

import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * <p>
 * 网络请求的基类，提供基本请求操作
 * </p>
 *
 */
public abstract class BaseAdRequest<T extends IResponseEntity> {
    protected static final String KEY_BUCKET_INFO = "bucketInfo";
    /**
     * Field names read from the bidToken JSON by fillBidInfo and reused as request parameter
     * names.
     */
    public static final String KEY_PAYLOAD = "payload";
    public static final String KEY_BID_TOKEN = "bidToken";

    private static final String LOG_TAG = "ASE";

    private static final String XIAOMI_MIPICKS_PACKAGE = "com.xiaomi.mipicks";
    private static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

    /**
     * JSON keys of the object built by buildBucketInfo.
     */
    private static final String KEY_DCID = "dcid";
    private static final String KEY_CONFIG_BUCKET_ID = "configBucketId";

    /**
     * Never empty, since the constructor rejects null or empty values.
     */
    protected final String url;
    /**
     * Wall-clock milliseconds when this object was constructed, not when request ran.
     */
    protected final long createTime;
    /**
     * Set only by the four-argument request overload; the three-argument overloads leave any
     * earlier value in place.
     */
    private JSONObject extraInfo; // 额外数据

    /**
     * Never assigned here: generateSessionId returns its value without storing it, so this stays
     * null unless a subclass sets it.
     */
    protected String sessionId;
    /**
     * Replaced on each request call and read by trackAction and by most build* helpers.
     */
    protected Context context;

    /**
     * Credentials from the latest request call; signRequest skips signing if either is empty.
     */
    private String appKey;
    private String appToken;
    private static final String KEY_APP_KEY = "appKey";
    private static final String KEY_SIGN = "sign";

    public BaseAdRequest(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url can't be null");
        }
        this.url = url;
        this.createTime = System.currentTimeMillis();
    }

    public abstract HttpRequest createHttpRequest();

    public abstract T parseEntity(String response);

    /**
     * Uses a new remote executor for every call.
     */
    public final Result2<T> request(Context context, String appKey, String appToken) {
        return request(new com.zeus.gmc.sdk.mobileads.columbus.remote.module.RemoteHttpExecutor(), context, appKey, appToken);
    }

    public final Result2<T> request(Context context, String appKey, String appToken, JSONObject extraInfo) {
        this.extraInfo = extraInfo;
        return request(new com.zeus.gmc.sdk.mobileads.columbus.remote.module.RemoteHttpExecutor(), context, appKey, appToken);
    }

    /**
     * Makes synchronous HTTP request to the server and returns parsed Java object.
     */
    public final Result2<T> request(com.zeus.gmc.sdk.mobileads.columbus.internal.http.HttpExecutor httpClient,
                                    Context context, String appKey, String appToken) {
        // The arguments are stored before createHttpRequest so the subclass can read context and
        // credentials while it builds the request.
        try {
            this.context = context;
            this.appKey = appKey;
            this.appToken = appToken;
            HttpRequest httpRequest = createHttpRequest();
            // Added before signing, so this flag is part of the signed parameters.
            httpRequest.addParam("isbase64", "false");
            signRequest(httpRequest);

            // Any exception from building, signing, executing or parsing lands in the catch below.
            HttpResponse2 response = httpClient.execute(httpRequest);
            return parseResponse(response);

        } catch (Exception e) {
            MLog.e(buildLogTag(), "request exception", e);
        }
        // Reached only after an exception, because every normal path returns inside the try.
        return Result2.error(NativeAdError.INTERNAL_ERROR);
    }

    /**
     * Writes the event name, tag id, installer package and a config key onto the given info,
     * creating a new one when null. It mutates the caller's object and then reports it. Only a
     * successful report is logged; a failed one returns silently.
     */
    public void trackAction(AnalyticsInfo analyticsInfo, com.zeus.gmc.sdk.mobileads.columbus.internal.analytics.AdEvent event, String mTagId) {
        if (analyticsInfo == null) {
            analyticsInfo = new AnalyticsInfo();
        }
        analyticsInfo.adEvent = event.getName();
        analyticsInfo.mTagId = mTagId;
        analyticsInfo.installPackage = AndroidUtils.getInstallerPackage(context);
        // Staging builds report under a separate config key.
        analyticsInfo.configKey = SdkConfig.USE_STAGING
                ? "systemadsolution_globalnativestaging" : "systemadsolution_globalnative";
        if (TrackUtils.trackAction(context, analyticsInfo)) {
            MLog.i(LOG_TAG, "Track success: " + event.getName());
        }
    }

    /**
     * There are three outcomes. An empty or undecodable body and an unparsable entity both give
     * SERVER_ERROR. An entity that reports failure gives an error with the server's code and the
     * generic server-error message. Otherwise success wraps the entity.
     */
    private Result2<T> parseResponse(HttpResponse2 response) {
        String responseBody = readResponseBody(response);
        if (TextUtils.isEmpty(responseBody)) {
            MLog.w(buildLogTag(), "response null");
            return Result2.error(NativeAdError.SERVER_ERROR);
        }

        T entity = parseEntity(responseBody);
        if (entity == null) {
            MLog.w(buildLogTag(), "response invalid");
            return Result2.error(NativeAdError.SERVER_ERROR);
        }

        if (entity.isSuccess()) {
            return Result2.success(entity);
        } else {
            NativeAdError nativeAdError = new NativeAdError(entity.getErrorCode(), NativeAdError.SERVER_ERROR.getErrorMessage());
            return Result2.error(nativeAdError);
        }

    }

    /**
     * A null response and a null decode result both give null, which parseResponse treats as an
     * empty body. The bytes become a string in the platform default charset.
     */
    private String readResponseBody(HttpResponse2 response) {
        if (response != null) {
            byte[] data = ResponseDecoder.decode(response.getBody());
            if (data != null) {
                return new String(data);
            }
        }
        return null;
    }

    /**
     * For example, getRequestName returning "Native" gives the tag "Native@ASE".
     */
    private String buildLogTag() {
        return getRequestName() + '@' + LOG_TAG;
    }

    public abstract String getRequestName();

    /**
     * Hashes a random UUID joined by a colon with a random long from a generator seeded by nano
     * time. If that throws, it hashes just a further long from the same generator. The result is
     * returned, not stored.
     */
    public final String generateSessionId() {
        Random random = new Random(System.nanoTime());
        try {
            return HashUtils.hash(UUID.randomUUID().toString() + ":" + random.nextLong());
        } catch (Exception e) {
            // 失败时仅使用随机数生成
            return HashUtils.hash(Long.toString(random.nextLong()));
        }
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final JSONObject getExtraInfo() {
        return extraInfo;
    }

    /**
     * Unlike the other builders, this one lets JSONException reach the caller. It reads the stored
     * context for screen, battery, memory and subscriber values.
     */
    public JSONObject buildDeviceInfo() throws JSONException {
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("os", "android");
        deviceInfo.put("make", Build.MANUFACTURER.toLowerCase());
        deviceInfo.put("isInter", AdPrivacyUtils.isInternational());
        deviceInfo.put("model", Build.MODEL);
        deviceInfo.put("device", Build.DEVICE);
        deviceInfo.put("androidVersion", Build.VERSION.RELEASE);
        if (!TextUtils.isEmpty("miuiVersion")) {
            deviceInfo.put("miuiVersion", Build.VERSION.INCREMENTAL);
        }
        deviceInfo.put("customizedRegion", AndroidUtils.getCustomizedRegion());
        deviceInfo.put("cota", AndroidUtils.getCotaCarrier());
        // The cast truncates toward zero, so a density of 2.75 is sent as 2.
        deviceInfo.put("screenDensity", (int) AndroidUtils.getDeviceDensity(context));
        deviceInfo.put("screenWidth", AndroidUtils.getScreenWidth(context));
        deviceInfo.put("screenHeight", AndroidUtils.getScreenHeight(context));
        deviceInfo.put("power", AndroidUtils.getBatteryPower(context));
        deviceInfo.put("carrierProvider", AndroidUtils.getSubscriberId(context));
        deviceInfo.put("availMem", AndroidUtils.getSystemAvailableMemorySize(context));
        deviceInfo.put("agreedTime", AndroidUtils.getAgreeTime(context));
        deviceInfo.put("fontScale", AndroidUtils.getFontScale(context));
        deviceInfo.put("batteryTemperature", AndroidUtils.getBatteryTemperature(context));
        return deviceInfo;
    }

    /**
     * Errors are logged and the partly filled object is returned. A failure after packageName
     * still leaves that key in place.
     */
    public JSONObject buildAppInfo() {
        JSONObject appObject = new JSONObject();
        try {
            appObject.put("packageName", context.getPackageName());
            appObject.put("version", AndroidUtils.getAppVersionCode(context, context.getPackageName()));
        } catch (Exception e) {
            MLog.e(LOG_TAG, "buildAppInfo", e);
        }
        return appObject;
    }

    /**
     * Uses the context argument, which shadows the stored field, for privacy, network, region and
     * carrier values.
     */
    public JSONObject buildUserInfo(Context context) {
        JSONObject deviceObject = new JSONObject();
        try {
            deviceObject.put("gaid", com.zeus.gmc.sdk.mobileads.columbus.internal.advertisingid.AdvertisingIdManager.getInstance().getGaid()); // gaid 广告id

            // The encoded device id is added only when ad tracking is not limited; gaid is sent
            // either way.
            if (!com.zeus.gmc.sdk.mobileads.columbus.internal.advertisingid.AdvertisingIdManager.getInstance().isTrackingLimited()) {
                deviceObject.put("gu", StringCodec.encode(DeviceIdProvider.getId()));
            }

            deviceObject.put("isPersonalizedAdEnabled", AdPrivacyUtils.isPersonalizedAdEnabled(context));// 个性化推荐的开关状态
            deviceObject.put("connectionType", NetworkUtils2.getConnectionType(context));// 网络连接类型
            deviceObject.put("locale", AndroidUtils.getLocale()); // 地区和语言信息
            deviceObject.put("language", AndroidUtils.getLanguage()); // 语言信息
            deviceObject.put("country", AndroidUtils.getRegion(context));// 国家信息
            deviceObject.put("ua", AndroidUtils.getUserAgent());// 浏览器标识
            deviceObject.put("serviceProvider", AndroidUtils.getMCCMNC(context));// 运营商标识 mobileCountryCode：mobileNetworkCode
            deviceObject.put("gdprStr", ConfigCache.getInstance().getGdprContent());
        } catch (JSONException e) {
            MLog.e(LOG_TAG, "buildUserInfo", e);
        }
        return deviceObject;
    }

    /**
     * Returns an empty object unless on-device scoring is enabled; a failure while reading the
     * score also leaves it empty.
     */
    public JSONObject buildCommonContext() {
        JSONObject commonContext = new JSONObject();
        try {
            if (com.zeus.gmc.sdk.mobileads.columbus.internal.ondevice.OnDeviceScorer.isEnabled()) {
                commonContext.put("onDeviceScore", com.zeus.gmc.sdk.mobileads.columbus.internal.ondevice.OnDeviceScorer.getScore());
            }
        } catch (Exception e) {
            MLog.e(LOG_TAG, "buildCommonContext", e);
        }
        return commonContext;
    }

    /**
     * mediationVersion is added only when non-empty; dsVersion is added on every call unless an
     * earlier step throws.
     */
    public JSONObject buildAdSdkInfo() {
        JSONObject sdkObject = new JSONObject();
        try {
            // 广告SDK信息
            sdkObject.put("version", "3.5.1.9");
            if (!TextUtils.isEmpty(AdGlobalSdk.getMediationVersion())) {
                sdkObject.put("mediationVersion", AdGlobalSdk.getMediationVersion());
            }
            sdkObject.put("dsVersion", AdDynamicStyle.getDSLVersion());
        } catch (Exception e) {
            MLog.e(LOG_TAG, "buildAdSdkInfo", e);
        }
        return sdkObject;
    }

    /**
     * Both store package versions come from the stored context. Both puts share one try, so an
     * exception on the first skips the second.
     */
    public JSONObject buildAppVersionInfo() {
        JSONObject sdkObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty("mimarketVersion")) {
                // 小米应用市场
                sdkObject.put("mimarketVersion", AndroidUtils.getVersionCode(context, XIAOMI_MIPICKS_PACKAGE));
            }
            // Google应用市场版本
            sdkObject.put("googleplayVersion", AndroidUtils.getVersionCode(context, GOOGLE_PLAY_PACKAGE));
        } catch (Exception e) {
            MLog.e(LOG_TAG, "buildAppVersionInfo", e);
        }
        return sdkObject;
    }

    /**
     * Each key is added only for a non-empty argument, so two empty inputs give an empty object.
     */
    public JSONObject buildBucketInfo(String dcid, String bucketId) {
        JSONObject bucketInfoObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(dcid)) {
                bucketInfoObject.put(KEY_DCID, dcid);
            }
            if (!TextUtils.isEmpty(bucketId)) {
                bucketInfoObject.put(KEY_CONFIG_BUCKET_ID, bucketId);
            }
        } catch (JSONException e) {
            MLog.e(LOG_TAG, "buildBucketInfo", e);
        }
        return bucketInfoObject;
    }

    /**
     * bidToken must be a JSON string. Missing fields are added as empty strings through optString,
     * and text that is not JSON is logged and adds nothing. These parameters are covered by the
     * signature only if this runs inside createHttpRequest, before signRequest.
     */
    public void fillBidInfo(HttpRequest httpRequest, String bidToken) {
        if (TextUtils.isEmpty(bidToken) || httpRequest == null) {
            return;
        }
        try {
            // For example, '{"bidToken":"a","payload":"b"}' adds bidToken=a and payload=b.
            JSONObject jsonObject = new JSONObject(bidToken);
            httpRequest.addParam(KEY_BID_TOKEN, jsonObject.optString(KEY_BID_TOKEN));
            httpRequest.addParam(KEY_PAYLOAD, jsonObject.optString(KEY_PAYLOAD));
        } catch (JSONException e) {
            MLog.e(LOG_TAG, "buildBidRequestInfo failed" + e.getMessage());
        }
    }

    /**
     * Adds appKey, then computes the sign over method, url, the current params (now including
     * appKey) and appToken. The sign is added last, so it is not part of what is signed. Without
     * both credentials the request goes out unsigned.
     */
    private void signRequest(HttpRequest httpRequest) {
        if (httpRequest == null) {
            MLog.w(buildLogTag(), "HttpRequest is null, skip sign");
            return;
        }

        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appToken)) {
            MLog.w(buildLogTag(), "No appKey or appToken, maybe need one");
            return;
        }

        httpRequest.addParam(KEY_APP_KEY, appKey);
        String signStr = SignUtils.sign(httpRequest.getMethod(), httpRequest.getUrl(), httpRequest.getParams(), appToken);
        httpRequest.addParam(KEY_SIGN, signStr);
    }
}
