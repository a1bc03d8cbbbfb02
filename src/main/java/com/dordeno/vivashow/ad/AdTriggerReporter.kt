package com.dordeno.vivashow.ad

import appcontext.AppContextHolder
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder

/**
 * Reports that an interstitial ad is about to be shown at a placement ("Ad_Trigger_V122"), as the
 * editor fragments do before the export interstitial.
 */
object AdTriggerReporter {
    @JvmStatic
    fun reportTrigger(from: String) {
        val params = HashMap<String, String>()
        params["ad_format"] = "Interstitial"
        params["from"] = from
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Trigger_V122", params)
    }
}
