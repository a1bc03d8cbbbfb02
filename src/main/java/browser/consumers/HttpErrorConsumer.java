/*
 * Captures the WebResourceRequest and WebResourceResponse of a failed load and passes both to a
 * BrowserModel.Callback through onHttpError when accepted.
 */
package browser.consumers;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.util.fi.Consumer;

public final class HttpErrorConsumer implements Consumer {
    /**
     * The request and response are stored as given, with no copy or null check, so the callback
     * sees these same objects.
     */
    public final WebResourceRequest request;
    public final WebResourceResponse response;

    public HttpErrorConsumer(WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        this.request = webResourceRequest;
        this.response = webResourceResponse;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        WebResourceRequest webResourceRequest = this.request;
        WebResourceResponse webResourceResponse = this.response;
        ((BrowserModel.Callback) obj).onHttpError(webResourceRequest, webResourceResponse);
    }
}
