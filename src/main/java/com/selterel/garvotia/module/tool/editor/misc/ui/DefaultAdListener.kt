/*
 * Ad listener whose only override, on ad click, calls LoadingManager.dismissAll.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import app.common3.LoadingManager

class DefaultAdListener : AdListener2(0) {
    override fun onAdClicked(item: AdItem) {
        LoadingManager.dismissAll()
    }
}
