/*
 * Adapts HomeRewardProTemplateDialog.getContentMaxWidth into a Kotlin no-argument function,
 * calling it on each invoke. The int constructor argument has no effect.
 */
package com.dordeno.vivashow.home.dialog;

import kotlin.jvm.functions.Function0;

public final class RewardProTemplateFunction implements Function0 {

    public RewardProTemplateFunction() {
    }

    public RewardProTemplateFunction(int i) {
    }

    @Override
    public final Object invoke() {
        return HomeRewardProTemplateDialog.getContentMaxWidth();
    }
}
