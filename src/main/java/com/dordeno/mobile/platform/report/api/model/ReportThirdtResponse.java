/*
 * Adds to the common answer a data block with a campaign, a numeric type and a deep link config.
 */
package com.dordeno.mobile.platform.report.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

public class ReportThirdtResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public String campaign;
        /**
         * 0 douyin, 2 kuaishou.
         */
        public int type;
        public DeepLinkConfigVO deepLinkConfigVO;
    }
}
