/*
 * Ad listener built with argument 0 whose click callback closes all loading dialogs through
 * LoadingManager; other callbacks keep AdListener2 behavior.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import app.common3.LoadingManager

/**
 * 广告点击时需要 Loading 立即消失。
 */
internal class AdClickTrackingListener : AdListener2(0) {
    override fun onAdClicked(item: AdItem?) {
        LoadingManager.dismissAll()
    }
}
