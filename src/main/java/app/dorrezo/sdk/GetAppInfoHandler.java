/*
 * Adapts the JS bridge app-info request to JsMethodHandler, forwarding the controller, the
 * arguments and the callback id to JsApiHandlers.getAppInfo.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

public final class GetAppInfoHandler implements JsMethodHandler {
    public GetAppInfoHandler() {}

    @Override
    public final void handle(BaseWebController controller, JSONObject data, String callbackId) {
        JsApiHandlers.getAppInfo(controller, data, callbackId);
    }

    public GetAppInfoHandler(int i) {}
}
