/*
 * Sends an "enter_ad_scene" key-value event with the from and displayType values, but only while
 * the remote banner switch is on; displayType defaults to "2" when omitted.
 */
package com.dordeno.vivashow.ad

import appcontext.AppContextHolder
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder

object AdSceneTracker {

    fun reportEnterAdScene(from: String, displayType: String = "2") {
        if (!RemoteConfigAccessor.isBannerEnabled()) {
            return
        }
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(
                AppContextHolder.getContext(),
                "enter_ad_scene",
                hashMapOf(
                    "from" to from,
                    "displayType" to displayType
                )
            )
    }
}
