/*
 * Runnable whose run calls dismiss on the LoadingManager INSTANCE and holds no state.
 */
package app.common3;

public final class CacheInitTask implements Runnable {
    public CacheInitTask() {}

    @Override
    public final void run() {
        LoadingManager.INSTANCE.dismiss();
    }

    public CacheInitTask(int unused) {}
}
