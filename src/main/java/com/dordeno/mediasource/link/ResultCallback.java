/*
 * Callback delivering a boolean result and a LinkInfo that may be null.
 */
package com.dordeno.mediasource.link;

import org.jetbrains.annotations.Nullable;

public interface ResultCallback {
    void onResult(boolean result, @Nullable LinkInfo linkBean);
}
