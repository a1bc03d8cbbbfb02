/*
 * Holds the network settings the app shares as one lazily created instance: base, media and stats
 * URLs in debug and release pairs, identity values such as user, device and token, the secret used
 * for request signing, and pluggable handlers. Setters return the same object so calls can be
 * chained. A few setters and getters log through getLogger, which creates a logger on demand, so
 * logging works before setLogger is called. The constructor lets one system property replace every
 * URL default at once. RetrofitParamBuilder reads these values for each request and writes back a
 * device id or user token it finds in preferences.
 */
package network;

import android.content.Context;
import android.util.Base64;

import app.analytics3.KvEventListener;
import app.api.BaseApi;
import app.api.ErrorResponseInterceptor;
import app.api.Logger;
import app.host.ErrorHandler;
import app.net.callback.HttpHeaderProvider;

import okhttp3.OkHttpClient;

public class NetRemoteConfig {
    public  static final String TAG ="NetRemoteConfigHelper";
    /**
     * Chooses between the two body formats in RetrofitParamBuilder: false gives the single-letter
     * field names plus the X- fields, true gives spelled-out names such as method, appKey and
     * sign.
     */
    public boolean legacyProtocol = false;

    public static final String API_IND_LITE_URL = "https://api-ind-lite.service.example";
    public static final String MEDI_IND_LITE_URL = "https://medi-ind-lite.service.example";

    public static final String MEDI_IND_LITE_URL_ALT = "https://medi-ind-lite.service.example";
    public static final String MEDI_IND_LITE_URL_ALT2 = "https://medi-ind-lite.service.example";
    public static final String MEDI_IND_LITE_URL_ALT3 = "https://medi-ind-lite.service.example";
    public static final String UB_INDIA_LITE_URL = "https://ub-india-lite.service.example";
    public static final String AM_SGP_LITE_URL = "https://am-sgp-lite.service.example";
    public static final String QA_BASE_URL = "http://app-qa.testing.example";
    public static final String API_IND_LITE_RSNET_URL = "https://api-ind-lite-rsnet.service.example";
    public static final String API_IND_LITE_RSNET_URL_ALT = "https://api-ind-lite-rsnet.service.example";
    public static final String MEDI_QA_SH_URL = "http://medi-qa-sh.testing.example";
    public static final String API_IND_LITE_RSNET_URL_ALT2 = "https://api-ind-lite-rsnet.service.example";
    public static final String FEEDBACK_LITE_URL = "https://feedback-lite.service.example";
    public static final String API_TF_IND_URL = "http://api-tf-ind.service.example/";
    public static final String API_SGP_LITE_URL = "https://api-sgp-lite.service.example";
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public volatile static NetRemoteConfig INSTANCE;

    /**
     * Each URL field below starts from a constant, is replaced by the constructor when the server
     * property is set, and can be changed afterwards by its setter.
     */
    public String debugBaseUrl = QA_BASE_URL;
    public String releaseBaseUrl = API_IND_LITE_URL;

    @Deprecated
    public String legacyApiUrl = "http://t-qa.api.legacy.example";
    @Deprecated
    public String mediaBaseUrl = MEDI_IND_LITE_URL;
    public String debugMediaUrl = "http://medi-qa.testing.example/";
    public String releaseMediaUrl = MEDI_IND_LITE_URL;


    public String debugStatsUrl = "http://s-qa.api.legacy.example";
    public String releaseStatsUrl = MEDI_IND_LITE_URL;


    /**
     * When non-empty it is sent as the X-COMMUNITY body field; when empty, language decides that
     * field.
     */
    public String community;
    public String channel;
    public String moduleId;
    /**
     * Filled from the device_id preference by RetrofitParamBuilder when it is empty at request
     * time.
     */
    public String deviceId;
    /**
     * Filled from the m_user_token preference by RetrofitParamBuilder when it is empty and a user
     * id is set.
     */
    public String userToken;
    public String userId;
    /**
     * Sent as the c or appKey body field and, through getEncodedSecret, appended to the string
     * that is signed.
     */
    public String secret;
    public String encodedSecret;
    /**
     * Used for X-COMMUNITY only when community is empty and this is one of the codes listed in
     * RetrofitParamBuilder; any other value sends "hi" instead.
     */
    public String language = "en";

    public Context context;
    public OkHttpClient httpClient;
    /**
     * RetrofitParamBuilder.splitRequestUrl reads this flag to pick the URL pair it splits request
     * URLs on: true means releaseBaseUrl then mediaBaseUrl, false means debugBaseUrl then
     * legacyApiUrl.
     */
    public boolean cacheEnabled = true;


    public ErrorResponseInterceptor.ErrorListener responseHandler;
    public BaseApi.RequestFilter requestFilter;

    public Logger logger;

    /**
     * When set, its header string goes into the X-MODULE body field of non-legacy requests.
     */
    public HttpHeaderProvider authProvider;

    /**
     * When set, its baseUrl and fallbackBaseUrl take priority over all URL fields here when
     * request URLs are split.
     */
    public ErrorHandler errorHandler;
    public boolean verbose = false;
    /**
     * Sent as the m or productId body field.
     */
    public String sdkVersion="315";
    public KvEventListener listener;

    /**
     * The setting that points the app at its server: a system property holding one base URL, for
     * example "http://127.0.0.1:8080/" for the local server that the start command and the tests
     * run. When set, every base URL above starts as it; without it they keep their defaults.
     */
    public static final String SERVER_URL_PROPERTY = "app.server.url";

    /**
     * The property is read on each construction; a missing or empty value leaves all eight URL
     * fields at their declared defaults, otherwise every one of them gets the same value.
     */
    public NetRemoteConfig() {
        String serverUrl = System.getProperty(SERVER_URL_PROPERTY);
        if (serverUrl != null && !serverUrl.isEmpty()) {
            debugBaseUrl = releaseBaseUrl = legacyApiUrl = mediaBaseUrl = serverUrl;
            debugMediaUrl = releaseMediaUrl = debugStatsUrl = releaseStatsUrl = serverUrl;
        }
    }

    /**
     * The unsynchronized first check keeps the common path lock-free, and the second check inside
     * the lock stops two threads that both saw null from each creating an instance.
     */
    public static NetRemoteConfig getInstance() {
        if (INSTANCE == null) {
            synchronized (NetRemoteConfig.class) {
                if (INSTANCE == null)
                    INSTANCE = new NetRemoteConfig();
            }
        }
        return INSTANCE;
    }

    /**
     * Encodes the secret to Base64 on first use and caches the result, treating a null and an
     * empty cached value alike as not yet computed. Once a non-empty value is cached, a later
     * setSecret does not change what this returns. The secret must be non-null on that first call
     * or getBytes throws, and its bytes use the platform default charset. The flag argument is
     * passed to Base64 as is.
     */
    public String getEncodedSecret() {
        if(encodedSecret ==null){
            encodedSecret = Base64.encodeToString(secret.getBytes(), 10);

        }else if(encodedSecret.isEmpty()){
            encodedSecret = Base64.encodeToString(secret.getBytes(), 10);
        }
        return encodedSecret;
    }


    public NetRemoteConfig setDebugBaseUrl(String debugBaseUrl) {
        getLogger().d(TAG,"setBaseUrlDebug => "+debugBaseUrl);
        this.debugBaseUrl = debugBaseUrl;
        return this;
    }

    public NetRemoteConfig setReleaseBaseUrl(String debugBaseUrl) {
        getLogger().d(TAG,"setBaseUrlRelease => "+debugBaseUrl);
        this.releaseBaseUrl = debugBaseUrl;
        return this;
    }


    public NetRemoteConfig setRequestFilter(BaseApi.RequestFilter requestFilter) {
        this.requestFilter = requestFilter;
        return this;
    }

    public NetRemoteConfig setModuleId(String moduleId) {
        this.moduleId = moduleId;
        return this;
    }

    public NetRemoteConfig setCommunity(String community) {
        this.community = community;
        return this;
    }

    /**
     * Keeps the application context instead of the one passed in, so this long-lived instance does
     * not hold a shorter-lived context; null leaves the previous context in place.
     */
    public NetRemoteConfig setContext(Context context) {
        if(context!=null) {
            this.context = context.getApplicationContext();
        }
        return this;
    }

    /**
     * Logs the new value together with this object's hash code, which shows in the log which
     * instance was changed.
     */
    public NetRemoteConfig setDeviceId(String deviceId) {
        getLogger().e(TAG," this =" +this.hashCode()+ " ---- setDeviceId : ----- = "+ deviceId);
        this.deviceId = deviceId;
        return this;
    }

    public NetRemoteConfig setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    public NetRemoteConfig setLanguage(String language) {
        this.language = language;
        return this;
    }


    public NetRemoteConfig setVerbose(boolean verbose) {
        this.verbose = verbose;
        return this;
    }

    public NetRemoteConfig setLogger(Logger logger) {
        this.logger = logger;
        return this;
    }

    public NetRemoteConfig setResponseHandler(ErrorResponseInterceptor.ErrorListener responseHandler) {
        this.responseHandler = responseHandler;
        return this;
    }

    /**
     * Same assignment as setDebugBaseUrl, but without logging and without returning this for
     * chaining.
     */
    public void updateDebugBaseUrl(String debugBaseUrl) {
        this.debugBaseUrl = debugBaseUrl;
    }
    public void setReleaseMediaUrl(String releaseMediaUrl) {
        this.releaseMediaUrl = releaseMediaUrl;
    }

    public void setDebugMediaUrl(String debugMediaUrl) {
        this.debugMediaUrl = debugMediaUrl;
    }

    public void setLegacyProtocol(boolean legacyProtocol) {
        this.legacyProtocol = legacyProtocol;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public boolean isLegacyProtocol() {
        return legacyProtocol;
    }

    public NetRemoteConfig setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
        return this;
    }


    public NetRemoteConfig setSdkVersion(String version) {
        this.sdkVersion = version;
        return this;
    }

    public NetRemoteConfig setListener(KvEventListener listener) {
        this.listener = listener;
        return this;
    }
    public NetRemoteConfig  setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public NetRemoteConfig setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    public NetRemoteConfig setAuthProvider(HttpHeaderProvider authProvider) {
        this.authProvider = authProvider;
        return this;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public NetRemoteConfig setDebugStatsUrl(String debugStatsUrl) {
        this.debugStatsUrl = debugStatsUrl;
        return this;
    }

    /**
     * Unlike most getters this one logs the value it returns, so splitting a request URL on the
     * debug base URL adds a log line.
     */
    public String getDebugBaseUrl() {
        getLogger().d(TAG,"getBaseUrlDebug => "+debugBaseUrl);
        return debugBaseUrl;
    }

    public NetRemoteConfig setReleaseStatsUrl(String releaseStatsUrl) {
        this.releaseStatsUrl = releaseStatsUrl;
        return this;
    }

    public String getReleaseBaseUrl() {
        getLogger().d(TAG,"getBaseUrlRelease => "+releaseBaseUrl);
        return releaseBaseUrl;
    }

    public NetRemoteConfig setLegacyApiUrl(String legacyApiUrl) {
        this.legacyApiUrl = legacyApiUrl;
        return this;
    }

    public NetRemoteConfig setMediaBaseUrl(String mediaBaseUrl) {
        this.mediaBaseUrl = mediaBaseUrl;
        return this;
    }

    public NetRemoteConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }


    public NetRemoteConfig setUserId(String userId) {
        getLogger().e(TAG," this =" +this.hashCode()+ " ---- setUserId : ----- = "+ userId);
        this.userId = userId;
        return this;
    }

    /**
     * Logs only whether a token is present, never the token itself; RetrofitParamBuilder also
     * calls this with a token read from preferences.
     */
    public NetRemoteConfig setUserToken(String userToken) {
        getLogger().e(TAG," this =" +this.hashCode()+ " ---- setUserToken : ----- = "+ (userToken == null ? "null" : "***"));
        this.userToken = userToken;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getCommunity() {
        return community;
    }

    public Context getContext() {
        return context;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Creates a DefaultLogger on first call and keeps it, so every method here can log without a
     * null check; a later setLogger replaces it.
     */
    public Logger getLogger() {
        if (logger == null) {
            logger = new DefaultLogger(0);
        }
        return logger;
    }

    public BaseApi.RequestFilter getRequestFilter() {
        return requestFilter;
    }

    public ErrorResponseInterceptor.ErrorListener getResponseHandler() {
        return responseHandler;
    }

    public String getDebugMediaUrl() {
        return debugMediaUrl;
    }

    public String getReleaseMediaUrl() {
        return releaseMediaUrl;
    }

    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public KvEventListener getListener() {
        return listener;
    }

    public String getSecret() {
        return secret;
    }

    public HttpHeaderProvider getAuthProvider() {
        return authProvider;
    }

    public String getDebugStatsUrl() {
        return debugStatsUrl;
    }

    public String getReleaseStatsUrl() {
        return releaseStatsUrl;
    }

    public String getLegacyApiUrl() {
        return legacyApiUrl;
    }

    public String getMediaBaseUrl() {
        return mediaBaseUrl;
    }

    public String getChannel() {
        return channel;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }
}
