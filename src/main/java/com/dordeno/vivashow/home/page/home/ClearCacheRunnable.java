package com.dordeno.vivashow.home.page.home;

/**
 * Stateless task that runs the static EventSubscriber.initToolsFrameworkNow on every run.
 */
public final class ClearCacheRunnable implements Runnable {
    @Override
    public final void run() {
        HomePresenter.EventSubscriber.Companion.initToolsFrameworkNow();
    }
}
