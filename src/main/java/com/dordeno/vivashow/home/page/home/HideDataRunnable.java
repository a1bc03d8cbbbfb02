package com.dordeno.vivashow.home.page.home;

/**
 * Stateless task that calls the static HomePresenter.unbindPushToken each time it runs.
 */
public final class HideDataRunnable implements Runnable {
    @Override
    public final void run() {
        HomePresenter.Companion.unbindPushToken();
    }
}
