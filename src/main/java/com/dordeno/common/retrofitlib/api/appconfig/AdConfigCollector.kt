/*
 * Stores the ad configuration from a query response in preferences under a release or debug key,
 * then records its A/B traces and sets the session flag. Responses without data are ignored.
 */
package com.dordeno.common.retrofitlib.api.appconfig

import app.h5.AbTraceManager
import com.google.gson.Gson
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.dordeno.vivashow.entity.QueryAdRespData
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper
import kotlinx.coroutines.flow.FlowCollector
import app.config3.AppConfig
import app.config3.PreferenceHelper
import util.isNotEmptyCollection

object AdConfigCollector : FlowCollector<MiddleBaseDataWrapper<QueryAdRespData>> {
    override suspend fun emit(value: MiddleBaseDataWrapper<QueryAdRespData>) {
        value.data?.run {
            val releaseVcmKey = "RELEASE_AD_VCM_CONFIG_V_1_4_8"
            val debugVcmKey = "debug_ad_vcm_config_v1_4_8"
            val keyUsed = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) {
                releaseVcmKey
            } else {
                debugVcmKey
            }
            // An empty configuration removes the stored entry so an older one is not read back.
            // runCatching drops any serialization or write failure without skipping the trace and
            // flag steps.
            if (isNotEmptyCollection(configuration)) {
                runCatching {
                    PreferenceHelper.putString(
                        keyUsed,
                        Gson().toJson(configuration)
                    )
                }
            } else {
                PreferenceHelper.remove(keyUsed)
            }
            AbTraceManager.addAbTrace("config", null, traces)
            RemoteConfigAccessor.sessionFlag = true
        }
    }
}
