/*
 * Returns a copy of the ad item, with its material and trace ids replaced from the ad info when
 * that info is given; a null item yields null.
 */
package com.dordeno.vivashow.lib.ad

import ads.model.AdInfo

internal object AdItemCopier {
    /**
     * see [AdItem.copy]
     */
    fun copyWithTrackingInfo(srcItem: AdItem?, srcAdItem: AdInfo?): AdItem? {
        srcItem?.let {
            val resultItem = srcItem.copy()

            if (srcAdItem != null) {
                resultItem.adMaterialId = srcAdItem.getMaterialId()
                resultItem.adTraceId = srcAdItem.getAdTraceId()
            }
            return resultItem
        }
        return null
    }
}
