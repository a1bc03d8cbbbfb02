/*
 * When the user clicks an ad, this dismisses all loading dialogs and then pauses the fragment's
 * player after a 10 ms post on the watermark view; every other ad callback is left as AdListener2
 * defines it.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import app.common3.LoadingManager
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2

class PlayerPauseAdListener(fragment: TemplateBeatsEditorFragment) : AdListener2(0) {

    private val mFragment: TemplateBeatsEditorFragment = fragment

    override fun onAdClicked(adItem: AdItem) {
        LoadingManager.dismissAll()
        mFragment.binding.watermarkView.postDelayed(
            { pausePlayerFromAd(mFragment) },
            10
        )
    }

    companion object {

        private fun pausePlayerFromAd(fragment: TemplateBeatsEditorFragment) {
            fragment.playerFragment.playerControl.pause()
        }
    }
}
