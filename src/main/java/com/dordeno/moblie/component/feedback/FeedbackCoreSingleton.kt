/*
 * Holds the single feedback provider for the process, created lazily under a lock. attachProvider
 * copies the provider's config and host into fields for later readers, and serviceInfo reads
 * through to the provider on every access.
 */
package com.dordeno.moblie.component.feedback

import app.request.ApiParams
import app.request.FeedbackConfig

class FeedbackCoreSingleton private constructor() {
    companion object {
        val instanceLazy: FeedbackCoreSingleton by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            FeedbackCoreSingleton()
        }
    }

    private var provider: FeedbackProvider? = null
    var host: FeedbackHost? = null
        private set
    var config = FeedbackConfig()
        private set

    /**
     * Until this runs, host is null and config is a default FeedbackConfig. A second call replaces
     * all three fields.
     */
    fun attachProvider(provider: FeedbackProvider) {
        this.provider = provider
        config = provider.config
        host = provider.host
    }

    val serviceInfo: ApiParams
        get() {
            // With no provider attached, this returns a new empty ApiParams rather than null.
            val p = provider ?: return ApiParams()
            return p.serviceInfo
        }
}
