/*
 * Hands the received object to DiWebViewLayer.a as a DiRegistry; an argument of any other type
 * makes the cast throw ClassCastException.
 */
package app.webview;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.DiWebViewLayer;

final public class WebViewRegistrar implements Consumer {
    public WebViewRegistrar() {}

    @Override
    public final void accept(Object obj) {
        DiWebViewLayer.a((DiRegistry) obj);
    }

    public WebViewRegistrar(int i) {}
}
