/*
 * Kotlin Function1 that casts its argument to MatchResult and returns
 * AdMacroReplacer.replaceMacro's result; any other argument type throws ClassCastException.
 */
package com.dordeno.vivashow.utils;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

public final class MatchResultMapper implements Function1 {
    public MatchResultMapper() {}

    @Override
    public Object invoke(Object match) {
        return AdMacroReplacer.replaceMacro((MatchResult) match);
    }

    public MatchResultMapper(int i) {}
}
