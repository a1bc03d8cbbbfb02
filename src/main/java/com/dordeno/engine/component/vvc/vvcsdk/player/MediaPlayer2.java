/*
 * Wraps an engine QPlayer and a QSessionStream opened on a storyboard, and turns engine
 * session-state reports into STATUS_ events for a single PlayerCallback. initPlayer must run
 * first: it tears down any earlier stream, opens a new one, initialises the player with this
 * object as its state listener and activates the stream. Most control methods do nothing until
 * onSessionStatus gets engine status 1 and sets playerReady, and the stream-dependent ones also
 * need streamActive. Caller-side seeks and engine callbacks both write currentPosition and
 * seekTarget, which is why those fields are volatile. unInitPlayer nulls the player, and after
 * that every player-guarded method returns early.
 */
package com.dordeno.engine.component.vvc.vvcsdk.player;

import android.graphics.Rect;

import com.dordeno.engine.component.vvc.vvcsdk.XySDKClient;
import com.dordeno.engine.component.vvc.vvcsdk.model.VeRange;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import util.VvcLog;

import app.player.VideoPlayer;

import transform.ModelConverter;

import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QDisplayContext;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QSessionState;
import jallarix.engine.base.QSessionStream;
import jallarix.engine.base.QSessionStreamOpenParam;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.player.QPlayer;
import jallarix.engine.player.QPlayerState;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

/**
 * Drives a QPlayer over a storyboard session stream and reports its state through {@link PlayerCallback}.
 */
public class MediaPlayer2 implements VideoPlayer, IQSessionStateListener {
    public static final String LOG_TAG = "XYMediaPlayer";
    /**
     * 每个点渲染范围内进度不小于25ms 回调
     */
    public static final int POSITION_THRESHOLD = 25;

    //播放器准备完成
    public final static int STATUS_READY     = 1;
    //播放中
    public final static int STATUS_PROGRESS  = 3;
    //播放结束
    public final static int STATUS_COMPLETED = 2;
    //暂停
    public final static int STATUS_PAUSED    = 4;

    /**
     * Sent with the engine error code as its second argument, where the STATUS_ codes carry the
     * current time in milliseconds.
     */
    public final static int EVENT_ERROR      = 5;

    /**
     * Set to null by unInitPlayer and by initPlayer failures after init; the object lives on after
     * that, hence the null checks throughout.
     */
    public volatile QPlayer  player;
    public QSessionStream    session;

    public volatile int      currentPosition;
    /**
     * -1 means no pending seek; otherwise it holds the last requested, possibly clamped, time that
     * a paused report must match before STATUS_PAUSED is forwarded.
     */
    public volatile int      seekTarget;//-1

    public PlayerCallback    callback;
    /**
     * lastStatus and lastProgress hold the last reported engine status and progress time and
     * throttle STATUS_PROGRESS; both return to 0 on a ready report and in unInitPlayer.
     */
    public int               lastStatus;
    public int               lastProgress;

    /**
     * The caller's last display wish; initPlayer turns display off while configuring and restores
     * this value afterwards.
     */
    public boolean           displayEnabled;
    /**
     * True from a successful activeStream in initPlayer until deactivateStream or closeStream
     * clears it.
     */
    public volatile boolean  streamActive;
    /**
     * Set only by a ready report in onSessionStatus; cleared by resetPlayer and unInitPlayer.
     */
    public volatile boolean  playerReady;

    public MediaPlayer2() {
        lastProgress   = 0;
        lastStatus     = 0;
        seekTarget     = -1;
        displayEnabled = false;
        streamActive   = false;
        playerReady    = false;

        player = new QPlayer();
        
        // Records displayEnabled as false and disables display, so nothing is drawn until
        // resumeDisplay or enableDisplay(true).
        enableDisplay(false);
    }


    /**
     * Closes and drops the stream; repeated calls do nothing because session is then null.
     */
    private void closeStream() {
        if (session != null) {
            session.close();
            session      = null;
            streamActive = false;
        }
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Calls the engine only while streamActive is set and then clears it, so repeated calls do
     * nothing.
     */
    public final void deactivateStream() {
        if (player != null && streamActive) {
            player.deactiveStream();
            streamActive = false;
        }
    }

    /**
     * The manager calls this when a ready report reaches the main thread: it turns display on and
     * forces a redraw, and does nothing before the engine has reported ready.
     */
    public void resumeDisplay() {
        if (playerReady && player != null) {
            enableDisplay(true);
            player.displayRefresh();
        }
    }

    /**
     * The engine call takes the inverted flag. The wish is stored even when player is null so that
     * initPlayer can restore it. Returns true only when the engine returns 0.
     */
    public boolean enableDisplay(boolean isDisplay) {
        VvcLog.verbose(LOG_TAG, "----------enableDisplay-------------");

        displayEnabled = isDisplay;

        if (player == null) {
            return false;
        }

        int result = player.disableDisplay(!isDisplay);
        return result == 0;
    }

    /**
     * Reads engine property 32769 as a QRange whose first value is the start and second the
     * length, as seekToTime uses them; returns null when not ready or when the property is absent.
     */
    public final VeRange getPlaybackRange() {
        if (!playerReady || player == null) {
            return null;
        }

        QRange range = (QRange)player.getProperty(32769);
        if (range != null) {
            return ModelConverter.toVeRange(range);
        }
        return null;
    }

    /**
     * The position is recorded before the readiness check, so getCurrentPosition reflects the
     * request even when nothing reaches the engine. A negative position is stored as given but
     * sought as 0. With isPlay, play() then clears seekTarget, so the pause filter does not apply.
     */
    public void seekTo(int position, final boolean isPlay) {
        currentPosition = position;
        seekTarget      = position;

        if (playerReady && player != null && streamActive) {
            VvcLog.debug(LOG_TAG, "seek() called with: time = [" + position + "], playAfterSeek = [" + isPlay + "]");

            seekToTime(Math.max(position, 0));

            if (isPlay) {
                play();
            } else {
                pause();
            }
        }
    }

    /**
     * Returns false when the player is gone or any engine step fails. The old stream is reset,
     * deactivated and closed, and the player uninitialised, before anything is reused. The player
     * must be initialised before the display context is set and the stream activated. A failure
     * after open closes the new stream; a failure after init also uninitialises and nulls the
     * player.
     */
    public boolean initPlayer(
            QStoryboard  storyboard,
            PlayerView playerView,
            Rect rect,
            PlayerCallback playerCallback,
            int progressMs,
            int fps,
            boolean asyncPlayer) {
        VvcLog.info(LOG_TAG, "initPlayer");

        if (player == null) {
            return false;
        }

        // Clears any pending seek so that a stale target cannot block the first STATUS_PAUSED from
        // the new stream.
        seekTarget = -1;

        resetPlayer();
        deactivateStream();
        closeStream();

        player.unInit();

        QRect clipRect = new QRect();
        clipRect.top = rect.top;
        clipRect.bottom = rect.bottom;
        clipRect.left  = rect.left;
        clipRect.right = rect.right;

        QDisplayContext vvcDisplayContext = new QDisplayContext(clipRect, clipRect, 0, 0, 0 , 65537, 1);
        vvcDisplayContext.setSurfaceHolder(playerView.getSurfaceHolder());

        // A local stream, assigned to the field only after open succeeds; if open fails, nothing
        // is kept and the player is left uninitialised.
        QSessionStream session = new QSessionStream();

        QSessionStreamOpenParam param = new QSessionStreamOpenParam();
        param.mDecoderUsageType = 4;

        // force set the zero frame size
        param.mFrameSize.mWidth = 0;
        param.mFrameSize.mHeight = 0;

        // Rendering targets the view's preview size, while the display context uses the computed
        // rect.
        VeMSize surfaceSize = playerView.getPreviewSize();
        param.mRenderTargetSize.mWidth = surfaceSize.width;
        param.mRenderTargetSize.mHeight = surfaceSize.height;

        param.mResampleMode = vvcDisplayContext.getResampleMode();
        param.mRotation = vvcDisplayContext.getRotation();
        param.mFps = fps;

        int result = session.open(1, storyboard, param);
        if (result != 0) {
            return false;
        }

        this.session = session;
        this.callback = playerCallback;

        // Registers this object as the state listener, so onSessionStatus starts receiving engine
        // reports from here on.
        result = player.init(XySDKClient.getInstance().getVEEngine(), this);
        if (result != 0) {
            closeStream();
            return false;
        }

        player.setProperty(32779, asyncPlayer);

        // Display stays off while the context is attached and the stream activated, then returns
        // to the caller's last wish.
        boolean displayWish = displayEnabled;
        enableDisplay(false);

        result = player.setDisplayContext(vvcDisplayContext);
        if (result != 0) {
            player.unInit();
            player = null;
            closeStream();
            return false;
        }

        // Starts the stream at progressMs; playerReady stays false until the engine reports status
        // 1.
        result = player.activeStream(this.session, progressMs, false);
        if (result != 0) {
            player.unInit();
            player = null;
            closeStream();
            return false;
        }

        streamActive = true;
        // The same threshold also gates progress callbacks in onSessionStatus.
        player.setProperty(32775, POSITION_THRESHOLD);

        enableDisplay(displayWish);

        return true;
    }

    @Override
    public int getDuration() {
        // Returns -1 when not ready or when the engine has no state or video info; otherwise
        // returns the video-info value under key 5.
        if (playerReady && player != null){

            QPlayerState state = (QPlayerState) player.getState();
            if (state == null) {
                return -1;
            }

            QVideoInfo info = state.getVideoInfo();
            if (info == null) {
                return -1;
            }

            return info.get(5);
        }
        return -1;
    }

    /**
     * True only when the engine state's first field equals 2; any Throwable from the engine is
     * printed and reported as not playing.
     */
    public boolean isPlaying() {
        try {
            if (playerReady && player != null && streamActive){
                QPlayerState state = (QPlayerState) player.getState();
                if (state != null && state.get(0) == 2){
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the engine's code, or 1 when not ready, when effect is null, or when the engine
     * throws.
     */
    public int lockEffect(QEffect effect) {
        VvcLog.info(LOG_TAG, "lockEffect");

        try {
            if (playerReady && player != null && effect != null) {
                return player.lockStuffUnderEffect(effect);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Returns 1 when not ready, otherwise the engine's result, which is 0 on success.
     */
    public int refreshDisplay() {
        VvcLog.verbose(LOG_TAG, "----------refreshDisplay-------------");

        if (!playerReady || player == null) {
            return 1;
        }

        int result = player.displayRefresh();
        if (result != 0) {
            return result;
        }

        return 0;
    }

    /**
     * Reason 11 pushes the change into the stream without a redraw; the manager's setupDisplay
     * relies on this and redraws itself after seeking. Any other reason redraws when the stream
     * update returned 0.
     */
    public int refreshEffect(QClip clip, QEffect effect, int reason) {
        VvcLog.verbose(LOG_TAG, "----------refreshEffect-------------");
        if (!playerReady || clip == null || player == null || !streamActive) {
            return 1;
        }

        int result = player.refreshStream(clip, reason, effect);
        if (result == 0 && reason != 11) {
            result = refreshDisplay();
        }

        VvcLog.info(LOG_TAG, "refreshEffect:" + result);
        return result;
    }

    /**
     * Acts only when ready, so before the first ready report it leaves an open stream alone;
     * initPlayer therefore also calls deactivateStream and closeStream itself.
     */
    public final void resetPlayer() {
        if (playerReady) {
            playerReady = false;
            deactivateStream();
            closeStream();
        }
    }

    public int setDisplayContext(QDisplayContext context) {
        VvcLog.verbose(LOG_TAG, "----------setDisplayContext-------------");
        if (!playerReady || player == null) {
            return 1;
        }

        return player.setDisplayContext(context);
    }

    /**
     * Clamps into the playback range before seeking. With start 1000 and length 5000 the end is
     * 6000, so 500 becomes 1001 and 7000 becomes 5999; a length of 0 skips the upper clamp.
     * seekTarget ends up holding the clamped value, which the paused report must match.
     */
    public void seekToTime(int msec) {
        currentPosition = msec;
        seekTarget      = msec;

        if (!playerReady || player == null || !streamActive) {
            return;
        }

        QRange range = (QRange) player.getProperty(32769);
        if (range != null) {
            int clipStart  = range.get(0);
            int clipEnd    = clipStart + range.get(1);
            if (msec < clipStart) {
                msec = clipStart + 1;
            } else if (msec > clipEnd && range.get(1) > 0) {
                msec = clipEnd - 1;
            }
        }

        seekTarget = msec;
        int ret = player.seekTo(msec);
        VvcLog.info("Engine", "res = " + ret);
    }

    // Engine states 1..4 (ready, playing, paused, stopped) are forwarded as READY, PROGRESS, PAUSED and COMPLETED.
    @Override
    public int onSessionStatus(QSessionState sessionState) {
        int progress    = sessionState.getCurrentTime();
        int errorCode   = sessionState.getErrorCode();

        // Outside status 4, any nonzero error code other than 268455950 is rejected with 9428996
        // before the callback sees it; status 4 passes with any error code.
        if (sessionState.getStatus() != 4) {
            if (errorCode != 0 && 268455950 != errorCode) {
                return 9428996;
            }
        }

        if (callback == null) {
            return 0;
        }

        // This code is reported as EVENT_ERROR and the report is then still handled as a normal
        // status below.
        if (268455950 == errorCode) {
            callback.onStatusChanged(EVENT_ERROR, errorCode);
        }

        //避免无效播放 出界
        int currentTime = Math.min(sessionState.getDuration(), progress);
        int localStatus = sessionState.getStatus();

        switch (localStatus) {
            case 4:
                currentPosition = currentTime;
                callback.onStatusChanged(STATUS_COMPLETED, currentTime);
                break;

            case 2:
                currentPosition = currentTime;

                int diff;
                // Absolute distance from the last reported progress. With lastProgress 1000 and
                // position 1020 the distance is 20, below POSITION_THRESHOLD, so nothing is sent
                // until position reaches 1025, unless the status has just changed.
                if (lastProgress >= currentPosition) {
                    diff = lastProgress - currentPosition;
                } else {
                    diff = currentPosition - lastProgress;
                }
                if (lastStatus != sessionState.getStatus() || diff >= POSITION_THRESHOLD) {
                    callback.onStatusChanged(STATUS_PROGRESS, currentTime);
                    lastProgress = currentTime;
                }
                break;

            case 3:
                currentPosition = currentTime;

                // ignore pauses that do not land on the pending seek target
                if (seekTarget > 0 && seekTarget != currentPosition) {
                    // Returning here also leaves lastStatus unchanged. A target of 0 never blocks,
                    // because of the greater-than-zero test.
                    return 0;
                }
                seekTarget      = -1;
                callback.onStatusChanged(STATUS_PAUSED, currentTime);
                break;
            case 1:
                // A ready report restarts the progress throttle, and this is the only place
                // playerReady becomes true.
                lastProgress  = 0;
                lastStatus    = 0;

                currentPosition = currentTime;
                playerReady = true;
                callback.onStatusChanged(STATUS_READY, currentTime);
                break;
            default:
                // Unknown statuses return 1044484 without updating lastStatus.
                return 1044484;
        }

        lastStatus = sessionState.getStatus();
        return 0;
    }

    /**
     * Display goes off first, then the stream is deactivated and the player uninitialised, and the
     * stream is closed last. Afterwards player is null, so initPlayer on this instance returns
     * false.
     */
    public void unInitPlayer() {
        VvcLog.verbose(LOG_TAG, "----------unInitPlayer-------------");

        seekTarget = -1;

        if(playerReady || player != null) {
            playerReady = false;
            enableDisplay(false);

            if (player != null) {
                deactivateStream();
                player.unInit();
                player = null;
            }

            closeStream();
        }

        lastStatus   = 0;
        lastProgress = 0;
    }

    @Override
    public void pause() {
        VvcLog.verbose(LOG_TAG, "----------pause-------------");

        if (playerReady && player != null) {
            player.pause();
        }
    }

    @Override
    public int play() {
        // Returns 0x14 when not ready. When the current position equals the end of the playback
        // range, for example range 0 with length 5000 at position 5000, it seeks back to the range
        // start before playing; seekTarget is cleared again so that seek does not filter the next
        // pause.
        VvcLog.verbose(LOG_TAG, "----------play-------------");

        seekTarget = -1;

        if (!playerReady || player == null) {
            return 0x14;
        }

        VeRange veRange = getPlaybackRange();

        if (veRange != null && veRange.getmPosition() + veRange.getmTimeLength() == getCurrentPosition()) {
            seekToTime(veRange.getmPosition());
            seekTarget = -1;

            return player.play();
        }

        return player.play();
    }

    /**
     * Unlike lockEffect it does not test playerReady. After a successful unlock it returns
     * refreshDisplay's result, which is 1 when not ready.
     */
    public int unlockEffect(QEffect effect) {
        VvcLog.info(LOG_TAG, "unlockEffect");

        try {
            if (player == null || effect == null) {
                return 1;
            }

            int engErrCode = player.unlockStuffUnderEffect(effect);
            return engErrCode == 0 ? refreshDisplay() : engErrCode;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Sets engine property 32774 to the given size; returns 1 when not ready and 0, with no
     * change, when the size is null.
     */
    public int updateFrameSize(VeMSize editDisplaySize) {
        VvcLog.verbose(LOG_TAG, "----------updateFrameSize-------------");

        if (!playerReady || player == null) {
            return 1;
        }

        if (editDisplaySize != null && player != null) {
            return player.setProperty(32774,
                    new QSize(editDisplaySize.width, editDisplaySize.height));
        }

        return 0;
    }

    @Override
    public void setVolume(int volume) {
        VvcLog.verbose(LOG_TAG, "----------setVolume-------------");

        // Needs only a player, not a ready report.
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /**
     * 播放器中代理状态回调
     */
    public interface PlayerCallback {

        /**
         * type is one of the STATUS_ codes or EVENT_ERROR; what is the clamped current time, or
         * the engine error code for EVENT_ERROR.
         */
        void onStatusChanged(int type, int what);
    }
}
