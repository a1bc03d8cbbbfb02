/*
 * Implements IHomeService by passing ad settings through from RemoteConfigAccessor and by turning
 * a stored attribution source into a delivery channel name.
 */
package com.dordeno.vivashow.home.service

import appcontext.AppContextHolder
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.lorlavia.lib.annotation.LeafType
import com.selterel.garvotia.module.service.IHomeService
import app.config3.PreferenceHelper
import tree.Branch
import tree.Leaf

@Leaf(branch = Branch(name = "com.dordeno.vivashow.home.service.HomeRouterMap"), leafType = LeafType.SERVICE)
class IHomeServiceImpl : IHomeService {

    /**
     * Nothing to release; intentionally empty.
     */
    override fun onRelease() {

    }

    override fun admobPreloadOpen(type: Int): Boolean {
        return RemoteConfigAccessor.isAdTypeEnabled(type)
    }

    override fun getSaasLevelTime(): Int {
        return RemoteConfigAccessor.getAdSaasRequestInterval()
    }

    override fun getDeliveryChannel(): String {
        AppContextHolder.getContext()
        val source =
            PreferenceHelper.getString("sp_detail_delivery", "")
        // A null or empty stored source yields organic.
        if (source.isNullOrEmpty()) {
            return "organic"
        }
        // An exact "Custom" becomes lowercase custom. Any other source goes through Attribution,
        // and if that name comes back as custom, the raw stored string is returned so the caller
        // still sees the original value.
        return if (source == "Custom") {
            "custom"
        } else {
            val toSourceName = Attribution.fromSourceName(source).name
            if (toSourceName == "custom") {
                source
            } else {
                toSourceName
            }

        }
    }
}
