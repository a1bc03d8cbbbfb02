/*
 * Dependency-injection factory whose get passes the DiConstructor straight to DiMacros.k and
 * returns that result unchanged; the int constructor ignores its argument.
 */
package app.macros;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class DiMacrosKFactory implements ClassFactory {
    public DiMacrosKFactory() {
    }

    public DiMacrosKFactory(int ignored) {
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        return DiMacros.k(diConstructor);
    }
}
