package com.privatra.lite.video.editor.page;

import com.dordeno.vivashow.lib.ad.AdLoadInfo;

import java.util.HashMap;

/**
 * 广告的相关arg参数设置
 */
public final class AdParamsUtils {

    /**
     * Stores value under key and the price text under priceKey, then returns that text. If key
     * equals priceKey, the price overwrites value.
     */
    public static String putAdValues(HashMap map, String key, String value, AdLoadInfo adLoadInfo, String priceKey) {
        map.put(key, value);
        map.put(priceKey, adLoadInfo.getPriceText());
        return adLoadInfo.getPriceText();
    }
}
