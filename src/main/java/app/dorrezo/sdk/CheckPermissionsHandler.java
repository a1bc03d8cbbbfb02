/*
 * Adapts the JS bridge permission check to JsMethodHandler by passing the controller, the JSON
 * arguments and the callback id unchanged to JsApiHandlers.checkPermissions.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

public final class CheckPermissionsHandler implements JsMethodHandler {
    public CheckPermissionsHandler() {}

    @Override
    public final void handle(BaseWebController controller, JSONObject data, String callbackId) {
        JsApiHandlers.checkPermissions(controller, data, callbackId);
    }

    public CheckPermissionsHandler(int i) {}
}
