/*
 * Loads related templates page by page through a lazily created RelatedTemplateLoader and posts
 * the results to LiveData. Each request sends the pending trace ids and trace map from the shared
 * TemplateTraceCache. These are cleared before the request and put back if it reports an error.
 * The page advances only after a non-empty result.
 */
package com.dordeno.vivashow.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import apiservice.RelatedTemplateLoader
import com.lorlavia.mobile.tools.service.template.VidTemplate
import marker.ReportMarker
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class PreviewRecommendViewModel : ViewModel() {

    /**
     * lazy delays creating the loader until service is first read; onCleared reads it, so it is
     * created there if nothing else used it.
     */
    private val serviceLazy = lazy { RelatedTemplateLoader() }
    private val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * The Boolean is true only for a non-empty first page; later pages post false with their list,
     * which may be empty.
     */
    private val templatesLiveData = MutableLiveData<Pair<Boolean, List<VidTemplate>>>()

    val loading: LiveData<Boolean>
        get() = loadingLiveData

    val templates: LiveData<Pair<Boolean, List<VidTemplate>>>
        get() = templatesLiveData

    private var pageIndex = 1
    /**
     * -1 means no request is outstanding; it equals pageIndex while that page is being loaded.
     */
    private var requestedPage = -1

    val service: RelatedTemplateLoader
        get() = serviceLazy.value

    /**
     * The lists and map live in the companion, so every instance of this class reads and changes
     * the same data.
     */
    class TemplateTraceCache {
        companion object {
            @JvmField
            val instance = TemplateTraceCache()

            @ReportMarker
            @JvmStatic
            var pendingTtids = CopyOnWriteArrayList<String>()

            @ReportMarker
            @JvmStatic
            var reportedTtids = CopyOnWriteArrayList<String>()

            @ReportMarker
            @JvmStatic
            var traceInfoMap = ConcurrentHashMap<String, String>()
        }

        fun recordTtid(ttid: String, traceId: String) {
            // clearPending leaves reportedTtids alone, so a ttid and its trace id are recorded at
            // most once until clearAll runs.
            if (reportedTtids.contains(ttid)) {
                return
            }
            reportedTtids.add(ttid)
            pendingTtids.add(ttid)
            traceInfoMap[ttid] = traceId
        }

        fun addPendingTraces(addList: List<String>, addTraceInfoMap: Map<String, String>) {
            pendingTtids.addAll(addList)
            traceInfoMap.putAll(addTraceInfoMap)
        }

        fun clearAll() {
            pendingTtids.clear()
            reportedTtids.clear()
            traceInfoMap.clear()
        }

        fun clearPending() {
            pendingTtids.clear()
            traceInfoMap.clear()
        }
    }

    fun loadTemplates(templateCode: String, groupCode: String) {
        // Example: with pageIndex 1, the first call sets requestedPage to 1, so a second call made
        // before the callback returns here; a non-empty page then moves pageIndex to 2.
        if (requestedPage == pageIndex) {
            return
        }

        requestedPage = pageIndex

        // The snapshot is taken before clearing, so ids recorded during the request wait for the
        // next one, and the copies can be restored on error.
        val passedTraceList: MutableList<String> = ArrayList()
        passedTraceList.addAll(TemplateTraceCache.pendingTtids)
        val passedTraceInfoMap: MutableMap<String, String> = LinkedHashMap()
        passedTraceInfoMap.putAll(TemplateTraceCache.traceInfoMap)
        TemplateTraceCache.instance.clearPending()
        service.loadRelatedTemplates(templateCode, groupCode, pageIndex, passedTraceList, passedTraceInfoMap
        ) { result ->
            val templates = result.first
            val error = result.second

            if (pageIndex == 1) {
                if (!templates.isNullOrEmpty()) {
                    templatesLiveData.postValue(true to templates)
                } else {
                    // An empty or null first page posts loading true instead of templates.
                    loadingLiveData.postValue(true)
                }
            } else {
                templatesLiveData.postValue(false to (templates ?: emptyList()))
            }

            val notNullTemplates = templates.takeIf {
                !it.isNullOrEmpty()
            }
            if (notNullTemplates != null) {
                val addTtidTraceList = notNullTemplates.map { template ->
                    template.ttid
                }
                pageIndex++
            } else {
                // Resetting lets the same pageIndex be requested again after an empty result.
                requestedPage = -1
            }

            // Put the traces back so the next request sends them again
            if (error != null) {
                TemplateTraceCache.instance.addPendingTraces(passedTraceList, passedTraceInfoMap)
            }
            if (error != null) {
                error.printStackTrace()
            }
        }
    }

    override fun onCleared() {
        service.disposeAll()
        super.onCleared()
    }
}
