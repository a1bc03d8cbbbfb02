/*
 * Posts a string map through FeedbackApi.submitFeedback using one shared instance, and passes the
 * nullable callback along to the request executor.
 */
package com.dordeno.vivashow.network

import app.api.BaseApi
import app.api.ServiceCache
import com.lorlavia.mobile.common.service.RetrofitCallback
import com.selterel.garvotia.retrofit.entity.EmptyEntity

class AbConfigManager : BaseApi() {

    companion object {
        @JvmField
        val instance = AbConfigManager()
    }

    fun submitConfig(map: HashMap<String, String>, callback: RetrofitCallback<EmptyEntity>?) {
        RequestExecutor
            .create(getApi().submitFeedback(map), callback)
            .execute()
    }

    /**
     * Fetched from ServiceCache on each call and never stored in a field.
     */
    fun getApi(): FeedbackApi {
        return ServiceCache.getService(FeedbackApi::class.java)
    }

}
