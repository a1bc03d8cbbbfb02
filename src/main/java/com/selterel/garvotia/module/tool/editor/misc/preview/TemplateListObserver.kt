/*
 * Caches H5 template codes from a successful attach-list response. It stamps the fetch time,
 * merges the codes into the in-memory set, and then saves that whole set to preferences.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import io.reactivex.Observer
import com.dordeno.vivacut.marketing.model.AttachListResponse
import appcontext.AppContextHolder
import app.h5.H5TemplateConfigs
import io.reactivex.disposables.Disposable
import app.config3.PreferenceHelper

 class TemplateListObserver : Observer<AttachListResponse> {
    /**
     * Subscription, errors and completion are ignored, so a failed request leaves both the cache
     * and the timestamp unchanged.
     */
    override fun onSubscribe(d: Disposable) = Unit
    override fun onError(e: Throwable) = Unit
    override fun onComplete() = Unit

    override fun onNext(response: AttachListResponse) {
        // A failed response, or one whose data is null or empty, returns before the timestamp is
        // written.
        if (!response.success || response.data.isNullOrEmpty()) {
            return
        }

        AppContextHolder.getContext()
        PreferenceHelper.putLong(
            "sp_get_h5_template_list_time",
            System.currentTimeMillis()
        )

        // Codes are added to the existing in-memory collection, so codes from earlier responses
        // are kept; toSet() below drops any duplicates before saving.
        response.data.forEach { item ->
            H5TemplateConfigs.cachedTemplateIds.add(item.templateCode)
        }

        PreferenceHelper.putStringSetIn(
            "h5_template_list", "h5_template_list",
            H5TemplateConfigs.cachedTemplateIds.toSet()
        )
    }
}
