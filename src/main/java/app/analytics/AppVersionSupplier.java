/*
 * Wraps FeedbackHelper.getAppVersion() as a Kotlin Function0, so each invoke() call asks the
 * helper again for the app version.
 */
package app.analytics;

import com.dordeno.vivashow.setting.FeedbackHelper;

import kotlin.jvm.functions.Function0;

public final class AppVersionSupplier implements Function0 {
    public AppVersionSupplier() {
    }

    @Override
    public final Object invoke() {
        return FeedbackHelper.getAppVersion();
    }

    public AppVersionSupplier(int i) {
    }
}
