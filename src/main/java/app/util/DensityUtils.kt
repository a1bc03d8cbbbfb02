/*
 * Converts dp and sp values to pixels. The dp conversions share a density cached from the first
 * non-null context, and the integer results round half up by adding 0.5.
 */
package app.util

import android.content.Context

object DensityUtils {
    private var cachedDensity = -1f

    /**
     * dp转px方案
     */
    fun dpToPx(context: Context?, dpValue: Float): Int {
        val px = dpToPxFloat(context, dpValue)
        return (px + 0.5f).toInt()
    }

    /**
     * dp转px方案
     */
    fun dpToPxInt(context: Context?, dpValue: Int): Int {
        val px = dpToPxFloat(context, dpValue.toFloat())
        return (px + 0.5f).toInt()
    }

    /**
     * dp转px方案
     */
    fun dpToPxFloat(context: Context?, dpValue: Float): Float {
        // Until a context supplies the density, cachedDensity stays -1, so 4dp gives -4 here.
        if (cachedDensity < 0 && context != null) {
            val resources = context.resources
            cachedDensity = resources.displayMetrics.density
        }
        return cachedDensity * dpValue
    }

    fun spToPx(context: Context, sp: Float): Int {
        val scale = context.resources.displayMetrics.scaledDensity
        return (sp * scale + 0.5f).toInt()
    }
}
