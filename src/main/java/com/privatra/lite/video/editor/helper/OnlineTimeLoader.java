package com.privatra.lite.video.editor.helper;

import kotlin.jvm.functions.Function0;

/**
 * Function0 adapter for OnlineTimeManager.INSTANCE.queryInstallTime(). The int constructor argument is
 * ignored.
 */
public final class OnlineTimeLoader implements Function0 {

    public OnlineTimeLoader() {
    }

    public OnlineTimeLoader(int i) {
    }

    @Override
    public final Object invoke() {
        return OnlineTimeManager.INSTANCE.queryInstallTime();
    }
}
