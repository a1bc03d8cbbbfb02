package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

/**
 * Forwards the JS call, callback id unchanged, to JsApiHandlers.getPlacementJs.
 */
public final class GetPlacementJsHandler implements JsMethodHandler {
    public GetPlacementJsHandler() {}

    @Override
    public final void handle(BaseWebController c, JSONObject json, String cbId) {
        JsApiHandlers.getPlacementJs(c, json, cbId);
    }

    public GetPlacementJsHandler(int i) {}
}
