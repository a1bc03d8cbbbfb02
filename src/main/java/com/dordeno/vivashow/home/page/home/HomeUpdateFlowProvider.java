/*
 * Function0 whose every invoke returns HomeDialogViewModel$updateFlow$1.onFlowFinished(), keeping
 * no state of its own.
 */
package com.dordeno.vivashow.home.page.home;

import kotlin.jvm.functions.Function0;

public final class HomeUpdateFlowProvider implements Function0 {
    @Override
    public final Object invoke() {
        return HomeDialogViewModel$updateFlow$1.onFlowFinished();
    }
}
