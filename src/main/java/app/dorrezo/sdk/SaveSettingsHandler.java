/*
 * Stateless JsMethodHandler; the page's settings object and callbackId pass untouched to
 * JsApiHandlers.saveSettings, which does all the work.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;

import org.json.JSONObject;

/**
 * JS bridge handler that forwards every call unchanged to JsApiHandlers.saveSettings.
 */
public final class SaveSettingsHandler implements JsMethodHandler {

  public SaveSettingsHandler() {}

  /**
   * Ignores its int argument; same as the no-arg constructor.
   */
  public SaveSettingsHandler(int unused) {}

  @Override
  public final void handle(BaseWebController controller, JSONObject params, String callbackId) {
    JsApiHandlers.saveSettings(controller, params, callbackId);
  }
}
