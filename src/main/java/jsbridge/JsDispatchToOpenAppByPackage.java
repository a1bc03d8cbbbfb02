/*
 * Routes the bridge's openAppByPackage call to WebJsActions, where all of its behaviour lives.
 */
package jsbridge;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

import app.dorrezo.sdk.WebJsActions;

/**
 * Bridge handler that passes its arguments unchanged to WebJsActions.openAppByPackage.
 */
public final class JsDispatchToOpenAppByPackage implements JsMethodHandler {

    @Override
    public final void handle(BaseWebController controller, JSONObject data, String callbackId) {
        // The callback id goes on untouched, so any reply to the page comes from WebJsActions.
        WebJsActions.openAppByPackage(controller, data, callbackId);
    }
}
