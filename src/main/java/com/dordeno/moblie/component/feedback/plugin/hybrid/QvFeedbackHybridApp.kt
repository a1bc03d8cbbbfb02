/*
 * Holds the single HybridFeedbackConfig for the feedback web pages and opens them. init stores the
 * config. openPage creates a HybridServiceImpl, starts a page with the URL in its bundle, then
 * registers the feedback title view, the config's plugin configs and the FAQ and locale plugins on
 * that same service. LocaleInfoPlugin reads paramProvider from this instance, so its replies
 * depend on init having run.
 */
package com.dordeno.moblie.component.feedback.plugin.hybrid

import android.content.Context
import android.os.Bundle
import com.elnerex.mobile.h5api.api.H5Bundle
import com.elnerex.mobile.h5api.api.H5Context
import com.elnerex.mobile.h5api.api.H5PluginConfig
import com.elnerex.mobile.h5api.api.H5Title
import com.elnerex.mobile.h5api.provided.H5ViewProvider
import com.elnerex.mobile.h5api.service.HybridService
import com.elnerex.mobile.h5core.core.HybridServiceImpl
import kotlin.LazyThreadSafetyMode

open class QvFeedbackHybridApp private constructor() {
    companion object {
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { QvFeedbackHybridApp() }

        val instance: QvFeedbackHybridApp by instanceHolder

    }

    /**
     * Set only through init, and readable from outside so plugins can reach the config.
     */
    var paramProvider: HybridFeedbackConfig? = null
        private set

    open fun init(paramProvider: HybridFeedbackConfig) {
        this.paramProvider = paramProvider
    }

    private fun setupPlugins(context: Context, service: HybridService) {

        // One title view is built per service, and the provider hands back that same instance on
        // every createTitleView call.
        val title = FeedbackTitleView(context)
        paramProvider?.pluginConfigs?.forEach {
            service.addPluginConfig(it)
        }


        service.providerManager.setProvider(H5ViewProvider::class.java.name, object : H5ViewProvider {

            override fun createTitleView(): H5Title {
                return title
            }
        })

        val faqPlugin = H5PluginConfig()
        faqPlugin.className = FaqPlugin::class.java.name


        val infoPlugin = H5PluginConfig()
        infoPlugin.className = LocaleInfoPlugin::class.java.name

        service
                .addPluginConfig(faqPlugin)
                .addPluginConfig(infoPlugin)
    }

    open fun openPage(ctx: Context, url: String) {
        val service = HybridServiceImpl()
        val bundle = H5Bundle()
        bundle.params = Bundle().apply {
            putString("url", url)
        }
        val h5Ctx = H5Context(ctx.applicationContext)
        service.startPage(h5Ctx, bundle)
        setupPlugins(ctx, service)
    }

}
