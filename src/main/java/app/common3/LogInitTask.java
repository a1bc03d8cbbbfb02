/*
 * Runnable whose run calls disconnect on NetworkMonitor.NetworkChangeReceiver2's Companion and
 * holds no state.
 */
package app.common3;

public final class LogInitTask implements Runnable {
    public LogInitTask() {}

    @Override
    public final void run() {
        NetworkMonitor.NetworkChangeReceiver2.Companion.disconnect();
    }

    public LogInitTask(int unused) {}
}
