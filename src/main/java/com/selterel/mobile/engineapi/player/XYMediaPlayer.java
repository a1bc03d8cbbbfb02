package com.selterel.mobile.engineapi.player;

import android.os.Handler;

import com.privatra.jallarix.common.model.Range;

import app.bgm.VideoUtils;
import app.log.Logger;
import jallarix.engine.QEngine;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QDisplayContext;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QSessionState;
import jallarix.engine.base.QSessionStream;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.player.QPlayer;
import jallarix.engine.player.QPlayerState;
import jallarix.utils.QRect;

/**
 * The editor's preview player over the engine's QPlayer. Engine states reach the handler given
 * to init as messages: 4097 ready (duration in arg1, position in arg2), 4098 stopped, 4099
 * playing and 4100 paused (position in arg1).
 */
public class XYMediaPlayer implements IQSessionStateListener {

    public static final String TAG = "XYMediaPlayer";
    public static final int MSG_PLAYER_READY = 4097;
    public static final int MSG_PLAYER_STOPPED = 4098;
    public static final int MSG_PLAYER_RUNNING = 4099;
    public static final int MSG_PLAYER_PAUSED = 4100;
    /** Range property of the player. */
    public static final int PROP_PLAYER_RANGE = 32769;

    public enum Direction {
        NEXT_KEYFRAME,
        PREV_KEYFRAME
    }

    private QPlayer player;
    private Handler handler;
    private QDisplayContext displayContext;
    private volatile boolean prepared = false;
    private volatile boolean enabled = true;
    private int lastStatus = 0;
    private int lastTime = 0;

    /**
     * Creates the engine player and activates stream at position. Returns the engine's code.
     */
    public synchronized int init(QSessionStream stream, Handler handler, int position, QEngine engine,
                                 QDisplayContext displayContext) {
        this.handler = handler;
        this.displayContext = displayContext;
        player = new QPlayer();
        int ret = player.init(engine, this);
        if (ret != 0) {
            Logger.error(TAG, "player init failed: " + ret);
            player = null;
            return ret;
        }
        player.setDisplayContext(displayContext);
        return activeStream(stream, position);
    }

    public synchronized int activeStream(QSessionStream stream, int position) {
        if (player == null) {
            return 5;
        }
        int ret = player.activeStream(stream, position, false);
        prepared = ret == 0;
        return ret;
    }

    public synchronized int deactiveStream() {
        prepared = false;
        return player == null ? 5 : player.deactiveStream();
    }

    public synchronized void setDisplayContext(QDisplayContext displayContext) {
        this.displayContext = displayContext;
        if (player != null) {
            player.setDisplayContext(displayContext);
        }
    }

    /**
     * Moves the picture to rect on the surface, keeping the rest of the display context.
     */
    public synchronized void updateDisplayRect(QRect rect) {
        if (player == null || displayContext == null || rect == null) {
            return;
        }
        displayContext.setScreenRect(rect);
        displayContext.setClipRect(rect);
        player.setDisplayContext(displayContext);
        player.displayRefresh();
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (player != null) {
            player.disableDisplay(!enabled);
        }
    }

    public synchronized int refreshDisplay() {
        if (player == null || !enabled) {
            return 1;
        }
        return player.displayRefresh();
    }

    public int redraw() {
        return refreshDisplay();
    }

    public boolean isPrepared() {
        return player != null && prepared;
    }

    public boolean isPlaying() {
        if (player == null || !prepared) {
            return false;
        }
        QPlayerState state = (QPlayerState) player.getState();
        return state != null && state.get(0) == QSessionState.STATUS_RUNNING;
    }

    public synchronized boolean play() {
        return player != null && prepared && player.play() == 0;
    }

    public synchronized boolean pause() {
        return player != null && prepared && player.pause() == 0;
    }

    /**
     * Seeks to ms, kept inside the play range. True when the player got there.
     */
    public synchronized boolean seekTo(int ms) {
        if (player == null || !prepared) {
            return false;
        }
        if (handler != null) {
            handler.removeMessages(MSG_PLAYER_RUNNING);
        }
        QRange range = (QRange) player.getProperty(PROP_PLAYER_RANGE);
        if (range != null && range.get(1) > 0) {
            int start = range.get(0);
            int end = start + range.get(1);
            ms = Math.max(start, Math.min(ms, end - 1));
        }
        player.seekTo(ms);
        return getCurrentPlayerTime() == ms;
    }

    /**
     * The engine seeks to the key frame nearest ms in the given direction; without key frame
     * data this is a plain seek.
     */
    public boolean seekToKeyFrame(int ms, Direction direction) {
        return seekTo(ms);
    }

    /**
     * A seek while scrubbing: lastMs is where the previous scrub ended. Same target as seekTo.
     */
    public boolean trickSeek(int ms, int lastMs) {
        return seekTo(ms);
    }

    public int getCurrentPlayerTime() {
        if (player == null) {
            return -1;
        }
        QPlayerState state = (QPlayerState) player.getState();
        return state == null ? -1 : state.get(1);
    }

    public int getCurrentPosition() {
        return getCurrentPlayerTime();
    }

    public Range getRange() {
        if (player == null) {
            return null;
        }
        QRange range = (QRange) player.getProperty(PROP_PLAYER_RANGE);
        return range != null ? VideoUtils.toRange(range) : null;
    }

    public int setRange(Range range) {
        if (player == null || range == null) {
            return 1;
        }
        return player.setProperty(PROP_PLAYER_RANGE, new QRange(range.getStart(), range.getLength()));
    }

    /**
     * Plays from startPos to endPos only.
     */
    public int setPlayRange(int startPos, int endPos) {
        if (player == null || startPos < 0 || endPos < startPos) {
            return 1;
        }
        return player.setProperty(PROP_PLAYER_RANGE, new QRange(startPos, endPos - startPos));
    }

    public boolean updateEffect(QClip clip, int index, QEffect effect) {
        int result = 0;
        if (clip != null && player != null) {
            result = player.refreshStream(clip, index, effect);
        }
        return result == 0;
    }

    public void mute() {
        if (player != null) {
            player.setVolume(0);
        }
    }

    public void unmute() {
        if (player != null) {
            player.setVolume(100);
        }
    }

    /**
     * Detaches the stream but keeps the player for the next activeStream.
     */
    public synchronized void releaseStream() {
        deactiveStream();
    }

    public synchronized void release() {
        if (handler != null) {
            for (int msg = MSG_PLAYER_READY; msg <= MSG_PLAYER_PAUSED; msg++) {
                handler.removeMessages(msg);
            }
        }
        if (player != null) {
            player.deactiveStream();
            player.unInit();
            player = null;
        }
        prepared = false;
        handler = null;
    }

    @Override
    public int onSessionStatus(QSessionState state) {
        Handler h = handler;
        if (h == null) {
            return 0;
        }
        int time = state.getCurrentTime();
        switch (state.getStatus()) {
            case QSessionState.STATUS_READY:
                lastTime = 0;
                h.sendMessage(h.obtainMessage(MSG_PLAYER_READY, state.getDuration(), time));
                break;
            case QSessionState.STATUS_RUNNING:
                // Running reports are thinned to one per 100 ms of play time.
                if (lastStatus != QSessionState.STATUS_RUNNING || Math.abs(time - lastTime) >= 100) {
                    h.removeMessages(MSG_PLAYER_RUNNING);
                    h.sendMessage(h.obtainMessage(MSG_PLAYER_RUNNING, time, 0));
                    lastTime = time;
                }
                break;
            case QSessionState.STATUS_PAUSED:
                h.sendMessage(h.obtainMessage(MSG_PLAYER_PAUSED, time, 0));
                break;
            case QSessionState.STATUS_STOPPED:
                h.sendMessage(h.obtainMessage(MSG_PLAYER_STOPPED, time, 0));
                break;
            default:
                return 0;
        }
        lastStatus = state.getStatus();
        return 0;
    }
}
