/*
 * Gson target whose "data" object yields one long taskId; @Keep stops code shrinking from removing
 * or renaming the fields Gson fills by reflection.
 */
package com.selterel.garvotia.template.net;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

@Keep
public class MakeServerVideoMediResponse extends BaseResponse {
    @SerializedName("data")
    public MakeServerVideoMediBean data;


    @Keep
    public static class MakeServerVideoMediBean{
        @SerializedName("taskId")
        public long taskId;
    }

}
