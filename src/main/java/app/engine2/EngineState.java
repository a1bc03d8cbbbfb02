/*
 * Keeps a player's shared state (stream, frame and window sizes, play flag, position and progress)
 * and pushes changes to each registered PlayerEventListener. Most setters compare against the
 * stored value and call the matching notify method only on a real change. setPosition and
 * setTotalProgress notify on every call. Progress and total progress are also reported to
 * InfoHelper. setFrameSize only updates fields and the derived scaled sizes, without notifying
 * anyone.
 */
package app.engine2;

import android.graphics.Rect;

import app.log.Logger;

import com.selterel.mobile.engine.Output;
import com.selterel.mobile.engineapi.moudle.InfoHelper;

import player.PlayerEventListener;

public class EngineState {
    public static final String TAG = "BasicData";
    public int frameHeight;
    public int frameWidth;
    public int height;
    /**
     * Collection iterated by every notify method; clearListeners calls clear on this same Output
     * instance rather than replacing it.
     */
    public Output<PlayerEventListener> listeners;
    public boolean playing;
    public int position;
    public int progress;
    public int scaledHeight;
    public int scaledWidth;
    public int totalProgress;
    public Rect windowRect;
    public int width;


    /**
     * Copies the four coordinates into the existing windowRect instead of storing the argument, so
     * a Rect obtained earlier from getWindowRect sees the change; listeners hear only when at
     * least one coordinate differs.
     */
    public void setWindowRect(Rect windowRect2) {
        Rect rect = this.windowRect;
        if (rect.left != windowRect2.left || rect.top != windowRect2.top || rect.right != windowRect2.right || rect.bottom != windowRect2.bottom) {
            this.windowRect.left = windowRect2.left;
            this.windowRect.top = windowRect2.top;
            this.windowRect.right = windowRect2.right;
            this.windowRect.bottom = windowRect2.bottom;
            notifyWindowSize();
        }
    }


    public void clearListeners() {
        this.listeners.clear();
    }

    /**
     * windowRect starts as an empty Rect with all coordinates 0, so setWindowRect with an all-zero
     * rect notifies nobody; progress starts at 3500 out of a total of 10000.
     */
    public EngineState() {
        Rect rect = new Rect();
        this.windowRect = rect;
        this.totalProgress = 10000;
        this.progress = 3500;
        this.position = 0;
        Output<PlayerEventListener> output = new Output<>();
        this.listeners = output;
    }

    public int getPosition() {
        return this.position;
    }

    public int getStreamHeight() {
        return this.height;
    }

    public int getStreamWidth() {
        return this.width;
    }

    public Output<PlayerEventListener> getListeners() {
        return this.listeners;
    }

    public int getProgress() {
        return this.progress;
    }

    public int getFrameHeight() {
        return this.frameHeight;
    }

    public int getFrameWidth() {
        return this.frameWidth;
    }

    public int getScaledHeight() {
        return this.scaledHeight;
    }

    public int getScaledWidth() {
        return this.scaledWidth;
    }

    public int getTotalProgress() {
        return this.totalProgress;
    }

    public Rect getWindowRect() {
        return this.windowRect;
    }

    public boolean isPlaying() {
        return this.playing;
    }


    /**
     * Each notify method times its listener loop with System.currentTimeMillis and logs the
     * elapsed milliseconds at verbose level, so slow listeners show up in the log.
     */
    public final void notifyPosition() {
        long currentTimeMillis = System.currentTimeMillis();
        for (PlayerEventListener playerEventListener : this.listeners) {
            playerEventListener.onCoverProgressChanged(this.position);
        }
        Logger.verbose("IEP:BasicData", "notifyCoverProgress(" + (System.currentTimeMillis() - currentTimeMillis) + ")");
    }

    public final void notifyFrameSize() {
        long currentTimeMillis = System.currentTimeMillis();
        for (PlayerEventListener playerEventListener : this.listeners) {
            playerEventListener.onFrameSizeChanged(this.width, this.height);
        }
        Logger.verbose("IEP:BasicData", "notifyFrameSize(" + (System.currentTimeMillis() - currentTimeMillis) + ")");
    }

    public final void notifyPlayState() {
        long currentTimeMillis = System.currentTimeMillis();
        for (PlayerEventListener playerEventListener : this.listeners) {
            playerEventListener.onPlayStateChanged(this.playing);
        }
        Logger.verbose("IEP:BasicData", "notifyPlayState(" + (System.currentTimeMillis() - currentTimeMillis) + ")");
    }

    public final void notifyProgress() {
        long currentTimeMillis = System.currentTimeMillis();
        for (PlayerEventListener playerEventListener : this.listeners) {
            playerEventListener.onProgressChanged(getProgress());
        }
        Logger.verbose("IEP:BasicData", "notifyProgress(" + (System.currentTimeMillis() - currentTimeMillis) + ")");
    }

    public final void notifyTotalProgress() {
        long currentTimeMillis = System.currentTimeMillis();
        for (PlayerEventListener playerEventListener : this.listeners) {
            playerEventListener.onTotalProgressChanged(this.totalProgress);
        }
        Logger.verbose("IEP:BasicData", "notifyTotalProgress(" + (System.currentTimeMillis() - currentTimeMillis) + ")");
    }

    public final void notifyWindowSize() {
        long currentTimeMillis = System.currentTimeMillis();
        for (PlayerEventListener playerEventListener : this.listeners) {
            // Every listener receives the same mutable windowRect object, which later
            // setWindowRect calls overwrite in place.
            playerEventListener.onVideoWindowChanged(this.windowRect);
        }
        Logger.verbose("IEP:BasicData", "notifyWindowSize(" + (System.currentTimeMillis() - currentTimeMillis) + ")");
    }

    /**
     * Always notifies, even when the position is unchanged, unlike the change-checked setters
     * below.
     */
    public void setPosition(int position) {
        setPositionAndNotify(position, true);
    }

    public void setPositionAndNotify(int position, boolean notify) {
        this.position = position;
        if (notify) {
            notifyPosition();
        }
    }

    /**
     * Only a real change reaches notifyFrameSize.
     */
    public void setStreamSize(int width, int height) {
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            notifyFrameSize();
        }
    }

    public void setPlaying(boolean playing) {
        if (this.playing != playing) {
            this.playing = playing;
            notifyPlayState();
        }
    }

    public void setProgress(int progress) {
        if (this.progress != progress) {
            this.progress = progress;
            notifyProgress();
        }
        // Runs on every call, changed or not, so InfoHelper gets the current progress even when
        // listeners were not notified.
        InfoHelper.getInstance().updateInfo(InfoHelper.Key.Progress, this.progress);
    }

    public void setFrameSize(int frameWidth, int frameHeight) {
        // Unchanged sizes skip the recomputation; since both start at 0, a first call with 0x0
        // leaves scaledWidth and scaledHeight at 0.
        if (this.frameWidth != frameWidth || this.frameHeight != frameHeight) {
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
            // The shorter side is fixed at 480, the longer one keeps the aspect ratio
            int newScaledWidth = 480;
            int newScaledHeight = 480;
            if (frameWidth > frameHeight) {
                // Example: 1920x1080 gives 480 * 1.777 = 853.33, truncated to 853, so the scaled
                // size is 853x480; a square 720x720 takes the else branch and yields 480x480.
                newScaledWidth = (int) (480 * ((frameWidth * 1.0f) / frameHeight));
            } else {
                newScaledHeight = (int) (480 * ((frameHeight * 1.0f) / frameWidth));
            }
            this.scaledWidth = newScaledWidth;
            this.scaledHeight = newScaledHeight;
        }
    }

    /**
     * No change check here: listeners and InfoHelper are updated on every call, even with the same
     * value.
     */
    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
        notifyTotalProgress();
        InfoHelper.getInstance().updateInfo(InfoHelper.Key.TotalProgress, this.totalProgress);
    }
}
