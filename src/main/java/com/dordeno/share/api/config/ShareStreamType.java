/*
 * Maps each stream kind to a MIME pattern; Gson reads each constant from the numeric string in its
 * SerializedName.
 */
package com.dordeno.share.api.config;

import com.google.gson.annotations.SerializedName;

public enum ShareStreamType {
    @SerializedName("0")
    VIDEO("video/*"),
    @SerializedName("1")
    IMAGE("image/*"),
    @SerializedName("2")
    FILE("*/*");

    private String value;

    ShareStreamType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
