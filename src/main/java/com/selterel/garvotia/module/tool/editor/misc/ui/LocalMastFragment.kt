package com.selterel.garvotia.module.tool.editor.misc.ui

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.lorlavia.mobile.tools.service.engine.EditPlayerViewSizeListener
import com.selterel.garvotia.module.tool.editor.R
import appcontext.AppContextHolder
import kotlinx.coroutines.delay
import app.common3.LoadingManager
import app.log.Logger
import app.bgm.LogHelper

class LocalMastFragment : Fragment() {

    /**
     * After a 200 ms pause the player is added only if playerFragment is still set, and the cover
     * is initialised after the player.
     */
    private suspend fun delayedPlayerInit() {
        delay(200)
        if (playerFragment != null) {
            addPlayer()
            initCover()
        }
    }

    private inner class ProjectInitListener : EditPlayerViewSizeListener {
        override fun onStreamSizeInit(width: Int, height: Int) {
            LogHelper.log("[onStreamSizeInit] width: ", width, " height: ", height, "LocalMastFragment")
            mViewModelMast.getEditorApi().dataApi.getSizeInfo().setStreamSize(width, height)
            // Stream size is stored before the bottom margin is recomputed.
            setPlayerBottomMargin(0, true)
        }

        override fun onFrameSizeGet(width: Int, height: Int) {
            LogHelper.log("[onFrameSizeGet] width: ", width, " height: ", height, "LocalMastFragment")
            mViewModelMast.getEditorApi().dataApi.getSizeInfo().setFrameSize(width, height)
        }

        override fun onFirstInitSuccess() {
            Logger.d("LocalMastFragment", "[onFirstInitSuccess]")
            // The view model is told of success before playback starts.
            mViewModelMast.onPlayerInitSuccess()
            play()
        }
    }

    private class WatermarkAdAdapter : AdListener2() {
        override fun onAdClicked(item: AdItem?) {
            LoadingManager.dismissAll()
        }
    }

    private inner class WatermarkAdListener : AdListener3 {

        override fun onAdLoadStart(adLoadInfo: AdLoadInfo?) {}

        override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {}

        override fun onAdShown(item: AdItem?) {}

        override fun onAdClicked(item: AdItem?) {}

        override fun onAdFailedToLoad(code: String, errorMsg: String, item: AdItem?, adId: Int) {}

        override fun onAdClosed(source: String?) {
            LoadingManager.dismissAll()

            // Closing the ad is treated as a failed watermark removal. Views, toast and playback
            // are touched only while the fragment is attached and its activity is not finishing.
            if (!isDetached && activity !== null && !activity!!.isFinishing) {
                // preLoadOpen must be non-null here. When it is false, the close icons are hidden
                // and the watermark is shown again, which undoes what onAdLoaded set.
                if (!watermarkHelper.config.preLoadOpen!!) {
                    normalViewHolder!!.iconCloseWatermark!!.visibility = View.GONE
                    normalViewHolder!!.iconCloseWatermarkTop!!.visibility = View.GONE
                    normalViewHolder!!.viewWatermark!!.visibility = View.VISIBLE
                }

                ToastUtils.showToastDuration(
                    context,
                    AppContextHolder.getContext().getString(R.string.str_watermark_remove_failed),
                    Toast.LENGTH_SHORT
                )
                startPlay()
            }
        }

        override fun onAdStart() {}

        override fun onAdResult(isSuccess: Boolean, item: AdItem?, adKey: String?, message: String?) {}

        override fun onAdLoaded(item: AdItem?, index: Int) {
            LoadingManager.dismissAll()

            // When preLoadOpen is false, the close icons replace the watermark, and a tap on the
            // watermark reaches the click handler with "logo".
            if (!watermarkHelper.config.preLoadOpen!!) {
                normalViewHolder!!.iconCloseWatermark!!.visibility = View.VISIBLE
                normalViewHolder!!.iconCloseWatermarkTop!!.visibility = View.VISIBLE
                normalViewHolder!!.viewWatermark!!.visibility = View.GONE
                normalViewHolder!!.viewWatermark!!.setOnClickListener {
                    getOnWatermarkClickListener1("logo")
                }
            }
        }
    }
}
