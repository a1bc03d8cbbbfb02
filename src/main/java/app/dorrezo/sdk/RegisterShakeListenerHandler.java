/*
 * Forwards a JavaScript method call to JsApiHandlers.registerShakeListener, passing the web
 * controller, the JSON parameters and the caller's object id through unchanged.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

public final class RegisterShakeListenerHandler implements JsMethodHandler {
  public RegisterShakeListenerHandler() {
  }

  @Override
  public final void handle(BaseWebController baseWebController, JSONObject param, String objectId) {
    JsApiHandlers.registerShakeListener(baseWebController, param, objectId);
  }

  public RegisterShakeListenerHandler(int i) {
  }
}
