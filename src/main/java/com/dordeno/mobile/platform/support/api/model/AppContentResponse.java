package com.dordeno.mobile.platform.support.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the content release query: the released texts (the privacy terms) of one type.
 */
public class AppContentResponse extends BaseResponse {
    @SerializedName("data")
    public List<Item> a;

    public class Item {
        public int type;
        public long version;
        public long publishTime;
        public String content;
        /** JSON of display options, e.g. {"alertStyle":"1"}. */
        public String extend;
    }
}
