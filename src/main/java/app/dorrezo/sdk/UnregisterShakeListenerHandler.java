/*
 * Stateless JsMethodHandler; controller, params and callbackId pass unchanged to
 * JsApiHandlers.stopShake, which does all the work.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

/**
 * JS bridge handler that forwards every call unchanged to JsApiHandlers.stopShake.
 */
public final class UnregisterShakeListenerHandler implements JsMethodHandler {

  public UnregisterShakeListenerHandler() {}

  /**
   * Ignores its int argument; same as the no-arg constructor.
   */
  public UnregisterShakeListenerHandler(int unused) {}

  @Override
  public final void handle(BaseWebController controller, JSONObject params, String callbackId) {
    JsApiHandlers.stopShake(controller, params, callbackId);
  }
}
