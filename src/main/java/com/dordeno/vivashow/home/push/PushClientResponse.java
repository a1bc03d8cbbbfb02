/*
 * Gson-mapped response body made of the BaseResponse fields plus a boolean read from the JSON
 * "data" key; @Keep stops shrinking from removing it.
 */
package com.dordeno.vivashow.home.push;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

@Keep
public class PushClientResponse extends BaseResponse {

    @SerializedName("data")
    public boolean data;

}
