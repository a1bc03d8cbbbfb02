package com.selterel.garvotia.module.tool.editor.misc.manager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kotlin no-argument function that calls the wrapped ResolutionCallback's onConfirmed and returns
 * Unit, so a confirm action can be passed where a Function0 is expected.
 */
public final class ResolutionCallbackInvoker implements Function0 {
    public final ResolutionCallback callback;

    public ResolutionCallbackInvoker(ResolutionCallback resolutionCallback) {
        this.callback = resolutionCallback;
    }

    @Override
    public final Object invoke() {
        callback.onConfirmed();
        return Unit.INSTANCE;
    }
}
