/*
 * Exposes the getAppUsage JavaScript call by forwarding it unchanged to JsApiHandlers.getAppUsage.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

public final class AppUsageHandler implements JsMethodHandler {
    public AppUsageHandler() {}

    @Override
    public final void handle(BaseWebController controller, JSONObject params, String callbackId) {
        JsApiHandlers.getAppUsage(controller, params, callbackId);
    }

    /**
     * The int argument is ignored. JsMethodRegistry builds the handler through this form.
     */
    public AppUsageHandler(int i) {}
}
