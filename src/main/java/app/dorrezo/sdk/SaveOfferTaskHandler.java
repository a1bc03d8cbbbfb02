/*
 * Adapts the JS bridge offer-task save to JsMethodHandler, forwarding the controller, the
 * arguments and the callback id unchanged to JsApiHandlers.saveOfferTaskAsync.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

public final class SaveOfferTaskHandler implements JsMethodHandler {
    public SaveOfferTaskHandler() {}

    @Override
    public final void handle(BaseWebController controller, JSONObject data, String callbackId) {
        JsApiHandlers.saveOfferTaskAsync(controller, data, callbackId);
    }

    public SaveOfferTaskHandler(int i) {}
}
