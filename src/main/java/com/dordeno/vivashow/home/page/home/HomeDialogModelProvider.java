package com.dordeno.vivashow.home.page.home;

import kotlin.jvm.functions.Function0;

/**
 * Each invoke calls HomeDialogModel.fetchDialogService again, and this class caches nothing.
 */
public final class HomeDialogModelProvider implements Function0 {
    @Override
    public final Object invoke() {
        return HomeDialogModel.fetchDialogService();
    }
}
