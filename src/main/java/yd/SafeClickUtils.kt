package yd

import android.view.View
import com.dordeno.vivashow.kotlinext.DebounceClickListener

/**
 * Click listeners that ignore repeated taps (see DebounceClickListener).
 */
object SafeClickUtils {

    /** One debounced listener for all the views, so a tap on any of them throttles the others. */
    @JvmStatic
    fun safeOnclickListener(action: () -> Unit, vararg views: View) {
        val listener = DebounceClickListener { action() }
        views.forEach { it.setOnClickListener(listener) }
    }
}
