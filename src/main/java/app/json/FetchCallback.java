/*
 * Reports whether a remote config fetch finished successfully.
 */
package app.json;

public interface FetchCallback {
    void onFetchComplete(boolean isSuccess);
}
