/*
 * A stateless consumer that casts its argument to BrowserModel.Callback and calls its
 * onRenderProcessGone method.
 */
package browser.consumers;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.util.fi.Consumer;

public final class RenderProcessGoneConsumer implements Consumer {

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        ((BrowserModel.Callback) obj).onRenderProcessGone();
    }
}
