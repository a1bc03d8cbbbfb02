/*
 * Subclass of AdvanceRouterMapXML whose onCreate override does nothing.
 */
package com.dordeno.mast.crop;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

public final class CropMetaInfo extends AdvanceRouterMapXML {
    @Override
    public void onCreate() {
    }
}
