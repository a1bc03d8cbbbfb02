/*
 * Adapts the JS bridge permission request to JsMethodHandler, forwarding the controller, the JSON
 * arguments and the callback id unchanged to JsApiHandlers.requestPermission.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

public final class RequestPermissionHandler implements JsMethodHandler {
    public RequestPermissionHandler() {}

    @Override
    public final void handle(BaseWebController controller, JSONObject data, String callbackId) {
        JsApiHandlers.requestPermission(controller, data, callbackId);
    }

    public RequestPermissionHandler(int i) {}
}
