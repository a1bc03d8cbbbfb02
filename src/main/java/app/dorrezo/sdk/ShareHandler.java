/*
 * Exposes the share JavaScript call by forwarding it unchanged to JsApiHandlers.shareContent.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

public final class ShareHandler implements JsMethodHandler {
    public ShareHandler() {}

    @Override
    public final void handle(BaseWebController controller, JSONObject params, String callbackId) {
        JsApiHandlers.shareContent(controller, params, callbackId);
    }

    /**
     * The int argument is ignored. JsMethodRegistry builds the handler through this form.
     */
    public ShareHandler(int i) {}
}
