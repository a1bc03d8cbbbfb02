/*
 * Dependency-injection factory that builds a new DateFormatUtils on every get call and leaves the
 * DiConstructor unused; the int constructor ignores its argument.
 */
package app.macros;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.utils.DateFormatUtils;

public final class DateFormatUtilsFactory implements ClassFactory {
    public DateFormatUtilsFactory() {
    }

    public DateFormatUtilsFactory(int ignored) {
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        return new DateFormatUtils();
    }
}
