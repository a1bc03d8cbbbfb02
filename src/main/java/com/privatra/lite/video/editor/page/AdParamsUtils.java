package com.privatra.lite.video.editor.page;

import com.dordeno.vivashow.lib.ad.AdLoadInfo;

import java.util.HashMap;

/**
 * 广告的相关arg参数设置
 */
public final class AdParamsUtils {

    /**
     * Stores str2 under str and the price text under str3, then returns that text. If str equals
     * str3, the price overwrites str2.
     */
    public static String putAdValues(HashMap hashMap, String str, String str2, AdLoadInfo adLoadInfo, String str3) {
        hashMap.put(str, str2);
        hashMap.put(str3, adLoadInfo.getPriceText());
        return adLoadInfo.getPriceText();
    }
}
