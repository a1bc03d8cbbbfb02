/*
 * Passes a web page's JavaScript request to JsApiHandlers.getInstalledAppsInfo with the
 * controller, the request JSON and the callback id unchanged; the int constructor ignores its
 * argument.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

public final class GetInstalledAppHandler implements JsMethodHandler {
    public GetInstalledAppHandler() {
    }

    @Override
    public final void handle(BaseWebController controller, JSONObject jsJson,
                             String callbackId) {
        JsApiHandlers.getInstalledAppsInfo(controller, jsJson, callbackId);
    }

    public GetInstalledAppHandler(int i) {
    }
}
