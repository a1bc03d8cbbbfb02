package app.analytics3;

import com.dordeno.mobile.platform.monitor.model.MonitorType;

import java.util.concurrent.TimeUnit;

import http.core.TimeoutConfig;
import okhttp3.OkHttpClient;

/**
 * Builds the OkHttp client builders of HttpCore and its downloader: the shared timeouts of
 * TimeoutConfig. Request monitoring (HttpEventRecord through AnalyticsReporter to the listener)
 * is not attached yet.
 */
public class MonitorFactory {

    public static OkHttpClient.Builder createBuilder(KvEventListener listener, MonitorType monitorType) {
        return new OkHttpClient.Builder()
                .connectTimeout(TimeoutConfig.CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TimeoutConfig.READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TimeoutConfig.WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
    }
}
