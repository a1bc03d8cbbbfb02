package app.api;

import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.retrofit.entity.base.DataWrapper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import http.core.TimeoutConfig;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import network.NetRemoteConfig;
import network.RetrofitParamBuilder;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the app's REST APIs (form-encoded, signed by RetrofitParamBuilder with the settings of
 * NetRemoteConfig). The clients are kept in ApiClientCache; ServiceCache builds the services on
 * them, and RequestExecutor runs a call and hands its outcome to a RetrofitCallback.
 */
public class BaseApi {

    public BaseApi() {
    }

    public BaseApi(int i) {
        this();
    }

    /**
     * Set on NetRemoteConfig by the host app; nothing in the API layer calls it yet.
     */
    public interface RequestFilter {
    }

    public static synchronized Retrofit getClient() {
        if (ApiClientCache.baseClient == null) {
            ApiClientCache.baseClient = buildClient(baseUrl());
        }
        return ApiClientCache.baseClient;
    }

    public static synchronized Retrofit getDefaultClient() {
        if (ApiClientCache.mediaClient == null) {
            NetRemoteConfig config = NetRemoteConfig.getInstance();
            ApiClientCache.mediaClient = buildClient(config.isCacheEnabled() ? config.getReleaseMediaUrl() : config.getDebugMediaUrl());
        }
        return ApiClientCache.mediaClient;
    }

    public static synchronized Retrofit getSecureClient() {
        if (ApiClientCache.tApiClient == null) {
            NetRemoteConfig config = NetRemoteConfig.getInstance();
            ApiClientCache.tApiClient = buildClient(config.isCacheEnabled() ? config.getMediaBaseUrl() : config.getLegacyApiUrl());
        }
        return ApiClientCache.tApiClient;
    }

    @Deprecated
    public static synchronized Retrofit getLegacyClient() {
        if (ApiClientCache.legacyClient == null) {
            ApiClientCache.legacyClient = buildClient(NetRemoteConfig.getInstance().getLegacyApiUrl());
        }
        return ApiClientCache.legacyClient;
    }

    /**
     * NetRemoteConfig's cacheEnabled is the release switch, as in RetrofitParamBuilder.
     */
    public static String baseUrl() {
        NetRemoteConfig config = NetRemoteConfig.getInstance();
        return config.isCacheEnabled() ? config.getReleaseBaseUrl() : config.getDebugBaseUrl();
    }

    public static Retrofit buildClient(String baseUrl) {
        NetRemoteConfig config = NetRemoteConfig.getInstance();
        OkHttpClient.Builder builder = config.getHttpClient() != null ? config.getHttpClient().newBuilder() : new OkHttpClient.Builder()
                .connectTimeout(TimeoutConfig.CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TimeoutConfig.READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TimeoutConfig.WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.addInterceptor(new SignInterceptor());
        if (config.getResponseHandler() != null) {
            builder.addInterceptor(ErrorResponseInterceptor.create(config.getResponseHandler()));
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Replaces the body of each POST with the common signed form of RetrofitParamBuilder, which
     * carries the original body as its content field.
     */
    public static class SignInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!"POST".equals(request.method()) || request.body() == null) {
                return chain.proceed(request);
            }
            Request signed = request.newBuilder()
                    .post(RetrofitParamBuilder.getInstance().buildCommonParams(NetRemoteConfig.getInstance(), request).build())
                    .build();
            return chain.proceed(signed);
        }
    }

    /**
     * Runs one call of a service: the request on the IO scheduler, the callback on the main
     * thread. A wrapper whose result is true goes to onSuccess with its data, any other to
     * onError with the server's code and message; a failed call goes to onException. onFinish
     * comes last either way. The callback may be null.
     */
    public static class RequestExecutor<T> {
        public final Flowable<? extends DataWrapper<T>> flowable;
        public final RetrofitCallback<T> callback;
        public Disposable disposable;

        public RequestExecutor(Flowable<? extends DataWrapper<T>> flowable, RetrofitCallback<T> callback) {
            this.flowable = flowable;
            this.callback = callback;
        }

        public static <T> RequestExecutor<T> create(Flowable<? extends DataWrapper<T>> flowable, RetrofitCallback<T> callback) {
            return new RequestExecutor<>(flowable, callback);
        }

        public Disposable execute() {
            disposable = flowable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(wrapper -> {
                        if (callback == null) {
                            return;
                        }
                        if (wrapper.isResult()) {
                            callback.onSuccess(wrapper.getData());
                        } else {
                            callback.onError(wrapper.getErrCode(), wrapper.getErrMsg());
                        }
                    }, throwable -> {
                        if (callback != null) {
                            callback.onException(throwable);
                            callback.onFinish();
                        }
                    }, () -> {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    });
            return disposable;
        }
    }
}
