package com.selterel.garvotia.module.tool.music;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

/**
 * Router map of the music selection module. onCreate adds no entries.
 */
public class RouterMusicMap extends AdvanceRouterMapXML {
    @Override
    public void onCreate() {
    }
}
