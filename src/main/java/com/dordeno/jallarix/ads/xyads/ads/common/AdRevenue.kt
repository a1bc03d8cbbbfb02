package com.dordeno.jallarix.ads.xyads.ads.common

/**
 * Built with no arguments, an instance carries zero micros, UNKNOWN precision and no currency
 * code.
 */
data class AdRevenue(
    /**
     * The value of the impression micros.
     *
     *
     * The revenue can only be attributed when both the valueMicros and currencyCode are present.
     *
     *
     * For example, $1 will be 1000000, 1 cent will be 10000.
     */
    var valueMicros: Long = 0,

    /**
     * The precision type of value.
     *
     * @see PrecisionType
     */
    var precisionType: PrecisionType = PrecisionType.UNKNOWN,

    /**
     * The currency code of the impression micros.
     *
     * @see Currency
     * @see Currency.getCurrencyCode
     */
    var currencyCode: String = ""
)
