/*
 * Adapts the JS bridge file-processing request to JsMethodHandler, forwarding the controller, the
 * arguments and the callback id unchanged to JsApiHandlers.processFiles.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

public final class ProcessFilesHandler implements JsMethodHandler {
    public ProcessFilesHandler() {}

    @Override
    public final void handle(BaseWebController controller, JSONObject data, String callbackId) {
        JsApiHandlers.processFiles(controller, data, callbackId);
    }

    public ProcessFilesHandler(int i) {}
}
