package app.api;

import retrofit2.Retrofit;

/**
 * The Retrofit clients of BaseApi, one per server. RemoteApiUrlUpdater clears one when its URL
 * changes, so the next request builds it again on the new URL.
 */
public class ApiClientCache {
    /** Base API server (NetRemoteConfig release or debug base URL). */
    public static Retrofit baseClient;
    /** Media server (release or debug media URL). */
    public static Retrofit mediaClient;
    /** Media base server (media base URL, or the legacy API URL in debug). */
    public static Retrofit tApiClient;
    /** Legacy API server. */
    public static Retrofit legacyClient;
}
