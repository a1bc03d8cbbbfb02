/*
 * Wraps one SimpleExoPlayer with an in-use flag. release turns off play-when-ready, clears the
 * flag and hands the wrapper back to the shared PlayerPool. The underlying player is not released,
 * so the pool can hand it out again.
 */
package player;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PooledPlayer {

    public SimpleExoPlayer player;

    public boolean inUse;

    public PooledPlayer(SimpleExoPlayer player) {
        this.player = player;
        this.inUse = false;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public boolean isInUse() {
        return inUse;
    }

    public void markInUse() {
        this.inUse = true;
    }

    public void release() {
        player.setPlayWhenReady(false);
        this.inUse = false;
        PlayerPool.getInstance().recyclePlayer(this);
    }

}
