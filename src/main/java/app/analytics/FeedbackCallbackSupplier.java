/*
 * Exposes FeedbackHelper.newFeedbackCallback() as a Kotlin Function0; each invoke() call returns
 * whatever that helper produces on that call.
 */
package app.analytics;

import com.dordeno.vivashow.setting.FeedbackHelper;

import kotlin.jvm.functions.Function0;

public final class FeedbackCallbackSupplier implements Function0 {
    public FeedbackCallbackSupplier() {
    }

    @Override
    public final Object invoke() {
        return FeedbackHelper.newFeedbackCallback();
    }

    public FeedbackCallbackSupplier(int i) {
    }
}
