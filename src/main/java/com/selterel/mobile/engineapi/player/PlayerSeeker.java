/*
 * Merges seek requests for an XYMediaPlayer and runs them on a thread pool. requestSeek stores the
 * latest target and submits the shared seekTask only if it is not already waiting in the queue, so
 * a burst of requests ends in one seek to the newest time. doSeek reads that target and does a
 * plain seekTo, a keyframe seek, or a trickSeek relative to the previous target, holding the
 * seeker's lock while it does so. requestCount and completedCount count requests and performed
 * seeks, and are logged after each seek.
 */
package com.selterel.mobile.engineapi.player;

import java.util.concurrent.ThreadPoolExecutor;

import app.log.Logger;

public class PlayerSeeker {

    public static final String TAG = "PlayerSeekThread";
    public ThreadPoolExecutor executor = null;
    public volatile XYMediaPlayer player = null;
    /**
     * Used only when trickPlay is true; it picks keyframe seeking over trickSeek.
     */
    public volatile boolean keyframeMode = false;  //是否处于seek keyframe模式，true时会执行seek keyframe操作
    public boolean trickPlay = false;
    /**
     * Latest requested target; later requests overwrite it before the task runs, so only the
     * newest value is sought.
     */
    public volatile int pendingSeekTime = -1;
    public volatile int requestCount = 0;
    public volatile int completedCount = 0;
    /**
     * A single shared instance, so the queue contains() check in requestSeek can find it.
     */
    public Runnable seekTask = new Runnable() {
        @Override
        public void run() {
            doSeek();
        }
    };

    public PlayerSeeker(XYMediaPlayer player, ThreadPoolExecutor executor, boolean trickPlay) {
        this.executor = executor;
        this.player = player;
        this.trickPlay = trickPlay;
    }

    /**
     * Target of the previous doSeek, passed to trickSeek as the starting point of the move.
     */
    public volatile int lastSeekTime = -1;

    public static void runSeek(PlayerSeeker seeker) {
        seeker.doSeek();
    }

    public boolean isReady() {
        return player != null && player.isPrepared();
    }

    public final void doSeek() {
        if (player == null) {
            return;
        }

        int nTrickPlaySeekTime;

        // Reads the target once under the lock, so the rest of the seek uses one consistent value
        // even if a new request arrives meanwhile.
        synchronized (this) {
            nTrickPlaySeekTime = pendingSeekTime;
        }
        Logger.info(TAG, " nTrickPlaySeekTime:" + nTrickPlaySeekTime);
        boolean seekResult = false;
        long timeStart = System.currentTimeMillis();
        if (!trickPlay) {
            synchronized (this) {
                if (player != null) {
                    seekResult = player.seekTo(nTrickPlaySeekTime);
                    Logger.info(TAG, " SeekBar seekResult1:" + seekResult + ";seekResultTime=" + nTrickPlaySeekTime + ";time consume:" + (System.currentTimeMillis() - timeStart));
                }
            }
        } else {
            synchronized (this) {
                if (player != null) {
                    if (this.keyframeMode) {
                        // Tries the next keyframe first and falls back to the previous one if that
                        // fails.
                        seekResult = player.seekToKeyFrame(nTrickPlaySeekTime, XYMediaPlayer.Direction.NEXT_KEYFRAME);
                        if (!seekResult) {
                            seekResult = player.seekToKeyFrame(nTrickPlaySeekTime, XYMediaPlayer.Direction.PREV_KEYFRAME);
                        }
                        Logger.info(TAG, "seekResult2:" + seekResult + ";seekResultTime=" + player.getCurrentPlayerTime() + ";time consume:" + (System.currentTimeMillis() - timeStart));
                    } else {
                        seekResult = player.trickSeek(nTrickPlaySeekTime, lastSeekTime);
                        Logger.info(TAG, "seekResult3:" + seekResult + ";seekResultTime=" + player.getCurrentPlayerTime() + ";nTrickPlaySeekTime=" + nTrickPlaySeekTime + ";time consume:" + (System.currentTimeMillis() - timeStart));
                    }
                }
            }
        }

        // Updated even if the seek failed, so the next trickSeek starts from this target.
        lastSeekTime = nTrickPlaySeekTime;

        completedCount++;
        Logger.error("supertest", "in:" + requestCount + " /out:" + completedCount);
    }

    public void requestSeek(int ms) {
        pendingSeekTime = ms;
        requestCount++;
        // 队列中已有待执行的 seek 任务时不重复提交
        if (!executor.getQueue().contains(seekTask)) {
            executor.execute(seekTask);
        }
    }
}
