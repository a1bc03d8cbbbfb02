/*
 * Function0 whose every invoke returns the result of HomeDialogViewModel$doJob$2.onJobFinished(),
 * keeping no state of its own.
 */
package com.dordeno.vivashow.home.page.home;

import kotlin.jvm.functions.Function0;

public final class HomeDialogJobProvider implements Function0 {
    @Override
    public final Object invoke() {
        return HomeDialogViewModel$doJob$2.onJobFinished();
    }
}
