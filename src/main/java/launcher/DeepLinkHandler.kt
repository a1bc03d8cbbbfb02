/*
 * Returns true only when the URL was opened outside the WebView.
 */
package launcher

import android.content.Context
import android.net.Uri

/**
 * H5 广告内的跳转：http(s) 留在 WebView 里加载，其他 scheme（应用商店、应用内路由）交给系统或路由打开。
 */
object DeepLinkHandler {

    fun handle(context: Context, url: String): Boolean {
        // A URL with no scheme returns false, as http does; lowercasing lets "HTTPS" match.
        val scheme = Uri.parse(url).scheme?.lowercase() ?: return false
        if (scheme == "http" || scheme == "https") {
            return false
        }
        // False when neither the router nor the system could open it.
        return AdActionLauncher.openInApp(context, url)
    }
}
