/*
 * Abstract base for loaders. Subclasses supply the source type, placement, readiness check,
 * request and load, while the base class runs a 45-second timeout on the main looper. startTimeout
 * posts the first check, and each timeout calls retryOrFinish. That method re-arms the check up to
 * three times, then marks the loader inactive, sets a non-null result id, notifies listeners with
 * code 6 and drops the handler. onResult stores the id, notifies with code 6 and cancels the
 * pending check. The lifecycle hooks default to doing nothing.
 */
package app.push2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.push.PushManager2;

import java.util.LinkedHashSet;

public abstract class TimeoutLoader {
    public static final int MSG_CHECK_TIMEOUT = 1;
    public static final int MSG_CANCEL_TIMEOUT = 2;
    /**
     * With three re-arms, giving up takes four periods: 180000 ms after startTimeout.
     */
    public static final int TIMEOUT_MS = 45000; // 45s
    public TimeoutHandler timeoutHandler;
    public volatile String resultId;
    public boolean released = false;
    public volatile boolean active = true;
    public int retryCount = 0;

    public TimeoutLoader() {

    }

    public abstract int getSourceType();

    public abstract String getPlacementId(Context context);

    public abstract boolean isReady(Context context);

    public abstract void requestAds(Context page, String placementId, LinkedHashSet<String> enabledUnits);

    /**
     * The handler uses the application's main looper, so timeout messages are handled on the main
     * thread whichever thread calls this method.
     */
    public void startTimeout(Context context) {
        // 主线程 Handler
        timeoutHandler = new TimeoutHandler(context.getApplicationContext().getMainLooper());
        timeoutHandler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, TIMEOUT_MS);
    }

    public abstract void load();

    public void onAttach(Context context) {

    }

    @Deprecated
    public boolean handleActivityResume(Activity activity) {
        return false;
    }

    public void onConfigure(Context context, String placementId) {

    }

    public void onLayout(Context context, int l, int t, int r, int b) {

    }

    public void onPrepare(Context context) {

    }

    public void onActivityStarted(Activity activity) {

    }

    public void onActivityStopped(Activity activity) {

    }

    public void onProgressUpdate(int index, int unitId, int networkType, int carrier, int bid) {

    }

    public void onResult(String resultId) {
        this.resultId = resultId;

        // Listeners are notified before the timeout is cancelled. The cancel is sent as a message
        // so that the handler field is cleared on the main thread.
        PushManager2.getInstance().notifyResultListener(6);

        TimeoutHandler handler = timeoutHandler;
        if (handler != null) {
            handler.removeMessages(MSG_CHECK_TIMEOUT);
            handler.sendEmptyMessage(MSG_CANCEL_TIMEOUT);
        }
    }

    public final void retryOrFinish() {
        try {
            // Timeouts 1 to 3 raise retryCount to 3 and re-arm the check. The fourth timeout, at
            // 180 s, takes the finishing branch.
            if (retryCount < 3) {
                retryCount++;
                if (timeoutHandler != null) {
                    timeoutHandler.removeMessages(MSG_CHECK_TIMEOUT);
                    timeoutHandler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, TIMEOUT_MS);
                }
            } else {
                active = false;

                // After giving up, resultId is never null; an empty string marks that no result
                // arrived.
                if (resultId == null) {
                    resultId = "";
                }

                PushManager2.getInstance().notifyResultListener(6);

                // 停止接收消息
                if (timeoutHandler != null) {
                    // A null token clears every pending message, including a queued cancel.
                    timeoutHandler.removeCallbacksAndMessages(null);
                    timeoutHandler = null;
                }
            }
        } catch (Throwable e) {

        }
    }

    // 继承 Handler 必须指定 Looper
    public class TimeoutHandler extends Handler {
        public TimeoutHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHECK_TIMEOUT:
                    retryOrFinish();
                    break;
                case MSG_CANCEL_TIMEOUT:
                    // Clearing the field makes a later retryOrFinish skip re-arming.
                    if (timeoutHandler != null) {
                        timeoutHandler.removeMessages(MSG_CHECK_TIMEOUT);
                        timeoutHandler = null;
                    }
                    break;
            }
        }
    }

}
