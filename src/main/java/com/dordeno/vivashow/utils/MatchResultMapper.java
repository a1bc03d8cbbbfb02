package com.dordeno.vivashow.utils;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

/**
 * The argument is cast to kotlin.text.MatchResult, so any other type throws ClassCastException.
 */
public final class MatchResultMapper implements Function1 {
    public MatchResultMapper() {}

    @Override
    public Object invoke(Object p1) {
        return AdMacroReplacer.replaceMacro((MatchResult) p1);
    }

    public MatchResultMapper(int i) {}
}
