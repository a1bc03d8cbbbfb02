/*
 * Fetches paged template lists and a topic header for one group code through the template service,
 * and publishes each result on LiveData for the UI to observe. loadNextPage and reloadTopics keep
 * the page field in step and pass it to loadTemplates. The callbacks in loadTemplates tag every
 * posted list with whether it came from page 1, so observers can either replace or append.
 * Failures post a null list and successes post a non-null one, possibly empty, so observers can
 * tell the two apart.
 */
package com.dordeno.vivashow.home.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dordeno.vivashow.config.DevConfig
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.template.TemplatePackageList
import com.lorlavia.mobile.tools.service.template.HomeTemplateRefreshListener
import com.lorlavia.mobile.tools.service.template.ITemplatePackageListener
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.service.IAppFrameworkService
import com.selterel.garvotia.module.tool.editor.misc.manager.TemplateCategoryCache
import listener.AppInfo

class TopicListViewModel: ViewModel() {

    val topicInfo = MutableLiveData<TemplatePackageList.TemplateGroupListBean?>()
    val emptyState = MutableLiveData<Boolean>()
    val templateService = ModuleServiceMgr.getService(ITemplateService2::class.java)
    var page = 1
    /**
     * The framework service is looked up once, on first access, and then reused. The companion
     * appFramework property instead looks it up on every read.
     */
    private val lazyRefService = lazy { loadAppFramework() }
    private val appFrameworkService: IAppFrameworkService? get() = lazyRefService.value
    val templateList = MutableLiveData<Pair<Boolean, List<VidTemplate>?>>()

    fun loadTemplates(groupCodeStr: String, page: Int, videoProjectNum: Int) {
        // A group code that is not a number becomes -1, so the top-N config is then requested for
        // the key "-1".
        val groupCode = groupCodeStr.toLongOrNull() ?: -1L
        val n = HotTemplateHelper.INSTANCE.getTopNConfig(groupCode.toString()).topN
        val n1 = HotTemplateHelper.INSTANCE.getN1()
        val n2 = HotTemplateHelper.INSTANCE.getN2()

        val ttid: String? = appFrameworkService?.installReferrerTTid
        val mediaSource: String? = appFrameworkService?.installReferrerMediaSource
        val campaign: String? = appFrameworkService?.installReferrerCampaign
        val adset: String? = appFrameworkService?.installReferrerAdset
        val needCheckTag = false
        val checkAd = false
        // isNewUser is true only when the install referrer supplies a non-empty ttid. It stays
        // false when the framework service is absent.
        val isNewUser = !TextUtils.isEmpty(ttid)
        val needBadge = DevConfig.isRecommendApplyToRule()
        val localTids: ArrayList<String> = ArrayList()
        localTids.addAll(TemplateCategoryCache.takeTemplateIds(groupCodeStr))
        val traceInfo: MutableMap<String, String> = mutableMapOf()
        traceInfo.putAll(TemplateCategoryCache.takeTraceInfo(groupCodeStr))
        // Requests 20 items per page. The null arguments and false flags are passed as fixed
        // values.
        templateService.refreshTemplateList(
            groupCode,
            needCheckTag,
            null,
            page,
            20,
            n,
            isNewUser,
            needBadge,
            ttid,
            n1,
            n2,
            AppInfo.getRegisterTime(),
            AppInfo.isReinstall(),
            AppInfo.getFirstOpenTime(),
            videoProjectNum,
            localTids,
            checkAd,
            mediaSource,
            campaign,
            adset,
            traceInfo,
            null,
            null,
            null,
            object : HomeTemplateRefreshListener {
                override fun onNetFailed(i: Int, s: String) {
                    // A failure with code -1000 posts nothing, so observers keep their current
                    // list.
                    if (i == -1000) {
                        return
                    }

                    // page here is the loadTemplates parameter captured by the callback, not the
                    // field, so a later loadNextPage does not change what this response reports.
                    val firstPage = page == 1
                    templateList.postValue(Pair(firstPage, null))
                }

                override fun onNetSuccess(
                    i: Long,
                    list: List<VidTemplate>?,
                    hasMore: Boolean
                ) {
                    // Copying into a fresh list means a null list from the service arrives as an
                    // empty one, which keeps null reserved for failures.
                    val listData = ArrayList<VidTemplate>()
                    if (list != null) {
                        listData.addAll(list)
                    }
                    val firstPage = page == 1
                    templateList.postValue(Pair(firstPage, listData))
                }
            })
    }

    fun requestTopicHeader(groupCode: String) {
        // Posts the first group of the returned package list, or null. emptyState is set only when
        // a successful reply holds no group, so a network failure clears topicInfo without marking
        // the screen empty.
        templateService.requestTemplatePackageList(TOPICS_GROUP_CODE, groupCode, true, object : ITemplatePackageListener {
            override fun onNetFailed() {
                topicInfo.postValue(null)
            }

            override fun onNetSuccess(o: Any?) {
                val templates = o as? TemplatePackageList
                val firstOrNull: TemplatePackageList.TemplateGroupListBean? = templates?.templateGroupListBeanList?.firstOrNull()
                topicInfo.postValue(firstOrNull)
                if(firstOrNull == null){
                    emptyState.postValue(true)
                }
            }
        })
    }

    fun loadNextPage(groupCodeStr: String, videoProjectNum: Int){
        // The field is incremented before loading, so a first call after construction requests
        // page 2.
        this.page += 1
        loadTemplates(groupCodeStr, page, videoProjectNum)
    }

    fun reloadTopics(groupCodeStr: String){
        this.page = 1
        // Resetting to page 1 makes the resulting post carry the first-page flag. videoProjectNum
        // is sent as 0 here.
        loadTemplates(groupCodeStr, page, 0)
    }

    companion object {
        const val TOPICS_GROUP_CODE = "mast_topics"

        @JvmStatic
        val appFramework: IAppFrameworkService?
            get()= loadAppFramework()

        @JvmStatic
        fun loadAppFramework(): IAppFrameworkService? =
            ModuleServiceMgr.getService(IAppFrameworkService::class.java)

    }

}
