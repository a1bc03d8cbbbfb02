/*
 * Gson target whose "data" object reports a finish flag, poster and video URLs, and a long
 * duration. Absent JSON fields leave finish false, duration 0 and the URLs null.
 */
package com.selterel.garvotia.template.net;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

@Keep
public class QueryServerVideoMediResponse extends BaseResponse {
    @SerializedName("data")
    public QueryServerVideoMediBean data;

    @Keep
    public static class QueryServerVideoMediBean{
        @SerializedName("finish")
        public boolean finish ;
        @SerializedName("posterUrl")
        public String posterUrl ;
        @SerializedName("videoUrl")
        public String videoUrl ;
        @SerializedName("duration")
        public long duration ;
    }

}
