/*
 * Factory that returns a new ErrorCodeMacroValues on each get, built through the constructor that
 * ignores its int; the DiConstructor goes unused.
 */
package app.macros;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class ErrorCodeMacroFactory implements ClassFactory {
    public ErrorCodeMacroFactory() {
    }

    public ErrorCodeMacroFactory(int ignored) {
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        return new ErrorCodeMacroValues(0);
    }
}
