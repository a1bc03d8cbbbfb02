/*
 * Gson model with the same shape as LotteryCountResponse: a data object holding usableCount and
 * unusableCount. @Keep preserves the field names for mapping.
 */
package com.dordeno.vivacut.marketing.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

@Keep
public class PartakeActivityResponse extends BaseResponse {
    @SerializedName("data")
    public ActivityCountData data;

    @Keep
    public static class ActivityCountData {
        /**
         * When the key is absent from the JSON, the int field stays 0.
         */
        @SerializedName("usableCount")
        public int usableCount;
        @SerializedName("unusableCount")
        public int unusableCount;
    }
}
