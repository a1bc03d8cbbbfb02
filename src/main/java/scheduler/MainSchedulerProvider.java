package scheduler;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: at once when called there, otherwise posted to the main looper.
 */
public class MainSchedulerProvider {

    private static final MainSchedulerProvider INSTANCE = new MainSchedulerProvider();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainSchedulerProvider getInstance() {
        return INSTANCE;
    }

    public void schedule(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
