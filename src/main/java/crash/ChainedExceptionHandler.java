/*
 * Installs itself as the process-wide default uncaught-exception handler as soon as it is
 * constructed, keeping the previous handler in defaultHandler. Each uncaught exception is printed
 * and then handed to the optional CrashCallback.
 */
package crash;

public class ChainedExceptionHandler implements Thread.UncaughtExceptionHandler {

    public CrashCallback callback;
    public Thread.UncaughtExceptionHandler defaultHandler;

    public ChainedExceptionHandler(CrashCallback callback) {
        this.callback = callback;
        installHandler();
    }

    public interface CrashCallback {
        void onCrash();
    }

    /**
     * A failure while reading or setting the default handler is printed and swallowed, so
     * construction never throws from here.
     */
    public final void installHandler() {
        try {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();
        if (callback != null)
            callback.onCrash();
    }
}
