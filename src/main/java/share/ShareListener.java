/*
 * Callbacks across a share's lifecycle, each carrying the channel id; failures also carry a code
 * and a message.
 */
package share;

public interface ShareListener {

    void onShareStarted(int channel);

    void onShareCanceled(int channel);

    void onShareFailed(int channel, int code, String message);

    void onShareSuccess(int channel);
}
