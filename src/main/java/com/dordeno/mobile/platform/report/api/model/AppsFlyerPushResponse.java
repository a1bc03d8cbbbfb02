/*
 * Adds a data block to the common answer: media source, campaign, ad set, ad and a deep link
 * config.
 */
package com.dordeno.mobile.platform.report.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

public class AppsFlyerPushResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public String mediaSource;
        public String campaign;
        public String afAdset;
        public String afAd;
        public DeepLinkConfigVO deepLinkConfigVO;
    }
}
