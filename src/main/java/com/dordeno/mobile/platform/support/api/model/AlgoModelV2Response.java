package com.dordeno.mobile.platform.support.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The AI models the server offers for the device: one item per algorithm, with its download.
 */
public class AlgoModelV2Response extends BaseResponse {
    @SerializedName("data")
    public List<Item> items;

    public static class Item implements Serializable {
        public int algoType;
        public int modelPlatform;
        public int modelAccuracy;
        public String modelVersion;
        public String downUrl;
        public int fileSize;
        /** MD5 (hex) of the model file. */
        public String hash;
    }
}
