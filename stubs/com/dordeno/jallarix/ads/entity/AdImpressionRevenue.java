// Stand-in for the maker's ad mediation library (com.dordeno.jallarix.ads, outside code not in the first commit and
// not served by Maven Central): the members the XY ads adapter (ads/xy/impl) uses. Plain: no fills.
package com.dordeno.jallarix.ads.entity;

/** Revenue of one impression. */
public class AdImpressionRevenue {
    public int valueMicros;
    public String currencyCode;
    public int precision;
    public int adType;

    public AdImpressionRevenue(int valueMicros, String currencyCode, int precision, int adType) {
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
        this.precision = precision;
        this.adType = adType;
    }
}
