/*
 * Plays one audio file through the engine's QPlayer and passes the engine's status callbacks to a
 * PlayerListener on the main thread. The constructor builds a clip from the path, sets its trim to
 * the full duration, opens a session stream on it and activates that stream on the player. If any
 * of these steps fails, player is left null, and most methods then return a failure value or do
 * nothing. onSessionStatus turns engine states into Handler messages, which PlayerHandler delivers
 * to the listener on the main looper. release tears down the player, then the stream, then the
 * clip, and drops the handler so later callbacks post nothing.
 */
package com.selterel.mobile.engineapi.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.privatra.jallarix.common.model.Range;

import java.lang.ref.WeakReference;

import app.bgm.VideoUtils;
import app.log.Logger;
import app.media3.EngineHolder;
import app.media3.MediaEnv;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QSessionState;
import jallarix.engine.base.QSessionStream;
import jallarix.engine.base.QSessionStreamOpenParam;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.player.QPlayer;
import jallarix.engine.player.QPlayerState;

/**
 * 播放器。
 */
public class EngineMusicPlayer implements IQSessionStateListener {
    public static final String TAG = "EngineMusicPlayer";

    /**
     * Null whenever construction failed or after release; every playback method checks it first.
     */
    public QPlayer player;
    public QSessionStream sessionStream;
    public QClip clip;

    public boolean dirty = false;
    /**
     * Set once from element 3 of the player state, right after the stream is activated.
     */
    public volatile int playerState = 0;

    /**
     * Minimum change in milliseconds between two running-progress messages while the status stays
     * running.
     */
    public static final int STATUS_DELTA_THRESHOLD = 100;
    /**
     * Bound to the main looper, so listener callbacks run on the main thread whatever thread the
     * engine reports status from.
     */
    public Handler handler = new PlayerHandler(Looper.getMainLooper(), this);

    /**
     * The four message codes run from MSG_BASE + 1 to MSG_LAST, so cancelMessages can clear them
     * by looping over that range.
     */
    public static final int MSG_BASE = 4096;
    public static final int MSG_PLAYER_READY = MSG_BASE + 1;
    public static final int MSG_PLAYER_STOPPED = MSG_BASE + 2;
    public static final int MSG_PLAYER_RUNNING = MSG_BASE + 3;
    public static final int MSG_PLAYER_PAUSED = MSG_BASE + 4;
    public static final int MSG_LAST = MSG_PLAYER_PAUSED;

    /**
     * Status and time of the last processed callback, used by onSessionStatus to throttle running
     * updates; both are reset by release.
     */
    public int lastStatus = 0;
    public int lastTime = 0;


    /**
     * True only after activeStream succeeded; release uses it to decide whether deactiveStream
     * must be called before unInit.
     */
    public volatile boolean streamOpen = false;

    /**
     * Holds the player only weakly, so messages waiting in the main queue do not keep a released
     * player alive.
     */
    public static class PlayerHandler extends Handler {
        public WeakReference<EngineMusicPlayer> listenerRef = null;

        public PlayerHandler(Looper looper, EngineMusicPlayer listener) {
            super(looper);
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are dropped when the player has been collected or no listener is set yet.
            EngineMusicPlayer engineMusicPlayer = listenerRef.get();
            if (engineMusicPlayer == null || engineMusicPlayer.listener == null) {
                return;
            }

            switch (msg.what) {
                case MSG_PLAYER_READY:
                    // The ready message carries the duration in arg1 and the current time in arg2,
                    // so progress is read from arg2 here, while the other messages use arg1.
                    int progress = msg.arg2;
                    Logger.info(TAG, "PlaybackModule.MSG_PLAYER_READY progress=" + progress);
                    engineMusicPlayer.listener.onPlayerReady(progress);
                    break;
                case MSG_PLAYER_STOPPED:
                    Logger.info(TAG, "PlaybackModule.MSG_PLAYER_STOPPED");
                    int progress_stop = msg.arg1;
                    engineMusicPlayer.listener.onPlayerStop(progress_stop);
                    break;
                case MSG_PLAYER_RUNNING:
                    int progress_running = msg.arg1;
                    Logger.info(TAG, "PlaybackModule.MSG_PLAYER_RUNNING progress=" + progress_running);
                    engineMusicPlayer.listener.onPlayerPlaying(progress_running);
                    break;
                case MSG_PLAYER_PAUSED:
                    int progress_paused = msg.arg1;
                    Logger.info(TAG, "PlaybackModule.MSG_PLAYER_PAUSED progress=" + progress_paused);
                    engineMusicPlayer.listener.onPlayerPause(progress_paused);
                    break;
                default:

                    break;
            }

        }
    }

    public EngineMusicPlayer(String musicPath) {
        EngineHolder holder = MediaEnv.getInstance().getConfig();
        player = new QPlayer();
        QEngine qEngine = holder.getEngine();
        clip = new QClip();
        QMediaSource source = new QMediaSource(0, false, musicPath);
        int ret = clip.init(qEngine, source);

        //设置Trim
        QRange trim = (QRange) clip.getProperty(12292);
        if (trim != null) {
            trim.set(0, 0);
            trim.set(1, clip.getRealVideoDuration());
            clip.setProperty(12292, trim);

            QSessionStream stream = new QSessionStream();
            QSessionStreamOpenParam param = new QSessionStreamOpenParam();
            // Frame and render sizes are all zero; only decoder usage type 1 is set for the
            // stream.
            param.mDecoderUsageType = 1;
            param.mFrameSize.mWidth = 0;
            param.mFrameSize.mHeight = 0;
            param.mRenderTargetSize.mWidth = 0;
            param.mRenderTargetSize.mHeight = 0;
            stream.open(2, clip, param);
            // 片段初始化失败时不使用该流
            sessionStream = (ret != 0 ? null : stream) ;
            if (ret != 0) {
                stream.close();
            }
            // The player registers this object as its IQSessionStateListener, so engine status
            // reports arrive in onSessionStatus.
            ret = player.init(qEngine, this);
            if (ret == 0) {
                ret = player.activeStream(sessionStream, 0, false);
                if (ret != 0) {
                    player.unInit();
                    player = null;
                    return;
                }
                // Reached only when both init and activeStream returned 0.
                streamOpen = true;
                QPlayerState state = (QPlayerState) player.getState();
                playerState = state.get(3);
            }
        }
        // Covers a missing trim range and a failed player init, so isReady() reports false in both
        // cases.
        if (!streamOpen) {
            player = null;
        }
    }

    public static PlayerListener getListener(EngineMusicPlayer engineMusicPlayer) {
        return engineMusicPlayer.listener;
    }

    /**
     * Teardown order is player, then stream, then clip, each nulled so a second release is a
     * no-op.
     */
    public void release() {
        if (player != null) {
            if (streamOpen) {
                player.deactiveStream();
                streamOpen = false;
            }
            player.unInit();
            player = null;
        }
        if(sessionStream != null){
            sessionStream.close();
            sessionStream = null;
        }
        if(clip != null){
            clip.unInit();
            clip = null;
        }

        // Must run before handler is cleared, since cancelMessages does nothing once handler is
        // null.
        cancelMessages();
        handler = null;
        lastStatus = 0;
        lastTime = 0;
    }

    /**
     * Returns element 1 of the player state, or -1 if there is no player or no state.
     */
    public int getCurrentPosition() {
        if (player == null) {
            return -1;
        }
        QPlayerState state = (QPlayerState) player.getState();
        if (state == null) {
            return -1;
        }
        return state.get(1);
    }

    public Range getRange() {
        if (player == null) {
            return null;
        }
        QRange range = (QRange) player.getProperty(XYMediaPlayer.PROP_PLAYER_RANGE);
        if (range != null) {
            return VideoUtils.toRange(range);
        }
        return null;
    }

    /**
     * True only when the stream is active and element 0 of the player state equals 2.
     */
    public boolean isPlaying() {
        if (player == null || streamOpen == false) {
            return false;
        }
        QPlayerState state = (QPlayerState) player.getState();
        return state != null && state.get(0) == 2;
    }

    public boolean isReady() {
        return player != null;
    }

    /**
     * seekBy(0) seeks to the start of the current play range.
     */
    public int restart() {
        return seekBy(0);
    }

    /**
     * 从播放区间起点向后偏移 ms 毫秒进行 seek，超出区间时定位到区间末尾前一毫秒。
     */
    public int seekBy(int ms) {
        // Returns 5 without a player, 1 if seekTo fails, and 0 otherwise, including when no range
        // is set and nothing is sought. With range start 1000, length 5000 and ms 7000, start
        // becomes 8000, which is past end 6000, so the seek goes to 5999.
        if (player == null) {
            return 5;
        }
        QRange range = (QRange) player.getProperty(XYMediaPlayer.PROP_PLAYER_RANGE);
        if (range != null) {
            int start = range.get(0);
            int end = start + range.get(1);
            if (ms > 0) {
                start += ms;
            }
            if (start > end) {
                start = end - 1;
            }
            ms = player.seekTo(start);
            if (ms != 0) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Returns true whenever a player exists, even if it was not playing.
     */
    public boolean pause() {
        if (player != null) {
            if (isPlaying()) {
                player.pause();
            }
            return true;
        }
        return false;
    }


    /**
     * Returns false when there is no player, when it is already playing, or when play() returns a
     * nonzero code.
     */
    public boolean play() {
        if (player != null && !isPlaying()) {
            int ret = player.play();
            if (ret == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 1 without a player; otherwise returns the engine's displayRefresh code.
     */
    public int refreshDisplay() {
        if (player == null) {
            return 1;
        }
        int ret = player.displayRefresh();
        if (ret != 0) {
            return ret;
        }
        return 0;
    }

    /**
     * With a null clip or no player nothing is refreshed and result stays 0, so the method returns
     * true.
     */
    public boolean updateEffect(QClip clip, int index, QEffect effect) {
        int result = 0;
        if (clip != null && player != null) {
            result = player.refreshStream(clip, index, effect);
        }
        return result == 0;
    }

    public final void cancelMessages() {
        if (handler != null) {
            // Covers codes 4096 through 4100, which include all four player messages.
            for (int msg = MSG_BASE; msg <= MSG_LAST; msg++) {
                handler.removeMessages(msg);
            }
        }
    }


    /**
     * 异步Seek更新播放进度
     */
    public boolean seekAsync(int msTime) {
        // Clears queued running messages first, so stale progress from before the seek is not
        // delivered after it.
        if (player != null && streamOpen) {
            if (handler != null) {
                handler.removeMessages(EngineMusicPlayer.MSG_PLAYER_RUNNING);
            }

            QRange range = (QRange) player.getProperty(XYMediaPlayer.PROP_PLAYER_RANGE);
            if (range != null) {
                int start = range.get(0);
                // With range start 1000 and length 5000, a target of 500 becomes 1001, and a
                // target of 7000 becomes 5999.
                if (msTime < start) {
                    msTime = start + 1;
                }
                int end = start + range.get(1);
                // With a zero range length the upper bound is skipped, so only the lower clamp
                // applies.
                if (msTime > end && range.get(1) > 0) {
                    msTime = end - 1;
                }
            }
            long beginTime = System.currentTimeMillis();
            int ret = player.seekTo(msTime);
            if (ret != 0) {
                Logger.error("ASYNC_SEEK", "player Seek Async seek error! seekTo:" + ret + ";msTime=" + msTime);
                return false;
            }

            Logger.debug(TAG, "mPlayer.seekTo time test:" + (System.currentTimeMillis() - beginTime));
            Logger.info(TAG, "player SeekTo:" + getCurrentPosition() + ";msTime:" + msTime);
            return true;
        }
        return false;
    }

    public interface PlayerListener {
        void onPlayerReady(int progress);

        void onPlayerStop(int progress);

        void onPlayerPlaying(int progress);

        void onPlayerPause(int progress);
    }

    /**
     * Read on the main thread by PlayerHandler; without a listener, posted messages are discarded
     * there.
     */
    public PlayerListener listener;

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Status 4 is forwarded as stopped even when errorCode is nonzero. Any other status with a
     * nonzero error returns a nonzero code without posting anything or updating lastStatus.
     */
    @Override
    public int onSessionStatus(QSessionState state) {
        final int curntTime = state.getCurrentTime();
        final int errorCode = state.getErrorCode();

        if (state.getStatus() == 4 || errorCode == 0) {
            if (handler == null) {
                return 0;
            }
            Message engineMesg = null;
            switch (state.getStatus()) {
                case 4:
                    // curntTime goes into arg1, which the handler passes to onPlayerStop.
                    engineMesg = handler.obtainMessage(MSG_PLAYER_STOPPED, curntTime, 0);
                    handler.sendMessage(engineMesg);
                    break;
                case 3:
                    engineMesg = handler.obtainMessage(MSG_PLAYER_PAUSED, curntTime, 0);
                    handler.sendMessage(engineMesg);
                    break;
                case 2:
                    // Absolute difference between this time and the last time sent, so seeking
                    // backwards also counts as a change.
                    int deltaTime = 0;
                    if (lastTime >= curntTime) {
                        deltaTime = lastTime - curntTime;
                    } else {
                        deltaTime = curntTime - lastTime;
                    }

                    // A running update is skipped only if the previous status was also running and
                    // the time moved less than 100 ms. Example: lastTime 1000 and current 1050 is
                    // skipped; a later 1120 is sent and lastTime becomes 1120. Because lastTime
                    // changes only on a send, skipped updates add up until the threshold is
                    // reached.
                    if (!(lastStatus == state.getStatus() && deltaTime < STATUS_DELTA_THRESHOLD)) {
                        engineMesg = handler.obtainMessage(MSG_PLAYER_RUNNING, curntTime, 0);
                        // Keeps at most one pending running message, so the listener sees only the
                        // newest progress.
                        handler.removeMessages(MSG_PLAYER_RUNNING);
                        handler.sendMessage(engineMesg);
                        lastTime = curntTime;
                    }
                    break;
                // Resetting lastTime on ready means the next running update is measured from 0,
                // and lastStatus 1 differs from 2, so that first running update is always sent.
                case 1:
                    lastTime = 0;
                    lastStatus = 0;
                    int duration = state.getDuration();
                    // Duration goes in arg1 and the current time in arg2, matching how the handler
                    // reads them.
                    engineMesg = handler.obtainMessage(MSG_PLAYER_READY, duration, curntTime);
                    handler.sendMessage(engineMesg);
                    break;

                default:
                    return 1044484;
            }
        } else {
            return 9428996;
        }
        // Reached only for statuses 1 to 4; this is the value the next running callback compares
        // against.
        lastStatus = state.getStatus();
        return 0;
    }

    /**
     * Rejects a negative start, but does not check the duration; returns 1 on any failure and 0 on
     * success.
     */
    public int setRange(int msStart, int msDuration) {
        if (player == null || msStart < 0) {
            return 1;
        }

        QRange range = new QRange(msStart, msDuration);
        int ret = player.setProperty(XYMediaPlayer.PROP_PLAYER_RANGE, range);
        if (ret != 0) {
            Logger.error(TAG, "Set player range start = " + msStart + ", length = " + msDuration + " error!");
            return 1;
        }

        return 0;
    }

    /**
     * Returns the engine's setProperty code directly, or 1 when there is no player or range.
     */
    public int applyRange(Range r) {
        if (player != null && r != null) {
            QRange range = new QRange(r.getStart(), r.getLength());
            Logger.info(TAG, "notifyCurPositionChanged  range:" + r.toString());
            return player.setProperty(XYMediaPlayer.PROP_PLAYER_RANGE, range);
        }
        return 1;
    }

    /**
     * Writes the volume into the clip property, then refreshes the active stream with index 11 so
     * the player picks up the change.
     */
    public void setVolume(float volume) {
        if(clip != null){
            clip.setProperty(12293, Float.valueOf(volume));
            if(player != null){
                player.refreshStream(clip, 11, null);
            }
        }
    }
}
