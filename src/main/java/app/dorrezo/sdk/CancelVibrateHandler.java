/*
 * Forwards a JavaScript method call to JsApiHandlers.cancelVibrate, passing the web controller,
 * the JSON parameters and the caller's object id through unchanged.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

public final class CancelVibrateHandler implements JsMethodHandler {
  public CancelVibrateHandler() {
  }

  @Override
  public final void handle(BaseWebController baseWebController, JSONObject param, String objectId) {
    JsApiHandlers.cancelVibrate(baseWebController, param, objectId);
  }

  public CancelVibrateHandler(int i) {
  }
}
