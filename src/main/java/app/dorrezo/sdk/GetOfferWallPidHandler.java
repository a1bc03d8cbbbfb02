/*
 * Forwards a JavaScript method call to JsApiHandlers.getFirstPlacementValue, handing over the web
 * controller, the JSON parameters and the caller's object id unchanged.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

public final class GetOfferWallPidHandler implements JsMethodHandler {
  public GetOfferWallPidHandler() {
  }

  @Override
  public final void handle(BaseWebController baseWebController, JSONObject param, String objectId) {
    JsApiHandlers.getFirstPlacementValue(baseWebController, param, objectId);
  }

  public GetOfferWallPidHandler(int i) {
  }
}
