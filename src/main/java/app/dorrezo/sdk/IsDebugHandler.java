/*
 * Exposes the isDebug JavaScript call by forwarding it unchanged to
 * JsApiHandlers.isDevDebugEnabled.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

public final class IsDebugHandler implements JsMethodHandler {
    public IsDebugHandler() {}

    @Override
    public final void handle(BaseWebController controller, JSONObject params, String callbackId) {
        JsApiHandlers.isDevDebugEnabled(controller, params, callbackId);
    }

    /**
     * The int argument is ignored. JsMethodRegistry builds the handler through this form.
     */
    public IsDebugHandler(int i) {}
}
