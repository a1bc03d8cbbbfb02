/*
 * Fetches template recommendations for a search keyword and turns them into VidTemplate objects.
 * searchTemplateRecommend starts from buildBaseParams (app-install info plus install-referrer
 * values cached lazily per instance), adds paging and history fields from the request bean, and
 * posts the JSON to the searchRecommend endpoint. It then drops entries with no sub type or the
 * excluded sub code and maps the rest through toVidTemplate. A failure gives null, while a
 * response without data gives an empty list.
 */
package com.dordeno.vivashow.search.http

import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.search.bean.RecommendRequestBean
import com.lorlavia.mobile.tools.service.template.TemplateServiceUtils
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.service.IAppFrameworkService
import com.selterel.garvotia.template.net.TemplateProxy
import app.config3.PreferenceHelper
import http.core.HttpCore
import http.core.JsonRequestFactory
import listener.AppInfo
import org.json.JSONArray
import org.json.JSONObject

class SearchRecommendRepo {

    /**
     * Looked up once on first use; if the service is absent the cached null stays, and every
     * referrer value below falls back to an empty string.
     */
    private val frameworkService by lazy { getAppFrameworkService() }

    /**
     * Each referrer value is read once on first use and kept for the life of this repo, so later
     * changes in the service are not picked up.
     */
    private val mediaSource by lazy {
        readInstallMediaSource()
    }

    private val campaign by lazy {
        readInstallCampaign()
    }


    private val adset by lazy {
        readInstallAdset()
    }

    private val ttid by lazy {
        readInstallTtid()
    }


    suspend fun searchTemplateRecommend(
        keyword: String,
        requestData: RecommendRequestBean,
    ): List<VidTemplate>? {
        val reqParams = buildBaseParams()
        reqParams.put("keyword", keyword)
        reqParams.put("pageNum", requestData.pageNum)
        reqParams.put("pageSize", requestData.pageSize)
        reqParams.put("minSize", requestData.minSize)
        reqParams.put("exposeClean", requestData.exposeClean)
        // latestVisits is always sent as a JSON array built from the bean, while latestTraceMap
        // below is added only when it has entries.
        reqParams.put("latestVisits", JSONArray(requestData.latestVisits))
        val latestTraceMap = requestData.latestTraceMap
        if (!latestTraceMap.isNullOrEmpty()) {
            reqParams.put("latestTraceMap", JSONObject(latestTraceMap))
        }
        reqParams.put("customId", "search")
        reqParams.put("sceneId", "315_search_2")
        reqParams.put(
            "ignoreMinCode",
            false
        )
        // closeRecommend is the inverse of the stored preference, so with no stored value the
        // default true sends false.
        reqParams.put(
            "closeRecommend",
            !PreferenceHelper.getPreferences("spkey_isPersonalRO_V134").getBoolean("spkey_isPersonalRO_V134", true)
        )
        // Service creation and the call share this try, so an exception from either returns null
        // from the whole function instead of an empty list.
        val result = try {
            val templateApi = HttpCore.createService(
                TemplateProxy.TemplateApi::class.java,
                "/api/rest/tc/searchRecommend"
            )
            templateApi.searchRecommend(
                JsonRequestFactory.createJsonRequestNoUser(
                    "/api/rest/tc/searchRecommend",
                    reqParams
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return try {
            // A null response or null data yields an empty list; for example, entries with subTcid
            // null, "10" and "5" leave only the "5" entry.
            result?.data?.filter { it.subTcid != null && it.subTcid != SUB_CODE_NEWS }?.map { toVidTemplate(it) } ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun toVidTemplate(data: TemplateProxy.SpecificTemplateGroupResponseExt.Data): VidTemplate {
        return VidTemplate().apply {
            this.author = data.author
            this.creatorAvatarUrl = data.creatorAvatarUrl
            this.creatorCountry = data.creatorCountry
            this.creatorExtendInfo = data.creatorExtendInfo
            this.creatorGender = data.creatorGender
            this.creatorId = data.creatorId.toString()
            this.creatorName = data.creatorName
            this.downurl = data.downUrl
            this.duration = data.duration
            this.eventFromTemplateInfo = data.eventFromTemplateInfo
            this.extendFromTemplateInfoCountry = data.extendFromTemplateInfoCountry
            this.flag = data.flag
            this.height = data.height
            this.hotflag = data.hotFlag
            this.icon = data.iconFromTemplate
            this.intro = data.introFromTemplate
            this.lang = data.lang
            this.likecount = data.likecount
            this.newflag = data.newFlag
            this.orderno = data.orderNoFromInfo
            this.points = data.points
            this.previewtype = data.previewtype
            this.previewurl = data.previewurl
            this.publishtime = data.publishTimeFromTemplate
            this.recommendflag = data.recommendFlag
            this.scenecode = data.sceneCode
            this.showImg = data.showImg
            this.subtype = data.subTcid
            this.tcid = data.tcid
            this.ttid = data.templateCode
            // ttidLong holds templateCode converted by hexToLong, kept next to the raw string in
            // ttid and templateCode.
            this.ttidLong = TemplateServiceUtils.hexToLong(data.templateCode)
            this.templateCode = data.templateCode
            this.templateExtend = data.templateExtend
            this.templateImgLength = data.templateImgLength
            this.templateRule = data.templateRule
            this.templateTextLength = data.templateTextLength
            this.title = data.titleFromTemplate
            this.titleFromTemplate = data.titleFromTemplate
            this.traceId = data.traceId
            this.ver = data.version
            this.width = data.width
        }
    }

    /**
     * A new JSONObject is built on each call, and referrer fields are left out entirely when their
     * cached value is empty rather than sent blank.
     */
    private fun buildBaseParams(): JSONObject {
        val params = JSONObject()
        params.put("templateVersion", "393216")
        params.put("reinstall", AppInfo.isReinstall())
        params.put("firstOpenTime", AppInfo.getFirstOpenTime())
        //首次启动app的时间
        params.put("registerTime", AppInfo.getRegisterTime())
        //用户注册时间
        if (mediaSource.isNotEmpty()) params.put("mediaSource", mediaSource)
        if (adset.isNotEmpty()) params.put("adset", adset)
        if (campaign.isNotEmpty()) params.put("campaign", campaign)
        if (ttid.isNotEmpty()) params.put("templateCode", ttid)
        return params
    }

    private fun getService(): IAppFrameworkService? {
        return frameworkService
    }

    companion object {
        /**
         * Recommendations whose subTcid equals this code are removed from search results.
         */
        private const val SUB_CODE_NEWS = "10"

        @JvmStatic
        fun getAppFrameworkService(): IAppFrameworkService? {
            return ModuleServiceMgr.getService(IAppFrameworkService::class.java)
        }
    }

    /**
     * Each reader returns an empty string when the service or its value is null, which
     * buildBaseParams treats as absent.
     */
    private fun readInstallMediaSource(): String {
        return getService()?.installReferrerMediaSource
            ?: ""
    }

    private fun readInstallCampaign(): String {
        return getService()?.installReferrerCampaign
            ?: ""
    }

    private fun readInstallAdset(): String {
        return getService()?.installReferrerAdset
            ?: ""
    }

    private fun readInstallTtid(): String {
        return getService()?.installReferrerTTid
            ?: ""
    }
}
