package launcher

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dordeno.vivashow.router.FineRouter

/**
 * 打开广告落地页：外部（浏览器、应用商店）或应用内路由。
 */
object AdActionLauncher {

    fun openExternal(context: Context, url: String): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The app's router gets the url first; what it can't open goes out to the system.
     */
    fun openInApp(context: Context, url: String): Boolean {
        if (FineRouter.open(context, url)) {
            return true
        }
        return openExternal(context, url)
    }
}
