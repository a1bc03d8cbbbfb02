/*
 * Stateless JsMethodHandler; controller, jsonObj and the string param pass untouched to
 * JsApiHandlers.isResumed, which decides the answer.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

/**
 * Forwards every call unchanged to JsApiHandlers.isResumed.
 */
public final class IsResumedHandler implements JsMethodHandler {

    public IsResumedHandler() {
    }

    @Override
    public final void handle(BaseWebController controller, JSONObject jsonObj, String param) {
        JsApiHandlers.isResumed(controller, jsonObj, param);
    }

    /**
     * Ignores its int argument; same as the no-arg constructor.
     */
    public IsResumedHandler(int i) {
    }
}
