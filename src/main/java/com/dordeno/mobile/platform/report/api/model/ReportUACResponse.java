/*
 * Adds a data block holding an ad event, which carries only a campaign name, and a deep link
 * config.
 */
package com.dordeno.mobile.platform.report.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

public class ReportUACResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public AdEvent adEvent;
        public DeepLinkConfigVO deepLinkConfigVO;
    }

    public static class AdEvent {
        public String campaignName;
    }
}
