package com.privatra.library.magic

import android.view.View
import androidx.core.view.WindowInsetsCompat

object SystemBarsInsets  {
    /**
     * Returns the inset type mask of the system bars.
     */
    @JvmStatic
    fun getSystemBarsType(
        view: View,
        consumeSides: String,
        insets: WindowInsetsCompat,
        excludeTypes: String,
    ): Int {
        // Always returns the system-bars mask. The view, side, insets and exclusion arguments do
        // not affect the result.
        return WindowInsetsCompat.Type.systemBars()
    }
}
