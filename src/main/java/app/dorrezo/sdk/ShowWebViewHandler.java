/*
 * Passes a web page's JavaScript request to JsApiHandlers.openSecActivity with the controller, the
 * request JSON and the callback id unchanged; the int constructor ignores its argument.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

public final class ShowWebViewHandler implements JsMethodHandler {
    public ShowWebViewHandler() {
    }

    @Override
    public final void handle(BaseWebController controller, JSONObject jsJson,
                             String callbackId) {
        JsApiHandlers.openSecActivity(controller, jsJson, callbackId);
    }

    public ShowWebViewHandler(int i) {
    }
}
