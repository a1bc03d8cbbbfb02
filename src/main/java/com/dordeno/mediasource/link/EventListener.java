/*
 * Callback taking a non-null string key and a non-null HashMap of string parameters.
 */
package com.dordeno.mediasource.link;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public interface EventListener {
    void onEvent(@NotNull String key, @NotNull HashMap<String, String> params);
}
