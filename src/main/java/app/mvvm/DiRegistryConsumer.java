/*
 * Consumer that casts its argument to DiRegistry and passes it to MvvmCommonInterface.f; any other
 * argument type throws ClassCastException.
 */
package app.mvvm;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.core.util.fi.Consumer;

public final class DiRegistryConsumer implements Consumer {
    public DiRegistryConsumer() {
    }

    public DiRegistryConsumer(int ignored) {
    }

    @Override
    public final void accept(Object obj) {
        MvvmCommonInterface.f((DiRegistry) obj);
    }
}
