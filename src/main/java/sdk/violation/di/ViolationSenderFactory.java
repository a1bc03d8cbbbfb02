/*
 * Dependency-injection factory that forwards the DiConstructor to
 * DiAdQualityViolationReporterLayer.c and returns whatever that call returns, with no caching.
 */
package sdk.violation.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;

public final class ViolationSenderFactory implements ClassFactory {
    public ViolationSenderFactory() {}

    @Override
    public final Object get(DiConstructor diConstructor) {
        return DiAdQualityViolationReporterLayer.c(diConstructor);
    }

    public ViolationSenderFactory(int i) {}
}
