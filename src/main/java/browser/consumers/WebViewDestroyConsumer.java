/*
 * A consumer that casts its argument to WebView and hands it to
 * WebViewHelperUtil.resetAndDestroyWebViewSafely; other types throw ClassCastException.
 */
package browser.consumers;

import android.webkit.WebView;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.WebViewHelperUtil;

public final class WebViewDestroyConsumer implements Consumer {

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        WebViewHelperUtil.resetAndDestroyWebViewSafely((WebView) obj);
    }
}
