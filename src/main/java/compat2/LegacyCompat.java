/*
 * Holds one empty static method carrying Kotlin's SinceKotlin 1.9 annotation; calling it has no
 * effect.
 */
package compat2;

import kotlin.SinceKotlin;

public final class LegacyCompat {
    @SinceKotlin(
            version = "1.9"
    )
    public static void noOp() {
    }
}
