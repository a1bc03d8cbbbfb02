/*
 * Exposes FeedbackHelper.buildFeedbackConfig() as a Kotlin Function0; every invoke() calls that
 * helper again rather than caching a result.
 */
package app.analytics;

import com.dordeno.vivashow.setting.FeedbackHelper;

import kotlin.jvm.functions.Function0;

public final class FeedbackConfigSupplier implements Function0 {
    public FeedbackConfigSupplier() {
    }

    @Override
    public final Object invoke() {
        return FeedbackHelper.buildFeedbackConfig();
    }

    public FeedbackConfigSupplier(int i) {
    }
}
