package com.dordeno.mobile.platform.valmevik.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of a simple compose: the made file.
 */
public class SimpleValmeVikResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public String url;
        public String coverImageUrl;
        public String duration;
    }
}
