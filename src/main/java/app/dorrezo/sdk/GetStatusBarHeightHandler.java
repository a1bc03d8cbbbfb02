/*
 * Stateless; controller, params and callbackId pass through as given, so any reply comes from
 * JsApiHandlers.getStatusBarHeight.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

/**
 * JS bridge handler that forwards every call unchanged to JsApiHandlers.getStatusBarHeight.
 */
public final class GetStatusBarHeightHandler implements JsMethodHandler {

  public GetStatusBarHeightHandler() {}

  /**
   * The int argument is ignored; same as the no-arg constructor.
   */
  public GetStatusBarHeightHandler(int unused) {}

  @Override
  public final void handle(BaseWebController controller, JSONObject params, String callbackId) {
    JsApiHandlers.getStatusBarHeight(controller, params, callbackId);
  }
}
