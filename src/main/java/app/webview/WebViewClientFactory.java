/*
 * Dependency-injection factory whose get ignores the DiConstructor and returns a new
 * BaseWebViewClient on every call, so no instance is shared.
 */
package app.webview;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.webview.BaseWebViewClient;

final public class WebViewClientFactory implements ClassFactory {
    public WebViewClientFactory() {}

    @Override
    public final Object get(DiConstructor diConstructor) {
        return new BaseWebViewClient();
    }

    public WebViewClientFactory(int i) {}
}
