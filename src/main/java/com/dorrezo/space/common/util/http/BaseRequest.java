package com.dorrezo.space.common.util.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.FileUtils;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dorrezo.space.common.util.AppUtils;
import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.ConvertUtils;
import com.dorrezo.space.common.util.DeviceUtils;
import com.dorrezo.space.common.util.IOUtils;
import com.dorrezo.space.common.util.NetworkUtils;
import com.dorrezo.space.common.util.RomUtils;
import com.dorrezo.space.common.util.ScreenUtils;
import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.common.util.log.LogSettings;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static HTTP helpers plus the common app and device fields sent with requests. The private
 * constructor keeps the class from being instantiated.
 */
@Keep
public class BaseRequest {
    private static final String TAG = BaseRequest.class.getSimpleName();

    private BaseRequest() {
    }

    /**
     * Builds a new JSON object on every call. "fit" and "flt" are in seconds and "ts" is in
     * milliseconds. Throws if the package lookup or a JSON put fails.
     */
    public static JSONObject baseRequestFields()
            throws PackageManager.NameNotFoundException, JSONException {
        Context context = ContextUtils.getApplication();
        JSONObject jsonObject = new JSONObject();

        // Integer division turns milliseconds into whole seconds, so 1700000000123 becomes
        // 1700000000.
        jsonObject.put("fit", AppUtils.getFirstInstallTime() / 1000);
        jsonObject.put("flt", AppUtils.getFirstOpenTime() / 1000);

        // The raw offset ignores daylight saving and is given in minutes. UTC+5:30 gives 19800000
        // / 60000 = 330, and zones west of UTC give negative values.
        jsonObject.put("zo", TimeZone.getDefault().getRawOffset() / 60000);
        jsonObject.put("tz", TimeZone.getDefault().getID());

        jsonObject.put("session", DeviceUtils.getSessionId());
        jsonObject.put("uid", DeviceUtils.getUUID());
        // "lang" is left out, not sent empty, when the locale has no language.
        String language = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(language)) {
            jsonObject.put("lang", language);
        }

        jsonObject.put("bundle", context.getPackageName());
        jsonObject.put("make", Build.MANUFACTURER);
        jsonObject.put("brand", Build.BRAND);
        jsonObject.put("model", Build.MODEL);
        // The value is 2 when RomUtils reports HarmonyOS and 1 otherwise.
        jsonObject.put("os", RomUtils.isHarmonyOS() ? 2 : 1);
        jsonObject.put("sdk", 1);
        jsonObject.put("osv", Build.VERSION.SDK_INT);
        jsonObject.put("appv", AppUtils.getAppVersionName());
        jsonObject.put("sdkv", "3.1.2");


        jsonObject.put("width", ScreenUtils.getPhoneWidth(context));
        jsonObject.put("height", ScreenUtils.getPhoneHeight(context));

        jsonObject.put("ts", System.currentTimeMillis());
        jsonObject.put("contype", NetworkUtils.getConnectType());

        jsonObject.put("carrier", NetworkUtils.getNetworkOperator());
        jsonObject.put("mccmnc", NetworkUtils.getMCCMNC());
        // "gcy" is left out when the country code is null or empty.
        String gcy = NetworkUtils.getNetworkCountryIso();
        if (!TextUtils.isEmpty(gcy)) {
            jsonObject.put("gcy", gcy);
        }
        return jsonObject;
    }

    /**
     * Opens a connection with a 10 s connect timeout and a 30 s read timeout, wrapped by Firebase
     * Performance. The system proxy is honoured only when dev debug is on; otherwise
     * Proxy.NO_PROXY bypasses it. No request is sent yet.
     */
    public static HttpURLConnection openConWithProxy(String url) throws IOException {
        URL urlProxy = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(
                LogSettings.isDevDebugEnabled() ? urlProxy.openConnection() : urlProxy.openConnection(Proxy.NO_PROXY));
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(30 * 1000);
        return conn;

    }

    /**
     * Reads the whole body into memory. HttpURLConnection throws from getInputStream for status
     * codes of 400 and above, so the error stream is read instead. An unknown length (-1) starts
     * the buffer at 10 KB.
     */
    public static byte[] getResponseByte(HttpURLConnection connection)
            throws IOException {
        int contentLength = connection.getContentLength();
        InputStream inputStream;
        try {
            inputStream = connection.getInputStream();
        }catch (IOException e){
            inputStream = connection.getErrorStream();
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(
                contentLength == -1 ? 1024 * 10 : contentLength);
        IOUtils.copy(inputStream, buffer);
        buffer.close();
        return buffer.toByteArray();
    }


    /**
     * Reading the response code sends the request. With hasResponse set, a 200 body is kept as
     * bytes, and any other body is decoded with the platform default charset into msg.
     */
    private static HttpResponse parseResponse(HttpURLConnection connection, boolean hasResponse) throws IOException {
        HttpResponse response = new HttpResponse();

        int code = connection.getResponseCode();
        response.setCode(code);
        response.setHeader(ConvertUtils.convertHeaderToMap(connection.getHeaderFields()));
        if (hasResponse) {
            if (code == HttpURLConnection.HTTP_OK) {
                response.setResponse(getResponseByte(connection));
            } else {
                response.setMsg(new String(getResponseByte(connection)));
            }
        }
        return response;
    }

    /**
     * Writes the body to file, overwriting it. Returns null for an empty URL, a null file, a
     * non-200 status, or any exception, which is logged. On success only the code and headers are
     * set, with no body bytes.
     */
    public static HttpResponse download(String urlStr, File file, Map<String, String> requestHead) {
        if (TextUtils.isEmpty(urlStr) || file == null) {
            return null;
        }
        InputStream stream = null;
        HttpURLConnection connection = null;
        HttpResponse response = null;

        try {
            connection = openConWithProxy(urlStr);
            connection.setInstanceFollowRedirects(true);
            setHeaders(connection, requestHead);
            connection.setRequestMethod("GET");

            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return null;
            }

            stream = connection.getInputStream();

            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                // android.os.FileUtils.copy exists from API 29, but this branch uses it only from
                // API 30 up.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    FileUtils.copy(stream, fileOutputStream);
                } else {
                    IOUtils.copy(stream, fileOutputStream);
                }
                stream.close();
                fileOutputStream.close();
                response = parseResponse(connection, false);
            }

        } catch (Exception e) {
            DevLog.logW(TAG + " download file url " + urlStr + ", error :", e);
        } finally {
            IOUtils.close(stream);
            IOUtils.close(connection);
        }
        return response;
    }

    /**
     * Throws IllegalArgumentException on an empty url, while I/O errors reach the caller.
     * Redirects are not followed and caches are off. The connection is closed only after
     * parseResponse has read the body.
     */
    public static HttpResponse post(String url, Map<String, String> requestHead, byte[] body)
            throws IOException {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url is empty");
        }
        OutputStream os;
        HttpURLConnection conn = null;
        try {
            conn = openConWithProxy(url);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setInstanceFollowRedirects(false);
            setHeaders(conn, requestHead);
            // A null or empty body opens no output stream, so the request is sent without a body.
            if (body != null && body.length > 0) {
                conn.setDoOutput(true);
                os = conn.getOutputStream();
                os.write(body);
                os.flush();
                os.close();
            }
            return parseResponse(conn, true);
        } finally {
            IOUtils.close(conn);
        }
    }

    /**
     * Same as the three-argument form, with redirects followed.
     */
    public static HttpResponse get(String url, Map<String, String> requestHead) throws IOException {
        return get(url, requestHead, true);
    }

    /**
     * The url is not checked here, so an empty one fails in new URL with MalformedURLException.
     */
    public static HttpResponse get(String url, Map<String, String> requestHead,
                                   boolean instanceFollowRedirects) throws IOException {
        HttpURLConnection conn = null;
        try {
            conn = openConWithProxy(url);
            conn.setRequestMethod("GET");
            conn.setInstanceFollowRedirects(instanceFollowRedirects);
            setHeaders(conn, requestHead);
            return parseResponse(conn, true);
        } finally {
            IOUtils.close(conn);
        }
    }

    /**
     * addRequestProperty appends, so a key that is already set keeps its earlier value as well. A
     * null map adds nothing.
     */
    private static void setHeaders(HttpURLConnection conn, Map<String, String> requestHead) {
        if (requestHead != null) {
            for (Map.Entry<String, String> entry : requestHead.entrySet()) {
                conn.addRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }
}
