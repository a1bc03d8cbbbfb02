/*
 * Factory that returns a new ReasonMacroValues on each get, built through the constructor that
 * ignores its int; the DiConstructor goes unused.
 */
package app.macros;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class ReasonMacroFactory implements ClassFactory {
    public ReasonMacroFactory() {
    }

    public ReasonMacroFactory(int ignored) {
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        return new ReasonMacroValues(0);
    }
}
