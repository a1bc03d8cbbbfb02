/*
 * Relays an ad's shown event to the wheel presenter's onProAdShown; other AdListener2 callbacks
 * keep base behavior.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2

private class AdDismissListener(private val presenter: TemplateWheelPresenterImpl) : AdListener2(0) {
    override fun onAdShown(info: AdItem?) {
        presenter.onProAdShown()
    }
}
