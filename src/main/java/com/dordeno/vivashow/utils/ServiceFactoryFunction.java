package com.dordeno.vivashow.utils;

import kotlin.jvm.functions.Function0;

/**
 * Function0 whose invoke builds the map TimingTracker.timings starts with (ConcurrentHashMap of 20).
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
        return new java.util.concurrent.ConcurrentHashMap<String, Object>(20);
    }
}
