package com.dordeno.vivashow.home.page.home;

/**
 * Stateless task that calls the static HomePresenter.initToolsFrameworkOnStartup each time it runs.
 */
public final class ShowDataRunnable implements Runnable {
    @Override
    public final void run() {
        HomePresenter.Companion.initToolsFrameworkOnStartup();
    }
}
