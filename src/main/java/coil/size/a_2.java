/*
 * Wraps a pixel int in c_2.a_2. b returns that int when given a c_2.a_2, and otherwise returns the
 * fallback's result.
 */
package coil.size;

import androidx.annotation.Px;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class a_2 {
    @NotNull
    public static final c_2.a_2 a(@Px final int i) {
        return new c_2.a_2(i);
    }

    public static final int b(@NotNull c_2 dimension, @NotNull Function0<Integer> fallback) {
        if (dimension instanceof c_2.a_2) {
            return ((c_2.a_2) dimension).a;
        }
        return fallback.invoke().intValue();
    }
}
