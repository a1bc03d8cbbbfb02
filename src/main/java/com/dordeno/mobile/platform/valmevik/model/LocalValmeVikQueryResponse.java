package com.dordeno.mobile.platform.valmevik.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of a pre-make query: the preprocessed data of a local-cloud compose.
 */
public class LocalValmeVikQueryResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public String businessId;
        public String preMakeData;
    }
}
