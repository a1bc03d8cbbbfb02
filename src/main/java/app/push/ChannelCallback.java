package app.push;

/**
 * Told the channel id each time a push channel reports its result (a token or a timeout).
 */
public interface ChannelCallback {
    void onChannelResult(int channelStatus);
}
