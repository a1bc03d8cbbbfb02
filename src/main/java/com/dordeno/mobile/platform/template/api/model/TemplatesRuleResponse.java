package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of /api/rest/tc/getTemplatesRule: the rule text of each asked template code.
 */
public class TemplatesRuleResponse extends BaseResponse {

    @SerializedName("data")
    public List<Data> a;

    public static class Data {
        public String templateCode;
        public String rule;
    }
}
