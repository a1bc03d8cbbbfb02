/*
 * Adapts the JS bridge method-existence query to JsMethodHandler, forwarding the controller, the
 * arguments and the callback id unchanged to JsApiHandlers.hasJsMethod.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

public final class HasJsMethodHandler implements JsMethodHandler {
    public HasJsMethodHandler() {}

    @Override
    public final void handle(BaseWebController controller, JSONObject data, String callbackId) {
        JsApiHandlers.hasJsMethod(controller, data, callbackId);
    }

    public HasJsMethodHandler(int i) {}
}
