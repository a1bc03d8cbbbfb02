package app.host;

/**
 * Alternate server prefixes: when set on NetRemoteConfig, RetrofitParamBuilder splits request URLs
 * on baseUrl, then on fallbackBaseUrl, instead of the configured base URLs.
 */
public class ErrorHandler {
    public String baseUrl;
    public String fallbackBaseUrl;

    public ErrorHandler(String baseUrl, String fallbackBaseUrl) {
        this.baseUrl = baseUrl;
        this.fallbackBaseUrl = fallbackBaseUrl;
    }
}
