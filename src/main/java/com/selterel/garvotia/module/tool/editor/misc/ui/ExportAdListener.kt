/*
 * Calls the fragment's export480VideoAfterAd once an ad fails or is shown, so the export goes on
 * whichever way the ad ends.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2

class ExportAdListener(fragment: TemplateBeatsEditorFragment) : AdListener2(0) {

    private val mFragment: TemplateBeatsEditorFragment = fragment

    override fun onAdError(errorCode: Int) {
        mFragment.export480VideoAfterAd()
    }

    override fun onAdShown(adItem: AdItem?) {
        mFragment.export480VideoAfterAd()
    }
}
