/*
 * Result codes telling a listener whether the config came from cache or network.
 */
package app.config9;

public interface ConfigCallback {

    public final static int CODE_CACHED = 1;

    public final static int CODE_FETCHED = 2;

    void onResult(int code);
}
