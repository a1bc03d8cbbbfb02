/*
 * A consumer that casts its argument to DiRegistry and passes it to DiBrowserLayer.c; any other
 * argument type throws ClassCastException.
 */
package browser.consumers;

import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;

public final class DiRegistryConsumer implements Consumer {

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        DiBrowserLayer.c((DiRegistry) obj);
    }
}
