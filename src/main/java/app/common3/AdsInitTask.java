/*
 * Runnable whose run calls disconnect on NetworkMonitor.CapabilityCallback's Companion and holds
 * no state.
 */
package app.common3;

public final class AdsInitTask implements Runnable {
    public AdsInitTask() {}

    @Override
    public final void run() {
        NetworkMonitor.CapabilityCallback.Companion.disconnect();
    }

    public AdsInitTask(int unused) {}
}
