// Stand-in for the maker's ad mediation library (com.dordeno.jallarix.ads, outside code not in the first commit and
// not served by Maven Central): the members the XY ads adapter (ads/xy/impl) uses. Plain: no fills.
package com.dordeno.jallarix.ads.entity;

/** What an ad event reports: the position, the shown material and when it was shown. */
public class AdPositionInfoParam {
    public int adType;
    public int position;
    public String placementId;
    public String extra;
    public long showTimeMillis;
    public String materialId;
    public String traceId;

    public static AdPositionInfoParam convertParam(AdConfigParam param) {
        AdPositionInfoParam info = new AdPositionInfoParam();
        info.adType = param.adType;
        info.position = param.position;
        info.placementId = param.placementId;
        return info;
    }

    public static AdPositionInfoParam convertParam(AdConfigParam param, String materialId, String traceId) {
        AdPositionInfoParam info = convertParam(param);
        info.materialId = materialId;
        info.traceId = traceId;
        return info;
    }

    public static AdPositionInfoParam convertParam(AdConfigParam param, String extra, long showTimeMillis) {
        AdPositionInfoParam info = convertParam(param);
        info.extra = extra;
        info.showTimeMillis = showTimeMillis;
        return info;
    }

    public static AdPositionInfoParam convertParam(AdConfigParam param, String extra, long showTimeMillis,
                                                   String materialId, String traceId) {
        AdPositionInfoParam info = convertParam(param, extra, showTimeMillis);
        info.materialId = materialId;
        info.traceId = traceId;
        return info;
    }
}
