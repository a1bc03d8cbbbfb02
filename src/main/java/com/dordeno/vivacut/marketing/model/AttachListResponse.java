/*
 * Gson model for a response whose data array holds items that carry only a templateCode; @Keep
 * stops code shrinking from renaming the fields Gson maps by name.
 */
package com.dordeno.vivacut.marketing.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

@Keep
public class AttachListResponse extends BaseResponse {
    @SerializedName("data")
    public List<ListItemData> data;

    @Keep
    public static class ListItemData {
        @SerializedName("templateCode")
        public String templateCode;
    }
}
