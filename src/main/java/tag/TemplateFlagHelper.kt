package tag

import android.annotation.SuppressLint
import appcontext.AppContextHolder

/**
 * Corner badge of a template card. A template's flag n shows the drawable named
 * "template_flag_n" when the app ships one; flag 0 and flags without a drawable show none.
 */
object TemplateFlagHelper {

    private const val FLAG_ICON_PREFIX = "template_flag_"

    @SuppressLint("DiscouragedApi")
    @JvmStatic
    fun getFlagIconRes(flag: Int): Int {
        if (flag <= 0) return 0
        val context = AppContextHolder.getContext() ?: return 0
        return context.resources.getIdentifier(FLAG_ICON_PREFIX + flag, "drawable", context.packageName)
    }

    @JvmStatic
    fun hasFlagIcon(resId: Int): Boolean = resId != 0
}
