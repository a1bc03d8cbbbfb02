/*
 * A consumer that casts its argument to BrowserView and calls closeBrowser on it; any other
 * argument type throws ClassCastException.
 */
package browser.consumers;

import com.smaato.sdk.core.browser.BrowserView;
import com.smaato.sdk.core.util.fi.Consumer;

public final class BrowserCloseConsumer implements Consumer {

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        ((BrowserView) obj).closeBrowser();
    }
}
