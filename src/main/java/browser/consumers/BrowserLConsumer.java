/*
 * A consumer that casts its argument to a_2 and calls l() on it; other types throw
 * ClassCastException.
 */
package browser.consumers;

import com.smaato.sdk.core.util.fi.Consumer;

public final class BrowserLConsumer implements Consumer {

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        ((com.smaato.sdk.core.browser.a_2) obj).l();
    }
}
