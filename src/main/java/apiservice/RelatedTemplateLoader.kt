/*
 * Fetches a page of templates related to a shared template from a recommendation endpoint and
 * passes them to a callback on the main thread. loadRelatedTemplates builds a JSON body from
 * several sources: device country, language preferences, app install info, recent visits, a
 * personalization setting and install-referrer data. It posts that body and maps each returned
 * item through toVidTemplate. Each subscription is recorded in one CompositeDisposable shared by
 * all calls on the instance, and disposeAll releases it. A delivered result is either a template
 * list with a null error, or a null list with the error.
 */
package apiservice

import android.text.TextUtils
import io.reactivex.Observable
import io.reactivex.Observer
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.dordeno.vivashow.entity.SpecificTemplateGroupResponseExt
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.SimCardUtil
import com.lorlavia.mobile.tools.service.template.TemplateServiceUtils
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.service.IAppFrameworkService
import http.core.HttpCore
import http.core.JsonRequestFactory
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.config3.PreferenceHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import appcontext.AppContextHolder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import listener.AppInfo

class RelatedTemplateLoader {

    /**
     * Collects the Disposable of every request started by this instance, added in onSubscribe, so
     * disposeAll can cancel requests that are still running.
     */
    private val disposables = CompositeDisposable()

    /**
     * The callback's Pair carries a non-null list and null error from onNext, or null list and the
     * Throwable from onError, so callers can branch on which side is set.
     */
    fun loadRelatedTemplates(shareTemplateCode: String,
                             shareGroupCode: String?,
                             pageNum: Int,
                             latestVisits: List<String>? = null,
                             latestTraceMap: Map<String, String>? = null,
                             callback: ((Pair<List<VidTemplate>?, Throwable?>) -> Unit)) {

        var params: JSONObject = JSONObject()

        // All puts share one try: if any of them throws JSONException, the trace is printed and
        // the request is still sent with only the fields put before the failure.
        try {
            params.put("countryCode", SimCardUtil.getCountryCode(AppContextHolder.getContext()))
            params.put("lang", getLangCode())
            params.put("templateVersion", "393216")
            params.put("shareGroupCode", shareGroupCode)
            params.put("shareTemplateCode", shareTemplateCode)
            params.put("customId", "detailSuggest")
            // pageNum is sent as a string, so page 2 goes out as "2" rather than the number 2.
            params.put("pageNum", "${pageNum}")
            params.put("pageSize", RemoteConfigAccessor.getSimilarRecommendPageSize())
            params.put("ignoreMinCode", false)
            params.put("reinstall", AppInfo.isReinstall())
            params.put("firstOpenTime", AppInfo.getFirstOpenTime())
            params.put("registerTime", AppInfo.getRegisterTime())
            params.put("recSceneCode", "315_relation_2")

            val latestVisitsArray = JSONArray(latestVisits)
            params.put("latestVisits", latestVisitsArray)

            // An empty map is treated like null, so latestTraceMap is left out of the body rather
            // than sent as an empty object.
            val filteredMap = if (latestTraceMap.isNullOrEmpty()) null else latestTraceMap
            filteredMap?.let {
                val traceItemMap = JSONObject(it)
                params.put("latestTraceMap", traceItemMap)
            }

            // The stored flag defaults to true when the key is absent, so closeRecommend is added
            // only when the preference was saved as false.
            if (!PreferenceHelper.getPreferences("spkey_isPersonalRO_V134").getBoolean("spkey_isPersonalRO_V134", true)) {
                params.put("closeRecommend", true)
            }

            params.put("minSize", 6)

            // When no IAppFrameworkService is registered, the run block is skipped and no referrer
            // fields are sent; otherwise each referrer value is added only if TextUtils.isEmpty
            // reports it non-empty, so null or blank values never appear as keys.
            val moduleService = ModuleServiceMgr.getService(IAppFrameworkService::class.java)
            moduleService?.run {
                val dpTtid= this.getInstallReferrerTTid()
                if (!TextUtils.isEmpty(dpTtid)){
                    params.put("dpTemplateCode",dpTtid)
                }
                val mediaSource = this.getInstallReferrerMediaSource()
                val adSet = this.getInstallReferrerAdset()
                val campaign = this.getInstallReferrerCampaign()

                if (!TextUtils.isEmpty(mediaSource)){
                    params.put("mediaSource",mediaSource)
                }
                if (!TextUtils.isEmpty(adSet)){
                    params.put("adset",adSet)
                }
                if (!TextUtils.isEmpty(campaign)){
                    params.put("campaign",campaign)
                }

            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Creating the service or the request body can throw before any Observable exists; the
        // catch turns that into Observable.error so the failure reaches the callback through
        // onError, the same way a network error does.
        val observable: Observable<SpecificTemplateGroupResponseExt> = try {
            HttpCore
                .createService(TemplateConfigApi::class.java, "/api/rest/tc/getRelationTemplatePost")
                .getRelationTemplatePost(
                    JsonRequestFactory.createJsonRequestWithExtra(
                        "/api/rest/tc/getRelationTemplatePost",
                        params,
                        null
                    )
                ).subscribeOn(Schedulers.io())

        }catch (e:Exception){
            Observable.error(e)
        }

        // Results are observed on the Android main thread, so the callback may update UI directly.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<SpecificTemplateGroupResponseExt> {
                override fun onNext(response: SpecificTemplateGroupResponseExt) {
                    // If dataList is null or empty, templates stays empty, so the callback gets an
                    // empty list, not null; null entries inside the list are dropped before
                    // mapping.
                    val templates = ArrayList<VidTemplate>()
                    templates.apply {
                        response.dataList?.run {
                            apply {
                                if (isEmpty()) {
                                    return@apply
                                }
                            }.let { dataList ->
                                dataList.filterNotNull().map {
                                    toVidTemplate(it)
                                }.let {
                                    templates.addAll(it)
                                }
                            }
                        }
                    }

                    callback(Pair(templates,null))
                }

                // Nothing happens on completion; the callback is called only from onNext and
                // onError.
                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                    callback(Pair(null,e))
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }

    /**
     * Disposes every tracked subscription, and their callbacks are not called afterwards. A
     * disposed CompositeDisposable immediately disposes anything added later, so requests started
     * after this call never deliver a result; a fresh loader is needed.
     */
    fun disposeAll() {
       disposables.dispose()
    }

    /**
     * Uses the community preference, falling back to the system language preference when the
     * stored value is empty, and defaults to "en" when a key is missing. The result is joined to
     * the SIM country code with an underscore; for example "en" and "US" give "en_US".
     */
    private fun getLangCode():String{
        val mSpCommunity = PreferenceHelper.getPreferences("system_select_community")
        var mCommunityTab = mSpCommunity.getString("system_select_community", "en")
        if (TextUtils.isEmpty(mCommunityTab)) {
            val mSpLanguage = PreferenceHelper.getPreferences("system_language")
            mCommunityTab = mSpLanguage.getString("system_language", "en")
        }

        return "${mCommunityTab}_${SimCardUtil.getCountryCode(AppContextHolder.getContext())}"
    }

    /**
     * Copies the response item field by field into a new VidTemplate with isSuggest forced to
     * false. Both title and titleFromTemplate take titleFromTemplate, and both ttid and
     * templateCode take templateCode. ttidLong is the same code parsed as hex through
     * TemplateServiceUtils.hexToLong.
     */
    private fun toVidTemplate(next: SpecificTemplateGroupResponseExt.Data): VidTemplate {
        val vidTemplate = VidTemplate()
        vidTemplate.isSuggest = false
        vidTemplate.appmaxcode = next.appmaxcode
        vidTemplate.appmincode = next.appmincode
        vidTemplate.audioFlag = next.audioFlag
        vidTemplate.author = next.author
        vidTemplate.channel = next.channel
        vidTemplate.downcount = next.downcount
        vidTemplate.downurl = next.downUrl
        vidTemplate.duration = next.duration
        vidTemplate.event = next.event
        vidTemplate.extraInfo = next.extraInfo
        vidTemplate.fileformat = next.fileformat
        vidTemplate.filename = next.filename
        vidTemplate.filesize = next.filesize
        vidTemplate.flag = next.flag
        vidTemplate.height = next.height
        vidTemplate.hotflag = next.hotFlag
        vidTemplate.icon = next.iconFromTemplate
        vidTemplate.intro = next.intro
        vidTemplate.lang = next.lang
        vidTemplate.likecount = next.likecount
        vidTemplate.newflag = next.newFlag
        vidTemplate.orderno = next.orderNo
        vidTemplate.points = next.points
        vidTemplate.previewtype = next.previewtype
        vidTemplate.previewurl = next.previewurl
        vidTemplate.publishtime = next.publishTime
        vidTemplate.recommendflag = next.recommendFlag
        vidTemplate.scenecode = next.sceneCode
        vidTemplate.showImg = next.showImg
        vidTemplate.subtype = next.subTcid
        vidTemplate.tcid = next.tcid
        vidTemplate.templateExtend = next.templateExtend
        vidTemplate.templateImgLength = next.templateImgLength
        vidTemplate.templateTextLength = next.templateTextLength
        vidTemplate.templateCode = next.templateCode
        vidTemplate.templateRule = next.templateRule
        vidTemplate.title = next.titleFromTemplate
        vidTemplate.titleFromTemplate = next.titleFromTemplate
        vidTemplate.ttid = next.templateCode
        vidTemplate.type = next.type
        vidTemplate.ver = next.version
        vidTemplate.width = next.width
        vidTemplate.traceId = next.traceId
        vidTemplate.ttidLong = TemplateServiceUtils.hexToLong(next.templateCode)
        vidTemplate.extendFromTemplateInfoCountry = next.extendFromTemplateInfoCountry
        vidTemplate.creatorAddress = next.creatorAddress
        vidTemplate.creatorAvatarUrl = next.creatorAvatarUrl
        vidTemplate.creatorBirthday = next.creatorBirthday
        vidTemplate.creatorCountry = next.creatorCountry
        vidTemplate.creatorExtendInfo = next.creatorExtendInfo
        vidTemplate.creatorGender = next.creatorGender
        vidTemplate.creatorId = next.creatorId
        vidTemplate.creatorLanguage = next.creatorLanguage
        vidTemplate.creatorName = next.creatorName
        vidTemplate.eventFromTemplateInfo = next.eventFromTemplateInfo
        return vidTemplate
    }
}
