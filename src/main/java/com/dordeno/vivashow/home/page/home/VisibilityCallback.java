package com.dordeno.vivashow.home.page.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VisibilityCallback implements Function1 {
    public final HomePresenter presenter;

    public VisibilityCallback(HomePresenter homePresenter) {
        presenter = homePresenter;
    }

    /**
     * The argument is ignored, and every call triggers handleSplashAd and returns Unit.
     */
    @Override
    public final Object invoke(Object obj) {
        presenter.handleSplashAd();
        return Unit.INSTANCE;
    }
}
