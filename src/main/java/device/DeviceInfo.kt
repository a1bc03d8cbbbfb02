package device

import android.content.Context
import android.os.Build

/**
 * Device facts sent with requests: dm is the device model.
 */
object DeviceInfo {
    private var appContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    @JvmStatic
    fun getDm(context: Context?): String {
        return Build.MODEL ?: ""
    }
}
