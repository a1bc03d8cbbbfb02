package app.reactive;

import io.reactivex.parallel.ParallelFlowable;

/**
 * Its return type is RxJava's ParallelFlowable.
 */
public interface ParallelProvider<T> {

    ParallelFlowable<T> source();
}
