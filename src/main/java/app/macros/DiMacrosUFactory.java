/*
 * Dependency-injection factory whose get passes the DiConstructor straight to DiMacros.u and
 * returns that result unchanged; the int constructor ignores its argument.
 */
package app.macros;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class DiMacrosUFactory implements ClassFactory {
    public DiMacrosUFactory() {
    }

    public DiMacrosUFactory(int ignored) {
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        return DiMacros.u(diConstructor);
    }
}
