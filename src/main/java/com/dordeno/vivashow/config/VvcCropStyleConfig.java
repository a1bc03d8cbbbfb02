/*
 * Serializable list of crop entries, read by Gson from a JSON "templates" array. A newly
 * constructed instance holds an empty list.
 */
package com.dordeno.vivashow.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VvcCropStyleConfig implements Serializable {

    /**
     * A fixed ID keeps earlier serialized forms readable as long as it stays unchanged.
     */
    private static final long serialVersionUID = 331346430220552740L;

    public static VvcCropStyleConfig getDefaultValue() {
        return new VvcCropStyleConfig();
    }

    @SerializedName("templates")
    private List<CropItem> templateItems = new ArrayList<>();

    /**
     * Returns the stored list itself, so changes made by the caller change this config.
     */
    public List<CropItem> getCropItems() {
        return templateItems;
    }

    /**
     * A missing cropLevel key leaves 0, and a missing ttid leaves null.
     */
    public static class CropItem implements Serializable {
        @SerializedName("cropLevel")
        public int cropLevel;  // 裁剪率
        @SerializedName(value = "ttid")
        public String ttid; // 模板ID
    }
}
