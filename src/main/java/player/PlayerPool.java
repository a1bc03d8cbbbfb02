/*
 * Keeps a process-wide pool of ExoPlayer wrappers split into idle and active lists. acquirePlayer
 * reuses the first idle player or builds a new one, marks it in use and adds it to the active
 * list. PooledPlayer.release pauses playback and calls recyclePlayer, which moves the wrapper back
 * to the idle list. Both moves are synchronized on the pool.
 */
package player;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import appcontext.AppContextHolder;

public class PlayerPool {

    public static PlayerPool instance = new PlayerPool();
    public List<PooledPlayer> idlePlayers = new CopyOnWriteArrayList<>();
    public List<PooledPlayer> activePlayers = new CopyOnWriteArrayList<>();

    public static PlayerPool getInstance() {
        return instance;
    }

    public synchronized void recyclePlayer(PooledPlayer pooledPlayer) {
        activePlayers.remove(pooledPlayer);
        idlePlayers.add(pooledPlayer);
    }

    public PooledPlayer createPlayer() {
        // In setBufferDurationsMs, 50000 ms is used as both the minimum and the maximum buffer.
        // Playback starts once 500 ms is buffered, and after a rebuffer once 3000 ms is buffered.
        int minBufferMs = 50000;
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(minBufferMs, minBufferMs, 500, 3000)
                .build();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(AppContextHolder.getContext());
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(AppContextHolder.context);
        SimpleExoPlayer exoPlayer = new SimpleExoPlayer.Builder(AppContextHolder.context, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build();
        return new PooledPlayer(exoPlayer);
    }

    public synchronized PooledPlayer acquirePlayer() {
        try {
            PooledPlayer pooledPlayer;
            if (idlePlayers.isEmpty()) {
                pooledPlayer = createPlayer();
            } else {
                // Taking from index 0 means idle players are reused in the order they were
                // recycled.
                pooledPlayer = idlePlayers.remove(0);
            }
            pooledPlayer.markInUse();
            activePlayers.add(pooledPlayer);
            return pooledPlayer;
        } catch (Exception e) {
            // On any exception, a new player is returned without being marked in use or added to
            // activePlayers. Releasing it later still adds it to idlePlayers through
            // recyclePlayer.
            return createPlayer();
        }

    }

}
