/*
 * Builds a CustomWebController whose callback records close, wraps it in BaseJsBridge, and feeds
 * executeM JSON messages. Each message carries a method name m, an optional param and a callback
 * id cb. After the main looper runs, the test reads the last JavaScript the controller's WebView
 * evaluated, to check that the reply carries the same cb together with code 0 for a handled call
 * or code 1 for an unknown method.
 */
package com.dorrezo.space.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A page's calls through the offerwall JS bridge reach the registered handlers, are answered on
 * their callback id, and an unknown method is answered as failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsBridgeTest {

    @Test
    public void bridgeCallsReachHandlersAndUnknownMethodFails() {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous callback set a flag that the test can read
        // afterwards.
        final boolean[] closed = {false};
        CustomWebController controller = new CustomWebController(app, new BaseJsCallback() {
            @Override
            public void close() {
                closed[0] = true;
            }

            @Override
            public void ready() {
            }
        });
        BaseJsBridge bridge = new BaseJsBridge(controller);

        bridge.executeM("{\"data\":{\"m\":\"setCloseVisible\",\"param\":false},\"cb\":\"7\"}");
        // The reply is read only after pending main-looper tasks have run.
        shadowOf(Looper.getMainLooper()).idle();
        // A param of false for setCloseVisible hides the close control.
        assertFalse(controller.isCloseVisible());
        String js = shadowOf(controller.getWebView()).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"cb\":\"7\"") && js.contains("\"code\":0"));

        // An unknown method name still gets a reply on its own cb, with code 1.
        bridge.executeM("{\"data\":{\"m\":\"noSuchMethod\"},\"cb\":\"9\"}");
        shadowOf(Looper.getMainLooper()).idle();
        js = shadowOf(controller.getWebView()).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"cb\":\"9\"") && js.contains("\"code\":1"));

        // The close method reaches the registered callback's close.
        bridge.executeM("{\"data\":{\"m\":\"close\"},\"cb\":\"10\"}");
        assertTrue(closed[0]);
    }
}
