/*
 * Builds a new e_2 from the given g and returns it as h.
 */
package coil.size;

import annotation.MethodName;

import org.jetbrains.annotations.NotNull;

public final class i_2 {
    @MethodName(name = "create")
    @NotNull
    public static final h a(@NotNull g size) {
        return new e_2(size);
    }
}
