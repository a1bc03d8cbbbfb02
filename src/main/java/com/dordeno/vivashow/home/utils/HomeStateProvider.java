package com.dordeno.vivashow.home.utils;

import kotlin.jvm.functions.Function0;

public final class HomeStateProvider implements Function0 {
    @Override
    public final Object invoke() {
        return HomeStateHolder.createHomeState();
    }
}
