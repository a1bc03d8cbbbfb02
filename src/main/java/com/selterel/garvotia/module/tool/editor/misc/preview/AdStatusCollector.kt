/*
 * Reacts to ad status values from a flow by driving the template wheel activity's ad manager.
 * PrepareAd preloads an ad with a listener that ignores every callback. ShowAD shows a cancelable
 * loading dialog, reports the ad scene, and loads the ad with two listeners. The first listener
 * dismisses the dialog on load or close. The second starts the current template's download when
 * the ad is shown and the manager reports a reward. Cancelling the dialog goes through
 * cancelAdLoading, and all other statuses are ignored.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import android.widget.Toast
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.dordeno.vivashow.ad.AdSceneTracker
import com.dordeno.vivashow.base.R
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.AdStatus
import appcontext.AppContextHolder
import kotlinx.coroutines.flow.FlowCollector
import app.common3.LoadingManager

 class AdStatusCollector(
    private val activity: TemplateWheelActivity
) : FlowCollector<AdStatus> {
    /**
     * Only PrepareAd and ShowAD lead to any work; the else branch drops every other status, so
     * emitting them has no effect.
     */
    override suspend fun emit(value: AdStatus) {
        when (value) {
            AdStatus.PrepareAd -> {
                // The preload listener is all no-ops, so nothing in the UI reacts to preload
                // success or failure; the preload's only effect is whatever the ad manager keeps
                // from it.
                activity.adManager.preloadAd(activity, object : AdListener3 {
                    override fun onAdFailedToLoad(
                        code: String,
                        errorMsg: String,
                        item: AdItem?,
                        requestType: Int
                    ) = Unit

                    override fun onAdLoaded(item: AdItem?, requestType: Int) = Unit

                    override fun onAdClicked(item: AdItem?) = Unit

                    override fun onAdClosed(placeId: String?) = Unit

                    override fun onAdShown(item: AdItem?) = Unit

                    override fun onAdStart() = Unit

                    override fun onAdLoadStart(info: AdLoadInfo?) = Unit

                    override fun onAdLoadEnd(info: AdLoadInfo?) = Unit

                    override fun onSAASEachRequestResult(
                        result: Boolean,
                        item: AdItem?,
                        key: String?,
                        message: String?
                    ) = Unit
                })
            }

            AdStatus.ShowAD -> {
                // The cancel lambda runs cancelAdLoading, so a user backing out of the dialog
                // destroys the ad client rather than just hiding the spinner.
                LoadingManager.showCancelableDialog(
                    activity, false,
                    null, activity.adManager.placement, null
                ) { cancelAdLoading(activity) }
                // This runs before loadAd, so the scene entry is reported whether or not the load
                // later succeeds.
                AdSceneTracker.reportEnterAdScene("download_template", "1")
                activity.adManager.loadAd(activity, object : AdListener3 {
                    // Nothing happens on a load failure here, so the loading dialog stays up until
                    // another callback dismisses it or the user cancels it.
                    override fun onAdFailedToLoad(
                        code: String,
                        errorMsg: String,
                        item: AdItem?,
                        requestType: Int
                    ) = Unit

                    // The loading dialog is dismissed as soon as an ad is available.
                    override fun onAdLoaded(item: AdItem?, requestType: Int) {
                        LoadingManager.dismissAll()
                    }

                    override fun onAdClicked(item: AdItem?) = Unit

                    // On close, every loading dialog is dismissed and a long failure toast is
                    // posted through showToastOnThread, which takes the text from the app context.
                    override fun onAdClosed(placeId: String?) {
                        LoadingManager.dismissAll()
                        ToastUtils.showToastOnThread(
                            activity, AppContextHolder.getContext().getString(R.string.str_ad_all_keys_failed),
                            Toast.LENGTH_LONG, ToastUtils.ToastType.FAILED
                        )
                    }

                    override fun onAdShown(item: AdItem?) = Unit

                    override fun onAdStart() = Unit

                    override fun onAdLoadStart(info: AdLoadInfo?) = Unit

                    override fun onAdLoadEnd(info: AdLoadInfo?) = Unit

                    override fun onSAASEachRequestResult(
                        result: Boolean,
                        item: AdItem?,
                        key: String?,
                        message: String?
                    ) = Unit

                }, object : AdListener2() {
                    // The rewarded flag is read at the moment the ad is shown; if it is false, or
                    // no template is current, no download starts.
                    override fun onAdShown(item: AdItem?) {
                        if (activity.adManager.rewarded) {
                            activity.currentTemplate?.let {
                                activity.downloadViewModel.realDownload(activity, it)
                            }
                        }
                    }

                    // A click also dismisses the loading dialog, since the user has left the ad
                    // flow.
                    override fun onAdClicked(adItem: AdItem) {
                        LoadingManager.dismissAll()
                    }
                })
            }

            else -> Unit
        }
    }

    companion object {

        /**
         * Placed in the companion so the dialog's cancel lambda can call it with only the
         * activity. It destroys the ad client, records the cancellation, and then shows a long
         * failure toast.
         */
        fun cancelAdLoading(activity: TemplateWheelActivity) {
            activity.adManager.destroyAdClient()
            activity.adManager.recordAdCancelled()
            ToastUtils.showToastOnThread(
                activity, AppContextHolder.appContext.getString(R.string.str_ad_load_cancel),
                Toast.LENGTH_LONG, ToastUtils.ToastType.FAILED
            )
        }
    }
}
