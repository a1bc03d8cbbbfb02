/*
 * Dependency-injection factory whose get passes the DiConstructor straight to DiMacros.c and
 * returns that result unchanged; the int constructor ignores its argument.
 */
package app.macros;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class DiMacrosCFactory implements ClassFactory {
    public DiMacrosCFactory() {
    }

    public DiMacrosCFactory(int ignored) {
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        return DiMacros.c(diConstructor);
    }
}
