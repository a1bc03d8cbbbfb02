/*
 * Consumer that casts its argument to DiRegistry and hands it to DiMacros.p; any other argument
 * type throws ClassCastException.
 */
package app.macros;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class MacrosPRegistrar implements Consumer {
    public MacrosPRegistrar() {
    }

    public MacrosPRegistrar(int ignored) {
    }

    @Override
    public final void accept(Object obj) {
        DiMacros.p((DiRegistry) obj);
    }
}
