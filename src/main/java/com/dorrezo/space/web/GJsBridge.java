/*
 * Adds an empty adSdk method that page script can call; both constructors build the same bridge,
 * and the flags value is unused.
 */
package com.dorrezo.space.web;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

public class GJsBridge extends BaseJsBridge {
    public GJsBridge(BaseWebController controller) {
        super(controller);
    }

    @JavascriptInterface
    @Keep
    public void adSdk() {
    }

    public GJsBridge(BaseWebController controller, int flags) {
        super(controller);
    }
}
