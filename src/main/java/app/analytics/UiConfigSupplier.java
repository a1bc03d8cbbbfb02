/*
 * Wraps FeedbackHelper.createUiConfig() in a Kotlin Function0; every invoke() calls it again and
 * returns the result.
 */
package app.analytics;

import com.dordeno.vivashow.setting.FeedbackHelper;

import kotlin.jvm.functions.Function0;

public final class UiConfigSupplier implements Function0 {
    public UiConfigSupplier() {
    }

    @Override
    public final Object invoke() {
        return FeedbackHelper.createUiConfig();
    }

    public UiConfigSupplier(int i) {
    }
}
