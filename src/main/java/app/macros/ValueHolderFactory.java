/*
 * Factory returning a new ValueHolder built with argument 0 on each get; the DiConstructor is
 * unused.
 */
package app.macros;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class ValueHolderFactory implements ClassFactory {
    public ValueHolderFactory() {
    }

    public ValueHolderFactory(int ignored) {
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        return new ValueHolder(0);
    }
}
