package com.dordeno.mobile.platform.valmevik.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of a cloud make (also pre-make and simple async make): the ids the result is queried by.
 */
public class ValmeVikMakeResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public String businessId;
        public String taskId;
        public String engineCode;
        public String engineMessage;
    }
}
