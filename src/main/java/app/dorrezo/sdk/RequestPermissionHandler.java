package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

/**
 * Forwards the JS call, callback id unchanged, to JsApiHandlers.requestPermission.
 */
public final class RequestPermissionHandler implements JsMethodHandler {
    public RequestPermissionHandler() {}

    @Override
    public final void handle(BaseWebController c, JSONObject json, String cbId) {
        JsApiHandlers.requestPermission(c, json, cbId);
    }

    public RequestPermissionHandler(int i) {}
}
