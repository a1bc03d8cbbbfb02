/*
 * Builds, encrypts and posts the SDK's server requests. Each request method takes headers from
 * buildHeaders and a JSON body from buildBaseBody, adds its own fields, then turns the body into
 * UTF-8 bytes, gzips them, passes them through A.encrypt and posts them with BaseRequest.post.
 * buildBaseBody gathers the stored "okid" and "cdid" values, ad ids (only when
 * PrivacyPermissionUtils.isAdIdAllowed()), Build properties and an optional "ssd" string from the
 * "module_protection" module. init posts to a host the caller supplies; the other request methods
 * use DorrezoConfiguration.getHost(). requestPlacement also reads and resets a per-day display
 * count through FrequencyCapUtils before posting.
 */
package app.dorrezo.sdk;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.dorrezo.space.GSpaceReward;
import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.common.BaseConstants;
import com.dorrezo.space.common.DeviceIdsManager;
import com.dorrezo.space.common.DorrezoConfiguration;
import com.dorrezo.space.common.ModuleManager;
import com.dorrezo.space.common.util.A;
import com.dorrezo.space.common.util.AppUtils;
import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.DeviceUtils;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.Gzip;
import com.dorrezo.space.common.util.NetworkUtils;
import com.dorrezo.space.common.util.SPUtil;
import com.dorrezo.space.common.util.http.BaseRequest;
import com.dorrezo.space.common.util.http.HttpResponse;
import com.dorrezo.space.common.util.log.DevLog;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DorrezoApi {
    /**
     * Posts to the caller's apiHost rather than DorrezoConfiguration.getHost(). Adds a "data" block
     * with Play Store version info and the SIM operator when it is non-empty.
     */
    public static HttpResponse init(String apiHost) throws PackageManager.NameNotFoundException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // Headers are built before the body; both read DorrezoConfiguration.getSdkKey(), so the
        // key travels as the "x-appk" header and as "appk" in the body.
        Map<String, String> headers = buildHeaders();

        // The base body holds "did" only when ad ids are allowed and a non-empty gaid was found,
        // which in turn decides whether "didDur" is sent below.
        JSONObject rootObject = buildBaseBody();
        JSONObject data = new JSONObject();
        // 仅在取到 gaid(did) 时上报其采集耗时
        if (rootObject.has("did")) {
            data.put("didDur", DeviceIdsManager.getGaidDuration(ContextUtils.getApplication()));
        }
        // Version code and name come from the installed "com.android.vending" package and go into
        // the nested "data" object, not the top level.
        data.put("gpvc", AppUtils.getVersionCode("com.android.vending"));
        data.put("gpvn", AppUtils.getVersionName("com.android.vending"));
        String simOp = NetworkUtils.getSimOperator();
        if (!TextUtils.isEmpty(simOp)) {
            data.put("simOp", simOp);
        }

        // "data" is attached only after every field is in it, so the server sees one nested object
        // beside the base fields.
        rootObject.put("data", data);
        // Order of encoding is JSON text, UTF-8 bytes, gzip, then A.encrypt, so the receiver has
        // to decrypt before it can gunzip.
        return BaseRequest.post(apiHost.concat("/init"), headers, A.encrypt(Gzip.inGZip(rootObject.toString().getBytes(BaseConstants.UTF_8))));
    }

    /**
     * Wraps the single taskId in a one-element "taskIds" array; a null or empty data map leaves
     * out the "data" key entirely.
     */
    public static HttpResponse postTask(String taskId, Map<String, Object> data) throws PackageManager.NameNotFoundException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        Map<String, String> headers = buildHeaders();
        // For a host H this yields "H/uc/task?sdkv=3.1.2".
        String url = DorrezoConfiguration.getHost().concat("/uc/task").concat("?").concat("sdkv=3.1.2");

        JSONObject rootObject = buildBaseBody();
        rootObject.put("taskIds", new JSONArray(new String[]{taskId}));
        if (data != null && !data.isEmpty()) {
            rootObject.put("data", new JSONObject(data));
        }

        return BaseRequest.post(url, headers, A.encrypt(Gzip.inGZip(rootObject.toString().getBytes(BaseConstants.UTF_8))));
    }

    /**
     * Each non-null order becomes {"no", "rid", "pext1"} in "records"; null entries are skipped,
     * and an empty list still sends an empty "records" array. orders itself is iterated directly
     * and must not be null.
     */
    public static HttpResponse submitRewardRecords(List<GSpaceReward.GSpaceOrder> orders, Map<String, Object> data) throws PackageManager.NameNotFoundException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        Map<String, String> headers = buildHeaders();
        String url = DorrezoConfiguration.getHost().concat("/uc/rd/c2s/exc").concat("?").concat("sdkv=3.1.2");

        JSONObject rootObject = buildBaseBody();
        JSONArray jsonArray = new JSONArray();
        for (GSpaceReward.GSpaceOrder order : orders) {
            if (order != null) {
                JSONObject item = new JSONObject();
                item.put("no", order.getOrderId());
                item.put("rid", order.getRewardId());
                // With org.json, putting a null value removes the key, so an order with no extra
                // simply lacks "pext1".
                item.put("pext1", order.getExtra());
                jsonArray.put(item);
            }
        }
        rootObject.put("records", jsonArray);
        if (data != null && !data.isEmpty()) {
            rootObject.put("data", new JSONObject(data));
        }

        return BaseRequest.post(url, headers, A.encrypt(Gzip.inGZip(rootObject.toString().getBytes(BaseConstants.UTF_8))));
    }


    /**
     * Returns a new map on every call, so a caller may add headers without affecting other
     * requests.
     */
    public static Map<String, String> buildHeaders() {
        // put is called on the returned map, so the singleton map is copied into a mutable one.
        Map<String, String> headers = new java.util.HashMap<>(java.util.Collections.singletonMap("Content-Type", "application/json"));
        headers.put("x-appk", DorrezoConfiguration.getSdkKey());
        return headers;
    }

    /**
     * Does nothing until Dorrezo reports it is initialized; otherwise queues an InitRunnable on
     * ExecutorUtils and returns at once, before any of its work runs.
     */
    public static void startBackgroundTask() {
        if (!Dorrezo.isInit()) { // 未初始化时，跳过
            return;
        }
        ExecutorUtils.execute(new InitRunnable(0));
    }

    /**
     * Sends only the base body, with no endpoint-specific fields.
     */
    public static HttpResponse requestPayout() throws PackageManager.NameNotFoundException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        Map<String, String> headers = buildHeaders();
        JSONObject rootObject = buildBaseBody();
        return BaseRequest.post(DorrezoConfiguration.getHost().concat("/ow/payout").concat("?").concat("sdkv=3.1.2"), headers, A.encrypt(Gzip.inGZip(rootObject.toString().getBytes(BaseConstants.UTF_8))));
    }

    /**
     * Starts from BaseRequest.baseRequestFields(), so any later put with the same key overwrites
     * the value that method supplied.
     */
    public static JSONObject buildBaseBody() throws PackageManager.NameNotFoundException, JSONException {
        Application application = ContextUtils.getApplication();
        JSONObject rootObject = BaseRequest.baseRequestFields();
        rootObject.put("appk", DorrezoConfiguration.getSdkKey());
        // "okid" is read from SharedPreferences and added only when non-empty, so a device without
        // it sends no key at all.
        if (!TextUtils.isEmpty(SPUtil.getString(ContextUtils.getApplication(), "okid"))) {
            rootObject.put("okid", SPUtil.getString(ContextUtils.getApplication(), "okid"));
        }
        // When ad ids are not allowed, neither "oaid" nor "did" is added, and init then omits
        // "didDur".
        if (PrivacyPermissionUtils.isAdIdAllowed()) {
            String oaid = DeviceIdsManager.getOaid();
            if (!TextUtils.isEmpty(oaid)) {
                rootObject.put("oaid", oaid);
            }
            String gaid = null;
            if (TextUtils.isEmpty(gaid)) {
                gaid = DeviceIdsManager.getGaid(application);
            }
            if (!TextUtils.isEmpty(gaid)) {
                rootObject.put("did", gaid);
            }
        }
        // The stored "cdid" is added only when non-empty; reportCdid sends exactly this base body.
        String cdid = SPUtil.getString(ContextUtils.getApplication(), "cdid");
        if (!TextUtils.isEmpty(cdid)) {
            rootObject.put("cdid", cdid);
        }
        rootObject.put("igp", 1);
        // These fields copy android.os.Build values as the device reports them.
        rootObject.put("fp", Build.FINGERPRINT);
        rootObject.put("host", Build.HOST);
        rootObject.put("hw", Build.HARDWARE);
        rootObject.put("bl", Build.BOOTLOADER);
        rootObject.put("display", Build.DISPLAY);
        rootObject.put("device", Build.DEVICE);
        rootObject.put("product", Build.PRODUCT);

        rootObject.put("board", Build.BOARD);
        // Sent as 1 or 0 rather than a boolean.
        rootObject.put("arm", DeviceUtils.isArm() ? 1 : 0);

        // 风控 请求参数
        try {
            // The module function is invoked by name and its result cast to String; a missing
            // module, a failing call or a non-String result all land in the catch below, and the
            // body is still returned, only without "ssd".
            String ssd = (String) ModuleManager.getInstance().invokeModuleFun("module_protection", "buildFraudRequestBody", application);
            if (!TextUtils.isEmpty(ssd)) {
                rootObject.put("ssd", ssd);
            }
        } catch (Exception e) {
            ErrorLogUtils.appendAndLogError(e, new StringBuilder("\u02be\u02c8").append(" buildFraudRequestBody error: "));
        }
        return rootObject;
    }

    /**
     * Returns the raw response body decoded with the platform default charset, or null when the
     * response carries no bytes.
     */
    public static String requestPlacement(String pid) throws PackageManager.NameNotFoundException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        Map<String, String> headers = buildHeaders();
        JSONObject rootObject = buildBaseBody();
        rootObject.put("pid", pid);
        ShowCapRecord capInfo = FrequencyCapUtils.getCapInfo(pid);
        // 跨天 impt 置零
        if (capInfo.nowDay == 0 || capInfo.nowDay != FrequencyCapUtils.getDayIndex()) {
            capInfo.nowDay = FrequencyCapUtils.getDayIndex();
            capInfo.nowDayShowNumber = 0;
            FrequencyCapUtils.saveCapInfo(pid, capInfo);
        }
        rootObject.put("impt", capInfo.nowDayShowNumber);

        // Unlike most endpoints here, no "sdkv" query is appended.
        HttpResponse response = BaseRequest.post(DorrezoConfiguration.getHost() + "/lad", headers, A.encrypt(Gzip.inGZip(rootObject.toString().getBytes(BaseConstants.UTF_8))));
        byte[] bytes = response.getResponse();
        String body = null;
        if (bytes != null) {
            body = new String(bytes);
        }
        return body;
    }

    /**
     * Runs on the calling thread, ignores the response, and logs any exception as a warning
     * instead of throwing it.
     */
    public static void reportCdid() {
        try {
            Map<String, String> headers = buildHeaders();
            JSONObject rootObject = buildBaseBody();
            BaseRequest.post(DorrezoConfiguration.getHost() + "/cdid", headers, A.encrypt(Gzip.inGZip(rootObject.toString().getBytes(BaseConstants.UTF_8))));
        } catch (Exception e) {
            DevLog.logW("\u02be\u02c8" + " setUserId error: ", e);
        }
    }

    /**
     * Posts only the base body to the log endpoint.
     */
    public static HttpResponse reportLog() throws PackageManager.NameNotFoundException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        Map<String, String> headers = buildHeaders();
        String url = DorrezoConfiguration.getHost().concat("/uc/rd/c2s/log").concat("?").concat("sdkv=3.1.2");
        JSONObject rootObject = buildBaseBody();
        return BaseRequest.post(url, headers, A.encrypt(Gzip.inGZip(rootObject.toString().getBytes(BaseConstants.UTF_8))));
    }

    /**
     * Posts only the base body; the caller reads the result from the returned HttpResponse.
     */
    public static HttpResponse requestQrCode() throws PackageManager.NameNotFoundException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        Map<String, String> headers = buildHeaders();
        JSONObject rootObject = buildBaseBody();
        return BaseRequest.post(DorrezoConfiguration.getHost().concat("/ow/qr").concat("?").concat("sdkv=3.1.2"), headers, A.encrypt(Gzip.inGZip(rootObject.toString().getBytes(BaseConstants.UTF_8))));
    }

}
