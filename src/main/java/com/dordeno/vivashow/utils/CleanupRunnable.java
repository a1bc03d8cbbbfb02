/*
 * Runnable whose run calls StartupReporter.reportAppStart; the int constructor ignores its
 * argument.
 */
package com.dordeno.vivashow.utils;

public final class CleanupRunnable implements Runnable {
    public CleanupRunnable() {}

    @Override
    public final void run() {
        StartupReporter.reportAppStart();
    }

    public CleanupRunnable(int i) {}
}
