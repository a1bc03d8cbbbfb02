/*
 * Factory whose get returns a MacrosInjectorProviderFunction lambda holding the DiConstructor;
 * nothing is resolved at get time, and each later scenario call forwards to DiMacros.n.
 */
package app.macros;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.tracking.macro.MacrosInjectorProviderFunction;

public final class MacrosInjectorFactory implements ClassFactory {
    public MacrosInjectorFactory() {
    }

    public MacrosInjectorFactory(int ignored) {
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        return (MacrosInjectorProviderFunction) scenario -> {
            return DiMacros.n(diConstructor, scenario);
        };
    }
}
