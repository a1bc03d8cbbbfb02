/*
 * Adapts AdOfferDownloadManager.isClickIdPair to Kotlin's Function1, testing one key/value Pair
 * and returning a Boolean; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.downloader;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class IsClickIdPairFunction implements Function1<Pair<String, String>, Boolean> {

    public IsClickIdPairFunction() {}

    public IsClickIdPairFunction(int i) {}

    @Override
    public final Boolean invoke(Pair<String, String> pair) {
        return AdOfferDownloadManager.isClickIdPair(pair);
    }
}
