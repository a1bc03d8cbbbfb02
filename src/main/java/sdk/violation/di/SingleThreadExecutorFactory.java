/*
 * Dependency-injection factory that ignores the DiConstructor and returns a new single-thread
 * ExecutorService on each get call, so each executor runs its tasks one at a time in submission
 * order.
 */
package sdk.violation.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

import java.util.concurrent.Executors;

public final class SingleThreadExecutorFactory implements ClassFactory {
    public SingleThreadExecutorFactory() {}

    @Override
    public final Object get(DiConstructor diConstructor) {
        return Executors.newSingleThreadExecutor();
    }

    public SingleThreadExecutorFactory(int i) {}
}
