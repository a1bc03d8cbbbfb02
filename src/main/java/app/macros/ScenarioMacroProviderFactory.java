/*
 * Factory whose get returns a DiMacros.b_2 lambda holding the DiConstructor; no work happens in
 * get itself, and each later scenario call forwards to DiMacros.i.
 */
package app.macros;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class ScenarioMacroProviderFactory implements ClassFactory {
    public ScenarioMacroProviderFactory() {
    }

    public ScenarioMacroProviderFactory(int ignored) {
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        return (DiMacros.b_2) scenario -> {
            return DiMacros.i(diConstructor, scenario);
        };
    }
}
