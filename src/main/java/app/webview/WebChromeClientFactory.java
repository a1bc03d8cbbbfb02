/*
 * Dependency-injection factory whose get ignores the DiConstructor and returns a new
 * BaseWebChromeClient on every call, so no instance is shared.
 */
package app.webview;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.webview.BaseWebChromeClient;

final public class WebChromeClientFactory implements ClassFactory {
    public WebChromeClientFactory() {}

    @Override
    public final Object get(DiConstructor diConstructor) {
        return new BaseWebChromeClient();
    }

    public WebChromeClientFactory(int i) {}
}
