/*
 * Exposes the openPermissionSettings JavaScript call by forwarding it unchanged to
 * JsApiHandlers.openPermissionSettings.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

public final class OpenPermissionSettingsHandler implements JsMethodHandler {
    public OpenPermissionSettingsHandler() {}

    @Override
    public final void handle(BaseWebController controller, JSONObject params, String callbackId) {
        JsApiHandlers.openPermissionSettings(controller, params, callbackId);
    }

    /**
     * The int argument is ignored. JsMethodRegistry builds the handler through this form.
     */
    public OpenPermissionSettingsHandler(int i) {}
}
