/*
 * Owns at most one MediaPlayer2 for a storyboard and ties it to a bound editor view's surface and
 * to an optional lifecycle. A surface change calls prepareAt, which reads the canvas size and
 * passes through fillPlayerWhenReady and checkSurfaceReady to createOrFillPlayer; a destroyed
 * surface saves the position and tears the player down. Engine status reports reach
 * playerCallback, are queued on a main-looper PlayerHandler and passed on to the registered
 * listeners, and a ready report also turns display back on. The creating, isCheckingSurface,
 * rebuilding and streamReleased flags decide when the player may be built, used or rebuilt.
 */
package com.dordeno.engine.component.vvc.vvcsdk.player;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;
import com.dordeno.engine.component.vvc.vvcsdk.observe.Output;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import java.util.Iterator;

import app.bgm.VideoUtils;
import app.media4.EffectHelper;
import util.VvcLog;
import app.media4.VvcSdkUtil;

import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.storyboard.QStoryboard;

public class VVCPlayerManager implements IVVCPlayer, LifecycleObserver {

    public static final String LOG_TAG = "VVCPlayerManager";

    /**
     * Created only when the constructor gets a storyboard, and nulled in onDestroy; while it is
     * null, status callbacks are dropped.
     */
    public PlayerHandler handler;

    public volatile QStoryboard storyboard;

    public VVCEditorPlayerView playerView;

    public volatile MediaPlayer2 mediaPlayer;

    /**
     * True while checkSurfaceReady is polling; it blocks re-entry into fillPlayerWhenReady and
     * createOrFillPlayer.
     */
    public volatile boolean isCheckingSurface = false;

    /**
     * Position to restore when the player is rebuilt; written when the surface is destroyed and by
     * setupDisplay.
     */
    public int savedPosition;

    /**
     * Time of the last seek passed on, used by the 100 ms throttle in seek.
     */
    public long lastSeekTime;

    public boolean asyncPlayer = false;

    /**
     * While true, the surface callbacks neither rebuild the player nor save the position.
     */
    public boolean streamReleased = false;

    /**
     * Starts true and is set again by unInitPlayer; while true, isPlayerNotReady blocks seek,
     * setVolume and effect refresh.
     */
    public volatile boolean creating = true;

    /**
     * While true, fillPlayerWhenReady returns at once; rebuild clears it and rebuilds at
     * savedPosition.
     */
    public volatile boolean rebuilding = false;

    public Output<IVVCPlayerStatusListener> statusListeners = new Output<>();

    public Lifecycle lifecycle;

    /**
     * Canvas size set by prepareAt; while either value is zero, no player is built.
     */
    public int videoWidth, videoHeight;

    public final MediaPlayer2.PlayerCallback playerCallback = (status, progress) -> {
        // Reads handler once, so the null check and the send below use the same reference even if
        // onDestroy clears the field meanwhile.
        PlayerHandler h = handler;
        if (h == null){
            return;
        }

        Message msg = new Message();
        msg.what = status;
        msg.arg1 = progress;

        // Ready is delivered 20 ms late. Progress and pause first remove any still-queued message
        // of the same kind so that only the newest is handled, while completion and errors are
        // always queued.
        if (status == MediaPlayer2.STATUS_READY) {
            h.sendMessageDelayed(msg, 20);
        } else {
            if (status == MediaPlayer2.STATUS_PROGRESS || status == MediaPlayer2.STATUS_PAUSED) {
                h.removeMessages(status);
            }
            h.sendMessage(msg);
        }
    };

    public VVCPlayerManager(
            QStoryboard storyboard
    ) {
        if (storyboard != null) {
            this.storyboard = storyboard;
            handler = new PlayerHandler(Looper.getMainLooper());

        }
    }

    /**
     * Does nothing until a view is bound, prepareAt has set a nonzero canvas size, and no surface
     * poll is running. An existing MediaPlayer2 is reused; the supported-size branch only
     * reconfigures its display, and both branches clear creating.
     */
    public final synchronized void createOrFillPlayer(int progressMs) {
        VvcLog.info(LOG_TAG, "createOrFillPlayer,getDuration=" + storyboard.getDuration());

        if (playerView == null || storyboard == null || videoWidth == 0 || videoHeight == 0 || isCheckingSurface) {
            return;
        }

        creating = true;

        boolean newPlayer = mediaPlayer == null;
        if (newPlayer) {
            VvcLog.info(LOG_TAG, "createOrFillPlayer new XYMediaPlayer");
            mediaPlayer = new MediaPlayer2();
        }
        // Both dimensions pass through VvcSdkUtil.alignUp with 2 before the size check and the
        // rect computation.
        int width  = VvcSdkUtil.alignUp(videoWidth,  2);
        int height = VvcSdkUtil.alignUp(videoHeight, 2);
        if (!newPlayer && playerView.isSizeSupported(width, height)) {
            creating = false;
            setupDisplay(new VeMSize(width, height), playerView.getSurfaceSize());
        } else {
            Rect rect = playerView.computeRect(width, height);
            // initPlayer's result is ignored, and creating is cleared whether or not it succeeded.
            mediaPlayer.initPlayer(storyboard, playerView, rect, playerCallback, progressMs, 0, asyncPlayer);
            creating = false;
            // Volume is set only after creating is cleared, because setVolume returns early while
            // the player counts as not ready.
            setVolume(100);
            VvcLog.info(LOG_TAG, "createOrFillPlayer done");
        }
    }

    @Override
    public void bindPlayer(VVCEditorPlayerView playerView, int garbage) {
        this.bindPlayer(playerView, garbage, null);
    }

    @Override
    public int getPlayerCurrentTime() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public VeMSize getSurfaceSize() {
        if (playerView != null) {
            return playerView.getSurfaceSize();
        }
        return null;
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Also true from unInitPlayer until the next createOrFillPlayer finishes.
     */
    public final boolean isPlayerNotReady() {
        return mediaPlayer == null || creating;
    }

    /**
     * Blocks the calling thread, polling the view's surface every 20 ms. It gives up after 51
     * failed polls, about one second, or on interrupt, without building the player; codes 101 to
     * 103 only feed the log. The flag is cleared before createOrFillPlayer because that method
     * returns early while it is set.
     */
    public final void checkSurfaceReady(int progressMs) {
        VvcLog.info(LOG_TAG, "createOrFillPlayer checkSurfaceReady");
        int errorCount = 0, errorCode = 0;
        String errorMsg = "null";

        while (true) {
            SurfaceHolder surfaceHolder = playerView.getSurfaceHolder();

            boolean isReady = surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid();
            if (isReady) break;

            isCheckingSurface = true;

            try {
                Thread.sleep(20);
                errorCount++;
                errorCode = 0;
                errorMsg = "null";
                if (surfaceHolder == null) {
                    errorCode = 101;
                    errorMsg = "fillPlayer surfaceHolder == null";
                    VvcLog.info(LOG_TAG, "fillPlayer surfaceHolder == null");
                } else if (surfaceHolder.getSurface() == null) {
                    errorCode = 102;
                    errorMsg = "fillPlayer surfaceHolder.getSurface() == null";
                    VvcLog.info(LOG_TAG, "fillPlayer surfaceHolder.getSurface() == null");
                } else if (!surfaceHolder.getSurface().isValid()) {
                    errorCode = 103;
                    errorMsg = "fillPlayer !surfaceHolder.getSurface().isValid()";
                    VvcLog.info(LOG_TAG, "fillPlayer !surfaceHolder.getSurface().isValid()");
                }

                if (errorCount > 50) {
                    VvcLog.info(LOG_TAG, "createOrFillPlayer Player Surface Error > 40 times: errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                    this.isCheckingSurface = false;
                    return;
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
                VvcLog.info(LOG_TAG, "player checkSurfaceReady InterruptedException");
                this.isCheckingSurface = false;
                return;
            }
        }

        this.isCheckingSurface = false;
        createOrFillPlayer(progressMs);
    }

    public final void fillPlayerWhenReady(int progressMs) {
        VvcLog.info(LOG_TAG, "createOrFillPlayer progress:" + progressMs);

        // Needs a bound view, a storyboard and a nonzero canvas size from prepareAt.
        if (playerView == null || storyboard == null || videoWidth == 0 || videoHeight == 0) {
            return;
        }

        if (isCheckingSurface || rebuilding) {
            VvcLog.info(LOG_TAG, "createOrFillPlayer isCheckingSurfaceReady = true reentry,return");
            return;
        }

        checkSurfaceReady(progressMs);
    }

    @Override
    public void lockEffect(VVCSourceModel data) {
        if (mediaPlayer != null && data != null) {
            QEffect effect = EffectHelper.getSourceEffect(storyboard, data);
            mediaPlayer.lockEffect(effect);
        }
    }

    /**
     * Maps MediaPlayer2 codes to listener statuses; any other code, EVENT_ERROR included, keeps
     * the default STATUS_PLAYING.
     */
    public final IVVCPlayerStatusListener.PlayerStatus toPlayerStatus(int status) {
        IVVCPlayerStatusListener.PlayerStatus playerStatus = IVVCPlayerStatusListener.PlayerStatus.STATUS_PLAYING;
        switch (status) {
            case MediaPlayer2.STATUS_PROGRESS:
                playerStatus = IVVCPlayerStatusListener.PlayerStatus.STATUS_PLAYING;
                break;
            case MediaPlayer2.STATUS_PAUSED:
                playerStatus = IVVCPlayerStatusListener.PlayerStatus.STATUS_PAUSE;
                break;
            case MediaPlayer2.STATUS_READY:
                playerStatus = IVVCPlayerStatusListener.PlayerStatus.STATUS_READY;
                break;
            case MediaPlayer2.STATUS_COMPLETED:
                playerStatus = IVVCPlayerStatusListener.PlayerStatus.STATUS_STOP;
                break;
        }
        return playerStatus;
    }

    /**
     * Clamps the start time into the range from 0 to the duration: with duration 8000, -50 becomes
     * 0 and 9000 becomes 8000. The canvas size is read first so createOrFillPlayer sees the
     * current dimensions.
     */
    public final void prepareAt(int progressMs) {
        if (storyboard != null) {
            int clampedMs = Math.min(Math.max(progressMs, 0), storyboard.getDuration());

            VeMSize canvas = EffectHelper.getCanvasSize(storyboard, false);
            videoWidth = canvas.width;
            videoHeight = canvas.height;

            fillPlayerWhenReady(clampedMs);
        }
    }

    public void setRebuilding(boolean rebuilding) {
        this.rebuilding = rebuilding;
    }

    /**
     * These lifecycle hooks fire only when bindPlayer was given a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
        pause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        play();
    }

    @Override
    public void onDestroy() {
        VvcLog.info(LOG_TAG, "destroy");

        // The handler is cleared first, so engine reports arriving during teardown are dropped by
        // playerCallback rather than reaching listeners that are being removed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        unInitPlayer();

        if (playerView != null) {
            playerView.setIPlayerListener(null);
            playerView = null;
        }

        statusListeners.unRegisterAll();

        if (lifecycle != null) {
            lifecycle.removeObserver(this);
            lifecycle = null;
        }
    }

    /**
     * Runs on the handler's thread and calls every listener the Output iterator yields.
     */
    public final void notifyListeners(IVVCPlayerStatusListener.PlayerStatus status, int progress) {
        Iterator<IVVCPlayerStatusListener> iterator = statusListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onPlayerCallback(status, progress);
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void play() {
        if (mediaPlayer != null) {
            mediaPlayer.play();
        }
    }

    /**
     * Reconfigures the existing player without rebuilding it. It saves the position, updates the
     * frame size and pauses, then pushes the data clip through refresh reason 11, which skips
     * MediaPlayer2's own redraw. It seeks back, paused, only when that refresh returned 0, then
     * installs a display context for the preview size and redraws.
     */
    public void setupDisplay(VeMSize editDisplaySize, VeMSize PreviewSize) {

        if(mediaPlayer == null){
            return;
        }

        savedPosition = getPlayerCurrentTime();

        this.mediaPlayer.updateFrameSize(editDisplaySize);

        this.mediaPlayer.pause();

        if (refreshStoryboardEffect(storyboard.getDataClip(), null, 11) == 0) {
            this.mediaPlayer.seekTo(savedPosition, false);
        }

        this.mediaPlayer.setDisplayContext(
                VideoUtils.createDisplayContext(PreviewSize.width, PreviewSize.height, 1, this.playerView.getSurfaceHolder()));
        this.mediaPlayer.refreshDisplay();

    }

    @Override
    public void rebuild() {
        this.setRebuilding(false);
        fillPlayerWhenReady(savedPosition);
    }

    @Override
    public int refreshStoryboardEffect(QClip quClip, QEffect effect, int nStage) {

        // Returns 1 when the player is not ready or the clip is null; otherwise returns the
        // player's result.
        if (isPlayerNotReady()) return 1;


        if (quClip != null) {
            return mediaPlayer.refreshEffect(quClip, effect, nStage);
        }
        return 1;
    }

    @Override
    public void registerListener(IVVCPlayerStatusListener listener) {
        statusListeners.register(listener);
    }

    @Override
    public void releasePlayerStream(boolean releasePlayerStream) {
        // The flag is set before teardown, so while it stays true the surface listener neither
        // rebuilds the player nor overwrites savedPosition.
        streamReleased = releasePlayerStream;
        unInitPlayer();
    }

    @Override
    public void seek(int position, boolean playAfterSeek) {
        // Seeks within 100 ms of the last accepted one are dropped, not deferred: requests at 0,
        // 50 and 120 ms send the first and the third.
        if (isPlayerNotReady()) return;

        long curTime = System.currentTimeMillis();
        if (curTime - lastSeekTime > 100) {
            lastSeekTime = curTime;
            mediaPlayer.seekTo(position, playAfterSeek);
        }
    }

    @Override
    public void setASyncPlayer(boolean asyncPlayer) {
        this.asyncPlayer = asyncPlayer;
    }

    @Override
    public void setVolume(int volume) {
        if (isPlayerNotReady()) return;

        mediaPlayer.setVolume(volume);
    }

    @Override
    public void unInitPlayer() {
        if (mediaPlayer != null) {
            // creating is set before teardown, so callers see the player as not ready while it is
            // being released.
            this.creating = true;
            mediaPlayer.unInitPlayer();
            mediaPlayer = null;
        }
    }

    @Override
    public void unlockEffect(VVCSourceModel data) {
        if (mediaPlayer != null && data != null) {
            QEffect effect = EffectHelper.getSourceEffect(storyboard, data);
            mediaPlayer.unlockEffect(effect);
        }
    }

    @Override
    public void unregisterListener(IVVCPlayerStatusListener listener) {
        statusListeners.unRegister(listener);
    }

    @Override
    public void bindPlayer(VVCEditorPlayerView playerView, int garbage, Lifecycle lifecycle) {

        // The surface listener drives the player's lifetime: a change prepares at savedPosition,
        // and a destruction saves the position and releases the player; both are skipped while
        // streamReleased is set.
        if (playerView != null) {
            VvcLog.info(LOG_TAG, "bindPlayer");

            this.playerView = playerView;

            playerView.setIPlayerListener(new PlayerView.SurfaceListener() {
                @Override
                public void onSurfaceChanged() {
                    VvcLog.info(LOG_TAG, "surfaceChanged");

                    if (!streamReleased) {
                        prepareAt(savedPosition);
                    }
                }

                @Override
                public void onSurfaceDestroyed() {
                    VvcLog.info(LOG_TAG, "surfaceDestroyed");

                    if (!streamReleased) {
                        savedPosition = getPlayerCurrentTime();
                        unInitPlayer();
                    }
                }
            });

            if(lifecycle != null) {
                this.lifecycle = lifecycle;
                lifecycle.addObserver(this);
            }
        }
    }

    /**
     * Runs on the main looper passed in by the constructor.
     */
    public class PlayerHandler extends Handler {

        public PlayerHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // A ready report first turns display back on through whichever MediaPlayer2 is current
            // when the message runs, then the listeners are told.
            if (msg.what == MediaPlayer2.STATUS_READY){
                if (mediaPlayer != null) {
                    mediaPlayer.resumeDisplay();
                }
            }
            notifyListeners(toPlayerStatus(msg.what), msg.arg1);
        }
    }
}
