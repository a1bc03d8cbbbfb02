package com.dordeno.mobile.platform.valmevik.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of a face-fusion make by the outside renderer.
 */
public class TencentCompositeMakeResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public String businessId;
        public String taskId;
        public String engineCode;
        public String engineMessage;
    }
}
