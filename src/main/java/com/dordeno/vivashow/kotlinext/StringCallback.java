/*
 * A callback interface with one method that receives a non-null String.
 */
package com.dordeno.vivashow.kotlinext;

import org.jetbrains.annotations.NotNull;

public interface StringCallback {
    void onValue(@NotNull String value);

}
