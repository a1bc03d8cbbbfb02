/*
 * Exposes the loadWebView JavaScript call by forwarding it unchanged to JsApiHandlers.loadWebView.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

public final class LoadWebViewHandler implements JsMethodHandler {
    public LoadWebViewHandler() {}

    @Override
    public final void handle(BaseWebController controller, JSONObject params, String callbackId) {
        JsApiHandlers.loadWebView(controller, params, callbackId);
    }

    /**
     * The int argument is ignored. JsMethodRegistry builds the handler through this form.
     */
    public LoadWebViewHandler(int i) {}
}
