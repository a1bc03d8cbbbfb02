/*
 * Callback adapter that casts its argument to BaseWebViewClient.WebViewClientCallback and calls
 * onRenderProcessGone; any other type throws ClassCastException.
 */
package app.webview;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;

final public class RenderProcessGoneConsumer implements Consumer {
    public RenderProcessGoneConsumer() {}

    @Override
    public final void accept(Object obj) {
        ((BaseWebViewClient.WebViewClientCallback) obj).onRenderProcessGone();
    }

    public RenderProcessGoneConsumer(int i) {}
}
