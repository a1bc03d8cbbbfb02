/*
 * Ad config whose open check needs the switch to be OPEN in any case and the user not pro.
 */
package com.dordeno.vivashow.config;

import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig;

public class GalleryAdConfig extends BaseChannelAdConfig {

    public static GalleryAdConfig defaultValue() {
        GalleryAdConfig value = new GalleryAdConfig();
        return value;
    }

    @Override
    public boolean isOpen() {
        return "OPEN".equalsIgnoreCase(adSwitch) && !isPro();
    }
}
