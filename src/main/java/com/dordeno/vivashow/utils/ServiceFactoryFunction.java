package com.dordeno.vivashow.utils;

import kotlin.jvm.functions.Function0;

/**
 * Function0 whose invoke returns TimingTracker.createMap().
 */
public final class ServiceFactoryFunction implements Function0 {
    public ServiceFactoryFunction() {
    }

    /**
     * The int argument is ignored.
     */
    public ServiceFactoryFunction(int i) {
    }

    @Override
    public final Object invoke() {
        return TimingTracker.createMap();
    }
}
