/*
 * Gson model for a response whose data array lists task entries. Each entry has a type, a detail
 * text, a template code, and finished, remaining and limit counts. @Keep keeps the field names
 * that Gson matches.
 */
package com.dordeno.vivacut.marketing.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

@Keep
public class TaskProgressResponse extends BaseResponse {
    @SerializedName("data")
    public List<TaskItemData> data;

    @Keep
    public static class TaskItemData {
        /**
         * Primitive int fields default to 0 when the JSON omits them, so 0 cannot be told apart
         * from a missing value.
         */
        @SerializedName("taskType")
        public int taskType;
        @SerializedName("taskDetail")
        public String taskDetail;
        @SerializedName("templateCode")
        public String templateCode;
        @SerializedName("finishedCount")
        public int finishedCount;
        @SerializedName("remainCount")
        public int remainCount;
        @SerializedName("limitCompleteCount")
        public int limitCompleteCount;
    }
}
