/*
 * Drives an Android MediaPlayer behind the PlayerController interface and reacts to a
 * CustomVideoView's surface and control events. Public calls and view callbacks mostly post
 * messages to PlayerHandler. The handler runs each action only when the state field allows it;
 * otherwise it reposts the action after RETRY_DELAY_MS, so requests made before a surface exists
 * or before preparation finishes wait instead of failing. MediaPlayer listeners update state, size
 * the texture view and forward events to a PlaybackCallback (progress, fullscreen) and a
 * PlayerEventListener (render, buffering, completion, reset). A surface must arrive through
 * onSurfaceAvailable before setSource accepts a path, and losing the surface saves position and
 * state for restoreState to replay.
 */
package com.dordeno.videoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.View;

import app.crash.LogUtils2;

import java.io.IOException;
import java.lang.ref.WeakReference;

@SuppressLint("NewApi")
public class VideoPlayerManager extends PlayerController implements CustomVideoView.VideoViewListener
{
    private static final String TAG = "VideoMgrEx ";

    /**
     * Message codes handled by PlayerHandler; MSG_SEEK carries the target time in milliseconds in
     * arg1.
     */
    private static final int MSG_SET_SOURCE = 101;
    private static final int MSG_PREPARE = 102;
    private static final int MSG_START = 103;
    private static final int MSG_PAUSE = 104;
    private static final int MSG_SEEK = 105;
    private static final int MSG_PROGRESS = 106;
    private static final int MSG_BUFFER_CHECK = 107;

    /**
     * Values of the state field, set by this class after each action it issues or callback it
     * receives, not read back from MediaPlayer.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_INITIALIZED = 2;
    private static final int STATE_PREPARING = 3;
    private static final int STATE_PREPARED = 4;
    private static final int STATE_STARTED = 5;
    private static final int STATE_PAUSED = 6;
    private static final int STATE_STOPPED = 7;
    private static final int STATE_COMPLETED = 8;

    public static final int MODE_FIT = 1;
    public static final int MODE_FILL = 2;

    /**
     * RETRY_DELAY_MS spaces reposted prepare, start and seek attempts; STALL_THRESHOLD_MS is
     * compared with the time since prepareAsync was issued.
     */
    private static final int RETRY_DELAY_MS = 50;
    private static final int STALL_THRESHOLD_MS = 2000;

    /**
     * Requested display size; when either side is zero, onPrepared leaves the texture view size
     * alone.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;

    /**
     * Held weakly; the handler and stop() do nothing once the activity is gone.
     */
    private WeakReference<Activity> activityRef = null;
    private MediaPlayer mediaPlayer = null;


    private int state = STATE_IDLE;
    /**
     * Set by seekAndPlay and consumed once by onSeekComplete, which may run on a different thread
     * from the handler, hence volatile.
     */
    private volatile boolean playOnSeek = false;
    /**
     * Set by the first render-start info event or by MSG_BUFFER_CHECK; cleared by stop() and
     * release().
     */
    private boolean videoRendering = false;
    private boolean looping = false;

    private boolean fineSeekEnabled = false;

    private CustomVideoView videoView = null;
    private String filePath = null;
    private PlaybackCallback stateListener;
    private PlayerEventListener playbackCallback = null;
    private Surface surface = null;

    /**
     * Captured by pause() and onSurfaceDestroyed, replayed by restoreState when a new surface
     * arrives.
     */
    private int savedPosition = 0;
    private int savedState = STATE_IDLE;
    /**
     * bufferCheckEnabled starts true and is only ever cleared, so the slow-buffering mark in
     * infoListener can be set at most once per manager.
     */
    private boolean buffering = false;
    private boolean bufferCheckEnabled = true;

    @SuppressWarnings("unused")
    private long startTime = 0;

    /**
     * Uses the default Handler constructor, so messages run on the Looper of the thread that
     * builds this manager.
     */
    private PlayerHandler handler = new PlayerHandler(this);

    /**
     * The MediaPlayer is created here rather than lazily, so release() must be called to free it.
     */
    public VideoPlayerManager(Activity activity, PlaybackCallback cb) {
        super(0);
        activityRef = new WeakReference<Activity>(activity);
        this.stateListener = cb;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
    }

    /**
     * Returning true tells MediaPlayer the error was handled, so its completion callback is not
     * invoked afterwards; stop() puts the player back to idle and the event listener is told
     * through onPlaybackReset.
     */
    MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int errType, int extra) {
            LogUtils2.logInfo(TAG, "onError : " + errType);
            stop();
            if (null != playbackCallback)
                playbackCallback.onPlaybackReset();
            return true;
        }
    };

    MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp == null)
                return;
            LogUtils2.logWarn(TAG, "Media Player onPrepared ");
            // PREPARED satisfies canResume and canSeek, so start and seek messages that were
            // retrying now go ahead.
            state = STATE_PREPARED;

            // videoView is dereferenced here, so bindVideoView must have run before preparation
            // finishes.
            videoView.setTotalTime(mp.getDuration());
            videoView.updateTimeLabelWidth(mp.getDuration());

            if (null != playbackCallback)
                playbackCallback.onVideoSizeReady(mp);

            // When the video reports no dimensions, the requested size is used unchanged.
            if (videoWidth > 0 && videoHeight > 0) {
                int vHeight = mp.getVideoHeight();
                int vWidth = mp.getVideoWidth();

                if (vWidth == 0 || vHeight == 0)
                    videoView.setTextureViewSize(videoWidth, videoHeight);
                else
                {
                    int width;
                    int height;

                    // keep the video's aspect ratio inside the requested size
                    if ((long) videoWidth * vHeight <= (long) videoHeight * vWidth) {
                        width = videoWidth;
                        // Aspect fit: the limiting requested side is kept and the other follows the
                        // video ratio, with integer division. A 1280x720 request with a 640x480
                        // video gives 960x720. A 720x1280 request with a 1920x1080 video gives
                        // 720x405, so the result stays inside the request on both axes.
                        height = width * mp.getVideoHeight() / mp.getVideoWidth();
                    } else {
                        // The requested box is relatively wider than the video, so the height
                        // limits and the width follows the video ratio.
                        height = videoHeight;
                        width = height * mp.getVideoWidth() / mp.getVideoHeight();
                    }
                    videoView.setTextureViewSize(width, height);
                }
            }
        }
    };

    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        // Completions arriving within 1000 ms of the last handled one are dropped, e.g. one at t
        // and another at t+400 ms gives a single onCompletion callback.
        long lastCompletionTime = 0;

        @Override
        public void onCompletion(MediaPlayer mp) {
            Activity activity = activityRef.get();
            long now = System.currentTimeMillis();
            if (null == activity || null == mp)
                return;

            if (now - lastCompletionTime < 1000)
                return;

            lastCompletionTime = now;
            if (playbackCallback != null) {
                playbackCallback.onCompletion();
            }
            // Looping restarts after 500 ms.
            if (looping) {
                sendStartDelayed(500);
            }
            // The delayed MSG_START is checked later by canResume, which accepts COMPLETED.
            state = STATE_COMPLETED;
            if (!looping) {
                videoView.setPlayState(false);
                videoView.hideControlsDelayed(0);
                videoView.setPlayPauseBtnState(false);
                // Without looping, the position is rewound to zero through a seek message, and
                // playback is not started.
                sendSeek(0);
            }
        }
    };

    MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            LogUtils2.logWarn(TAG, "onSeekComplete and play once : " + playOnSeek);
            // The flag is cleared so that later seeks, such as seek-bar drags, do not start
            // playback.
            if (playOnSeek) {
                handler.sendEmptyMessage(MSG_START);
                playOnSeek = false;
            }
        }
    };

    MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            LogUtils2.logWarn(TAG, "buffer : " + percent);
            videoView.setBufferProgress(percent);
        }
    };

    MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            LogUtils2.logWarn(TAG, "onInfo : " + what);

            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                if (null != playbackCallback)
                    playbackCallback.onRenderStart();

                videoRendering = true;

            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                if (null != playbackCallback) {
                    playbackCallback.onBufferStart();
                    return true;
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                // A buffering end arriving more than STALL_THRESHOLD_MS after prepareAsync marks
                // buffering and disables further checks.
                long now = System.currentTimeMillis();
                if (bufferCheckEnabled && now - lastActionTime > STALL_THRESHOLD_MS) {
                    long diff = now - lastActionTime;

                    buffering = true;
                    bufferCheckEnabled = false;
                }

                if (null != playbackCallback)
                    playbackCallback.onBufferingEnd();
            }
            return true;
        }
    };

    /**
     * Set when prepareAsync is issued; read by the stall checks in infoListener, MSG_PAUSE and
     * pause().
     */
    private long lastActionTime;
    /**
     * Set by release(); stop() checks it before calling reset.
     */
    private boolean released = false;

    @Override
    public boolean isPlaying ()
    {
        if (mediaPlayer == null)
            return false;
        return mediaPlayer.isPlaying();
    }

    /**
     * Seeking needs both a surface and a state at or after PREPARED.
     */
    private boolean canSeek ()
    {
        if (!videoView.isSurfaceAvailable())
            return false;
        if (state == STATE_PREPARED
                || state == STATE_STARTED
                || state == STATE_PAUSED
                || state == STATE_COMPLETED)
            return true;
        return false;
    }

    /**
     * Used by MSG_PREPARE: preparation goes ahead only after a data source was set and a surface
     * is available.
     */
    private boolean canStart ()
    {
        if (state == STATE_INITIALIZED && videoView.isSurfaceAvailable())
            return true;
        return false;
    }

    /**
     * STARTED is excluded, so a MSG_START posted while already playing keeps retrying until the
     * next MSG_PROGRESS tick removes it.
     */
    private boolean canResume ()
    {
        if (!videoView.isSurfaceAvailable())
            return false;
        if (state == STATE_PREPARED
                || state == STATE_PAUSED
                || state == STATE_COMPLETED)
            return true;
        return false;
    }

    private boolean isStarted ()
    {
        if(state == STATE_STARTED)
            return true;
        return false;
    }

    private boolean isActiveState ()
    {
        if (state == STATE_PREPARED
                || state == STATE_STARTED
                || state == STATE_PAUSED
                || state == STATE_COMPLETED)
            return true;
        return false;
    }

    /**
     * PREPARED and COMPLETED count as paused, since neither is playing.
     */
    public boolean isPausedState (){
        if (state == STATE_PAUSED
                || state == STATE_COMPLETED
                || state == STATE_PREPARED)
            return true;
        return false;
    }

    // Drives the player state machine; actions retry until the player is in a suitable state.
    private static class PlayerHandler extends Handler {

        /**
         * Held weakly so queued or delayed messages do not keep the manager alive.
         */
        private WeakReference<VideoPlayerManager> videoManager = null;

        public PlayerHandler(VideoPlayerManager mgr) {
            videoManager = new WeakReference<VideoPlayerManager>(mgr);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayerManager theManager = videoManager.get();
            if (theManager == null)
                return;

            Activity activity = theManager.activityRef.get();
            if (activity == null)
                return;

            switch (msg.what) {
                case MSG_PREPARE:
                    if (theManager.canStart()) {
                        LogUtils2.logWarn(TAG, "player prepareAsync");
                        // The surface is set again just before preparing because it may have
                        // changed since setSource.
                        theManager.mediaPlayer.setSurface(theManager.surface);
                        try {
                            theManager.mediaPlayer.prepareAsync();
                        } catch (IllegalStateException e) {
                            LogUtils2.logWarn(TAG, "player prepareAsync failed");
                        }
                        theManager.videoView.setPlayState(false);
                        // PREPARING no longer satisfies canStart, so no second prepare is issued;
                        // preparedListener later moves the state to PREPARED.
                        theManager.state = STATE_PREPARING;
                        theManager.lastActionTime = System.currentTimeMillis();
                    } else {
                        this.sendEmptyMessageDelayed(MSG_PREPARE, RETRY_DELAY_MS);
                    }
                    break;

                case MSG_START:
                    if (theManager.canResume()) {
                        LogUtils2.logWarn(TAG, "player start");
                        theManager.mediaPlayer.start();
                        theManager.state = STATE_STARTED;
                        theManager.playOnSeek = false;
                        theManager.videoView.setPlayState(true);
                        theManager.videoView.hideControlsDelayed(0);

                        // Removing first keeps a single progress loop even if start runs twice.
                        this.removeMessages(MSG_PROGRESS);
                        this.sendEmptyMessage(MSG_PROGRESS);
                        this.sendEmptyMessage(MSG_BUFFER_CHECK);
                    } else {
                        this.sendEmptyMessageDelayed(MSG_START, RETRY_DELAY_MS);
                    }
                    break;

                case MSG_PAUSE:
                    // Unlike start and seek, a pause outside STARTED is dropped, not retried.
                    if (theManager.isStarted()) {
                        LogUtils2.logWarn(TAG, "player pause");
                        theManager.mediaPlayer.pause();
                        theManager.videoView.setPlayState(false);
                        theManager.state = STATE_PAUSED;
                        theManager.videoView.setPlayPauseBtnState(false);

                        long now = System.currentTimeMillis();
                        if (!theManager.buffering && theManager.bufferCheckEnabled
                                && now - theManager.lastActionTime > STALL_THRESHOLD_MS) {
                            long diff = now - theManager.lastActionTime;

                        }

                        // Passes 2 on pause; progress ticks pass 1.
                        if (null != theManager.stateListener)
                            theManager.stateListener.onProgress(2);
                    }
                    break;

                case MSG_SEEK:
                    if (theManager.canSeek()) {
                        LogUtils2.logWarn(TAG, "player seekto : " + msg.arg1);
                        // The time label is set to the target at once instead of waiting for the
                        // next progress tick.
                        theManager.mediaPlayer.seekTo(msg.arg1);
                        theManager.videoView.setTotalTime(theManager.mediaPlayer.getDuration());
                        theManager.videoView.setCurrentTime(msg.arg1);
                    } else {
                        // sendSeekDelayed drops any pending seek first, so only the newest target
                        // is retried.
                        theManager.sendSeekDelayed(msg.arg1, RETRY_DELAY_MS);
                    }
                    break;

                case MSG_PROGRESS:
                    // Reschedules itself every 1000 ms only while STARTED, so a pause or stop ends
                    // the loop.
                    if (theManager.isStarted()) {
                        if (theManager.videoView.isControlsVisible()) {
                            int position = theManager.mediaPlayer.getCurrentPosition();
                            theManager.videoView.setCurrentTime(position);
                        }
                        this.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
                        if (null != theManager.stateListener)
                            theManager.stateListener.onProgress(1);
                        // Ends the retries of a MSG_START that was posted while already started.
                        this.removeMessages(MSG_START);
                    }
                    break;

                case MSG_BUFFER_CHECK:
                    // Until videoRendering is set, this reposts itself with no delay; once the
                    // position passes 1 ms and an event listener is set, it reports render start
                    // itself.
                    int position = theManager.mediaPlayer.getCurrentPosition();

                    if (!theManager.videoRendering && position > 1 && theManager.playbackCallback != null) {
                        theManager.playbackCallback.onRenderStart();
                        theManager.videoRendering = true;
                    } else {
                        if (!theManager.videoRendering) {
                            this.sendEmptyMessageDelayed(MSG_BUFFER_CHECK, 0);
                            break;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void play() {
        // stop() resets the player and drops its source, so the kept path is set again first.
        if (state == STATE_IDLE && filePath != null)
            setSource(filePath, videoWidth, videoHeight);
        // If preparation has not finished, the start message retries until canResume accepts the
        // state.
        sendStart();
    }

    @Override
    public void release() {
        LogUtils2.logWarn(TAG, "release : " + mediaPlayer);

        // Clearing the queue first keeps pending retries from touching the player after it is
        // released.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        if (mediaPlayer != null) {
            released = true;
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (videoView != null)
            videoView.setPlayState(false);

        if (surface != null) {
            surface.release();
            surface = null;
        }
        state = STATE_IDLE;
        videoRendering = false;
    }

    @Override
    public void pause ()
    {
        LogUtils2.logWarn(TAG, "pause");
        // Outside PREPARED/STARTED/PAUSED/COMPLETED, with an event listener set, a pause becomes a
        // full stop and reset notification instead of a posted pause.
        if (!isActiveState() && playbackCallback != null) {
            long now = System.currentTimeMillis();
            if (this.bufferCheckEnabled && now - lastActionTime > STALL_THRESHOLD_MS) {
                long diff = now - this.lastActionTime;
                if (this.filePath != null) {
                }
            }
            stop();
            playbackCallback.onPlaybackReset();
        } else {
            this.requestPause();
            if (null != mediaPlayer) {
                // savedState becomes PAUSED even if the posted pause is later dropped because the
                // player was not STARTED.
                savedPosition = mediaPlayer.getCurrentPosition();
                savedState = STATE_PAUSED;
            }
        }
    }

    @Override
    public void stop ()
    {
        Activity activity = activityRef.get();
        if (null == activity)
            return;

        LogUtils2.logWarn(TAG, "uninit");
        // Cancels pending retries, seeks and the progress loop.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            // After reset the player is idle and has no source; play() sets the kept filePath
            // again.
            if (!released)
                mediaPlayer.reset();
        }
        if (videoView != null)
            videoView.setPlayState(false);
        state = STATE_IDLE;
        videoRendering = false;
    }

    @Override
    public void setFineSeekAble(boolean fineSeekAble) {
        fineSeekEnabled = fineSeekAble;
    }

    @Override
    public void setVideoSize (int width, int height)
    {
        videoWidth = width;
        videoHeight = height;
        // Needs videoView to be bound first.
        videoView.setTextureViewSize(width, height);
    }

    @Override
    public void setVideoSource (String file)
    {
        setSource(file, videoWidth, videoHeight);
    }

    @Override
    public void setLooping(boolean loop) {
        looping = loop;
    }

    @Override
    public void setFullScreenVisible (boolean fullscreen)
    {
        videoView.setFullScreenVisible(fullscreen);
    }

    public void setSource(String filepath, int videoWidth, int videoHeight) {
        LogUtils2.logWarn(TAG, "filePath: " + filepath);
        // Returns silently when no surface has arrived yet, so callers must wait for
        // onSurfaceAvailable.
        if (filepath == null || mediaPlayer == null || surface == null)
            return;

        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;

        // The path is kept even if setDataSource fails below, so play() will try it again from
        // IDLE.
        this.filePath = filepath;
        try {

            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setOnInfoListener(infoListener);

            // On a player that is not idle this throws IllegalStateException, which is caught
            // below and leaves state unchanged.
            mediaPlayer.setDataSource(filepath);
            state = STATE_INITIALIZED;
            startTime = System.currentTimeMillis();

            // Prepare is posted only when setDataSource succeeded; it goes ahead once a surface
            // is available.
            this.handler.sendEmptyMessage(MSG_PREPARE);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachView (View view)
    {
        bindVideoView((CustomVideoView)view);
    }

    public void bindVideoView (CustomVideoView vv)
    {
        // Many MediaPlayer listeners dereference videoView, so this must be called before a source
        // is prepared.
        videoView = vv;

        videoView.setVideoViewListener(this);
        videoView.setVideoFineSeekListener(fineSeekListener);
    }

    @Override
    public void setCallback (PlaybackCallback cb)
    {
        stateListener = cb;
    }

    @Override
    public void setEventListener(PlayerEventListener listener) {
        playbackCallback = listener;
    }

    CustomVideoView.FineSeekListener fineSeekListener = new CustomVideoView.FineSeekListener() {

        // Last position reported by the view during a gesture; sent as a seek when the gesture
        // ends.
        int seekPosition = 0;

        @Override
        public int getSeekBaseTime() {
            // Returns 0 when no seek is possible yet.
            if (mediaPlayer != null && canSeek())
                return mediaPlayer.getCurrentPosition();
            return 0;
        }

        @Override
        public int scaleSeekRange(int offset) {
            if (mediaPlayer != null) {
                // Raises the offset to at least 30% of the duration: with a 60000 ms video the
                // step is 18000, so 5000 becomes 18000 and 25000 stays.
                int stepDuration = mediaPlayer.getDuration() * 3 / 10;
                LogUtils2.logWarn(TAG, "stepDuration : " + stepDuration);
                offset = Math.max(offset, stepDuration);
            }
            return offset;
        }

        @Override
        public int onSeekPosition(int position) {
            seekPosition = position;
            return seekPosition;
        }

        @Override
        public int clampSeekTime(int offset) {

            int seekTime = 0;
            // Clamps to the range 0 to duration: with 60000 ms, 70000 gives 60000, -500 gives 0
            // and 30000 stays.
            if (offset > mediaPlayer.getDuration()) {
                seekTime = mediaPlayer.getDuration();
            } else {
                if (offset > 0) {
                    seekTime = offset;
                }
            }

            return seekTime;
        }

        @Override
        public boolean isSeekEnabled() {

            // Gestures work only after setFineSeekAble(true) and while the player can seek.
            return fineSeekEnabled && mediaPlayer != null && canSeek();
        }

        @Override
        public void onSeekStart() {
            // If no position is reported before the gesture ends, onSeekEnd seeks to 0.
            seekPosition = 0;
        }

        @Override
        public void onSeekEnd () {

            if (mediaPlayer != null && canSeek()) {
                sendSeek(seekPosition);
            }
        }
    };

    @Override
    public void onViewTapped ()
    {
        // Refreshes the time label on tap only while playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            int position = mediaPlayer.getCurrentPosition();
            videoView.setCurrentTime(position);
        }
    }

    @Override
    public boolean onDoubleTap ()
    {
        // A double tap counts as handled only if the callback reports having a listener.
        if (null != this.stateListener)
            return stateListener.hasListener();
        return false;
    }

    @Override
    public void onFullscreenClick ()
    {
        // The pause is posted, so the callback runs before the player actually pauses.
        handler.sendEmptyMessage(MSG_PAUSE);
        if (null != stateListener)
            stateListener.onFullscreenClick();
    }

    @Override
    public void onSeekTo (int position)
    {
        LogUtils2.logWarn(TAG, "seek to : " + position);
        sendSeek(position);
    }

    @Override
    public void onPause ()
    {
        handler.sendEmptyMessage(MSG_PAUSE);
    }

    @Override
    public void onPlay ()
    {
        handler.sendEmptyMessage(MSG_START);
        // onVideoStarted fires immediately, before the posted start has run.
        if (null != playbackCallback)
            playbackCallback.onVideoStarted();
    }

    private void restoreState() {
        // Paused-like states only seek; STARTED seeks and resumes. Other states, including the
        // initial IDLE, restore nothing.
        switch (savedState) {
            case STATE_PREPARED:
            case STATE_COMPLETED:
            case STATE_PAUSED:
                sendSeek(savedPosition);
                break;
            case STATE_STARTED:
                seekAndPlay(savedPosition);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSurfaceAvailable (Surface surface)
    {
        if (mediaPlayer == null)
            return;

        // Stored so setSource and MSG_PREPARE can use it.
        this.surface = surface;
        mediaPlayer.setSurface(surface);
        restoreState();
    }

    @Override
    public void onSurfaceDestroyed(Surface surface) {
        if (mediaPlayer != null) {
            // Position and state are read before stop(), which would otherwise discard them.
            savedPosition = mediaPlayer.getCurrentPosition();
            savedState = state;
            mediaPlayer.stop();
        }
        if (null != playbackCallback)
            playbackCallback.onResetRequested();
        if (this.surface != null) {
            // Pending messages are cleared before the surface is released so none use it.
            handler.removeCallbacksAndMessages(null);
            this.surface.release();
        }
    }

    /**
     * Withdraws a pause that has not yet been handled.
     */
    public void cancelPause() {
        if (handler != null && handler.hasMessages(MSG_PAUSE))
            handler.removeMessages(MSG_PAUSE);
    }

    public void requestPause() {
        handler.sendEmptyMessage(MSG_PAUSE);
    }

    public void seekAndPlay(int ms) {
        LogUtils2.logWarn(TAG, "seek and play : " + ms);
        sendSeek(ms);
        // Set after posting the seek; the seek message runs later, so the flag is already set when
        // onSeekComplete fires.
        playOnSeek = true;
    }

    @Override
    public void seekTo(int ms) {
        seekAndPlay(ms);
        // Also recorded for restoreState in case the surface is lost before the seek runs.
        savedPosition = ms;
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void showView() {
        // Restarts playback from the beginning.
        seekAndPlay(0);
    }

    public void clearFilePath() {
        filePath = null;
    }

    public void sendStart() {
        handler.sendEmptyMessage(MSG_START);
    }

    public void sendSeek(int ms) {
        // Drops pending seeks so only the newest target runs.
        handler.removeMessages(MSG_SEEK);

        Message msg = new Message();
        msg.what = MSG_SEEK;
        msg.arg1 = ms;

        handler.sendMessage(msg);
    }

    public void sendStartDelayed(int ms) {
        // Used by looping playback to restart after completion.
        handler.sendEmptyMessageDelayed(MSG_START, ms);
    }

    private void sendSeekDelayed(int ms, int delay) {

        // Same replace-pending rule as sendSeek, used by MSG_SEEK retries.
        handler.removeMessages(MSG_SEEK);

        Message msg = new Message();
        msg.what = MSG_SEEK;
        msg.arg1 = ms;

        handler.sendMessageDelayed(msg, delay);
    }


}
