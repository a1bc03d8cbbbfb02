/*
 * A SimpleQueue whose poll() declares no checked exception and may return null.
 */
package app.reactive;

import io.reactivex.annotations.Nullable;

public interface PollableQueue<T> extends SimpleQueue<T> {

    @Nullable
    @Override
    T poll();
}
