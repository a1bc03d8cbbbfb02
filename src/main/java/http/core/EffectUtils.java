package http.core;

import android.text.TextUtils;

import app.request2.RequestCallback;
import com.dordeno.mobile.platform.monitor.model.MonitorType;

import java.util.HashMap;
import java.util.Map;

import network.NetRemoteConfig;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the Retrofit services of HttpCore. The server of an API path comes from the environment
 * set by HttpCore.setRequestListener; without one, from the base URL in NetRemoteConfig. One
 * Retrofit is kept per base URL and inspector flag.
 */
public class EffectUtils {

    public OkHttpClient client;
    public OkHttpClient inspectedClient;
    public final Map<String, Retrofit> retrofits = new HashMap<>();

    public synchronized <T> T createService(Class<T> tClass, String url, boolean enableDebugInspector) {
        String baseUrl = resolveBaseUrl(url);
        // The inspector logs bodies only in debug builds.
        boolean inspect = enableDebugInspector && HttpCoreManager.isDebug;
        String key = baseUrl + "|" + inspect;
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient(inspect))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(key, retrofit);
        }
        return retrofit.create(tClass);
    }

    public String resolveBaseUrl(String url) {
        String baseUrl = null;
        RequestCallback environment = HttpCore.getEnvironment();
        if (environment != null && environment.getServerConfig(url) != null) {
            baseUrl = environment.getServerConfig(url).getUrl();
        }
        if (TextUtils.isEmpty(baseUrl)) {
            NetRemoteConfig config = NetRemoteConfig.getInstance();
            // Same switch as RetrofitParamBuilder.splitRequestUrl: true means the release server.
            baseUrl = config.isCacheEnabled() ? config.getReleaseBaseUrl() : config.getDebugBaseUrl();
        }
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /**
     * With the server setting (NetRemoteConfig.SERVER_URL_PROPERTY), a request on another host (a
     * full URL in a service's annotation) goes to the server it names, as the base URLs do.
     */
    private static okhttp3.Request toServer(okhttp3.Request request) {
        String setting = System.getProperty(NetRemoteConfig.SERVER_URL_PROPERTY);
        HttpUrl server = TextUtils.isEmpty(setting) ? null : HttpUrl.parse(setting);
        if (server == null) {
            return request;
        }
        return request.newBuilder().url(request.url().newBuilder()
                .scheme(server.scheme()).host(server.host()).port(server.port()).build()).build();
    }

    public OkHttpClient getClient(boolean inspect) {
        if (client == null) {
            client = HttpCore.createMonitorBuilder(HttpCoreManager.getInstance().getDomain(), MonitorType.Unknown)
                    .addInterceptor(chain -> chain.proceed(toServer(chain.request())))
                    .build();
        }
        if (!inspect) {
            return client;
        }
        if (inspectedClient == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            inspectedClient = client.newBuilder().addInterceptor(logging).build();
        }
        return inspectedClient;
    }
}
