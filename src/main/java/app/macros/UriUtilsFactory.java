/*
 * Dependency-injection factory returning a new UriUtils on every get call; the DiConstructor is
 * unused and the int constructor ignores its argument.
 */
package app.macros;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.utils.UriUtils;

public final class UriUtilsFactory implements ClassFactory {
    public UriUtilsFactory() {
    }

    public UriUtilsFactory(int ignored) {
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        return new UriUtils();
    }
}
