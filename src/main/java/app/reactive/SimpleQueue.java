/*
 * Minimal queue contract: offer one or two non-null values, poll (which may throw or return null),
 * test for emptiness, and clear.
 */
package app.reactive;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public interface SimpleQueue<T> {
    //入队
    boolean offer(@NonNull T value1);

    boolean offer(@NonNull T value1, @NonNull T value2);

    //出队，可能返回null
    @Nullable
    T poll() throws Exception;

    //检测队列是否为空
    boolean isEmpty();

    //清空队列
    void clear();
}
