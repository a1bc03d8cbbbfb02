package com.dordeno.mobile.platform.mediasource

import android.content.Context
import com.dordeno.mobile.platform.mediasource.model.Attribution

/**
 * Keeps the attribution state across launches in its own preferences file.
 */
class AttributionStore(context: Context) {
    private val prefs = context.getSharedPreferences("media_source_attribution", Context.MODE_PRIVATE)

    /**
     * The stored first-run flag (none: false). A true one parks MediaSourceManager in Sleep, which
     * nothing leaves; the host's first launch (setFirstLaunch) must report its source, so it is not it.
     */
    fun isFirst(): Boolean = prefs.getBoolean(KEY_FIRST, false)

    fun initialed(): Boolean = prefs.contains(KEY_FIRST)

    fun saveFirst(first: Boolean) {
        prefs.edit().putBoolean(KEY_FIRST, first).apply()
    }

    fun getAttribution(): Attribution =
        Attribution.fromSourceType(prefs.getInt(KEY_ATTRIBUTION, Attribution.ORGANIC.mediaSourceType))

    fun saveAttribution(attribution: Attribution) {
        prefs.edit().putInt(KEY_ATTRIBUTION, attribution.mediaSourceType).apply()
    }

    fun isAttributed(): Boolean = getAttribution() != Attribution.ORGANIC

    var sourceReported: Boolean
        get() = prefs.getBoolean(KEY_SOURCE_REPORTED, false)
        set(value) {
            prefs.edit().putBoolean(KEY_SOURCE_REPORTED, value).apply()
        }

    companion object {
        private const val KEY_FIRST = "first"
        private const val KEY_ATTRIBUTION = "attribution"
        private const val KEY_SOURCE_REPORTED = "source_reported"
    }
}
