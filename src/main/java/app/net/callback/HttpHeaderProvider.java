package app.net.callback;

/**
 * Implementations return the whole header value as a single string.
 */
public interface HttpHeaderProvider {
    /**
     * return http header info
     * @return header string
     */
    public String getStringForHttpHeader();
}
