/*
 * Kotlin Function1 that casts its argument to Integer and returns OnlineTimeManager's
 * checkOnlineTimeOver result; any other argument type throws ClassCastException.
 */
package com.privatra.lite.video.editor.helper;

import kotlin.jvm.functions.Function1;

public final class TimeCountSaver implements Function1 {

    public TimeCountSaver() {
    }

    public TimeCountSaver(int i) {
    }

    @Override
    public final Object invoke(Object id) {
        return OnlineTimeManager.INSTANCE.checkOnlineTimeOver((Integer) id);
    }
}
