/*
 * Measures the time between Choreographer frames and reports the interval and an estimate of
 * dropped frames to a listener. While running, doFrame reposts itself every frame, compares the
 * frame timestamp with the previous one and calls onFrameStats. onHide starts this loop and onShow
 * stops it and clears the baseline, all on the main thread.
 */
package com.selterel.vidbox.pluginimpl.framewatcher;

import android.view.Choreographer;

import androidx.annotation.MainThread;

import app.callback.MainThreadListener;

public class FrameWatcher implements Choreographer.FrameCallback, MainThreadListener {
    public static final String TAG = "FrameWatcher";
    public boolean running = false;
    public FrameListener listener;
    /**
     * -1 marks no baseline, so the first frame after a stop only records its time.
     */
    public long lastFrameNanos = -1;
    public int frameIntervalMs = 16;

    public FrameWatcher(FrameListener listener) {
        this.listener = listener;
    }

    @MainThread
    @Override
    public void onShow() {
        stopImmediately();
    }

    public boolean isRunning() {
        return running;
    }

    @MainThread
    @Override
    public void onHide() {
        running = true;
        scheduleNextFrame();
    }

    @MainThread
    public void scheduleNextFrame() {
        if (isRunning()) {
            // Removing before posting keeps at most one pending callback, even if this is called
            // twice in one frame.
            removeCallback(false);
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    public interface FrameListener {
        void onFrameStats(int duration, int loss);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        scheduleNextFrame();
        if (lastFrameNanos == -1) {
            lastFrameNanos = frameTimeNanos;
            return;
        }

        int duration = (int) ((frameTimeNanos - lastFrameNanos) / 1000000);

        // With the 16 ms interval, 50 ms gives 50/16 = 3 minus 1 = 2 lost, 16 ms gives 0, and
        // under 16 ms gives -1, clamped to 0.
        int loss = Math.max((duration / frameIntervalMs) - 1, 0);
        if (listener != null) {
            listener.onFrameStats(duration, loss);
        }
        lastFrameNanos = frameTimeNanos;
    }

    @MainThread
    public void stopImmediately() {
        removeCallback(true);
        lastFrameNanos = -1;
    }

    @MainThread
    public void removeCallback(boolean stop) {
        Choreographer.getInstance().removeFrameCallback(this);
        if (stop) {
            this.running = false;
        }
    }

}
