/*
 * Gathers app attribution through a process-wide singleton. init moves the shared workState from
 * unInit through initing to inited or Sleep. Only from inited does startSources switch to Working
 * and start the device info, cache, MediaSourceFB, referrer and the list of fetching sources.
 * reportSource fires each source's own report plus a main report request, at most once per
 * process, and turns a returned deep link into a Share result. Every finding arrives at
 * onAttributionResult, which keeps the first non-organic attribution and reports later
 * disagreements.
 */
package com.dordeno.mobile.platform.mediasource

import android.content.Context
import io.reactivex.Observable
import io.reactivex.Observer
import com.google.gson.Gson
import com.dordeno.mobile.platform.mediasource.base.BaseMediaSource
import com.dordeno.mobile.platform.mediasource.impl.AttributionCache
import com.dordeno.mobile.platform.mediasource.impl.MediaSourceAppsFlyer
import com.dordeno.mobile.platform.mediasource.impl.MediaSourceB
import com.dordeno.mobile.platform.mediasource.impl.MediaSourceFB
import com.dordeno.mobile.platform.mediasource.impl.MediaSourceGPReferer
import com.dordeno.mobile.platform.mediasource.impl.MediaSourceHuaWei
import com.dordeno.mobile.platform.mediasource.impl.MediaSourceServer
import com.dordeno.mobile.platform.mediasource.impl.MediaSourceTiktok
import com.dordeno.mobile.platform.mediasource.impl.MediaSourceUAC
import com.dordeno.mobile.platform.mediasource.impl.SourceReporter
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import com.dordeno.mobile.platform.mediasource.version.VersionInfo
import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse
import device.DeviceInfo
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import app.report2.ReportApi
import sharelink.ShareInfo
import userbehavior.MediaSourceUb
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread

class MediaSourceManager {

    /**
     * Last attribution seen by getAttribution, setAttribution or onAttributionResult;
     * onAttributionResult compares against this field directly, without re-reading the cache or
     * store.
     */
    private var attribution = Attribution.ORGANIC

    private var debug = false

    /**
     * Null until init runs; setAttribution and startSources dereference it with !! and throw
     * before then.
     */
    var store: AttributionStore? = null
    var listener: AttributionListener? = null
    /**
     * Created in startSources; reportSource reaches it through ?. so it is skipped when sources
     * never started.
     */
    var serverSource: MediaSourceServer? = null

    /**
     * Request body built on the io thread in reportSource and kept so both callbacks can log it;
     * if it was never assigned, Kotlin's nullable toString logs the text "null".
     */
    private var reportJson: JSONObject? = null

    fun init(context: Context, isDebug: Boolean, listener: AttributionListener?) {
        // The class-level lock makes the unInit check and the move to initing one step, so
        // concurrent init or initAsync calls run the body only once and later calls return at
        // once.
        synchronized(MediaSourceManager::class.java) {
            if (workState != WorkState.unInit) {
                return
            }
            workState = WorkState.initing
        }
        debug = isDebug
        val store = AttributionStore(context)
        this.store = store
        MediaSourceUb.listener = listener
        this.listener = listener
        SourceReporter.init()

        MediaSourceUb.initSdkVC(VersionInfo(context).version)
        // Read once: it decides both what is persisted while the store is uninitialised and
        // whether this run goes to Sleep.
        val firstCompile = store.isFirst()
        if (!store.initialed()) {
            store.saveFirst(firstCompile)
        }
        // Sleep makes the startSources call below do nothing, since it acts only in the inited
        // state.
        workState = if (firstCompile) WorkState.Sleep else WorkState.inited
        startSources(context)
    }

    val isWorking: Boolean
        get() = workState == WorkState.Working

    fun getAttribution(): Attribution {
        if (AttributionCache.hasAttribution()) {
            attribution = AttributionCache.attribution
        } else {
            // Before init the store is null, so ORGANIC is returned; a value held by
            // AttributionCache always takes precedence over the store.
            attribution = if (store == null) Attribution.ORGANIC else store!!.getAttribution()
        }
        return attribution
    }

    @Synchronized
    fun initAsync(context: Context, isDebug: Boolean, listener: AttributionListener?) {
        thread(name = "MediaSourceInit") {
            init(context, isDebug, listener)
        }
    }

    val isDebug: Boolean
        get() = debug

    fun setAttribution(attribution: Attribution) {
        this.attribution = attribution
        // Throws if init has not yet created the store.
        store!!.saveAttribution(attribution)
    }

    fun startSources(context: Context) {
        // Needs the companion's enabled flag and the inited state; switching to Working makes a
        // repeated call do nothing.
        if (enabled && workState == WorkState.inited) {
            workState = WorkState.Working
            DeviceInfo.init(context)
            AttributionCache.init(context.applicationContext, listener)
            MediaSourceFB.init(context)
            MediaSourceGPReferer.requestInstallReferrer(context)

            serverSource = MediaSourceServer(context)
            // Sources are initialised in list order, with the server source last when it exists.
            val list: MutableList<BaseMediaSource> = mutableListOf()
            list.add(MediaSourceUAC(context))
            list.add(MediaSourceHuaWei(context))
            list.add(MediaSourceAppsFlyer(context))
            serverSource?.let {
                list.add(it)
            }
            for (source in list) {
                // sharedPref is lateinit, so it must be assigned before init(), which may read it.
                source.sharedPref = store!!
                source.init()
            }

            SourceReporter.start(context)
        }
    }

    //发送归因上报
    fun reportSource() {
        // getAndSet claims the flag before the state is checked, so only the first call per
        // process gets past here, and it proceeds only if init ended in inited or Working.
        if (initStarted.getAndSet(true) || !(workState == WorkState.inited || workState == WorkState.Working)) {
            return
        }
        MediaSourceFB.reportSource()
        MediaSourceTiktok.reportSource()
        MediaSourceB.reportSource()
        MediaSourceGPReferer.reportSource()
        serverSource?.reportCurrent()

        // Building the parameters inside the Observable lets subscribeOn(io) run that work off the
        // caller's thread.
        Observable.create<JSONObject> {
            reportJson = ReportApi.buildParams(null, null)
            it.onNext(reportJson!!)
        }
            .subscribeOn(Schedulers.io())
            .flatMap {
                ReportApi.reportSource(it)
            }
            .subscribe(object : Observer<ReportSourceResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ReportSourceResponse) {
                    Gson().toJson(t)
                    try {
                        // Failures while persisting the flag are swallowed so logging and
                        // deep-link handling still run.
                        store?.sourceReported = true
                    } catch (ignored: Throwable) {
                    }
                    MediaSourceUb.reportSourceRequest(t.success, "Main", reportJson.toString(), null)
                    // A deep link in the reply counts as a Share attribution from SourceReport and
                    // goes through the same path as the other sources.
                    if (t.data != null && t.data.deepLinkResponse != null) {
                        val result = AttributionResult()
                        result.attribution = Attribution.Share
                        result.from = From.SourceReport
                        result.origin = reportJson.toString()
                        result.deepLinkConfigVO = t.data.deepLinkResponse
                        getInstance().onAttributionResult(result)
                    }
                }

                override fun onError(e: Throwable) {
                    MediaSourceUb.reportSourceRequest(false, "Main", reportJson.toString(), e)
                }

                override fun onComplete() {
                }
            })
    }

    fun notifyEvent(event: ShareInfo) {
        // Forwarded only in debug mode.
        if (listener != null && debug) listener!!.onReportLinkInfo(event)
    }

    /**
     * Example: with the field at ORGANIC and a Share result, the field and store become Share, the
     * values match, and the result is reported and sent to the listener unless AttributionCache
     * already holds one. With the field already at another non-organic value it is kept, and a
     * conflict is reported instead.
     */
    fun onAttributionResult(result: AttributionResult) {
        if (attribution == Attribution.ORGANIC) {
            setAttribution(result.attribution)
        }
        if (attribution != result.attribution) {
            MediaSourceUb.reportAttributionConflict(attribution, result.attribution)
        } else if (!AttributionCache.hasAttribution()) {
            MediaSourceUb.reportAttribution(result)
            if (listener != null && debug) listener!!.onConversion(result)
        }
    }

    companion object {
        private var instance: MediaSourceManager? = null
        /**
         * Shared across the process and read by startSources, reportSource and isWorking; the
         * shown code sets it in the order unInit, initing, inited or Sleep, Working.
         */
        var workState = WorkState.unInit

        /**
         * When false, startSources does nothing even in the inited state.
         */
        var enabled = true

        /**
         * Only set and read through setFirstLaunch and isFirstLaunch; nothing here acts on it.
         */
        private var firstLaunch = false
        val initStarted = AtomicBoolean(false)
        /**
         * Captured when the companion object is first initialised.
         */
        val startTime = System.currentTimeMillis()

        @JvmStatic
        fun getInstance(): MediaSourceManager {
            // Double-checked: the unlocked check skips the lock once the instance exists, and the
            // locked check stops two threads that both saw null from each creating one.
            if (instance == null) {
                synchronized(MediaSourceManager::class.java) {
                    if (instance == null) {
                        instance = MediaSourceManager()
                    }
                }
            }
            return instance!!
        }

        fun setFirstLaunch(first: Boolean) {
            firstLaunch = first
        }

        fun isFirstLaunch(): Boolean = firstLaunch

        fun init(context: Context, isDebug: Boolean, listener: AttributionListener?) {
            getInstance().init(context, isDebug, listener)
        }

    }

}
