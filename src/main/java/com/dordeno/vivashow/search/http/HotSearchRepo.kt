/*
 * Fetches the hot-search template list for the search screen by posting one JSON request to a
 * fixed template endpoint and mapping each returned item into a VidTemplate. getHotSearch builds
 * the body through buildRequestParams, which reads country, language, remote-config page size, a
 * personalization preference and install-referrer fields, then sends it through a lazily created
 * API service. Both the request building and the network call catch exceptions and only log them.
 * The caller therefore gets whatever could be built or fetched, down to an empty list, and never
 * sees the failure.
 */
package com.dordeno.vivashow.search.http

import android.text.TextUtils
import app.config3.PreferenceHelper
import appcontext.AppContextHolder
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.SimCardUtil
import com.lorlavia.mobile.tools.service.template.TemplateServiceUtils
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.service.IAppFrameworkService
import com.selterel.garvotia.template.net.TemplateProxy
import http.core.HttpCore
import http.core.JsonRequestFactory
import listener.AppInfo
import org.json.JSONObject

class HotSearchRepo {

    /**
     * The same path serves both as the service's base path and as the path passed to the JSON
     * request factory, so changing it moves both together.
     */
    private val endpointPath = "/api/rest/tc/getRelationTemplatePost"

    /**
     * The service is created on the first read of apiService rather than when the repository is
     * constructed, and the same instance is reused after that.
     */
    private val apiServiceLazy: Lazy<TemplateProxy.TemplateApi> = lazy {
        HttpCore.createService(
            TemplateProxy.TemplateApi::class.java,
            endpointPath
        )
    }
    private val apiService: TemplateProxy.TemplateApi
        get() = apiServiceLazy.value

    /**
     * Returns a new list on every call. A null response, null data or an empty data list all give
     * an empty list, the same as a failed request.
     */
    suspend fun getHotSearch(): List<VidTemplate> {
        val result = mutableListOf<VidTemplate>()
        try {
            val httpRequest = JsonRequestFactory.createJsonRequestWithExtra(
                endpointPath, buildRequestParams(), null
            )
            val specificTemplateGroupResponseExt = apiService.getRelationTemplate(httpRequest)
            // The whole list is mapped before addAll runs, so if one item's conversion throws, the
            // caught exception leaves the result empty rather than partly filled.
            specificTemplateGroupResponseExt?.data?.takeIf { it.isNotEmpty() }?.let { dataList ->
                result.addAll(
                    dataList.map { it.toVidTemplate() }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Keys are added in order inside one try block. If any step throws, the object is returned
     * with only the keys put before that point.
     */
    private fun buildRequestParams(): JSONObject {
        val params = JSONObject()
        try {
            params.put("countryCode", SimCardUtil.getCountryCode(AppContextHolder.getContext()))
            // The language value is the stored language joined to the SIM country code by an
            // underscore, for example "en" and "US" giving "en_US".
            params.put("lang", getLanguageCode())
            params.put("templateVersion", "393216")
            params.put("shareGroupCode", "search")
            params.put("shareTemplateCode", "search")
            params.put("customId", "searchSuggest")
            params.put("pageNum", 1)
            params.put("pageSize", RemoteConfigAccessor.getHotSearchPageSize())
            params.put("ignoreMinCode", false)
            params.put("reinstall", AppInfo.isReinstall())
            params.put("firstOpenTime", AppInfo.getFirstOpenTime())
            params.put("registerTime", AppInfo.getRegisterTime())
            params.put("recSceneCode", "315_search_1")
            // The preference defaults to true, so closeRecommend is sent only after the stored
            // value has been set to false; otherwise the key is absent from the body.
            val bIsPersonalRecommend = PreferenceHelper.getPreferences("spkey_isPersonalRO_V134")
                .getBoolean("spkey_isPersonalRO_V134", true)
            if (!bIsPersonalRecommend) {
                params.put("closeRecommend", true)
            }
            params.put("minSize", 6)

            // Attach install referrer details when available
            ModuleServiceMgr.getService(IAppFrameworkService::class.java)?.let { service ->
                val ttid = service.installReferrerTTid
                if (!TextUtils.isEmpty(ttid)) {
                    params.put("dpTemplateCode", ttid)
                }

                val source = service.installReferrerMediaSource
                val adset = service.installReferrerAdset
                val campaign = service.installReferrerCampaign
                if (!TextUtils.isEmpty(source)) {
                    params.put("mediaSource", source)
                }
                if (!TextUtils.isEmpty(adset)) {
                    params.put("adset", adset)
                }
                if (!TextUtils.isEmpty(campaign)) {
                    params.put("campaign", campaign)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return params
    }

    /**
     * Uses the community selection first and falls back to the system language only when that
     * value is empty. Both lookups default to "en" when their key has never been stored.
     */
    private fun getLanguageCode(): String {
        var language = PreferenceHelper.getPreferences("system_select_community")
            .getString("system_select_community", "en")
        if (TextUtils.isEmpty(language)) {
            language = PreferenceHelper.getPreferences("system_language")
                .getString("system_language", "en")
        }
        return language + "_" + SimCardUtil.getCountryCode(AppContextHolder.getContext())
    }

    /**
     * Copies the response item field by field and forces isSuggest to false. titleFromTemplate
     * fills both title and titleFromTemplate, and templateCode fills templateCode and ttid.
     */
    private fun TemplateProxy.SpecificTemplateGroupResponseExt.Data.toVidTemplate(): VidTemplate {
        val data = this
        return VidTemplate().apply {
            isSuggest = false
            appmaxcode = data.appmaxcode
            appmincode = data.appmincode
            audioFlag = data.audioFlag
            author = data.author
            channel = data.channel
            downcount = data.downcount
            downurl = data.downUrl
            duration = data.duration
            event = data.event
            extraInfo = data.extraInfo
            fileformat = data.fileformat
            filename = data.filename
            filesize = data.filesize
            flag = data.flag
            height = data.height
            hotflag = (data.hotFlag)
            icon = data.iconFromTemplate
            intro = data.intro
            lang = data.lang
            likecount = data.likecount
            newflag = data.newFlag
            orderno = data.orderNo
            points = data.points
            previewtype = data.previewtype
            previewurl = data.previewurl
            publishtime = data.publishTime
            recommendflag = data.recommendFlag
            scenecode = data.sceneCode
            setShowImg(data.showImg)
            subtype = data.subTcid
            tcid = data.tcid
            templateExtend = data.templateExtend
            templateImgLength = data.templateImgLength
            templateTextLength = data.templateTextLength
            templateCode = data.templateCode
            templateRule = data.templateRule
            title = data.titleFromTemplate
            titleFromTemplate = data.titleFromTemplate
            ttid = data.templateCode
            type = data.type
            ver = data.version
            width = data.width
            traceId = data.traceId
            // The numeric id is parsed from templateCode by TemplateServiceUtils.hexToLong, so it
            // stays tied to the same code stored in ttid.
            ttidLong = TemplateServiceUtils.hexToLong(data.templateCode)
            extendFromTemplateInfoCountry = data.extendFromTemplateInfoCountry
            creatorAddress = data.creatorAddress
            creatorAvatarUrl = data.creatorAvatarUrl
            creatorBirthday = data.creatorBirthday
            creatorCountry = data.creatorCountry
            creatorExtendInfo = data.creatorExtendInfo
            creatorGender = data.creatorGender
            creatorId = data.creatorId
            creatorLanguage = data.creatorLanguage
            creatorName = data.creatorName
            eventFromTemplateInfo = data.eventFromTemplateInfo
        }
    }

}
