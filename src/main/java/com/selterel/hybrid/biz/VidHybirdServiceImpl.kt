/*
 * Opens H5 pages through HybridServiceImpl and reports usage events. Each startPage call builds a
 * fresh HybridServiceImpl and registers an OnLoadEventListener provider that forwards page events
 * to reportKvEvent. It also attaches a listener that times the page from creation to destruction.
 * When the page is destroyed, logCostTime reports how long it was open and its URL as a key-value
 * event.
 */
package com.selterel.hybrid.biz

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.lib.annotation.LeafType
import com.selterel.garvotia.module.service.h5.IVidHybirdService
import com.elnerex.mobile.h5api.api.H5BaseListener
import com.elnerex.mobile.h5api.api.H5Bundle
import com.elnerex.mobile.h5api.api.H5Context
import com.elnerex.mobile.h5api.api.H5Page
import com.elnerex.mobile.h5api.provided.H5ProviderManager
import com.elnerex.mobile.h5api.provided.OnLoadEventListener
import com.elnerex.mobile.h5core.core.HybridServiceImpl
import appcontext.AppContextHolder
import tree.Branch
import tree.Leaf
import java.text.DecimalFormat

@Leaf(branch = Branch(name = "com.selterel.hybrid.biz.HybridBizRouterMap"), leafType = LeafType.SERVICE)
class VidHybirdServiceImpl : IVidHybirdService {

    /**
     * Shared by every logCostTime call. It formats seconds to at most one decimal place.
     */
    private val costTimeDf by lazy { createCostTimeFormat() }

    override fun getProviderManager(): H5ProviderManager {
        // Each call returns the provider manager of a new HybridServiceImpl, not one shared with
        // the pages started here.
        return HybridServiceImpl().providerManager
    }

    override fun onRelease() {

    }

    override fun startNormalWebview(context: Context?, url: String?) {
        val intent = Intent(context, CommonWebPage::class.java)
        intent.putExtra("webview_url", url)
        // A null context throws a NullPointerException here.
        context!!.startActivity(intent)
    }

    override fun startPage(context: Context?, bundle: Bundle?): Boolean {
        // Writes the jbr and sbl flags into the caller's bundle before it becomes the page
        // parameters. With a null bundle, both flags are skipped.
        bundle?.putString("jbr", "mastinapp")
        val h5Context = H5Context(context)
        val h5Bundle = H5Bundle()
        bundle?.putBoolean("sbl", true)
        h5Bundle.setParams(bundle)
        h5Bundle.addListener(PageTimingListener(bundle, this))
        val webServiceImpl = HybridServiceImpl()
        addLogEventProvider(webServiceImpl)

        return webServiceImpl.startPage(h5Context, h5Bundle)
    }

    /**
     * Adds no flags to the bundle. When the page is destroyed, it runs function after the close
     * time is logged.
     */
    override fun startPage(context: Context?, bundle: Bundle?, function: () -> Unit): Boolean {
        val h5Context = H5Context(context)
        val h5Bundle = H5Bundle()
        h5Bundle.setParams(bundle)
        h5Bundle.addListener(object : H5BaseListener() {

            var startTime = 0L

            override fun onPageCreated(h5page: H5Page?) {
                startTime = SystemClock.elapsedRealtime()
                super.onPageCreated(h5page)
            }

            override fun onPageDestroyed(h5page: H5Page?) {

                logCostTime(startTime, bundle)

                function()
                super.onPageDestroyed(h5page)
            }

        })
        val webServiceImpl = HybridServiceImpl()
        addLogEventProvider(webServiceImpl)

        return webServiceImpl.startPage(h5Context, h5Bundle)
    }

    private fun addLogEventProvider(webServiceImpl: HybridServiceImpl) {
        // Registered under the listener interface's class name, on the given service's provider
        // manager only.
        webServiceImpl.providerManager.setProvider(OnLoadEventListener::class.java.name, OnLoadEventListener { eventId, extInfo ->
            reportKvEvent(eventId, extInfo)
        })
    }


    fun logCostTime(startTime: Long, bundle: Bundle?) {
        val costTime = SystemClock.elapsedRealtime() - startTime

        // For example, 12345 ms gives 12.345 s, formatted as 12.3. A zero or negative duration
        // becomes 0, and either value is sent with an s suffix.
        val costTimeMinutes = if (costTime > 0) costTimeDf.format(costTime.toDouble() / 1000) else 0

        val uri = bundle?.getString("u") ?: ""
        // Prefers the u parameter and falls back to url. It sends an empty string when neither is
        // present or bundle is null.
        val url =  if (uri.isNotEmpty()) uri else bundle?.getString("url") ?: ""

        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getContext(),
            "H5_Close_Time_V2_4_6",
            hashMapOf(
                "costTime" to "${costTimeMinutes}s",
                "url" to url
            )
        )
    }

    companion object {
        @JvmStatic
        fun createCostTimeFormat(): DecimalFormat = DecimalFormat("#.#")

        @JvmStatic
        fun reportKvEvent(eventId: String?, extInfo: HashMap<String, String>?) {
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), eventId, extInfo)
        }
    }
}
