/*
 * Channel ad settings with an extra reward dialog text on top of the inherited fields.
 */
package com.dordeno.vivashow.config;

import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig;

public class WatermarkAdConfig extends BaseChannelAdConfig {

    /**
     * Starts as "" rather than null, so the getter returns "" unless deserialization assigns it.
     */
    private String dialogText = "";

    public static WatermarkAdConfig defaultValue() {
        return new WatermarkAdConfig();
    }

    public String getRewardDialogText() {
        return dialogText;
    }

    @Override
    public String toString() {
        // Only adSwitch appears; dialogText and the other inherited fields are left out.
        return "WatermarkAdConfig{" +
                "adSwitch='" + adSwitch +
                '}';
    }
}
