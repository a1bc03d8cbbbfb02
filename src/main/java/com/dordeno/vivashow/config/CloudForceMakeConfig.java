/*
 * Carries three feature flags and a list of template entries, each filled by Gson from the named
 * JSON keys; getDefaultValue gives all flags false and an empty list.
 */
package com.dordeno.vivashow.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CloudForceMakeConfig implements Serializable {

    private static final long serialVersionUID = 5499129618096848675L;

    /**
     * These are boxed Booleans: the setters accept null, and unboxing a null getter result throws
     * NullPointerException.
     */
    @SerializedName("isOpenLocalCloud")
    private Boolean isOpenLocalCloud = false;

    @SerializedName("isOpenSimpleComposite")
    private Boolean isOpenSimpleComposite = false;

    @SerializedName("isSimpleCompositeSync")
    private Boolean isSimpleCompositeSync  = false;

    @SerializedName("templates")
    private List<TemplateItem> templateItems = new ArrayList<>();

    public static CloudForceMakeConfig getDefaultValue() {
        return new CloudForceMakeConfig();
    }

    public Boolean getOpenLocalCloud() {
        return isOpenLocalCloud;
    }

    public void setOpenLocalCloud(Boolean openLocalCloud) {
        isOpenLocalCloud = openLocalCloud;
    }

    public Boolean getOpenSimpleComposite() {
        return isOpenSimpleComposite;
    }

    public void setOpenSimpleComposite(Boolean openSimpleComposite) {
        isOpenSimpleComposite = openSimpleComposite;
    }

    public Boolean getSimpleCompositeSync() {
        return isSimpleCompositeSync;
    }

    public void setSimpleCompositeSync(Boolean simpleCompositeSync) {
        isSimpleCompositeSync = simpleCompositeSync;
    }

    /**
     * Returns the held list itself, so changes made by callers show in this config; there is no
     * setter, and only Gson replaces it.
     */
    public List<TemplateItem> getTemplateItems() {
        return templateItems;
    }

    /**
     * One template entry; both fields stay null when the JSON omits them.
     */
    public static class  TemplateItem implements Serializable {

        @SerializedName("ttid")
        public String ttid;

        @SerializedName("appkey")
        public String appkey;
    }

}
