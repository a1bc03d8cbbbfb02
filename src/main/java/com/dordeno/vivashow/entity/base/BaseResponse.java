/*
 * Gson envelope in which code, message and success bind to the named JSON keys, and count and data
 * bind by field name; @Keep stops shrinking from removing the class.
 */
package com.dordeno.vivashow.entity.base;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class BaseResponse<T> {

    @SerializedName("code")
    public int code;

    public int count;

    @SerializedName("message")
    public String message;

    @SerializedName("success")
    public boolean success;

    public T data;

}
