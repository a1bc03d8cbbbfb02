/*
 * Exposes the openMarket JavaScript call by forwarding it unchanged to JsApiHandlers.openMarket.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

public final class OpenMarketHandler implements JsMethodHandler {
    public OpenMarketHandler() {}

    @Override
    public final void handle(BaseWebController controller, JSONObject params, String callbackId) {
        JsApiHandlers.openMarket(controller, params, callbackId);
    }

    /**
     * The int argument is ignored. JsMethodRegistry builds the handler through this form.
     */
    public OpenMarketHandler(int i) {}
}
