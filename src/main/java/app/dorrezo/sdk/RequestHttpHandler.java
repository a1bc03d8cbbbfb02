/*
 * Adapts the JS bridge HTTP request call to JsMethodHandler, forwarding the controller, the
 * arguments and the callback id unchanged to JsApiHandlers.requestHttp.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

public final class RequestHttpHandler implements JsMethodHandler {
    public RequestHttpHandler() {}

    @Override
    public final void handle(BaseWebController controller, JSONObject data, String callbackId) {
        JsApiHandlers.requestHttp(controller, data, callbackId);
    }

    public RequestHttpHandler(int i) {}
}
