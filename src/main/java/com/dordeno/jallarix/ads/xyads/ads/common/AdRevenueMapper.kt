/*
 * Builds an AdRevenue from an AdInfo's price and currency, always marked PRECISE, with the price
 * converted to micros.
 */
package com.dordeno.jallarix.ads.xyads.ads.common

import ads.model.AdInfo

object AdRevenueMapper {
    fun toMicros(amount: Double): Long {
        // Truncates toward zero, so 1.5 gives 1500000.
        return (amount * 1000_000L).toLong()
    }

    fun toAdRevenue(adInfo: AdInfo): AdRevenue {
        return AdRevenue(
            valueMicros = toMicros(adInfo.getPrice()), // 广告收益
            precisionType = PrecisionType.PRECISE, // 广告收益精度
            currencyCode = adInfo.getCurrency() // 货币
        )
    }
}
