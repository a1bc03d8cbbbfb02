/*
 * A channel callback that calls PushManager.uploadToken on every result and ignores the tick value
 * it receives.
 */
package app.push4;

import app.push.ChannelCallback;

public final class PushTickCallback implements ChannelCallback
{
    public final PushManager manager;
    public PushTickCallback(PushManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onChannelResult(int tick) {
        manager.uploadToken();
    }
}
