/*
 * Adds a data block whose only member is a deep link config, named deepLinkResponse.
 */
package com.dordeno.mobile.platform.report.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

public class ReportSourceResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public DeepLinkConfigVO deepLinkResponse;
    }
}
