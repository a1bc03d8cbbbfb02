/*
 * Consumer that casts its argument to DiRegistry and hands it to DiMacros.l; any other argument
 * type throws ClassCastException.
 */
package app.macros;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class MacrosLRegistrar implements Consumer {
    public MacrosLRegistrar() {
    }

    public MacrosLRegistrar(int ignored) {
    }

    @Override
    public final void accept(Object obj) {
        DiMacros.l((DiRegistry) obj);
    }
}
