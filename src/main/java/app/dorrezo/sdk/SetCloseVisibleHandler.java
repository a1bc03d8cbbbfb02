/*
 * Stateless JsMethodHandler; controller, jsonObj and param reach JsApiHandlers.setCloseVisible
 * untouched, so all handling lives there.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

/**
 * Forwards every call unchanged to JsApiHandlers.setCloseVisible.
 */
public final class SetCloseVisibleHandler implements JsMethodHandler {

    public SetCloseVisibleHandler() {
    }

    @Override
    public final void handle(BaseWebController controller, JSONObject jsonObj, String param) {
        JsApiHandlers.setCloseVisible(controller, jsonObj, param);

    }

    /**
     * Ignores its int argument; same as the no-arg constructor.
     */
    public SetCloseVisibleHandler(int i) {
    }

}
