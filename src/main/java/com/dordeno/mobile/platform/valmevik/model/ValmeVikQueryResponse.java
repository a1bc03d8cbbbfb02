package com.dordeno.mobile.platform.valmevik.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of a cloud result query: the state of the compose and, once made, its files.
 */
public class ValmeVikQueryResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public String businessId;
        public String taskId;
        public String fileUrl;
        public String coverImageUrl;
        public String duration;
        public String engineCode;
        public String engineMessage;
    }
}
