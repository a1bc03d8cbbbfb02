/*
 * Forwards every uncaught exception and its thread to CrashHandler.handleUncaughtException.
 */
package crash;

public final class CrashUncaughtHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        CrashHandler.handleUncaughtException(thread, th);
    }
}
