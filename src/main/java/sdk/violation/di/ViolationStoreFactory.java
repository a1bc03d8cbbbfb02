/*
 * Dependency-injection factory that delegates get to DiAdQualityViolationReporterLayer.e with the
 * given DiConstructor and returns its result directly.
 */
package sdk.violation.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;

public final class ViolationStoreFactory implements ClassFactory {
    public ViolationStoreFactory() {}

    @Override
    public final Object get(DiConstructor diConstructor) {
        return DiAdQualityViolationReporterLayer.e(diConstructor);
    }

    public ViolationStoreFactory(int i) {}
}
