/*
 * Declares one main-thread method that yields a Size through a coroutine Continuation.
 */
package coil.size;

import androidx.annotation.MainThread;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface h {
    @MainThread
    @Nullable
    Object a(@NotNull Continuation<? super Size> continuation);
}
