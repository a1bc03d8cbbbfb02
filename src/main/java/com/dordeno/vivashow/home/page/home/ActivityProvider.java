/*
 * Function0 that, on each invoke, reads the activity from the held presenter's home view, so the
 * lookup happens at call time rather than at construction.
 */
package com.dordeno.vivashow.home.page.home;

import kotlin.jvm.functions.Function0;

public final class ActivityProvider implements Function0 {
    public final HomePresenter presenter;

    public ActivityProvider(HomePresenter homePresenter) {
        presenter = homePresenter;
    }

    @Override
    public final Object invoke() {
        return presenter.getHomeView().getActivity();
    }
}
