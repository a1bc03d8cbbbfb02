/*
 * Builds the form body sent with each request: it packs the request's own parameters into one JSON
 * content string, adds app, language, identity and timestamp fields, and signs the method,
 * content, timestamp and encoded secret. NetRemoteConfig supplies all settings, and
 * buildCommonParams stores it in a field before calling splitRequestUrl, which reads that field to
 * cut the API method out of the URL. The legacyProtocol flag switches each field name between
 * short letters and spelled-out names. A missing user token or device id is read from preferences
 * and written back to the config, so later requests reuse it.
 */
package network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config3.PreferenceHelper;
import app.net.callback.ErrorCallback;
import app.util.AppInfoUtils;
import app.util.SignUtils;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrofitParamBuilder {

    /**
     * Field names for the non-legacy format; keyN is sent in both formats.
     */
    public final String keyA = "a";
    public final String keyB = "b";
    public final String keyC = "c";
    public final String keyD = "d";
    public final String keyE = "e";
    public final String keyF = "f";
    public final String keyG = "g";
    public final String keyH = "h";
    public final String keyI = "i";
    public final String keyJ = "j";
    public final String keyK = "k";
    public final String keyL = "l";
    public final String keyM = "m";
    public final String keyN = "n";

    /**
     * These three are added as form body fields rather than request headers, and only in the
     * non-legacy format.
     */
    public final String headerModule = "X-MODULE";
    public final String headerLanguage = "X-LANGUAGE";
    public final String headerCommunity = "X-COMMUNITY";
    /**
     * Legacy-format counterparts of the short names: method/a, appKey/c, productId/m, timestamp/l,
     * content/i, sign/j, user/f, token/h, device/e.
     */
    public final String userKey ="user";
    public final String deviceKey ="device";
    public final String appKeyParam = "appKey";
    public final String productIdParam = "productId";
    public final String methodParam="method";
    public final String signParam="sign";
    public final String timestampParam="timestamp";
    public final String contentParam="content";
    public final String tokenParam ="token";

    public ErrorCallback callback;


    public static final String TAG = "RetrofitClientParamBuilder";
    /**
     * Replaced on every buildCommonParams call and read by splitRequestUrl; this single field is
     * shared by all callers of the singleton.
     */
    public NetRemoteConfig clientConfig;
    public boolean paramsFrozen =false;

    public static RetrofitParamBuilder getInstance() {
        return RetrofitParamBuilder.SingletonHolder.INSTANCE;
    }

    public RetrofitParamBuilder() {
    }

    public void setCallback(ErrorCallback callback) {
        this.callback = callback;
    }

    public FormBody.Builder buildCommonParams(NetRemoteConfig clientConfig, Request request) throws UnsupportedEncodingException {
        clientConfig.getLogger().e(TAG,"---- start addCommonParams , this = "+this.hashCode()+" , clientConfig = "+clientConfig.hashCode() );
        // Must come before splitRequestUrl, which reads this field and would throw on a null
        // config during the first call.
        this.clientConfig = clientConfig;
        Map<String,String> paramsMap = new HashMap<String,String>();
        RequestBody requestBody = request.body();
        FormBody.Builder bodyBuilder = new FormBody.Builder();

        String [] urlParams = splitRequestUrl(request.url().toString());
        bodyBuilder.add(keyN, AppInfoUtils.getAppInfo(clientConfig.getContext()));

        String method = urlParams.length>1?urlParams[1]:"test";
        if (!clientConfig.isLegacyProtocol()) {
            if (clientConfig.getAuthProvider() != null) {
                bodyBuilder.add(headerModule, clientConfig.getAuthProvider().getStringForHttpHeader());
            }
            // X-LANGUAGE comes from the selected-community preference when stored, otherwise from
            // the system language preference, otherwise "en".
            String community = PreferenceHelper.getPreferences("system_select_community").getString("system_select_community", null);
            if (community == null) {
                community = PreferenceHelper.getPreferences("system_language").getString("system_language", "en");
            }
            bodyBuilder.add(headerLanguage, community);

            if (!TextUtils.isEmpty(clientConfig.getCommunity())) {
                bodyBuilder.add(headerCommunity, clientConfig.getCommunity());
            } else {
                // With no community configured, X-COMMUNITY is the language when it is one of
                // these codes and "hi" otherwise; for example "ta" is sent as is while "en"
                // becomes "hi".
                List<String> localCodes = Arrays.asList("bn", "gu", "hi", "kn", "ml", "mr", "pa", "ta", "te");
                if (localCodes.contains(clientConfig.getLanguage()))

                    bodyBuilder.add(headerCommunity, clientConfig.getLanguage());
                else
                    bodyBuilder.add(headerCommunity, "hi");
            }
        }


        // One timestamp feeds both the body field and the signed string, so the two always agree.
        String timestamp = String.valueOf(System.currentTimeMillis());
        if(!clientConfig.isLegacyProtocol()) {
            bodyBuilder.add(keyA, method);
            bodyBuilder.add(keyC, clientConfig.getSecret());
            bodyBuilder.add(keyM, String.valueOf(clientConfig.getSdkVersion()));
            bodyBuilder.add(keyL, timestamp);
        }else{
            bodyBuilder.add(methodParam, method);
            bodyBuilder.add(appKeyParam, clientConfig.getSecret());
            bodyBuilder.add(productIdParam, String.valueOf(clientConfig.getSdkVersion()));
            bodyBuilder.add(timestampParam, timestamp);
        }

        //get content from body
        String content = "{}";
        // Form parameters are folded into a JSON object keyed by name; in the HashMap a repeated
        // name keeps only its last value and key order is not fixed. HTML escaping is off, so
        // characters such as < and = are written literally.
        if(requestBody instanceof FormBody &&  request.body()!=null) {
            for (int i = 0; i < ((FormBody) request.body()).size(); i++) {
                paramsMap.put(((FormBody)request.body()).name(i), ((FormBody)request.body()).value(i));
            }
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            content=gson.toJson(paramsMap) ;
        }else if (requestBody != null) {
            //非 FormBody 时，把 body 写出为字符串
            final Buffer buffer = new Buffer();

            // Other body types are written out and read back as UTF-8 text; a write failure and a
            // missing body both leave content as "{}".
            try {
                request.body().writeTo(buffer);
                content= buffer.readUtf8();
            } catch (IOException e) {
                e.printStackTrace();
                content = "{}";
            }
        }

        // The legacy format omits content of two characters or fewer, so an empty "{}" is not
        // sent, while the non-legacy format always sends it; the signed string includes content
        // either way.
        if(clientConfig.isLegacyProtocol()) {
            //no param won't add content
            if(!TextUtils.isEmpty(content)){
                if(content.length()>2)
                bodyBuilder.add(contentParam, content);
            }
        }else {
            bodyBuilder.add(keyI, content);
        }

        // The parts are joined without separators: method "user/get", content "{}", timestamp
        // "123" and encoded secret "S" give "POSTuser/get{}123S". getEncodedSecret needs a
        // non-null secret at this point.
        StringBuilder beforeToSign = new StringBuilder();
        beforeToSign.append("POST").append(method);
        beforeToSign.append(content);
        beforeToSign.append(timestamp);
        beforeToSign.append(clientConfig.getEncodedSecret()!=null?clientConfig.getEncodedSecret():"");
        String paramsToSign = SignUtils.sign(beforeToSign.toString());

        if(clientConfig.isLegacyProtocol()) {
            bodyBuilder.add(signParam,paramsToSign);
        }else{
            bodyBuilder.add(keyJ, paramsToSign);
        }
        clientConfig.getLogger().d("OkHttp","paramsToSign = "+paramsToSign);

        if(!TextUtils.isEmpty(clientConfig.getUserId())){
            if(clientConfig.isLegacyProtocol()) {
                bodyBuilder.add(userKey,clientConfig.getUserId());
            }else{
                bodyBuilder.add(keyF, clientConfig.getUserId());
            };
        }
        // A token is looked up only when a user id is set; the stored value, even when empty, is
        // written back to the config.
        if(TextUtils.isEmpty(clientConfig.getUserToken())&&!TextUtils.isEmpty(clientConfig.getUserId())) {
            clientConfig.getLogger().e(TAG,"---- userToken is null, but userId is not null");
            String userToken = PreferenceHelper.getPreferences("m_user_token").getString("m_user_token", "");
            clientConfig.getLogger().e(TAG,"---- get token from SharePreferenceUtils : " + (TextUtils.isEmpty(userToken) ? "empty" : "***"));
            clientConfig.setUserToken(userToken);
        }
        if(!TextUtils.isEmpty(clientConfig.getUserToken())) {
            if(clientConfig.isLegacyProtocol()) {
                bodyBuilder.add(tokenParam,clientConfig.getUserToken());
            }else{
                bodyBuilder.add(keyH, clientConfig.getUserToken());
            }
        }
        // An empty device id is replaced by the stored one and written back to the config; if both
        // are empty no device field is sent.
        String deviceId = clientConfig.getDeviceId();
        if(TextUtils.isEmpty(deviceId)) {
            clientConfig.getLogger().e(TAG,"---- deviceId is null -----");
             deviceId = PreferenceHelper.getPreferences("device_id").getString("device_id", "");
            clientConfig.getLogger().e(TAG,"---- get deviceId from SharePreferenceUtils : " + deviceId);
            clientConfig.setDeviceId(deviceId);
        }
        if(!TextUtils.isEmpty(deviceId)) {
            if(clientConfig.isLegacyProtocol()) {
                bodyBuilder.add(deviceKey,deviceId);
            }else{
                bodyBuilder.add(keyE, deviceId);
            }
        }

        // Lists every field for the debug log, showing token values as "***".
        StringBuilder userWay = new StringBuilder();
        FormBody formBody= bodyBuilder.build();
        JSONObject params = new JSONObject();
        try {
            for(int i=0; i<formBody.size(); i++) {
                // the user token is not written to the log
                String logValue = keyH.equals(formBody.name(i)) || tokenParam.equals(formBody.name(i)) ? "***" : formBody.value(i);
                userWay.append(formBody.name(i)).append(" = ").append(logValue).append("\n");
                params.put(formBody.name(i),formBody.value(i));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        clientConfig.getLogger().d("OkHttp",userWay.toString());

        // Returns the builder, not the FormBody built above for logging.
        return bodyBuilder;
    }



    /**
     * @param url full request URL, split at the configured base URL
     */
    public final String[] splitRequestUrl(String url) {
        boolean debug = clientConfig.isCacheEnabled();
        // An ErrorHandler, when present, replaces the config URLs: its baseUrl is tried first, and
        // its fallbackBaseUrl only when that split leaves one piece or none.
        if(clientConfig.getErrorHandler()!=null) {
            String[] result = url.split(clientConfig.getErrorHandler().baseUrl);
            if (result.length <= 1) {
                result = url.split(clientConfig.getErrorHandler().fallbackBaseUrl);
            }
            return result;
        }
        // Without one, cacheEnabled true splits on the release base URL then the media base URL,
        // false on the debug base URL then the legacy API URL; String.split treats each URL as a
        // regular expression.
        String[] result = url.split(debug?clientConfig.getReleaseBaseUrl():clientConfig.getDebugBaseUrl());
        if (result.length <= 1) {
            result = url.split(debug?clientConfig.getMediaBaseUrl():clientConfig.getLegacyApiUrl());
        }
        return result;
    }

    /**
     * The instance is created when this holder class is first used, through getInstance of either
     * class.
     */
    public static class SingletonHolder {
        public static RetrofitParamBuilder INSTANCE = new RetrofitParamBuilder();

        public static RetrofitParamBuilder getInstance(){
            return SingletonHolder.INSTANCE;
        }
    }



}
