package com.dordeno.jallarix.ads.xyads.ads.common

import com.dordeno.jallarix.ads.xyads.ads.XYAds
import java.util.Locale

/**
 * 替换广告点击、追踪地址里的宏：{adid}/{idfa} 为广告 ID，{price_level} 为价格档位；其他宏原样保留。
 */
object XYAdUrlParser {

    private val MACRO = Regex("\\{([^}]+)\\}")

    /**
     * Returns null for an empty url. Without a priceLevel the {price_level} macro stays as it is.
     */
    fun buildUrl(url: String?, priceLevel: Int?): String? {
        if (url.isNullOrEmpty()) {
            return null
        }
        return try {
            MACRO.replace(url) { match ->
                when (match.groupValues[1].lowercase(Locale.ROOT)) {
                    "adid", "idfa" -> XYAds.adid
                    "price_level" -> priceLevel?.toString() ?: match.value
                    else -> match.value
                }
            }
        } catch (e: Throwable) {
            AdLogger.e("buildUrl failed: url=$url, e=${e.message}")
            url
        }
    }
}
