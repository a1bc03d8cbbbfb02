/*
 * Plays one audio source at a time through a single MediaPlayer, limited to a window from start to
 * end in milliseconds, and reports progress to a listener. init must run first, because the
 * playback methods return early until it has. startLocalMusic and startRemoteMusic reset the
 * player, set the window to 0..30000 and prepare it. onPrepared then seeks to start, plays and
 * starts a 30 ms polling loop in ProgressHandler. Polling reports position and duration until the
 * position passes end, then stops and reports progress back at start.
 */
package com.selterel.garvotia.module.music;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.lorlavia.mobile.tools.service.music.IMusicPlayerService;

import java.io.IOException;

import app.log.Logger;

public class MusicPlayerServiceImpl implements IMusicPlayerService {

    /**
     * Message what code for the polling loop; stopRefresh removes only messages that carry it.
     */
    private static final int REFRESH_PROGRESS = 666666;
    /**
     * Polling interval in milliseconds passed to sendMessageDelayed.
     */
    private final int refreshProgressDelay = 30;
    /**
     * Replaced by init and set to null by destroy; the playback methods do nothing, or return
     * false, while it is null.
     */
    private MediaPlayer mMediaPlayer = null;
    private IMusicPlayerService.Listener listener;
    /**
     * PLAY after onPrepared or a resume, PAUSE after pasue, STOP after stop, completion, a new
     * source or passing end.
     */
    private PlayState playState = PlayState.STOP;
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * constructs this service, and that thread must have one.
     */
    private ProgressHandler mainHandler;
    /**
     * Gate checked by handleMessage; a poll handled while it is false neither reports nor
     * reschedules. volatile so that a write from another thread is seen there.
     */
    private volatile boolean isRefreshProgress;
    /**
     * Seek target in ms, applied in onPrepared and reported after a stop; changing it during
     * playback does not seek.
     */
    private int start;
    /**
     * 30 * 1000 = 30000 ms, assigned to end by each start*Music call.
     */
    private static final int defaultLength = 30 * 1000;
    /**
     * Last allowed position in ms. With the default, a polled position of 30012 > 30000 ends
     * playback.
     */
    private int end;
    private int duration;
    /**
     * Set after each prepare request and read by onPrepared: START seeks and plays, BACK_AND_START
     * also notifies first, and NULL (set by stop) only records duration.
     */
    private PrepareState prepareState = PrepareState.NULL;
    private boolean hasInit;
    /**
     * Set by startRemoteWholeMusic and consumed once by onPrepared, which makes end the full
     * duration instead of 30000.
     */
    private boolean isPlayWholeMusic = false;

    public MusicPlayerServiceImpl() {
        mainHandler = new ProgressHandler();
    }

    /**
     * The flag is set before posting so the first delayed message passes the gate.
     */
    private void beginRefresh() {
        isRefreshProgress = true;
        Message message = Message.obtain();
        message.what = REFRESH_PROGRESS;
        mainHandler.sendMessageDelayed(message, refreshProgressDelay);
    }

    /**
     * Called on every path that stops, pauses or resets the player, so polling never outlives
     * playback.
     */
    private void stopRefresh() {
        mainHandler.removeMessages(REFRESH_PROGRESS);
        isRefreshProgress = false;
    }

    @Override
    public void destroy() {
        // After destroy the player is null but hasInit stays true, so later calls hit the null
        // checks until init builds a new player.
        if (!hasInit) return;
        if (mMediaPlayer != null) {
            stopRefresh();
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public PlayState getPlayState() {
        return playState;
    }

    @Override
    public boolean init() {
        hasInit = false;
        // Releases any previous player so that repeated init calls keep only one.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mMediaPlayer = new MediaPlayer();

        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopRefresh();
                // The player can reject stop in its current state; the state change and listener
                // calls still run.
                try {
                    mMediaPlayer.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                playState = PlayState.STOP;
                // Same stop-and-back pair as reportStopAndBack: the progress shown returns to
                // start.
                if (listener != null) {
                    listener.onStopAndBack();
                    listener.onProgressChanged(start, duration);
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false makes MediaPlayer call the OnCompletionListener, so errors end
                // in the same stop path.
                return false;
            }
        });
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                duration = mp.getDuration();

                // One-shot, so later prepares keep whatever end is set at that time.
                if (isPlayWholeMusic) {
                    end = duration;
                    isPlayWholeMusic = false;
                }

                // No case matches NULL, so a prepare that follows stop does not start playback.
                switch (prepareState) {
                    case START:
                        mMediaPlayer.seekTo(start);
                        mMediaPlayer.start();
                        playState = PlayState.PLAY;
                        beginRefresh();
                        break;
                    case BACK_AND_START:
                        // Unlike START, the listener is told before seeking back and replaying.
                        if (listener != null) {
                            listener.onStopAndBackAndStart();

                        }
                        mMediaPlayer.seekTo(start);
                        mMediaPlayer.start();
                        playState = PlayState.PLAY;
                        beginRefresh();
                        break;


                }


            }
        });
        hasInit = true;
        return true;
    }

    @Override
    public void pasue() {
        if (!hasInit) return;
        if (mMediaPlayer != null) {
            stopRefresh();
            // Pausing keeps the position, and start resumes from it without seeking.
            mMediaPlayer.pause();
            playState = PlayState.PAUSE;
        }
    }

    @Override
    public void setEnd(int end) {
        this.end = end;
    }

    @Override
    public void setListener(IMusicPlayerService.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setStart(int start) {
        // Used at the next onPrepared; the start*Music calls reset it to 0.
        this.start = start;
    }

    @Override
    public void start() {
        if (!hasInit) return;
        if (mMediaPlayer == null) {
            return;
        }
        // Resume path: polling restarts and playback continues from the paused position.
        if (playState == PlayState.PAUSE) {
            beginRefresh();
            mMediaPlayer.start();
            playState = PlayState.PLAY;
            return;
        }
        // From STOP the player is prepared again synchronously and playing then depends on
        // onPrepared. In PLAY, start does nothing.
        if (playState == PlayState.STOP) {
            try {
                mMediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            prepareState = PrepareState.START;

        }


    }

    @Override
    public boolean startLocalMusic(String filePath) {
        if (!hasInit) return false;
        if (mMediaPlayer == null) {
            return false;
        }

        // reset returns the player to idle so a new source can be set; an IOException or
        // IllegalStateException returns false and leaves prepareState unchanged.
        try {
            stopRefresh();
            mMediaPlayer.stop();
            playState = PlayState.STOP;
            mMediaPlayer.reset();
            start = 0;
            end = defaultLength;
            mMediaPlayer.setDataSource(filePath);
            Logger.log("fuck", "startNewMusic: " + filePath);
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
        prepareState = PrepareState.START;
        return true;
    }

    @Override
    public boolean startRemoteMusic(String url) {
        if (!hasInit) return false;
        if (mMediaPlayer == null) {
            return false;
        }

        try {
            stopRefresh();
            mMediaPlayer.stop();
            playState = PlayState.STOP;
            mMediaPlayer.reset();
            start = 0;
            end = defaultLength;
            mMediaPlayer.setDataSource(url);
            // Asynchronous, so true is returned before the stream is ready and playback begins
            // later in onPrepared.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
        prepareState = PrepareState.START;
        return true;
    }

    @Override
    public boolean startRemoteWholeMusic(String url) {
        // Set before the call so onPrepared sees it; cleared again if startRemoteMusic does not
        // start.
        isPlayWholeMusic = true;
        boolean started = startRemoteMusic(url);
        if (!started) {
            isPlayWholeMusic = false;
        }
        return started;
    }

    @Override
    public void stop() {
        if (!hasInit) return;
        if (mMediaPlayer != null) {
            stopRefresh();
            mMediaPlayer.stop();
            playState = PlayState.STOP;
            prepareState = PrepareState.NULL;
        }
    }

    @Override
    public void stopAndBackAndStart() {
        if (!hasInit) return;
        if (mMediaPlayer != null) {
            try {
                stopRefresh();
                mMediaPlayer.stop();
                playState = PlayState.STOP;
                mMediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                reportStopAndBack();
                return;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                reportStopAndBack();
                return;
            }
            prepareState = PrepareState.BACK_AND_START;
        }
    }

    private void reportStopAndBack() {
        if (listener != null) {
            listener.onStopAndBack();
            listener.onProgressChanged(start, duration);
        }
    }

    public class ProgressHandler extends Handler {

        public ProgressHandler() {
        }

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == REFRESH_PROGRESS && isRefreshProgress) {
                long currentPosition = mMediaPlayer.getCurrentPosition();
                // A position equal to end still counts as inside the window.
                if (currentPosition <= end) {

                    if (listener != null) {
                        listener.onProgressChanged(
                                currentPosition,
                                duration
                        );
                    }
                    // Re-posting keeps the 30 ms loop alive while the position stays in the
                    // window.
                    Message message = Message.obtain();
                    message.what = REFRESH_PROGRESS;
                    mainHandler.sendMessageDelayed(message, refreshProgressDelay);
                } else {
                    // Past end: stop ends polling and clears prepareState, then the listener is
                    // notified as on completion.
                    stop();
                    if (listener != null) {
                        listener.onStopAndBack();
                        listener.onProgressChanged(start, duration);
                    }
                }
            }
        }
    }


}
