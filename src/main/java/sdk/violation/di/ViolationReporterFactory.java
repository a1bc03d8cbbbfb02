/*
 * Dependency-injection factory whose get passes the DiConstructor to
 * DiAdQualityViolationReporterLayer.a and returns that result as is, with no caching of its own.
 */
package sdk.violation.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;

public final class ViolationReporterFactory implements ClassFactory {
    public ViolationReporterFactory() {}

    @Override
    public final Object get(DiConstructor diConstructor) {
        return DiAdQualityViolationReporterLayer.a(diConstructor);
    }

    public ViolationReporterFactory(int i) {}
}
