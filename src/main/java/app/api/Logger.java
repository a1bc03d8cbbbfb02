package app.api;

/**
 * Log sink of the network layer (NetRemoteConfig, RetrofitParamBuilder).
 */
public interface Logger {
    void d(String tag, String msg);

    void e(String tag, String msg);
}
