/*
 * Holds a single on/off string, read by Gson from key openSwitch, and reports it as a boolean.
 */
package com.dordeno.vivashow.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 人像分割模型
 */

public class BodySegmentConfig implements Serializable {

    public static BodySegmentConfig getDefaultValue() {
        return new BodySegmentConfig();
    }

    private static final long serialVersionUID = 1065863338358612722L;

    @SerializedName("openSwitch")
    private String openSwitch = "open";

    public String getOpenSwitch() {
        return openSwitch;
    }

    public void setOpenSwitch(String openSwitch) {
        this.openSwitch = openSwitch;
    }

    /**
     * Case-sensitive match on exactly open, so OPEN or null counts as off; the default value is
     * on.
     */
    public boolean isOpen() {
        return "open".equals(openSwitch);
    }
}
