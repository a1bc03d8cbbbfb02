/*
 * Stateless JsMethodHandler; the page's controller, params and callbackId go straight to
 * JsApiHandlers.getPlacementBundle, which does all the work.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

public final class GetExtrasHandler implements JsMethodHandler {

  /**
   * JS bridge handler that forwards every call unchanged to JsApiHandlers.getPlacementBundle.
   */
  public GetExtrasHandler() {}

  /**
   * The int argument is ignored; this matches the no-arg constructor.
   */
  public GetExtrasHandler(int unused) {}

  @Override
  public final void handle(BaseWebController controller, JSONObject params, String callbackId) {
    JsApiHandlers.getPlacementBundle(controller, params, callbackId);
  }
}
