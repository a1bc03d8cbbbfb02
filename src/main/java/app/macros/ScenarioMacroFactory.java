/*
 * Factory whose get returns a DiMacros.a_2 lambda holding the DiConstructor; each later call with
 * a scenario forwards it, with that constructor, to DiMacros.t.
 */
package app.macros;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class ScenarioMacroFactory implements ClassFactory {
    public ScenarioMacroFactory() {
    }

    public ScenarioMacroFactory(int ignored) {
    }

    @Override
    public final Object get(DiConstructor constructor) {
        return (DiMacros.a_2) scenario -> {
            return DiMacros.t(constructor, scenario);
        };
    }
}
