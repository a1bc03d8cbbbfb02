/*
 * Consumer that casts its argument to DiRegistry and hands it to
 * DiAdQualityViolationReporterLayer.b; any other argument type fails with a ClassCastException.
 */
package sdk.violation.di;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;

public final class ViolationRegistryConsumer implements Consumer {
    public ViolationRegistryConsumer() {}

    @Override
    public final void accept(Object diRegistry) {
        DiAdQualityViolationReporterLayer.b((DiRegistry)diRegistry);
    }

    public ViolationRegistryConsumer(int i) {}
}
