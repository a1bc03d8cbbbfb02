/*
 * Adapts the JS bridge placement-JS request to JsMethodHandler, forwarding the controller, the
 * arguments and the callback id unchanged to JsApiHandlers.getPlacementJs.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

public final class GetPlacementJsHandler implements JsMethodHandler {
    public GetPlacementJsHandler() {}

    @Override
    public final void handle(BaseWebController controller, JSONObject data, String callbackId) {
        JsApiHandlers.getPlacementJs(controller, data, callbackId);
    }

    public GetPlacementJsHandler(int i) {}
}
