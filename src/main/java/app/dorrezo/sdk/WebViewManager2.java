/*
 * Keeps one PlacementWebController per key in a singleton's map and creates, reuses and destroys
 * them inside Runnables passed to ThreadUtils.runOnUiThread.
 */
package app.dorrezo.sdk;

import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.ThreadUtils;
import com.dorrezo.space.web.BaseWebController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebViewManager2 {

    public static final class ManagerHolder {
        public static final WebViewManager2 INSTANCE = new WebViewManager2();
    }

    /**
     * A ConcurrentHashMap lets the map be read from any thread while the Runnables below change
     * it.
     */
    public final Map<String, PlacementWebController> webViewMap = new ConcurrentHashMap<>();

    public void loadUrlOnUiThread(final String webKey, final String oid, final String url) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlacementWebController webView = webViewMap.get(webKey);
                if(webView == null) {
                    // A missing key creates a controller on the application context for the given
                    // oid; a later call with the same key reuses it and ignores its oid.
                    webView = new PlacementWebController(ContextUtils.getApplication(), oid);
                    webViewMap.put(webKey, webView);
                }
                webView.loadUrl(url);
            }
        });
    }

    public void destroyAllOnUiThread() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for(String key : webViewMap.keySet()) {
                    BaseWebController webController = webViewMap.get(key);
                    if(webController != null) {
                        webController.destroy();
                    }
                }
                // Clearing after destroying means loadUrlOnUiThread never reuses a destroyed
                // controller and builds a new one instead.
                webViewMap.clear();
            }
        });
    }
}
