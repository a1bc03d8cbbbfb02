/*
 * Wraps FeedbackHelper.newProvider() in a Kotlin Function0, calling it again on every invoke() and
 * returning its result.
 */
package app.analytics;

import com.dordeno.vivashow.setting.FeedbackHelper;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplier implements Function0 {
    public ProviderSupplier() {
    }

    @Override
    public final Object invoke() {
        return FeedbackHelper.newProvider();
    }

    public ProviderSupplier(int i) {
    }
}
