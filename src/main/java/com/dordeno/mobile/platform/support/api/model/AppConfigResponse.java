package com.dordeno.mobile.platform.support.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.google.gson.JsonObject;

public class AppConfigResponse extends BaseResponse {
    public Data data;

    /** The switches in force for this user (key to value) and the A/B tags they came from. */
    public static class Data {
        public JsonObject efficacyList;
        public String abTagList;
    }
}
