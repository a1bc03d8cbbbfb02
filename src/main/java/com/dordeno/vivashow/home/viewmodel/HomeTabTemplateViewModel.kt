/*
 * Holds the home page's template tab state as LiveData: the group list, the selected tab and a
 * floating banner config, each filled from service callbacks. loadTemplatePackages fetches the
 * groups, may prepend a local "Liked" group, and sets HomeFragment.ForYouTagIndex so that index
 * keeps pointing at the first fetched group; initTagSelect then picks the selected tab from that
 * list. A separate path, requestTemplates and requestVvcAiFxList, refreshes one group's templates
 * when AiFxUpdateHelper reports that an update is needed, and saves the mode on success. The
 * loading and netError flags keep group loads from overlapping and gate retries.
 */
package com.dordeno.vivashow.home.viewmodel

import app.h5.AiFxUpdateHelper
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selterel.garvotia.module.tool.editor.misc.preview.ModelConfigLoader
import appcontext.AppContextHolder
import com.dordeno.vivashow.home.adapter.TemplateTabAdapter
import com.dordeno.vivashow.home.page.HomeFragment
import com.dordeno.vivashow.kotlinext.logInfo
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.template.TemplatePackageList
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.common.service.RetrofitCallback
import com.lorlavia.mobile.common.service.language.ILanguageService
import com.lorlavia.mobile.tools.service.template.ITemplatePackageListener
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.TemplateRefreshListener
import com.selterel.garvotia.module.service.model.AppModelConfig
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateDatabase

public class HomeTabTemplateViewModel : ViewModel() {

    /**
     * Factories that seed the first value of the lazy LiveData properties below.
     */
    companion object {
        const val TAG = "TemplateViewModel"
        const val LYRIC_THEME = "lyric_theme"
        const val EMPTY_GROUP = ""

        /**create ForYou tab*/
        @JvmStatic
        fun createForYouTabLiveData(): MutableLiveData<TemplateTabAdapter.TemplateTagModel> {
            return MutableLiveData<TemplateTabAdapter.TemplateTagModel>().apply {
                // The placeholder ForYou tab has id -1 and takes ForYouTagIndex as it is when the
                // factory runs.
                value = TemplateTabAdapter.TemplateTagModel(
                    "",
                    "",
                    -1L,
                    true,
                    null,
                    0, "0",
                    null, HomeFragment.ForYouTagIndex,
                    null,
                    null
                )
            }
        }

        @JvmStatic
        fun createEmptyGroupListLiveData(): MutableLiveData<ArrayList<TemplatePackageList.TemplateGroupListBean>> {
            return MutableLiveData<ArrayList<TemplatePackageList.TemplateGroupListBean>>().apply {
                value = ArrayList()
            }
        }
    }

    /**
     * Reflects the last group-list response: true after a failure, false after a success;
     * retryLoadPackages reloads only when it is true.
     */
    var netError = false

    /**
     * True while a group-list request is in flight; loadTemplatePackages returns early while it is
     * set, so duplicate calls are dropped.
     */
    var loading = false

    val templateService: ITemplateService2 =
        ModuleServiceMgr.getService(ITemplateService2::class.java)

    //group
    var selectedGroupCode: String? = ""

    val selectedTab: MutableLiveData<TemplateTabAdapter.TemplateTagModel> by lazy {
        createForYouTabLiveData()
    }

    val groupList: MutableLiveData<ArrayList<TemplatePackageList.TemplateGroupListBean>> by lazy {
        createEmptyGroupListLiveData()
    }

    /**
     * Posted with whatever the config loader's first callback delivers, including null.
     */
    val floaterBanner: MutableLiveData<AppModelConfig> = MutableLiveData()


    fun addLikedGroup() {
        // Inserts only when the first group has a non-null code other than "-99", so repeated
        // calls add at most one Liked entry; for [A, B] the list becomes [Liked, A, B] and
        // ForYouTagIndex moves to 1 so it still points at A.
        if (groupList.value?.getOrNull(0)?.groupcode?.takeIf { it != "-99" } != null) {
            HomeFragment.ForYouTagIndex = 1
            //在最前面插入"Liked"分组
            groupList.postValue(groupList.value?.apply {
                // The current list is changed in place and that same instance is posted again.
                add(0, TemplatePackageList.TemplateGroupListBean("⭐Liked", "", "-99", ""))
            })
        }
    }

    fun initTagSelect(selectGroupCode: String?) {
        "initTagSelect".logInfo(
            "HomeFragmentTab:"
        )
        var isGroupInitSet = false
        var scrollIndex : Int? =null
        // A second-tab match on tagID overwrites selectedGroupCode with that group's code, so the
        // same pass then selects that group; for example, selectGroupCode "t5" found at position 2
        // in group "34" gives selectedGroupCode "34" and scrollIndex 2. When several groups match,
        // the last one is posted last.
        groupList.value?.forEachIndexed { index, item ->
            //尝试按 tagID 匹配二级页签
            if (!selectGroupCode.isNullOrEmpty()) {
                var targetIndex = item.extend?.secondTabList?.indexOfFirst {
                    it.event?.parameterBean?.tagID == selectGroupCode
                }
                if (targetIndex != null && targetIndex>=0){
                    //找到了
                    scrollIndex=targetIndex
                    selectedGroupCode = item.groupcode
                }


            }
            // The posted index is the group's position in the list, which already counts a
            // prepended Liked entry.
            if (!TextUtils.isEmpty(selectedGroupCode) && item.groupcode == selectedGroupCode) {
                selectedTab.postValue(
                    TemplateTabAdapter.TemplateTagModel(
                        item.title,
                        item.icon,
                        item.groupcode!!.toLong(),
                        true,
                        null,
                        0,
                        groupList.value?.get(0)?.publishtime,
                        null,
                        index,
                        scrollIndex,
                        item.sceneCode
                    )
                )
                isGroupInitSet = true
            }
        }
        //如果没有默认选择，也要设置，
        if (!isGroupInitSet) {
            // With no match, falls back to the group at ForYouTagIndex, which is 1 when a Liked
            // group was prepended and 0 otherwise; an empty or null list posts nothing.
            if ((groupList.value?.size ?: 0) > 0) {
                selectedTab.postValue(
                    TemplateTabAdapter.TemplateTagModel(
                        groupList.value?.get(HomeFragment.ForYouTagIndex)?.title,
                        groupList.value?.get(HomeFragment.ForYouTagIndex)?.icon,
                        groupList.value?.get(HomeFragment.ForYouTagIndex)?.groupcode!!.toLong(),
                        true, null, 0,
                        groupList.value?.get(HomeFragment.ForYouTagIndex)?.publishtime,
                        null,
                        HomeFragment.ForYouTagIndex,//none selected
                        null,
                        groupList.value?.get(HomeFragment.ForYouTagIndex)?.sceneCode
                    )
                )
            }
        }
    }

    /**
     * A null list counts as size 1, so this returns true for null and false only for an empty
     * list.
     */
    fun hasGroupList(): Boolean = (groupList.value?.size ?: 1) > 0


    fun reportCategoryEnter(categoryId: String, categoryName: String) {
        val categoryParams = hashMapOf(
            "category_id" to categoryId,
            "category_name" to categoryName
        )
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getAppContext(),
            "Templates_Category_List_Enter_V1_0_0",
            categoryParams
        )
    }

    fun requestHomeFloaterBanner() {
        // Only the first callback updates floaterBanner; the second one ignores its result.
        ModelConfigLoader.loadModelConfig(
            "730", object : RetrofitCallback<AppModelConfig>() {
                override fun onSuccess(config: AppModelConfig?) {
                    floaterBanner.postValue(config)
                }

            }, object : RetrofitCallback<AppModelConfig>() {
                override fun onSuccess(configList: AppModelConfig?) {
                }

            }
        )
    }

    fun loadTemplatePackages() {
        // The flag is cleared only inside the two listener callbacks.
        if (loading) return
        loading = true

        val language: String =
            ModuleServiceMgr.getService(ILanguageService::class.java)
                .getCommunityLanguage(AppContextHolder.getAppContext())
        templateService.requestTemplatePackageList(
            language,
            LYRIC_THEME, object : ITemplatePackageListener {
                override fun onNetSuccess(data: Any?) {
                    loading = false
                    netError = false
                    (data as? TemplatePackageList)?.let {
                        ArrayList<TemplatePackageList.TemplateGroupListBean>().apply {
                            // Null entries in the response are dropped, and a null icon on the
                            // first group becomes an empty string.
                            addAll(it.templateGroupListBeanList!!.filterNotNull())
                            if (size>0 && get(0).icon == null) {
                                get(0).icon = ""
                            }

                            // The index is reset to 0 on each load and set to 1 only when the
                            // local liked-template table has rows, matching the Liked group
                            // inserted at position 0.
                            HomeFragment.ForYouTagIndex = 0
                            val likeEntities =
                                TemplateDatabase.getInstance().templateDao.findAll()
                            if (likeEntities.isNotEmpty()) {
                                HomeFragment.ForYouTagIndex = 1
                                add(
                                    0,
                                    TemplatePackageList.TemplateGroupListBean(
                                        "⭐Liked",
                                        "",
                                        "-99",
                                        ""
                                    )
                                )
                            }
                        }.run {
                            // The new list replaces the previous one entirely rather than being
                            // merged into it.
                            groupList.postValue(this)
                        }
                    }
                }

                override fun onNetFailed() {
                    loading = false
                    netError = true
                    // Re-posting the unchanged list lets the home page show its load-failed view.
                    groupList.postValue(groupList.value)
                }
            })
    }

    fun retryLoadPackages() {
        if (netError) loadTemplatePackages()
    }


    @JvmOverloads
    public fun refresh() {

        requestTemplates()
    }

    /**
     * 拉取最新模板；isUseRetry 为 true 时先重新请求分组列表
     */
    @JvmOverloads
    public fun requestTemplates(isUseRetry: Boolean = false) {


        // Nothing runs unless AiFxUpdateHelper says an update is needed; this check also applies
        // to the retry call coming from requestVvcAiFxList.
        if (!AiFxUpdateHelper.isFxUpdateNeeded) {
            return
        }
        // The first attempt reuses the stored group code with canTry true, so an empty or failed
        // refresh comes back here with isUseRetry true.
        if (!isUseRetry) {
            requestVvcAiFxList(AiFxUpdateHelper.groupCode, true)
            return
        }
        val language: String =
            ModuleServiceMgr.getService(ILanguageService::class.java)
                .getCommunityLanguage(AppContextHolder.getAppContext())
        // The retry path fetches the group list with an empty group argument, stores the first
        // group's code and refreshes it with canTry false, so one call chain retries at most once;
        // a failure or an empty list ends it without further action.
        templateService.requestTemplatePackageList(
            language, EMPTY_GROUP,
            object : ITemplatePackageListener {
                override fun onNetFailed() {
                }

                override fun onNetSuccess(data: Any?) {
                    (data as? TemplatePackageList)?.let {
                        ArrayList<TemplatePackageList.TemplateGroupListBean>().apply {
                            addAll(it.templateGroupListBeanList!!.filterNotNull())
                        }.run {
                            if (this.size > 0) {
                                AiFxUpdateHelper.groupCode = this[0].groupcode!!
                                requestVvcAiFxList(this[0].groupcode!!, false)
                            }
                        }
                    }

                }
            })
    }

    fun requestVvcAiFxList(groupcode: String, canTry: Boolean = false) {

        // groupcode must be numeric, since it is converted with toLong before the request is made.
        templateService.refreshTemplateList(groupcode.toLong(), object : TemplateRefreshListener {
            override fun onNetSuccess(code: Long) {
                // The list is read for the code the listener reports.
                val templateList =
                    ModuleServiceMgr.getService(ITemplateService2::class.java)
                        .getVidTemplateList(code)
                // Only a first attempt retries; on the retry, even a null or empty list leads to
                // saveFxMode.
                if (canTry && (templateList == null || templateList.isEmpty())) {
                    requestTemplates(true)
                } else {
                    AiFxUpdateHelper.saveFxMode()
                }
            }

            // A failed retry does nothing further.
            override fun onNetFailed() {
                if (canTry) {
                    requestTemplates(true)
                }
            }
        })

    }

}
