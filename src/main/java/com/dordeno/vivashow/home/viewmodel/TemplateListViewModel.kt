/*
 * Loads template lists for the home page tabs, keeps them in caches keyed by group code, tab and
 * page, and publishes them through LiveData. onTabDataLoaded chooses the For You tab and the
 * current tab. requestTemplateGroupDetail builds a cache key from the current tab and returns
 * cached lists when the group's update time matches; otherwise it calls the template service. A
 * successful result goes through onReceiveTemplateList, which writes the instance map and the
 * shared companion caches on the main thread and then notifies cacheData. The companion maps are
 * shared by every instance of this view model.
 */
package com.dordeno.vivashow.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ext.isNotEmptyCollection
import com.dordeno.vivashow.config.DevConfig
import com.dordeno.vivashow.home.adapter.TemplateTabAdapter
import com.dordeno.vivashow.home.page.HomeFragment
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.template.SecondTab
import com.lorlavia.mobile.tools.service.template.HomeTemplateRefreshListener
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.service.IAppFrameworkService
import com.selterel.garvotia.module.tool.editor.misc.manager.TemplateCategoryCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.AppInfo

class TemplateListViewModel : ViewModel() {

    companion object {
        const val TAG = "TemplateViewModel"

        /**
         * Holds template lists keyed like "100_t5_1" (group, tag ID or name, page); as a companion
         * field it outlives any one view model.
         */
        val templateCache = HashMap<String, List<VidTemplate>>()
        /**
         * Stores the last package update time for each group code; a cached list is reused only if
         * the caller's lastPackageUpdateTime equals this value.
         */
        val groupUpdateTimeCache = HashMap<Long, String>()

        /**
         * Exposure flags keyed by group code joined directly to the tag ID, e.g. 100 and "t5" give
         * "100t5".
         */
        val exposeCache = HashMap<String, Boolean>()

        /**
         * Matches any key that contains groupCode as a substring and replaces its list with an
         * empty one instead of removing it, so containsKey stays true but the isNotEmpty check in
         * requestTemplateGroupDetail forces a network request.
         */
        fun clearGroup(groupCode: String) {
            for (key in templateCache.keys) {
                if (key.contains(groupCode)) {
                    // Assigning to a key that already exists does not change the map's structure,
                    // so writing during the keys loop does not throw
                    // ConcurrentModificationException.
                    templateCache[key] = emptyList()
                }
            }
        }

        @JvmStatic
        fun createCacheHolder(): MutableLiveData<TemplateData?> {
            val data = MutableLiveData<TemplateData?>()
            // Starts with an empty HashMap so that the put in onReceiveTemplateList has a map to
            // write into.
            data.value = TemplateData(templateMap = HashMap(), false)
            return data
        }

        @JvmStatic
        fun createDefaultTabData(): MutableLiveData<TemplateTabAdapter.TemplateTagModel?> {
            val data = MutableLiveData<TemplateTabAdapter.TemplateTagModel?>()
            // The placeholder tab is selected, has ttId -1 and points at the For You tag index; it
            // stays until onTabDataLoaded posts real data.
            data.value = TemplateTabAdapter.TemplateTagModel(
                title = "",
                typeImg = "",
                isSelected = true,
                ttId = -1,
                extend = null,
                updateTime = "0",
                tagPos = HomeFragment.ForYouTagIndex,
                secondTagPos = null, sceneCode = null
            )
            return data
        }
    }

    private val templateService: ITemplateService2 =
        ModuleServiceMgr.getService(ITemplateService2::class.java)

    private val mutableTabData: MutableLiveData<TemplateTabAdapter.TemplateTagModel?> by lazy {
        createDefaultTabData()
    }

    val tabData: LiveData<TemplateTabAdapter.TemplateTagModel?> = mutableTabData

    //视频模板-获取主模板中的tab，消费TemplateGroupDetail，用于tab中存在不同的模板时候使用
    val cacheData: MutableLiveData<TemplateData?> by lazy {
        createCacheHolder()
    }

    /**
     * Posted true when templates are delivered, from the cache or the network, and false on any
     * failure.
     */
    val loadingState = MutableLiveData<Boolean>()
    val failState = MutableLiveData<Boolean>()
    /**
     * Raised only for error -1000 on the first page and cleared at the start of each first-page
     * request.
     */
    val netErrorState = MutableLiveData<Boolean>()

    var forYouTab: SecondTab? = null

    var currentTab: SecondTab? = null

    // 是否跳过本地缓存
    var skipCache: Boolean = false

    private fun getExtraMap(from: String?): Map<String, String> {
        // For deeplink or notification sources, takes the trace info stored under "deeplink". It
        // is merged after the group's trace info, so equal keys are overwritten by the deeplink
        // values.
        return if (from == "deeplink" || from == "notification") {
            TemplateCategoryCache.takeTraceInfo(
                "deeplink"
            )
        } else {
            emptyMap()
        }
    }

    private fun getExtraList(from: String?): List<String> {
        // Like getExtraMap, but takes the template IDs stored under "deeplink"; they are appended
        // after the group's own IDs.
        return if (from == "deeplink" || from == "notification") {
            TemplateCategoryCache.takeTemplateIds(
                "deeplink"
            )
        } else {
            emptyList()
        }
    }

    // 获取已加载的模板
    fun getCachedTemplates(groupCode: Long, page: Int): List<VidTemplate>? {
        val tab = currentTab
        val tagID = tab?.event?.parameterBean?.tagID
        val name = tab?.name
        // 如果不为空就使用不为空的，有些是没有tagId的，就使用name了
        val cacheKey = when {
            !tagID.isNullOrEmpty() -> {
                "${groupCode}_${tagID}_${page}"
            }

            !name.isNullOrEmpty() -> {
                "${groupCode}_${name}_${page}"
            }

            else -> {
                "${groupCode}_${page}"
            }
        }
        // After a cache hit this map is the shared templateCache itself, so any cached group and
        // page can be found here.
        return cacheData.value?.templateMap?.get(cacheKey)
    }

    fun isCurrentTabForYou(): Boolean {
        // Uses equality, so the result is true when both tabs are still null.
        return currentTab == forYouTab
    }

    private suspend fun onReceiveTemplateList(
        groupCode: Long,
        key: String,
        lastPackageUpdateTime: String,
        templates: List<VidTemplate>,
        isFromDeeplinkKeepData: Boolean?
    ) {
        // afterNet used
        withContext(Dispatchers.Main) {
            // Runs on Main so that the map writes and the cacheData.value read do not race with
            // the UI. postValue is still needed because the same TemplateData object is mutated in
            // place.
            loadingState.postValue(true)
            cacheData.value?.let {
                it.templateMap?.put(key, templates)
                it.keepDeepLinkTemplate = isFromDeeplinkKeepData
            }
            templateCache[key] = templates
            // The update time is stored under the code from the callback, while the list uses the
            // key built at request time.
            groupUpdateTimeCache[groupCode] = lastPackageUpdateTime
            // 这里要手动notify
            cacheData.postValue(cacheData.value)
        }
    }

    /**
     * 接受到tab数据
     */
    fun onTabDataLoaded(data: TemplateTabAdapter.TemplateTagModel?, dstPos: Int) {
        data?.extend?.secondTabList?.let {
            // The first second-level tab whose event code is "630010" becomes forYouTab, and
            // realOrder records its position in the full list.
            val index = it.indexOfFirst { tab ->
                tab.event?.code == "630010"
            }
            if (index >= 0) {
                forYouTab = it[index]
                forYouTab?.realOrder = index
            }
        }
        // 取得第二级中的foryou的tab
        data?.extend?.secondTabList?.filter {
            it.event?.code == "630010"
        }?.also {
            // dstPos indexes only the filtered "630010" tabs: with codes [A, 630010, 630010],
            // dstPos 1 picks the third entry. If no tab matches, currentTab stays unchanged.
            if (it.isNotEmptyCollection()) {
                val tab = it[dstPos]
                currentTab = tab
            }
        }
        // postValue lets this be called from a background thread.
        mutableTabData.postValue(data)
    }

    /**
     * 请求模板列表
     * @param groupCode request group
     * @param pageIndex request page number
     * @param pageSize request page length
     * @param needUseCache 是否需要加载缓存
     */
    fun requestTemplateGroupDetail(
        groupCode: Long,
        pageIndex: Int,
        pageSize: Int,
        needUseCache: Boolean = true,
        lastPackageUpdateTime: String = "",
        requestSource: Int,
        needClearExpose: Boolean = false,
        lastTabName: Boolean? = null,
        isFromDeeplinkKeepData: Boolean? = false,//是否保留deeplink传入的模板置顶
        from: String? = ""
    ) {
        // The current tab is read once, so the key, tagID and the For You flag all refer to the
        // same tab even if currentTab changes later.
        val tab = currentTab
        val tagID: String? = tab?.event?.parameterBean?.tagID
        val onlineDaysNum: Int? = tab?.event?.parameterBean?.onlineDaysNum?.toInt()
        // This is null when there is no current tab, and it compares hash codes rather than
        // identity.
        val isForYouTab: Boolean? = tab?.let { forYouTab?.hashCode() == it.hashCode() }
        val name: String? = tab?.name
        // 如果不为空就使用不为空的，有些是没有tagId的，就使用name了
        var key: String = when {
            !tagID.isNullOrEmpty() -> {
                "${groupCode}_${tagID}_${pageIndex}"
            }

            !name.isNullOrEmpty() -> {
                "${groupCode}_${name}_${pageIndex}"
            }

            else -> {
                "${groupCode}_${pageIndex}"
            }
        }
        // With lastTabName set, the cache is checked whether skipCache is true or not.
        if (lastTabName != null) {
            if (needUseCache && templateCache.containsKey(key)) {
                val list = templateCache[key]
                list?.let {
                    if (
                        it.isNotEmpty() && lastPackageUpdateTime == groupUpdateTimeCache[groupCode]
                    ) {
                        loadingState.postValue(true)
                        cacheData.value?.let {
                            // Swaps the instance map for the shared templateCache object, so later
                            // puts in onReceiveTemplateList write into the same map twice.
                            it.templateMap = templateCache
                            it.keepDeepLinkTemplate = isFromDeeplinkKeepData
                        }
                        cacheData.postValue(cacheData.value)
                        return
                    }
                }
            }
        }
        //判断是否使用缓存
        if (!skipCache) {
            if (needUseCache && templateCache.containsKey(key)) {
                val list = templateCache[key]
                list?.let {
                    if (
                        it.isNotEmpty() && lastPackageUpdateTime == groupUpdateTimeCache[groupCode]
                    ) {
                        loadingState.postValue(true)
                        cacheData.value?.let {
                            it.templateMap = templateCache
                            it.keepDeepLinkTemplate = isFromDeeplinkKeepData
                        }
                        cacheData.postValue(cacheData.value)
                        return
                    }
                }
            }
        }

        // The top-N setting for this group, plus n1 and n2, are sent with the request.
        val topN = HotTemplateHelper.INSTANCE.getTopNConfig(groupCode.toString()).topN
        val n1 = HotTemplateHelper.INSTANCE.n1
        val n2 = HotTemplateHelper.INSTANCE.n2

        val installReferrerTTid =
            ModuleServiceMgr.getService(IAppFrameworkService::class.java)?.installReferrerTTid
        val installReferrerMediaSource =
            ModuleServiceMgr.getService(IAppFrameworkService::class.java)?.installReferrerMediaSource
        val installReferrerCampaign =
            ModuleServiceMgr.getService(IAppFrameworkService::class.java)?.installReferrerCampaign
        val installReferrerAdset =
            ModuleServiceMgr.getService(IAppFrameworkService::class.java)?.installReferrerAdset

        val hasTTid = !installReferrerTTid.isNullOrEmpty()

        val enableProbability = if (skipCache) false else DevConfig.isRecommendApplyToRule()

        // IDs and trace info collected here are passed to
        // TemplateCategoryCache.addCategoryTemplates when the request fails.
        val ttids = ArrayList<String>()
        ttids.addAll(
            TemplateCategoryCache.takeTemplateIds(
                groupCode.toString()
            )
        )
        ttids.addAll(
            getExtraList(from)
        )

        val traceInfoMap = LinkedHashMap<String, String>()
        traceInfoMap.putAll(
            TemplateCategoryCache.takeTraceInfo(
                groupCode.toString()
            )
        )
        traceInfoMap.putAll(
            getExtraMap(from)
        )

        if (pageIndex <= 1) {
            netErrorState.postValue(false)
        }
        // The second argument is true only when caching is allowed and this is the first page.
        templateService.refreshTemplateList(
            groupCode,
            needUseCache && pageIndex <= 1,
            lastPackageUpdateTime,
            pageIndex,
            pageSize,
            topN,
            hasTTid,
            enableProbability,
            installReferrerTTid,
            n1,
            n2,
            AppInfo.getRegisterTime(),
            AppInfo.isReinstall(),
            AppInfo.getFirstOpenTime(),
            requestSource,
            ttids,
            needClearExpose,
            installReferrerMediaSource,
            installReferrerCampaign,
            installReferrerAdset,
            traceInfoMap,
            tagID,
            isForYouTab,
            onlineDaysNum,
            object : HomeTemplateRefreshListener {
                override fun onNetSuccess(
                    code: Long,
                    templatesNet: MutableList<VidTemplate>,
                    isCache: Boolean
                ) {
                    // The callback may come off the main thread, so handling is launched in
                    // viewModelScope and is dropped if the view model is cleared. It uses the key
                    // captured when the request was made.
                    viewModelScope.launch {
                        onReceiveTemplateList(
                            code,
                            key,
                            lastPackageUpdateTime,
                            ArrayList(templatesNet),
                            isFromDeeplinkKeepData
                        )
                    }
                    // 重置曝光状态
                    if (needClearExpose && !isCache) {
                        // Uses currentTab when the callback runs, which may differ from the tab
                        // that made the request.
                        exposeCache["${groupCode}${currentTab?.event?.parameterBean?.tagID ?: ""}"] =
                            false
                    }
                }

                override fun onNetFailed(errorCode: Int, errorMsg: String) {
                    // Error -1000 on the first page raises netErrorState instead of failState.
                    if (errorCode == -1000 && pageIndex <= 1) {
                        netErrorState.postValue(true)
                    } else if (pageIndex <= 1) { // 首次加载才需要弹错误
                        failState.postValue(true)
                    }
                    // Loading is reset on every failure, including later pages, which do not raise
                    // an error state.
                    loadingState.postValue(false)
                    TemplateCategoryCache.addCategoryTemplates(
                        groupCode.toString(),
                        ttids,
                        traceInfoMap
                    )
                }
            })
    }
}
