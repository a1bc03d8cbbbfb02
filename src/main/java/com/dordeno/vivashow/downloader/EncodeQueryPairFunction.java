/*
 * Adapts AdOfferDownloadManager.encodeQueryPair to Kotlin's Function1, turning one key/value Pair
 * into a String; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.downloader;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class EncodeQueryPairFunction implements Function1<Pair<String, String>, String> {

    public EncodeQueryPairFunction() {}

    public EncodeQueryPairFunction(int i) {}

    @Override
    public final String invoke(Pair<String, String> pair) {
        return AdOfferDownloadManager.encodeQueryPair(pair);
    }
}
