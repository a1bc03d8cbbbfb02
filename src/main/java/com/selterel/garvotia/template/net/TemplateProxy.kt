/*
 * Builds template-service requests, runs them through RxJava and turns the responses into the
 * app's template models, which are passed to callbacks or observers. Most request methods fill a
 * JSONObject from the locale, the SIM country code and the caller's arguments, then hand it to
 * RequestsHolder or TemplateRequests2, which wrap Retrofit services from HttpCore. Results arrive
 * on the main thread, on the task-pool executor or on the network thread, depending on the method.
 * The group-list, specific-group and recommendation requests merge a network source with a
 * preferences-backed TemplateCache source. Per-subscription fields remember what was last
 * delivered, so a stale cached copy or an unchanged response is not delivered twice, and fresh
 * responses are written back only when they differ from the stored copy. A failed group-list
 * request can start an alternate-domain period, recorded by markAlternateDomainStart and read by
 * isAlternateDomainActive, and then issue the request again.
 */
package com.selterel.garvotia.template.net

import android.text.TextUtils
import android.util.Pair
import androidx.annotation.Keep
import api.template.TemplateRequests2
import app.api.BaseApi
import app.config3.PreferenceHelper
import app.core.HttpLog
import app.log.Logger
import appcontext.AppContextHolder
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.privatra.jallarix.common.utils.XYUtils
import com.selterel.garvotia.template.net.TemplateApi as QuTemplateApi
import com.dordeno.mobile.platform.template.api.model.TemplateGroupListResponse
import com.dordeno.mobile.platform.template.api.model.TemplateInfoListV3Response
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.dordeno.vivashow.task.TaskPoolHelper
import com.dordeno.vivashow.entity.UCreator
import com.dordeno.vivashow.entity.UCreatorListResponse
import com.dordeno.vivashow.template.Extend
import com.dordeno.vivashow.template.ParameterBean
import com.dordeno.vivashow.template.SecondTab
import com.dordeno.vivashow.template.TemplatePackageList
import com.dordeno.vivashow.utils.LocaleHelper
import com.dordeno.vivashow.utils.SimCardUtil
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.dordeno.wecycle.module.db.entity.TemplatePackage
import com.lorlavia.mobile.common.service.RetrofitCallback
import com.lorlavia.mobile.tools.service.template.TemplateConfig
import com.lorlavia.mobile.tools.service.template.TemplateServiceUtils
import com.lorlavia.mobile.tools.service.template.VidTemplate
import http.core.HttpCore
import http.core.JsonRequestFactory
import http.core.RequestFactory
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.io.Serializable
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.HashMap
import marker.ReportMarker
import okhttp3.RequestBody
import okhttp3.internal.http2.ConnectionShutdownException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

@kotlin.Suppress("UNCHECKED_CAST")
object TemplateProxy : BaseApi() {
    /**
     * Log tag used by the debug and error logging in this object and in TemplateCache.
     */
    const val TAG = "TemplateProxy"

    /**
     * 请求模板信息列表 V3
     */
    @ReportMarker
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun requestTemplateInfoListV3(
        tcid: Int,
        subTcid: Int,
        count: String,
        page: String,
        extraParam: String?
    ): Observable<TemplateInfoListV3Response> {
        // Values keep their Kotlin types in the body: tcid goes in as an Int, and pageSize and
        // pageNum go in as the caller's strings. subTcid is left out when the caller passes -1, so
        // -1 sends no subTcid key while 12 sends 12.
        val map: MutableMap<String, Any?> = HashMap()
        map["countryCode"] = SimCardUtil.getCountryCode(AppContextHolder.context)
        map["lang"] = LocaleHelper.getLocaleTag()
        map["tcid"] = tcid
        map["pageSize"] = count
        map["pageNum"] = page
        if (subTcid != -1) {
            map["subTcid"] = subTcid
        }
        // Here templateVersion is put as an integer, while the other request builders in this
        // object put the same number as the string "393216".
        map["templateVersion"] = 393216
        // 将国家码中的 hie/tee/tae/mle 替换为 hi/te/ta/ml
        if (map.containsKey("countryCode")) {
            // Only the first matching pattern in the else-if chain is rewritten, and replace
            // changes every occurrence of that pattern. For example, "hie" becomes "hi", and a
            // value containing both hie and tee has only hie replaced. A code that matches none of
            // the patterns is written back unchanged.
            val countryCode = map["countryCode"].toString()
            if (countryCode.contains("hie")) {
                map["countryCode"] = countryCode.replace("hie", "hi")
            } else if (countryCode.contains("tee")) {
                map["countryCode"] = countryCode.replace("tee", "te")
            } else if (countryCode.contains("tae")) {
                map["countryCode"] = countryCode.replace("tae", "ta")
            } else if (countryCode.contains("mle")) {
                map["countryCode"] = countryCode.replace("mle", "ml")
            } else {
                map["countryCode"] = countryCode
            }
        }
        // The map becomes the JSON body passed to TemplateRequests2. Nothing is subscribed here,
        // so the caller chooses the threads and subscribes to the returned Observable.
        return TemplateRequests2.fetchTemplateInfoListV3(JSONObject(map))
    }

    /**
     * 请求某一个包的详细内容
     */
    @ReportMarker
    @JvmStatic
    @Suppress("UNUSED_VARIABLE")
    fun requestSpecificTemplateGroup(
        groupCode: Long, pageSize: String?, pageNum: String?,
        version: String?,
        appKey: String?,
        callback: RetrofitCallback<TemplatePackage>?
    ) {
        // groupCodes carries the single group code passed in. Android's JSONObject.put removes the
        // key when the value is null, so a null version, pageNum or pageSize leaves that key out
        // of the request instead of sending null.
        val content = JSONObject()
        try {
            content.put("countryCode", SimCardUtil.getCountryCode(AppContextHolder.context))
            content.put("lang", LocaleHelper.getLocaleTag())
            content.put("groupCodes", groupCode)
            content.put("templateVersion", version)
            content.put("applyPagination", true)
            content.put("applyTopRule", true)
            content.put("pageNum", pageNum)
            content.put("pageSize", pageSize)
            content.put("ignoreMinCode", false)
        } catch (e: JSONException) {
            // A JSONException stops the remaining puts, but the request is still sent with
            // whatever keys were added before the failure.
            e.printStackTrace()
        }
        // Holds the object emitted by the cache source. It is set in doOnNext before merge passes
        // the object on, so onNext can recognise the cached instance by identity rather than by
        // content.
        var cachedItem: SpecificTemplateGroupResponseExt? = null
        // The network source and the cache source are merged, so either may emit first. The cache
        // source completes at once, whether or not it found data, which lets the merged stream
        // complete as soon as the network call completes. An error from either source ends the
        // whole stream through onError.
        RequestsHolder.requestSpecificTemplateGroup(content)
            //加入缓存逻辑
            .mergeWith(Observable.create<SpecificTemplateGroupResponseExt> { loadSpecificGroupCache(content, groupCode, it) }
                .doOnNext { cachedItem = it })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<SpecificTemplateGroupResponseExt> {

                // The response last handed to the callback in this subscription. It stays null
                // until the first delivery, which is what the identity check below relies on.
                var lastResponse: SpecificTemplateGroupResponseExt? = null

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(data: SpecificTemplateGroupResponseExt) {
                    // With no callback, nothing is converted and nothing is written back to the
                    // cache either.
                    callback ?: return

                    //空或和上次一样的包，不回调
                    val templateList: MutableList<TemplatePackage.TemplatelistBean> = ArrayList()
                    // Trace: the cache emits A first and lastResponse is null, so A is delivered.
                    // The network then emits B; if B equals A field by field it is skipped,
                    // otherwise it is delivered and saved. If the network emits first instead, a
                    // later cached copy is skipped, either because its content matches or by the
                    // identity check below.
                    if (data?.data == null || TemplateCache.isSameSpecificGroup(lastResponse, data)
                    ) return
                    // A cached item is dropped once other data has been delivered.
                    if (data === cachedItem && lastResponse != null) return

                    // Each server Data item is copied into a TemplatelistBean. Both ttid and
                    // templateCode take templateCode, both title and titleFromTemplate take
                    // titleFromTemplate, and the integer size is turned into a string.
                    for (item in data.data!!) {
                        val templatePackage = TemplatePackage.TemplatelistBean()
                        templatePackage.orderno = item.orderNo
                        templatePackage.appmincode = item.appmincode
                        templatePackage.appmaxcode = item.appmaxcode
                        templatePackage.appmincodeFromTemplate = item.appmincodeFromTemplate
                        templatePackage.appmaxcodeFromTemplate = item.appmaxcodeFromTemplate
                        templatePackage.icon = item.iconFromTemplate
                        templatePackage.subTcid = item.subTcid
                        templatePackage.showImage = item.showImg
                        templatePackage.title = item.titleFromTemplate
                        templatePackage.templateImgLength = item.templateImgLength
                        templatePackage.templateExtend = item.templateExtend
                        templatePackage.templateurl = item.downUrl
                        templatePackage.points = item.points
                        templatePackage.duration = item.duration
                        templatePackage.audioFlag = item.audioFlag
                        templatePackage.intro = item.introFromTemplate
                        templatePackage.templateTextLength = item.templateTextLength
                        templatePackage.previewtype = item.previewtype
                        templatePackage.lang = item.lang
                        templatePackage.event = item.event
                        templatePackage.height = item.height
                        templatePackage.ver = item.version
                        templatePackage.previewurl = item.previewurl
                        templatePackage.scenecode = item.sceneCode
                        templatePackage.author = item.author
                        templatePackage.ttid = item.templateCode
                        templatePackage.likecount = item.likecount
                        templatePackage.size = item.size.toString()
                        templatePackage.publishtime = item.publishTime
                        templatePackage.width = item.width
                        templatePackage.tcid = item.tcid
                        templatePackage.eventFromTemplateInfo = item.eventFromTemplateInfo
                        templatePackage.templateCode = item.templateCode
                        templatePackage.templateRule = item.templateRule
                        templatePackage.titleFromTemplate = item.titleFromTemplate
                        templatePackage.newFlag = item.newFlag
                        templatePackage.hotFlag = item.hotFlag
                        templatePackage.recommendFlag = item.recommendFlag
                        templatePackage.extendFromTemplateInfoCountry = item.extendFromTemplateInfoCountry
                        templatePackage.creatorAddress = item.creatorAddress
                        templatePackage.creatorAvatarUrl = item.creatorAvatarUrl
                        templatePackage.creatorBirthday = item.creatorBirthday
                        templatePackage.creatorCountry = item.creatorCountry
                        templatePackage.creatorExtendInfo = item.creatorExtendInfo
                        templatePackage.creatorGender = item.creatorGender
                        templatePackage.creatorId = item.creatorId
                        templatePackage.setCreatorLanguage(item.creatorLanguage)
                        templatePackage.creatorName = item.creatorName
                        templatePackage.traceId = item.traceId
                        templateList.add(templatePackage)
                    }
                    // The converted items travel to the callback wrapped in a fresh
                    // TemplatePackage, whose templatelist is the only field set.
                    val templatePackage = TemplatePackage()
                    templatePackage.templatelist = templateList
                    callback.onSuccess(templatePackage)
                    // lastResponse is updated only after onSuccess, so the equality and identity
                    // checks above compare against what the callback actually received.
                    lastResponse = data
                    //内存对比，减少写入次数
                    if (!TemplateCache.isSameSpecificGroup(
                            data,
                            TemplateCache.getSpecificCache(content, groupCode.toString())
                        )
                    ) {
                        // The entry is stored under the group code plus the request content. A
                        // different page, language or country code therefore gets its own entry,
                        // and a delivered cached copy compares equal to the stored one and is not
                        // rewritten.
                        TemplateCache.saveSpecificCache(content, groupCode.toString(), data)
                    }
                }

                // Any error, whether from the network or from reading the cache, reaches the
                // callback as code 123 with the exception text. Because onError is terminal,
                // onComplete does not follow, so onFinish is not called on this path.
                override fun onError(e: Throwable) {
                    callback?.onError(123, e.toString())
                }

                override fun onComplete() {
                    // Called once, after both merged sources have completed.
                    callback?.onFinish()
                }
            })
    }

    /**
     * 加载缓存
     */
    private fun loadSpecificGroupCache(
        content: JSONObject,
        groupCode: Long,
        e: ObservableEmitter<SpecificTemplateGroupResponseExt>
    ) {
        // Reads the stored response synchronously inside Observable.create and emits it only if
        // one was found. It then completes in every case, so the merged stream is never held open
        // waiting on the cache source.
        val cacheData = TemplateCache.getSpecificCache(content, groupCode.toString())
        cacheData?.let { e.onNext(it) }
        e.onComplete()
    }

    /**
     * 请求模板包列表
     */
    @ReportMarker
    @JvmStatic
    @Suppress("UNUSED_VARIABLE")
    fun requestTemplateGroupList(map: Map<String, Any?>, callback: RetrofitCallback<TemplatePackageList>?) {
        // Computed once per call and written to preferences, so the stored flag follows the latest
        // check. The local value stays fixed for this call's retry decision and error handling,
        // even if the period ends meanwhile.
        val isAlternateDomainOpen: Boolean = isAlternateDomainActive()
        PreferenceHelper.getPreferences("sp_key_tc_alternate_domain_open")
            .putBoolean("sp_key_tc_alternate_domain_open", isAlternateDomainOpen)
        // The same JSONObject serves as the request body and, through getGroupCache and
        // saveGroupCache, as the cache key.
        val content = JSONObject(map)
        // Set by the cache source's doOnNext before emission, so onNext can spot the cached
        // instance by identity.
        var cachedList: TemplateGroupListResponse? = null
        // Remote config picks the cache-enabled fetch or the plain fetch. When the domain switch
        // is on but no alternate period is active, retry resubscribes after any error, because
        // alwaysTrue accepts every error, up to retryTimes extra attempts. For example, retryTimes
        // 2 allows at most three attempts before onError runs.
        val flowable: Observable<TemplateGroupListResponse> =
            if (RemoteConfigAccessor.isTemplateApiCacheOpen()) TemplateRequests2.fetchTemplateGroupListCache(
                content
            ) else TemplateRequests2.fetchTemplateGroupList(content)
        (if (RemoteConfigAccessor.isTcDomainOpen() && !isAlternateDomainOpen) flowable.retry(
            RemoteConfigAccessor.getTcAlternateDomainConfig().retryTimes.toLong(),
            Functions.alwaysTrue()
        ) else flowable)
            .mergeWith(Observable.create<TemplateGroupListResponse> { loadGroupListCache(content, it) }
                .doOnNext { cachedList = it })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(TaskPoolHelper.getExecutor()))
            .subscribe(object : Observer<TemplateGroupListResponse> {

                // The list last delivered in this subscription. It stays null until the first
                // delivery.
                var globalResponse: TemplateGroupListResponse? = null

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(data: TemplateGroupListResponse) {
                    // Without a callback nothing is converted, compared or cached.
                    callback ?: return

                    val templateList: MutableList<TemplatePackageList.TemplateGroupListBean> = ArrayList()
                    // isSameGroupList returns false when either side is null, so the first
                    // response always passes this check.
                    if (TemplateCache.isSameGroupList(globalResponse, data)) return
                    // A cached list is dropped once another response has been delivered.
                    if (data === cachedList && globalResponse != null) return

                    // A response without data still produces onSuccess, carrying an empty list,
                    // and it is still recorded and cached below.
                    if (data.data == null) {
                        val list = TemplatePackageList()
                        list.templateGroupListBeanList = templateList
                        callback.onSuccess(list)
                    } else {
                        // One Gson instance is shared by all items and tabs of this response.
                        val gson = Gson()
                        for (i in data.data) {
                            val templateGroupListBean = TemplatePackageList.TemplateGroupListBean()
                            // The numeric expiry is stored on the bean as its decimal string.
                            templateGroupListBean.expiretime = i.expiretime.toString()
                            templateGroupListBean.newcount = i.newcount
                            templateGroupListBean.orderno = i.orderNo
                            templateGroupListBean.icon = i.icon
                            templateGroupListBean.banner = i.banner
                            templateGroupListBean.title = i.title
                            templateGroupListBean.groupcode = i.groupCode
                            templateGroupListBean.size = i.size
                            // extend is a JSON string that carries packageModifyTime and
                            // secondTabList. Each of the two is read inside its own runCatching,
                            // so a failure in one does not stop the other.
                            if (i.extend != null) {
                                try {
                                    // If extend is not valid JSON, the constructor throws, the
                                    // outer catch swallows the exception, and neither publishtime
                                    // nor extend is set on the bean.
                                    val jsonObject = JSONObject(i.extend)
                                    runCatching {
                                        // getString throws when packageModifyTime is missing, and
                                        // onFailure then sets publishtime to "0". A present but
                                        // empty value leaves publishtime as the bean had it.
                                        val packageModifyTime = jsonObject.getString("packageModifyTime")
                                        if (!TextUtils.isEmpty(packageModifyTime)) {
                                            templateGroupListBean.publishtime = packageModifyTime
                                        }
                                    }.onFailure {
                                        templateGroupListBean.publishtime = "0"
                                    }
                                    runCatching {
                                        // A missing secondTabList makes getJSONArray throw, which
                                        // runCatching swallows, leaving extend unset. Otherwise
                                        // each array element is parsed by Gson into a SecondTab,
                                        // and that tab's event parameter string is parsed a second
                                        // time into a ParameterBean.
                                        val secondTabList: MutableList<SecondTab> =
                                            ArrayList()
                                        val secondTabArray =
                                            jsonObject.getJSONArray("secondTabList")
                                        if (secondTabArray != null) {
                                            val secondTabListCount = secondTabArray.length()
                                            for (k in 0 until secondTabListCount) {
                                                val secondTab =
                                                    gson.fromJson(
                                                        secondTabArray[k].toString(),
                                                        SecondTab::class.java
                                                    )
                                                val eventTemp = secondTab.event
                                                if (eventTemp != null) {
                                                    eventTemp.parameterBean =
                                                        gson.fromJson(
                                                            secondTab.event?.parameter,
                                                            ParameterBean::class.java
                                                        )
                                                }
                                                secondTabList.add(secondTab)
                                            }
                                            // An empty secondTabList array still produces an
                                            // Extend, holding an empty list.
                                            templateGroupListBean.extend =
                                                Extend(secondTabList)
                                        }
                                    }
                                } catch (e: JSONException) {
                                }
                            } else {
                                // A group with no extend gets publishtime "0", the same value a
                                // missing packageModifyTime gets.
                                templateGroupListBean.publishtime = "0"
                            }
                            templateGroupListBean.intro = i.intro
                            templateGroupListBean.lang = i.lang
                            templateGroupListBean.event = i.event
                            // sceneCode is copied only when it is non-empty, so the bean keeps its
                            // own default otherwise.
                            if (!TextUtils.isEmpty(i.sceneCode)) {
                                templateGroupListBean.sceneCode = i.sceneCode
                            }
                            templateList.add(templateGroupListBean)
                        }
                        val list = TemplatePackageList()
                        list.templateGroupListBeanList = templateList
                        callback.onSuccess(list)
                    }
                    // Recorded only after onSuccess, so later duplicates and late cached copies
                    // are judged against what was delivered.
                    globalResponse = data
                    //内存对比，减少写入次数
                    if (!TemplateCache.isSameGroupList(data, TemplateCache.getGroupCache(content))) {
                        // The group cache holds one request at a time, so this save replaces any
                        // list stored for a different request map.
                        TemplateCache.saveGroupCache(content, data)
                    }
                }

                override fun onError(e: Throwable) {
                    // The callback hears about the error first, even when a fallback request is
                    // started below. A caller can therefore receive onError and later onSuccess
                    // and onFinish from the second request.
                    callback?.onError(123, e.toString())
                    // Fallback and error reporting happen only while the domain switch is on, no
                    // alternate period was active for this call, and no cached list exists for
                    // this exact request content.
                    if (RemoteConfigAccessor.isTcDomainOpen() && !isAlternateDomainOpen
                        && TemplateCache.getGroupCache(content) == null
                    ) {
                        // 拉取列表报错
                        val paramsMap = HashMap<String, String>()
                        // canonicalName is null for anonymous and local classes, and such classes
                        // are reported with an empty name.
                        paramsMap["exceptionClassName"] = e.javaClass.canonicalName ?: ""
                        var exception = ""
                        // The checks run from specific to general. SocketTimeoutException,
                        // UnknownHostException and okhttp's ConnectionShutdownException all extend
                        // IOException, so testing IOException earlier would hide them under the
                        // generic label.
                        if (e is HttpException) {
                            exception = "RetrofitHttpException"
                            paramsMap["exception"] = exception
                            paramsMap["statusCode"] = e.code().toString()
                            // Example: status 503 gives "503", which starts with "5", so an
                            // alternate period starts and the request is sent again. Status 404
                            // does the same. A status outside the 4xx and 5xx ranges is only
                            // reported.
                            if (e.code().toString().startsWith("4") || e.code().toString().startsWith("5")) {
                                // Writing a fresh start time makes the recursive call see
                                // isAlternateDomainActive as true while the configured work
                                // duration has not elapsed. That call then skips both the retry
                                // and this fallback branch, so the fallback adds one extra request
                                // rather than a loop.
                                markAlternateDomainStart()
                                // 走下替补逻辑
                                requestTemplateGroupList(map, callback)
                            }
                        } else if (e is SocketTimeoutException) {
                            // A timeout also starts the alternate period and repeats the request,
                            // without checking any status code.
                            exception = "SocketTimeoutException"
                            paramsMap["exception"] = exception
                            // 超时
                            markAlternateDomainStart()
                            // 走下替补逻辑
                            requestTemplateGroupList(map, callback)
                        } else if (e is ConnectionShutdownException) {
                            // This exception and the remaining types below are only labelled for
                            // the report; they trigger no fallback request.
                            exception = "ConnectionShutdownException"
                            paramsMap["exception"] = exception
                        } else if (e is UnknownHostException) {
                            exception = "UnknownHostException"
                            paramsMap["exception"] = exception
                        } else if (e is IOException) {
                            exception = "IOException"
                            paramsMap["exception"] = exception
                        } else if (e is IllegalStateException) {
                            exception = "IllegalStateException"
                            paramsMap["exception"] = exception
                        } else {
                            paramsMap["exception"] = "OtherException"
                        }

                        // The key-value event carries exceptionClassName, exception and, for HTTP
                        // errors, statusCode. It is sent only when the remote report switch is on.
                        if (RemoteConfigAccessor.isReportExceptionOpen()) {
                            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                                AppContextHolder.context,
                                "dev_report_tc_request_exception",
                                paramsMap
                            )
                        }
                    }
                }

                override fun onComplete() {
                    // Runs after both merged sources complete; it is not reached after onError.
                    callback?.onFinish()
                }
            })
    }

    private fun loadGroupListCache(
        content: JSONObject,
        e: ObservableEmitter<TemplateGroupListResponse>
    ) {
        // Emits the stored list only when the stored key string matches this request, then
        // completes in every case so the merge can finish.
        val cacheData = TemplateCache.getGroupCache(content)
        cacheData?.let { e.onNext(it) }
        e.onComplete()
    }

    /**
     * 推荐新接口
     */
    @Suppress("UNUSED_VARIABLE", "UNUSED_PARAMETER")
    @ReportMarker
    @JvmStatic
    fun requestRecommendTemplates(
        groupCode: Long,
        needCache: Boolean,
        appKey: String?,
        requestCount: Int,
        pageNum: Int,
        version: String?,
        templateType: String?,
        topNum: Int,
        didCovertTemplateTop: Boolean,
        ttidBeforeList: String?,
        classTopNum: Int,
        specialNum: Int,
        subTabTag: String?,
        firstSubTab: Boolean?,
        onlineTime: Int?,
        param: RecommendTemplateRequestParam,
        callback: RetrofitCallback<TemplatePackageWrapper>?
    ) {
        // Unlike the other builders, this body has no countryCode. Page number and page size are
        // sent as strings, while the ranking options go into the nested specialQueryParam object.
        val content = JSONObject()
        try {
            content.put("lang", LocaleHelper.getLocaleTag())
            content.put("groupCode", groupCode)
            content.put("templateVersion", version)
            content.put("applyPagination", true)
            content.put(
                "applyTopRule",
                param.isApplyTopRule
            )

            // The Int arguments are stringified, so pageNum 1 is sent as "1".
            content.put("pageNum", pageNum.toString())
            content.put("pageSize", requestCount.toString())
            content.put("ignoreMinCode", false)
            content.put("limit", false)
            // ttidBeforeList is sent under templateCode only when it is non-empty.
            if (!TextUtils.isEmpty(ttidBeforeList)) {
                content.put("templateCode", ttidBeforeList)
            }
            // Filled here and attached to content further down. JSONObject.put keeps the
            // reference, so the keys added here are part of the request.
            val specialQueryParam = JSONObject()
            specialQueryParam.put("topNum", topNum)
            specialQueryParam.put("enableTemplateUVSort", didCovertTemplateTop)
            specialQueryParam.put("classTopNum", classTopNum)
            specialQueryParam.put("tagsTopNum", specialNum)
            specialQueryParam.put("limit", false)
            specialQueryParam.put("applyPagination", true)
            // minSize is fixed at 5 for this endpoint; the relation request below uses 6.
            content.put("minSize", 5)
            content.put("reinstall", param.isReinstall)
            // A negative registerTime leaves the key out, so -1 sends nothing. Zero and positive
            // values are sent as given.
            if (param.registerTime >= 0) {
                content.put("registerTime", param.registerTime)
            }
            content.put("firstOpenTime", param.appFirstOpenTime)
            content.put("exposeClean", param.isExposeClean())
            content.put("viewCount", param.viewCount)
            // latestVisits is the one key that TemplateCache.stripLatestVisits removes before
            // hashing the cache key. Requests that differ only in it therefore share a cache
            // entry.
            content.put("latestVisits", JSONArray(param.getLatestVisits()))

            val traceInfoMap = param.getTraceInfoMap()
            // latestTraceMap is added only for a non-null, non-empty map; a null or empty map
            // leaves it out.
            if (traceInfoMap?.isNotEmpty() == true)
                content.put("latestTraceMap", JSONObject(traceInfoMap))

            if (!TextUtils.isEmpty(param.mediaSource)) {
                content.put("mediaSource", param.mediaSource)
            }
            if (!TextUtils.isEmpty(param.campaign)) {
                content.put("campaign", param.campaign)
            }
            if (!TextUtils.isEmpty(param.adset)) {
                content.put("adset", param.adset)
            }

            content.put("specialQueryParam", specialQueryParam)

            // closeRecommend is sent only as true. When recommendation is not closed, the key is
            // absent rather than false.
            if (param.isCloseRecommend()) {
                content.put("closeRecommend", true)
            }
            // Each nullable argument is added only when it is non-null, so null leaves its key
            // out.
            subTabTag?.let { content.put("subTabTag", it) }
            firstSubTab?.let { content.put("firstSubTab", it) }

            onlineTime?.let { content.put("onlineTime", it) }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.debug(TAG, "requestTemplate content= $content")
        //网络请求
        val response = if (needCache) {
            // With needCache, a network failure first reports onError(-1000, stack trace) to the
            // callback and is then turned into a (null, false) pair. The stream keeps going, so a
            // cached copy can still be delivered. Without needCache, errors end the stream and
            // reach onError with code 123.
            Logger.debug(TAG, "requestTemplate mergeWith 逻辑，会走到线上 >>>")
            RequestsHolder.requestRecommendTemplate(content)
                .map { toRemotePair(it) }
                .onErrorReturn {
                    callback?.onError(-1000, it.stackTraceToString())
                    // This placeholder pair is dropped in onNext by the null check on first.
                    Pair<SpecificTemplateGroupResponseExt?, Boolean>(null, false)
                }.mergeWith(
                    Observable.create { loadRecommendCache(content, groupCode, it) }
                )
        } else {
            // Network only: no cache source is merged, so the callback gets only server data, each
            // marked isCache false.
            Logger.debug(TAG, "requestTemplate 不能用 cache 。。。 ")
            RequestsHolder.requestRecommendTemplate(content)
                .map { toRemotePair(it) }
        }

        // Delivery runs on the task-pool executor, so callback code must switch to the main thread
        // itself if it touches UI.
        response.subscribeOn(Schedulers.io()).observeOn(Schedulers.from(TaskPoolHelper.getExecutor()))
            .subscribe(object : Observer<Pair<SpecificTemplateGroupResponseExt?, Boolean>> {

                // The response last delivered, which decides whether a late cached pair is still
                // useful.
                var lastResponse: SpecificTemplateGroupResponseExt? =
                    null

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(data: Pair<SpecificTemplateGroupResponseExt?, Boolean>) {
                    callback ?: return
                    // A null first comes only from onErrorReturn above. It is skipped without
                    // touching lastResponse, so a cached pair can still be delivered afterwards.
                    data.first ?: let {
                        Logger.debug(TAG, "收到了发射的数据：收到了个寂寞")
                        return
                    }
                    val templateList: MutableList<TemplatePackage.TemplatelistBean> = ArrayList()
                    Logger.debug(TAG, "收到了发射的数据： isCache= ${data.second}")
                    // Cached pairs are dropped once anything has been delivered. There is no
                    // content check here, so a network response identical to an earlier cached
                    // copy is still delivered, with isCache false. Trace: if the cache emits first
                    // it is delivered with true, then the network with false; if the network emits
                    // first it is delivered, and the cache is dropped.
                    if (data.second && lastResponse != null) return
                    // orEmpty turns a null data list into zero items, so the callback still gets
                    // an empty package.
                    for (item in data.first?.data.orEmpty()) {
                        val templatePackage = TemplatePackage.TemplatelistBean()
                        templatePackage.orderno = item.orderNo
                        templatePackage.appmincode = item.appmincode
                        templatePackage.appmaxcode = item.appmaxcode
                        templatePackage.appmincodeFromTemplate = item.appmincodeFromTemplate
                        templatePackage.appmaxcodeFromTemplate = item.appmaxcodeFromTemplate
                        templatePackage.icon = item.iconFromTemplate
                        templatePackage.subTcid = item.subTcid
                        templatePackage.showImage = item.showImg
                        templatePackage.title = item.titleFromTemplate
                        templatePackage.templateImgLength = item.templateImgLength
                        templatePackage.templateExtend = item.templateExtend
                        templatePackage.templateurl = item.downUrl
                        templatePackage.points = item.points
                        templatePackage.duration = item.duration
                        templatePackage.audioFlag = item.audioFlag
                        templatePackage.intro = item.introFromTemplate
                        templatePackage.templateTextLength = item.templateTextLength
                        templatePackage.previewtype = item.previewtype
                        templatePackage.lang = item.lang
                        templatePackage.event = item.event
                        templatePackage.height = item.height
                        templatePackage.ver = item.version
                        templatePackage.previewurl = item.previewurl
                        templatePackage.scenecode = item.sceneCode
                        templatePackage.author = item.author
                        templatePackage.ttid = item.templateCode
                        templatePackage.likecount = item.likecount
                        templatePackage.size = item.size.toString()
                        templatePackage.publishtime = item.publishTime
                        templatePackage.width = item.width
                        templatePackage.tcid = item.tcid
                        templatePackage.eventFromTemplateInfo = item.eventFromTemplateInfo
                        templatePackage.templateCode = item.templateCode
                        templatePackage.templateRule = item.templateRule
                        templatePackage.titleFromTemplate = item.titleFromTemplate
                        templatePackage.newFlag = item.newFlag
                        templatePackage.hotFlag = item.hotFlag
                        templatePackage.recommendFlag = item.recommendFlag
                        templatePackage.extendFromTemplateInfoCountry = item.extendFromTemplateInfoCountry
                        templatePackage.creatorAddress = item.creatorAddress
                        templatePackage.creatorAvatarUrl = item.creatorAvatarUrl
                        templatePackage.creatorBirthday = item.creatorBirthday
                        templatePackage.creatorCountry = item.creatorCountry
                        templatePackage.creatorExtendInfo = item.creatorExtendInfo
                        templatePackage.creatorGender = item.creatorGender
                        templatePackage.creatorId = item.creatorId
                        templatePackage.setCreatorLanguage(item.creatorLanguage)
                        templatePackage.creatorName = item.creatorName
                        templatePackage.traceId = item.traceId
                        // Unlike the specific-group conversion, this path also copies flag.
                        templatePackage.flag = item.flag
                        templateList.add(templatePackage)
                    }
                    val templatePackage = TemplatePackage()
                    templatePackage.templatelist = templateList
                    // The isCache flag from the pair travels with the package, so the caller can
                    // tell cached results from server results.
                    callback.onSuccess(
                        TemplatePackageWrapper(
                            templatePackage,
                            data.second
                        )
                    )
                    // Only data.first is remembered; the isCache flag is not stored.
                    lastResponse = data.first
                    //内存对比，减少写入次数
                    if (pageNum <= 1 && !TemplateCache.isSameSpecificGroup(
                            data.first,
                            TemplateCache.getSpecificCache(content, groupCode.toString())
                        )
                    ) {
                        // Only pageNum 0 or 1 is written; for example, pageNum 2 is never cached.
                        // The key is the request content without latestVisits, so a change in any
                        // other field, such as viewCount or firstOpenTime, leads to a different
                        // entry.
                        TemplateCache.saveSpecificCache(
                            content,
                            groupCode.toString(),
                            data.first
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    // Reached only without needCache, or for errors raised outside the
                    // onErrorReturn path, such as a failing cache read.
                    callback?.onError(123, e.toString())
                }

                override fun onComplete() {
                    callback?.onFinish()
                }
            })
    }

    /**
     * 加载缓存
     */
    private fun loadRecommendCache(
        content: JSONObject,
        groupCode: Long,
        e: ObservableEmitter<Pair<SpecificTemplateGroupResponseExt?, Boolean>>
    ) {
        // Cached entries are wrapped by toCachedPair, which is how onNext tells them apart. The
        // source completes whether or not anything was found.
        val cacheData = TemplateCache.getSpecificCache(content, groupCode.toString())
        cacheData?.let {
            e.onNext(toCachedPair(it)) //标记了是缓存
        }
        e.onComplete()
    }

    /** A response from the server, marked as not cached. */
    @JvmStatic
    fun toRemotePair(it: SpecificTemplateGroupResponseExt): Pair<SpecificTemplateGroupResponseExt?, Boolean> =
        Pair(it, false)

    /** A response from the cache, marked as cached. */
    @JvmStatic
    fun toCachedPair(it: SpecificTemplateGroupResponseExt): Pair<SpecificTemplateGroupResponseExt?, Boolean> =
        Pair(it, true)

    /**
     * 请求联动的 tag 下的热门模板
     *
     * @param templateCode 当前热门模板的 templateCode
     * @param categoryCode 当前热门模板的 groupCode
     * @param sceneCode 联动模板的推荐场景
     */
    @ReportMarker
    @JvmStatic
    fun requestRelationTemplates(
        templateCode: String?,
        categoryCode: String?,
        sceneCode: String?,
        clientId: String?,
        pageSize: String?,
        param: RecommendTemplateRequestParam,
        callback: RetrofitCallback<List<VidTemplate>>?
    ) {
        // Builds the body for related templates of a shared template. It uses a fixed first page,
        // and a page size clamped to at least 6.
        val content = JSONObject()
        try {
            content.put("countryCode", SimCardUtil.getCountryCode(AppContextHolder.context))
            content.put("lang", LocaleHelper.getLocaleTag())
            // templateVersion is sent as a string here.
            content.put("templateVersion", "393216")
            content.put("shareGroupCode", categoryCode)
            content.put("shareTemplateCode", templateCode)

            content.put("customId", clientId)

            content.put("pageNum", "1")
            // Integer.parseInt throws NumberFormatException for a non-numeric string, and the
            // JSONException catch below does not handle it, so it propagates to the caller. A null
            // pageSize falls back to 6.
            val pageSizeInt = pageSize?.let { Integer.parseInt(it) }
                ?: 6
            val minPageSize = 6
            // The size sent is never below 6: "4" becomes "6", and "10" stays "10".
            content.put("pageSize", if (minPageSize >= pageSizeInt) "6" else pageSizeInt.toString())
            content.put("ignoreMinCode", false)
            content.put("reinstall", param.isReinstall)
            content.put("firstOpenTime", param.appFirstOpenTime)
            content.put("registerTime", param.registerTime)
            content.put("recSceneCode", sceneCode)
            // The preference defaults to true. closeRecommend is sent as true only when the stored
            // value is false.
            val closeRecommend = PreferenceHelper.getPreferences("spkey_isPersonalRO_V134")
                .getBoolean("spkey_isPersonalRO_V134", true)
            if (!closeRecommend) {
                content.put("closeRecommend", true)
            }

            content.put("minSize", 6)
            // The referrer template code is sent as dpTemplateCode only when it is non-empty.
            val dpTTid = param.referrerTTid
            if (!TextUtils.isEmpty(dpTTid)) {
                content.put("dpTemplateCode", dpTTid)
            }
            val mediaSource = param.mediaSource
            // The local campaign holds param.adset and adSet holds param.campaign. With the keys
            // used below, param.adset is sent as adset and param.campaign as campaign.
            val campaign = param.adset
            val adSet = param.campaign
            if (!TextUtils.isEmpty(mediaSource)) {
                content.put("mediaSource", mediaSource)
            }
            if (!TextUtils.isEmpty(campaign)) {
                content.put("adset", campaign)
            }
            if (!TextUtils.isEmpty(adSet)) {
                content.put("campaign", adSet)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // An exception thrown while building the service or the request becomes an error
        // Observable. The subscription below still runs, and onError handles the failure like a
        // network error.
        val flow: Observable<com.dordeno.vivashow.entity.SpecificTemplateGroupResponseExt> = try {
            HttpCore.createService(
                QuTemplateApi::class.java,
                TemplateApi.RELATION_TEMPLATE_PATH
            )
                .getRelationTemplate(
                    JsonRequestFactory.createJsonRequestWithExtra(
                        TemplateApi.RELATION_TEMPLATE_PATH,
                        content,
                        null
                    )
                ).subscribeOn(Schedulers.io())
        } catch (ex: Exception) {
            Observable.error(ex)
        }
        // Delivery happens on the task-pool executor.
        flow.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(TaskPoolHelper.getExecutor()))
            .subscribe(object : Observer<com.dordeno.vivashow.entity.SpecificTemplateGroupResponseExt> {
                override fun onSubscribe(d: Disposable) {
                }

                // Each related item becomes a VidTemplate marked isSuggest. A null or empty list
                // is reported as onSuccess(null), not as an empty list.
                override fun onNext(res: com.dordeno.vivashow.entity.SpecificTemplateGroupResponseExt) {
                    val dataList = res.dataList
                    if (dataList != null && dataList.size > 0) {
                        val result: MutableList<VidTemplate> = mutableListOf()
                        for (data in dataList) {
                            val template = VidTemplate()
                            template.isSuggest = true
                            template.appmaxcode = data.appmaxcode
                            template.appmincode = data.appmincode
                            template.audioFlag = data.audioFlag
                            template.author = data.author
                            template.channel = data.channel
                            template.downcount = data.downcount
                            template.downurl = data.downUrl
                            template.duration = data.duration
                            template.event = data.event
                            template.extraInfo = data.extraInfo
                            template.fileformat = data.fileformat
                            template.flag = data.flag
                            template.filename = data.filename
                            template.filesize = data.filesize
                            template.height = data.height
                            template.hotflag = data.hotFlag
                            template.icon = data.iconFromTemplate
                            template.intro = data.intro
                            template.lang = data.lang
                            template.likecount = data.likecount
                            template.newflag = data.newFlag
                            template.orderno = data.orderNo
                            template.points = data.points
                            template.previewtype = data.previewtype
                            template.previewurl = data.previewurl
                            template.publishtime = data.publishTime
                            template.recommendflag = data.recommendFlag
                            template.scenecode = data.sceneCode
                            template.showImg = data.showImg
                            template.subtype = data.subTcid
                            template.tcid = data.tcid
                            template.templateExtend = data.templateExtend
                            template.templateImgLength = data.templateImgLength
                            template.templateTextLength = data.templateTextLength
                            template.templateCode = data.templateCode
                            template.templateRule = data.templateRule
                            template.title = data.titleFromTemplate
                            template.titleFromTemplate = data.titleFromTemplate
                            template.ttid = data.templateCode
                            template.type = data.type
                            template.ver = data.version
                            template.width = data.width
                            template.traceId = data.traceId
                            // ttidLong is derived from the templateCode string through
                            // TemplateServiceUtils.hexToLong, while ttid keeps the string.
                            template.ttidLong = TemplateServiceUtils.hexToLong(data.templateCode)
                            template.extendFromTemplateInfoCountry = data.extendFromTemplateInfoCountry
                            template.creatorAddress = data.creatorAddress
                            template.creatorAvatarUrl = data.creatorAvatarUrl
                            template.creatorBirthday = data.creatorBirthday
                            template.creatorCountry = data.creatorCountry
                            template.creatorExtendInfo = data.creatorExtendInfo
                            template.creatorGender = data.creatorGender
                            template.creatorId = data.creatorId
                            template.creatorLanguage = data.creatorLanguage
                            template.creatorName = data.creatorName
                            template.eventFromTemplateInfo = data.eventFromTemplateInfo
                            result.add(template)
                        }
                        callback?.onSuccess(result)
                    } else {
                        callback?.onSuccess(null)
                    }
                }

                override fun onError(e: Throwable) {
                    // Errors are also reported as onSuccess(null), which the callback cannot tell
                    // apart from an empty result. onFinish is called on no path of this request.
                    callback?.onSuccess(null)
                    e.printStackTrace()
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * 请求单个模板内容
     */
    @ReportMarker
    @JvmStatic
    @Suppress("UNUSED_VARIABLE", "UNUSED_PARAMETER")
    fun requestTemplate(
        groupCode: String?,
        version: String?,
        tcid: String?,
        subTcid: String?,
        callback: RetrofitCallback<VidTemplate>?
    ) {
        // The groupCode argument is sent under templateCode, alongside tcid and subTcid. A null
        // argument drops its key, because JSONObject.put removes keys set to null.
        val content = JSONObject()
        try {
            content.put("countryCode", SimCardUtil.getCountryCode(AppContextHolder.context))
            content.put("lang", LocaleHelper.getLocaleTag())
            content.put("templateVersion", "393216")
            content.put("templateCode", groupCode)
            content.put("tcid", tcid)
            content.put("subTcid", subTcid)
        } catch (e: JSONException) {
            Logger.error(TAG, "[getTemplate] error set request param", e)
        }
        try {
            // No observeOn is applied, so callbacks run on the io scheduler that RequestsHolder
            // subscribes on, not on the main thread.
            RequestsHolder.requestSpecificTemplateInfo(content)
                .subscribe(object : Observer<SpecificTemplateInfoResponse2> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(response: SpecificTemplateInfoResponse2) {
                        // A response with null data still completes the stream, so the callback
                        // receives onFinish without onSuccess.
                        if (callback != null && response.data != null) {
                            val template = VidTemplate()
                            // An empty titleFromTemplate falls back to the plain title.
                            if (TextUtils.isEmpty(response.data!!.titleFromTemplate)) {
                                template.title = response.data!!.title
                            } else {
                                template.title = response.data!!.titleFromTemplate
                            }
                            template.downurl = response.data!!.downUrl
                            template.ttid = response.data!!.templateCode
                            template.tcid = response.data!!.tcid
                            template.previewurl = response.data!!.previewurl
                            template.appmaxcode = response.data!!.appmaxcode
                            template.appmincode = response.data!!.appmincode
                            template.duration = response.data!!.duration
                            template.subtype = response.data!!.subTcid
                            template.templateExtend = response.data!!.templateExtend
                            template.templateRule = response.data!!.templateRule
                            template.templateCode = response.data!!.templateCode
                            // The numeric id comes from the same templateCode that fills ttid and
                            // templateCode.
                            template.ttidLong = TemplateServiceUtils.hexToLong(
                                response.data!!.templateCode
                            )
                            template.lang = response.data!!.lang
                            template.event = response.data!!.event
                            template.extraInfo = response.data!!.extraInfo
                            template.templateImgLength = response.data!!.templateImgLength
                            template.titleFromTemplate = response.data!!.titleFromTemplate
                            template.intro = response.data!!.introFromTemplate
                            template.width = response.data!!.width
                            template.height = response.data!!.height
                            template.extendFromTemplateInfoCountry = response.data!!.extendFromTemplateInfoCountry
                            template.traceId = response.data!!.traceId
                            template.creatorAddress = response.data!!.creatorAddress
                            template.creatorAvatarUrl = response.data!!.creatorAvatarUrl
                            template.creatorBirthday = response.data!!.creatorBirthday
                            template.creatorCountry = response.data!!.creatorCountry
                            template.creatorExtendInfo = response.data!!.creatorExtendInfo
                            template.creatorGender = response.data!!.creatorGender
                            template.creatorId = response.data!!.creatorId
                            template.creatorLanguage = response.data!!.creatorLanguage
                            template.creatorName = response.data!!.creatorName
                            template.eventFromTemplateInfo = response.data!!.eventFromTemplateInfo
                            template.icon = response.data!!.iconFromTemplate
                            callback.onSuccess(template)
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (callback != null) {
                            // For HTTP errors, the error body is read once and parsed as
                            // ExposureReportResponse to get the server's code and message.
                            if (e is HttpException) {
                                try {
                                    val body: String? =
                                        e.response()?.errorBody()?.string()
                                    // Gson.fromJson returns null for a null or empty body, which
                                    // leads to the -1 fallback below. Malformed JSON throws, and
                                    // the catch gives the same fallback.
                                    val data = Gson().fromJson(
                                        body,
                                        ExposureReportResponse::class.java
                                    )
                                    // The callback then gets the server's code and message, for
                                    // example the code a 4xx body reports, instead of -1.
                                    if (data != null) {
                                        callback.onError(data.code, data.message)
                                    } else {
                                        callback.onError(-1, e.message)
                                    }
                                } catch (exception: Exception) {
                                    callback.onError(-1, e.message)
                                }
                            } else {
                                callback.onError(-1, e.message)
                            }
                        }
                    }

                    override fun onComplete() {
                        callback?.onFinish()
                    }
                })
        } catch (e: java.lang.Exception) {
            // Anything thrown synchronously while subscribing ends here without reaching the
            // callback.
            e.message
        }
    }

    /**
     * 请求模板配置
     */
    @ReportMarker
    @JvmStatic
    fun requestTemplateConfig(
        configKeyList: List<String>,
        templateCodeList: List<String>,
        callback: RetrofitCallback<TemplateConfig>
    ) {
        // The two lists become JSON arrays inside the body. If building fails, the empty
        // JSONObject created first is sent.
        var content = JSONObject()
        try {
            val map = HashMap<String, Any?>()
            map["configKeyList"] = configKeyList
            map["templateCodeList"] = templateCodeList
            content = JSONObject(map)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // No observeOn is applied, so the callback runs on the io thread. The callback is non-null
        // here and is used without checks.
        RequestsHolder.requestTemplateConfig(content)
            .subscribe(object : Observer<TemplateConfig> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(data: TemplateConfig) {
                    callback.onSuccess(data)
                }

                override fun onError(e: Throwable) {
                    callback.onError(-1, e.message)
                }

                override fun onComplete() {
                    callback.onFinish()
                }
            })
    }

    @ReportMarker
    @JvmStatic
    fun reportAction(content: JSONObject) {
        // Fire-and-forget: the result and any error are only logged, and an error logs the
        // original content for diagnosis.
        Logger.debug(TAG, "postActionReport content= $content")
        RequestsHolder.reportAction(content)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(TaskPoolHelper.getExecutor()))
            .subscribe(object : Observer<ExposureReportResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(data: ExposureReportResponse) {
                    Logger.debug(TAG, "postActionReport onResult= $data")
                }

                override fun onError(e: Throwable) {
                    Logger.debug(TAG, "postActionReport onError content= $content")
                    e.printStackTrace()
                }

                override fun onComplete() {
                }
            })
    }

    @ReportMarker
    @JvmStatic
    fun reportExposure(content: JSONObject) {
        // Same flow as reportAction, against the exposure endpoint.
        Logger.debug(TAG, "postExposureReport content= $content")
        RequestsHolder.reportExposure(content)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(TaskPoolHelper.getExecutor()))
            .subscribe(object : Observer<ExposureReportResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(data: ExposureReportResponse) {
                    Logger.debug(TAG, "postExposureReport onResult= $data")
                }

                override fun onError(e: Throwable) {
                    Logger.debug(TAG, "postExposureReport onError content= $content")
                    e.printStackTrace()
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * The response type of both report endpoints. requestTemplate also parses HTTP error bodies
     * into it to read code and message.
     */
    class ExposureReportResponse : Serializable {
        @Keep
        var code = 0

        @Keep
        var success = false

        @Keep
        var message: String? = null

        /**
         * Used by the debug log of the report calls.
         */
        override fun toString(): String {
            return "ExposureReportResponse{" +
                    "code=" + code +
                    ", success=" + success +
                    ", message='" + message + '\'' +
                    '}'
        }
    }


    /**
     * 主动发起 视频制作请求
     */
    fun requestMakeVideo(
        ttid: Long,
        version: Int,
        urls: Array<String>,
        observer: Observer<MakeServerVideoMediResponse>?
    ) {
        // Builds {"theme":{"templateCode","version"},"userInputDatas":[{"url"}...]}, with one
        // entry per URL in the given order. The observer must be non-null, because the final
        // subscribe uses !!, so null throws NullPointerException unless the JSON step returned
        // first.
        val json = JSONObject()
        try {
            val theme = JSONObject()
            // The numeric ttid is sent as the string from TemplateServiceUtils.longToHex.
            theme.put("templateCode", TemplateServiceUtils.longToHex(ttid))
            theme.put("version", version)
            json.put("theme", theme)

            // Duplicate URLs are kept, and an empty array sends an empty userInputDatas.
            val userInputDatas = JSONArray()
            for (url in urls) {
                val sourceImg = JSONObject()
                sourceImg.put("url", url)
                userInputDatas.put(sourceImg)
            }
            json.put(/* name = */"userInputDatas", /* value = */userInputDatas)
        } catch (e: JSONException) {
            e.printStackTrace()
            // Returning here means the observer is never subscribed and is never notified.
            return //取消请求
        }
        // retry is given Long.MAX_VALUE as its count, so ThrowableFalsePredicate alone decides
        // whether an error causes a resubscribe or reaches the observer. Results arrive on the
        // main thread.
        val flowable: Observable<MakeServerVideoMediResponse> = try {
            HttpCore.createService(QuTemplateApi::class.java, "/api/rest/videopost/makeVideo")
                .makeVideo(
                    JsonRequestFactory.createJsonRequestWithExtra(
                        "/api/rest/videopost/makeVideo",
                        json,
                        null
                    )
                )
                .retry(Long.MAX_VALUE, ThrowableFalsePredicate())
        } catch (ex: Exception) {
            Logger.warning(
                "PushClientApiProxy",
                ex.message
            )
            Observable.error<MakeServerVideoMediResponse>(ex)
        }
        //发起consume
        flowable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer!!)
    }

    //轮询获取视频制作结果
    fun queryMakeVideoResult(taskId: Long, observer: Observer<QueryServerVideoMediResponse>?) {
        // Polls with only the taskId. The observer must be non-null for the same !! reason as
        // requestMakeVideo, and results arrive on the main thread.
        val json = JSONObject()
        try {
            json.put("taskId", taskId)
        } catch (e: JSONException) {
            e.printStackTrace()
            return  //取消请求
        }
        val flowable: Observable<QueryServerVideoMediResponse> = try {
            // Service and request are both built with the makeVideo path, as in requestMakeVideo.
            // ThrowableNoRetryPredicate decides whether an error is retried.
            HttpCore.createService(QuTemplateApi::class.java, "/api/rest/videopost/makeVideo")
                .queryVideoResult(
                    JsonRequestFactory.createJsonRequestWithExtra(
                        "/api/rest/videopost/makeVideo",
                        json,
                        null
                    )
                )
                .retry(Long.MAX_VALUE, ThrowableNoRetryPredicate())
        } catch (ex: Exception) {
            Logger.warning("PushClientApiProxy", ex.message)
            Observable.error<QueryServerVideoMediResponse>(ex)
        }
        //发起consume
        flowable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer!!)
    }

    /**
     * 获取指定创作者的模版列表
     */
    @Suppress("UNUSED_PARAMETER")
    fun requestCreatorTemplatePackages(
        pageSize: String?,
        pageNum: String?,
        version: String?,
        creatorId: String?,
        callback: RetrofitCallback<TemplatePackage>?,
        callbackCount: RetrofitCallback<Int>?
    ) {
        // Same shape as the specific-group body, but filtered by creatorId instead of a group
        // code, and with a fixed templateVersion string.
        val content = JSONObject()
        try {
            content.put("countryCode", SimCardUtil.getCountryCode(AppContextHolder.context))
            content.put("lang", LocaleHelper.getLocaleTag())
            content.put("templateVersion", "393216")
            content.put("applyPagination", true)
            content.put("applyTopRule", true)
            content.put("pageNum", pageNum)
            content.put("pageSize", pageSize)
            content.put("ignoreMinCode", false)
            content.put("creatorId", creatorId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // TemplatePackageObserver receives both callbacks and runs on the main thread.
        RequestsHolder.requestCreatorTemplateList(content)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TemplatePackageObserver(callback, callbackCount))
    }


    /**
     * 搜索模版接口
     */
    fun searchTemplates(
        keyWord: String?,
        pageSize: Int,
        listener: RetrofitCallback<SearchTemplateRespExt>
    ) {
        // This endpoint takes country and pageNo rather than countryCode and pageNum. It always
        // asks for page 1 and sends model as an empty string.
        val content = JSONObject()
        try {
            content.put("country", SimCardUtil.getCountryCode(AppContextHolder.context))
            content.put("lang", LocaleHelper.getLocaleTag())
            content.put("pageNo", 1)
            content.put("keyword", keyWord)
            content.put("pageSize", pageSize)
            content.put("model", "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.debug(TAG, "searchTemplates content= $content")
        // Results reach SearchTemplateRespObserver on the main thread.
        RequestsHolder.searchTemplate2(content)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SearchTemplateRespObserver(listener))
    }

    /**
     * 标记替补域名工作开始
     */
    fun markAlternateDomainStart() {
        // Records the start in milliseconds and sets the open flag. isAlternateDomainActive
        // measures the period from this time, and the open flag is rewritten on the next
        // requestTemplateGroupList call.
        val curTime = System.currentTimeMillis()
        PreferenceHelper.getPreferences("sp_key_tc_alternate_domain_start_time")
            .putLong("sp_key_tc_alternate_domain_start_time", curTime)
        PreferenceHelper.getPreferences("sp_key_tc_alternate_domain_open")
            .putBoolean("sp_key_tc_alternate_domain_open", true)
    }

    /**
     * 判断是否为替补实验中，在支持远程开关使用时，当开关关闭时返回false
     */
    fun isAlternateDomainActive(): Boolean {
        // With the remote switch off, this returns false and leaves the stored start time as it
        // is.
        val unlockFlag = RemoteConfigAccessor.isTcDomainOpen()
        if (unlockFlag) {
            // 先检查远程获取的tc的替补配置是否开启
            val startTime = PreferenceHelper.getPreferences("sp_key_tc_alternate_domain_start_time")
                .getLong("sp_key_tc_alternate_domain_start_time", -1L)
            // Example: workDuration 600 means 600000 ms. A start 5 minutes ago returns true. A
            // start 11 minutes ago resets the time to -1 and returns false, and later calls return
            // false until markAlternateDomainStart runs again.
            if (startTime >= 0) {
                // 当存在有效时间的时候，计算是否超过了 配置的备份数据生命周期
                val curTime = System.currentTimeMillis()
                if (curTime - startTime > RemoteConfigAccessor.getTcAlternateDomainConfig().workDuration * 1000L) { // 注意换算单位
                    // 已经超过了 预设有效时间，则 将缓存的标记为结束
                    PreferenceHelper.getPreferences("sp_key_tc_alternate_domain_start_time")
                        .putLong("sp_key_tc_alternate_domain_start_time", -1L)
                    return false
                }
                return true
            }
        }
        return false
    }

    /**
     * 将模板包素材数据转换为 VidTemplate
     */
    fun toVidTemplate(bean: SpecificTemplateGroupResponseExt.Data): VidTemplate {
        // Same field mapping as the relation loop, except isSuggest is false. Title and
        // titleFromTemplate both come from titleFromTemplate, and ttid and templateCode both come
        // from templateCode.
        val template = VidTemplate()
        template.isSuggest = false
        template.appmaxcode = bean.appmaxcode
        template.appmincode = bean.appmincode
        template.audioFlag = bean.audioFlag
        template.author = bean.author
        template.channel = bean.channel
        template.downcount = bean.downcount
        template.downurl = bean.downUrl
        template.duration = bean.duration
        template.event = bean.event
        template.extraInfo = bean.extraInfo
        template.fileformat = bean.fileformat
        template.filename = bean.filename
        template.filesize = bean.filesize
        template.flag = bean.flag
        template.height = bean.height
        template.hotflag = bean.hotFlag
        template.icon = bean.iconFromTemplate
        template.intro = bean.intro
        template.lang = bean.lang
        template.likecount = bean.likecount
        template.newflag = bean.newFlag
        template.orderno = bean.orderNo
        template.points = bean.points
        template.previewtype = bean.previewtype
        template.previewurl = bean.previewurl
        template.publishtime = bean.publishTime
        template.recommendflag = bean.recommendFlag
        template.scenecode = bean.sceneCode
        template.showImg = bean.showImg
        template.subtype = bean.subTcid
        template.tcid = bean.tcid
        template.templateExtend = bean.templateExtend
        template.templateImgLength = bean.templateImgLength
        template.templateTextLength = bean.templateTextLength
        template.templateCode = bean.templateCode
        template.templateRule = bean.templateRule
        template.title = bean.titleFromTemplate
        template.titleFromTemplate = bean.titleFromTemplate
        template.ttid = bean.templateCode
        template.type = bean.type
        template.ver = bean.version
        template.width = bean.width
        template.traceId = bean.traceId
        // The numeric id is derived through hexToLong from the same templateCode string.
        template.ttidLong = TemplateServiceUtils.hexToLong(bean.templateCode)
        template.extendFromTemplateInfoCountry = bean.extendFromTemplateInfoCountry
        template.creatorAddress = bean.creatorAddress
        template.creatorAvatarUrl = bean.creatorAvatarUrl
        template.creatorBirthday = bean.creatorBirthday
        template.creatorCountry = bean.creatorCountry
        template.creatorExtendInfo = bean.creatorExtendInfo
        template.creatorGender = bean.creatorGender
        template.creatorId = bean.creatorId
        template.creatorLanguage = bean.creatorLanguage
        template.creatorName = bean.creatorName
        template.eventFromTemplateInfo = bean.eventFromTemplateInfo
        return template
    }

    /**
     * 获取创作者信息
     */
    fun requestCreatorInfo(creatorId: String?, callback: RetrofitCallback<UCreator>?) {
        // isVcm is always false, and the id list holds just the one creatorId.
        val content = JSONObject()
        try {
            content.put("isVcm", false)
            // A null creatorId still yields a one-element array.
            content.put("uidList", JSONArray(listOf(creatorId)))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // UCreatorObserver receives the response on the main thread.
        RequestsHolder.requestUCreatorList(content)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UCreatorObserver(callback))
    }

    /**
     * 获取语言 与 地区 合一
     */
    val languageRegion: String
        get() = "${PreferenceHelper.getPreferences("system_language").getString("system_language", "en")}_${SimCardUtil.getCountryCode(
            AppContextHolder.context)}"

    /**
     * Preference-backed storage for the last list responses. Specific-group and recommendation
     * responses go into a store named specificCacheKey plus the group code, with one entry per
     * request shape, keyed by an MD5 of the request JSON. The group list keeps a single slot
     * holding the request string and its response.
     */
    object TemplateCache {
        /**
         * These keys are var. Changing one makes reads and writes use a different store, and
         * entries saved under the old name are no longer found.
         */
        var specificCacheKey = "SPECIFIC_GROUP_CACHE_V5"
        var groupCacheKey = "GROUP_TEMPLATE_CACHE_V5"
        var specificUpdateTimeKey = "SPECIFIC_GROUP_UPDATE_TIME_V5"

        /**
         * Copies the object through toString and reparse, so removing latestVisits does not alter
         * the caller's JSONObject, which is still the request body. On a parse failure, the
         * original object is returned with latestVisits still in it.
         */
        fun stripLatestVisits(json: JSONObject): JSONObject =
            try {
                val final = JSONObject(json.toString())
                // remove runs only when the key is present, so JSON without latestVisits is
                // returned as an unchanged copy.
                if (final.has("latestVisits")) final.remove("latestVisits")
                final
            } catch (e: JSONException) {
                e.printStackTrace()
                json
            }

        /**
         * 判断两个包列表是否相同 true: 相同，false: 不相同
         */
        fun isSameGroupList(
            source: TemplateGroupListResponse?,
            target: TemplateGroupListResponse?
        ): Boolean {
            // Null on either side returns false, so a first delivery is never treated as a repeat.
            source ?: return false
            target ?: return false
            // Both lists must be non-null, share the same ver and have equal sizes. Items are then
            // compared by position, so the same items in a different order count as different, and
            // two empty lists with equal ver count as the same.
            if (source.data != null && target.data != null
                && source.ver == target.ver
                && source.data.size == target.data.size
            ) {
                //逐个对比 Data
                for (index in source.data.indices) {
                    val data1 = source.data[index]
                    val data2 = target.data[index]
                    if (!(data1.appmaxcode == data2.appmaxcode
                                && data1.appmincode == data2.appmincode
                                && data1.banner == data2.banner
                                && data1.channel == data2.channel
                                && data1.event == data2.event
                                && data1.expiretime == data2.expiretime
                                && data1.extend == data2.extend
                                && data1.groupCode == data2.groupCode
                                && data1.icon == data2.icon
                                && data1.intro == data2.intro
                                && data1.lang == data2.lang
                                && data1.model == data2.model
                                && data1.newcount == data2.newcount
                                && data1.orderNo == data2.orderNo
                                && data1.platform == data2.platform
                                && data1.publishTime == data2.publishTime
                                && data1.publishType == data2.publishType
                                && data1.showEditFlag == data2.showEditFlag
                                && data1.size == data2.size
                                && data1.state == data2.state
                                && data1.title == data2.title
                                && data1.sceneCode == data2.sceneCode)
                    ) {
                        return false
                    }
                }
                return true
            }
            // Reached when either data list is null, or when ver or size differ.
            return false
        }

        /**
         * 判断两个模板包是否相同
         */
        fun isSameSpecificGroup(
            source: SpecificTemplateGroupResponseExt?,
            target: SpecificTemplateGroupResponseExt?
        ): Boolean {
            // Null on either side returns false. There is no response-level version check here,
            // unlike isSameGroupList, and count is not compared.
            source ?: return false
            target ?: return false
            if (source.data != null && target.data != null
                && source.data!!.size == target.data!!.size
            ) {
                //逐个对比 Data
                for (index in source.data!!.indices) {
                    // Comparison is by position: lists [A, B] and [B, A] differ. The == operator
                    // calls equals, so strings compare by content and tagId lists compare element
                    // by element.
                    val data1: SpecificTemplateGroupResponseExt.Data = source.data!![index]
                    val data2: SpecificTemplateGroupResponseExt.Data = target.data!![index]
                    if (!(data1.groupCode == data2.groupCode
                                && data1.orderNo == data2.orderNo
                                && data1.orderNoFromInfo == data2.orderNoFromInfo
                                && data1.icon == data2.icon
                                && data1.appmincode == data2.appmincode
                                && data1.appmaxcode == data2.appmaxcode
                                && data1.channel == data2.channel
                                && data1.platform == data2.platform
                                && data1.publishType == data2.publishType
                                && data1.publishTime == data2.publishTime
                                && data1.expireTime == data2.expireTime
                                && data1.newcount == data2.newcount
                                && data1.banner == data2.banner
                                && data1.size == data2.size
                                && data1.state == data2.state
                                && data1.countryCode == data2.countryCode
                                && data1.lang == data2.lang
                                && data1.title == data2.title
                                && data1.intro == data2.intro
                                && data1.model == data2.model
                                && data1.productId == data2.productId
                                && data1.event == data2.event
                                && data1.templateType == data2.templateType
                                && data1.templateCode == data2.templateCode
                                && data1.templateCountryId == data2.templateCountryId
                                && data1.version == data2.version
                                && data1.type == data2.type
                                && data1.isShow == data2.isShow
                                && data1.tcid == data2.tcid
                                && data1.subTcid == data2.subTcid
                                && data1.sceneCode == data2.sceneCode
                                && data1.orderNoFromTemplate == data2.orderNoFromTemplate
                                && data1.iconFromTemplate == data2.iconFromTemplate
                                && data1.showImg == data2.showImg
                                && data1.previewurl == data2.previewurl
                                && data1.previewtype == data2.previewtype
                                && data1.filesize == data2.filesize
                                && data1.filename == data2.filename
                                && data1.fileformat == data2.fileformat
                                && data1.duration == data2.duration
                                && data1.author == data2.author
                                && data1.extraInfo == data2.extraInfo
                                && data1.likecount == data2.likecount
                                && data1.points == data2.points
                                && data1.virUrl == data2.virUrl
                                && data1.virFlag == data2.virFlag
                                && data1.downUrl == data2.downUrl
                                && data1.width == data2.width
                                && data1.height == data2.height
                                && data1.audioFlag == data2.audioFlag
                                && data1.templateExtend == data2.templateExtend
                                && data1.templateImgLength == data2.templateImgLength
                                && data1.templateTextLength == data2.templateTextLength
                                && data1.auid == data2.auid
                                && data1.newFlag == data2.newFlag
                                && data1.recommendFlag == data2.recommendFlag
                                && data1.hotFlag == data2.hotFlag
                                && data1.stateFromTemplate == data2.stateFromTemplate
                                && data1.appmincodeFromTemplate == data2.appmincodeFromTemplate
                                && data1.appmaxcodeFromTemplate == data2.appmaxcodeFromTemplate
                                && data1.downcount == data2.downcount
                                && data1.publishTimeFromTemplate == data2.publishTimeFromTemplate
                                && data1.expireTimeFromTemplate == data2.expireTimeFromTemplate
                                && data1.titleFromTemplate == data2.titleFromTemplate
                                && data1.introFromTemplate == data2.introFromTemplate
                                && data1.eventFromTemplateInfo == data2.eventFromTemplateInfo
                                && data1.modelFromTemplate == data2.modelFromTemplate
                                && data1.extendFromTemplateInfoCountry == data2.extendFromTemplateInfoCountry
                                && data1.templateRule == data2.templateRule
                                && data1.wordInfo == data2.wordInfo
                                && data1.imageInfo == data2.imageInfo
                                && data1.price == data2.price
                                && data1.tagId == data2.tagId
                                && data1.singleTemplateOrderNo == data2.singleTemplateOrderNo
                                && data1.extend == data2.extend
                                && data1.showEditFlag == data2.showEditFlag
                                && data1.creatorAddress == data2.creatorAddress
                                && data1.creatorAvatarUrl == data2.creatorAvatarUrl
                                && data1.creatorBirthday == data2.creatorBirthday
                                && data1.creatorCountry == data2.creatorCountry
                                && data1.creatorExtendInfo == data2.creatorExtendInfo
                                && data1.creatorGender == data2.creatorGender
                                && data1.creatorId == data2.creatorId
                                && data1.creatorLanguage == data2.creatorLanguage
                                && data1.creatorName == data2.creatorName
                                && data1.traceId == data2.traceId
                                && data1.flagForGroup == data2.flagForGroup)
                    ) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        /**
         * 获取指定包下载过的内容
         */
        fun getSpecificCache(
            key: JSONObject,
            ttid: String
        ): SpecificTemplateGroupResponseExt? {
            // The cache key ignores latestVisits. The same request differing only there maps to
            // the same entry, while a change in pageNum or lang maps to a different one.
            val finalKey = stripLatestVisits(key)
            Logger.debug(
                TAG,
                "getSpecificTemplateCache 获取包素材列表，ttid=$ttid final key=$finalKey"
            )
            // The store name is specificCacheKey followed by the group code. The entry key is the
            // MD5 of "TEMPLATE_" plus the stripped JSON text, so JSON with the same keys and
            // values in another order hashes differently.
            val data = PreferenceHelper.getObjectIn(
                specificCacheKey + ttid,
                XYUtils.stringMd5("TEMPLATE_$finalKey"), SpecificTemplateGroupResponseExt::class.java
            )
            data?.let {
                Logger.debug(TAG, "getSpecificTemplateCache 获取包素材列表，有缓存, key=${XYUtils.stringMd5("TEMPLATE_$finalKey")}")
                return data
            } ?: Logger.debug(TAG, "getSpecificTemplateCache 获取包素材列表，没有缓存 XXXXXXXXXXXXXX key=${XYUtils.stringMd5("TEMPLATE_$finalKey")}")

            // Null when nothing is stored for this store name and key.
            return data
        }

        /**
         * 保存包下载过的内容
         */
        fun saveSpecificCache(
            key: JSONObject,
            ttid: String,
            info: SpecificTemplateGroupResponseExt?
        ) {
            // Uses the same store name and hashed key as getSpecificCache, so a later read with an
            // equal request, ignoring latestVisits, finds this entry.
            val finalKey = stripLatestVisits(key)
            Logger.debug(TAG, "getSpecificTemplateCache 获取包素材列表，ttid=$ttid final key=$finalKey")

            PreferenceHelper.putObjectIn(
                specificCacheKey + ttid,
                XYUtils.stringMd5("TEMPLATE_$finalKey"), info
            )
        }

        /**
         * 获取本地包列表
         */
        fun getGroupCache(key: JSONObject?): TemplateGroupListResponse? {
            // A null key becomes an empty string, and the method then returns null.
            val k = key?.toString() ?: ""
            Logger.debug(TAG, "getGroupCache 获取包列表，key=$key")
            // Data is returned only when the request text exactly equals the saved GROUP_KEY. Any
            // other request map, even one with only a different page, gets null.
            if (!TextUtils.isEmpty(k) && k == PreferenceHelper.getStringIn(groupCacheKey, "GROUP_KEY", "")) {
                Logger.debug(TAG, "getGroupCache 获取包列表，正常返回")
                return PreferenceHelper.getObjectIn(groupCacheKey, "GROUP_DATA_VALUE", TemplateGroupListResponse::class.java)
            }

            Logger.debug(TAG, "getGroupCache 获取包列表，返回了一个寂寞")
            return null
        }

        /**
         * 本地缓存包列表
         */
        fun saveGroupCache(key: JSONObject, info: TemplateGroupListResponse?) {
            Logger.debug(TAG, "saveGroupCache 保存包列表，key=$key")
            // One slot only: saving overwrites the previous request's key and data.
            PreferenceHelper.putStringIn(groupCacheKey, "GROUP_KEY", key.toString())
            PreferenceHelper.putObjectIn(groupCacheKey, "GROUP_DATA_VALUE", info)
        }
    }

    data class TemplatePackageWrapper(@JvmField var data: TemplatePackage, @JvmField val isCache: Boolean) :
        TemplatePackage()

    /**
     * Each method here builds the Retrofit service with HttpCore for one endpoint path and returns
     * its Observable, subscribed on io. An exception thrown while building becomes
     * Observable.error, so callers always receive an Observable. GET endpoints that take a
     * QueryMap get RequestFactory.createRequest, and POST endpoints with a body get
     * JsonRequestFactory.createJsonRequestWithExtra.
     */
    object RequestsHolder : TemplateRequests2() {

        @kotlin.Suppress("UNCHECKED_CAST")
        fun requestSpecificTemplateGroup(content: JSONObject): Observable<SpecificTemplateGroupResponseExt> {
            // The full request content is written to the HTTP log before each call.
            HttpLog.info(
                "DordeNoHttpCore",
                "TemplateProxy->/api/rest/tc/getSpecificTemplateGroupV2->content=" + content
            )
            // Used by requestSpecificTemplateGroup. The same path is given to both createService
            // and the request factory.
            return try {
                HttpCore.createService(TemplateApi::class.java, "/api/rest/tc/getSpecificTemplateGroupV2")
                    .getSpecificTemplateGroup(
                        RequestFactory.createRequest(
                            "/api/rest/tc/getSpecificTemplateGroupV2",
                            content,
                            false
                        )
                    ).subscribeOn(Schedulers.io())
            } catch (e: Exception) {
                e.message
                Observable.error(e)
            }
        }

        @kotlin.Suppress("UNCHECKED_CAST")
        fun requestSpecificTemplateInfo(content: JSONObject): Observable<SpecificTemplateInfoResponse2> {
            HttpLog.info(
                "DordeNoHttpCore",
                "TemplateProxy->/api/rest/tc/getSpecificTemplateInfoV2->content=" + content
            )
            return try {
                HttpCore.createService(TemplateApi::class.java, "/api/rest/tc/getSpecificTemplateInfoV2")
                    .getSpecificTemplateInfo(
                        RequestFactory.createRequest(
                            "/api/rest/tc/getSpecificTemplateInfoV2",
                            content,
                            false
                        )
                    ).subscribeOn(Schedulers.io())
            } catch (e: Exception) {
                e.message
                Observable.error(e)
            }
        }

        /**
         * 推荐新接口
         */
        @kotlin.Suppress("UNCHECKED_CAST")
        fun requestRecommendTemplate(content: JSONObject): Observable<SpecificTemplateGroupResponseExt> {
            HttpLog.info(
                "DordeNoHttpCore",
                "TemplateProxy->" + TemplateApi.RECOMMEND_TEMPLATE_PATH + "->content=" + content
            )
            // Used by requestRecommendTemplates. The body is built from content with null as the
            // extra argument.
            return try {
                HttpCore.createService(TemplateApi::class.java, TemplateApi.RECOMMEND_TEMPLATE_PATH)
                    .getRecommendTemplate(
                        JsonRequestFactory.createJsonRequestWithExtra(
                            TemplateApi.RECOMMEND_TEMPLATE_PATH,
                            content,
                            null
                        )
                    ).subscribeOn(Schedulers.io())
            } catch (e: Exception) {
                e.message
                Observable.error(e)
            }
        }

        @kotlin.Suppress("UNCHECKED_CAST")
        fun reportAction(content: JSONObject): Observable<TemplateProxy.ExposureReportResponse> {
            HttpLog.info(
                "DordeNoHttpCore",
                "TemplateProxy->" + TemplateApi.ACTION_REPORT_PATH + "->content=" + content
            )
            return try {
                HttpCore.createService(TemplateApi::class.java, TemplateApi.ACTION_REPORT_PATH)
                    .reportAction(
                        JsonRequestFactory.createJsonRequestWithExtra(
                            TemplateApi.ACTION_REPORT_PATH,
                            content,
                            null
                        )
                    )
                    .subscribeOn(Schedulers.io())
            } catch (e: Exception) {
                e.message
                Observable.error(e)
            }
        }

        @kotlin.Suppress("UNCHECKED_CAST")
        fun reportExposure(content: JSONObject): Observable<TemplateProxy.ExposureReportResponse> {
            HttpLog.info(
                "DordeNoHttpCore",
                "TemplateProxy->" + TemplateApi.EXPOSURE_REPORT_PATH + "->content=" + content
            )
            return try {
                HttpCore.createService(TemplateApi::class.java, TemplateApi.EXPOSURE_REPORT_PATH)
                    .reportExposure(
                        JsonRequestFactory.createJsonRequestWithExtra(
                            TemplateApi.EXPOSURE_REPORT_PATH,
                            content,
                            null
                        )
                    )
                    .subscribeOn(Schedulers.io())
            } catch (e: Exception) {
                e.message
                Observable.error(e)
            }
        }

        /**
         * 请求模板配置
         */
        @kotlin.Suppress("UNCHECKED_CAST")
        fun requestTemplateConfig(content: JSONObject?): Observable<TemplateConfig> {
            // Unlike its siblings, this method logs only on failure, at warning level with the
            // exception, and accepts a nullable content.
            return try {
                HttpCore.createService(TemplateApi::class.java, TemplateApi.TEMPLATE_CONFIG_PATH)
                    .fetchTemplateConfig(
                        JsonRequestFactory.createJsonRequestWithExtra(
                            TemplateApi.TEMPLATE_CONFIG_PATH,
                            content,
                            null
                        )
                    )
                    .subscribeOn(Schedulers.io())
            } catch (e: java.lang.Exception) {
                // The failure is logged with the exception and still returned as an error
                // Observable, so the caller's onError runs.
                HttpLog.warning(
                    "DordeNoHttpCore",
                    "TemplateProxy->" + TemplateApi.TEMPLATE_CONFIG_PATH + "->e=" + e.message,
                    e
                )
                Observable.error(e)
            }
        }

        /**
         * 请求模板搜索接口
         */
        @kotlin.Suppress("UNCHECKED_CAST")
        fun searchTemplate2(content: JSONObject): Observable<SearchTemplateRespExt> {
            HttpLog.info(
                "DordeNoHttpCore",
                "TemplateProxy->" + TemplateApi.SEARCH_TEMPLATE_PATH + "->content=" + content
            )
            // GET with query parameters built from content, matching searchTemplate's QueryMap.
            return try {
                HttpCore.createService(TemplateApi::class.java, TemplateApi.SEARCH_TEMPLATE_PATH)
                    .searchTemplate(
                        RequestFactory.createRequest(
                            TemplateApi.SEARCH_TEMPLATE_PATH,
                            content,
                            false
                        )
                    ).subscribeOn(Schedulers.io())
            } catch (e: Exception) {
                e.message
                Observable.error(e)
            }
        }


        /**
         * 查询创作者信息
         */
        @kotlin.Suppress("UNCHECKED_CAST")
        fun requestUCreatorList(content: JSONObject): Observable<UCreatorListResponse> {
            HttpLog.info(
                "DordeNoHttpCore",
                "TemplateProxy->" + TemplateApi.UCREATOR_INFO_LIST_PATH + "->content=" + content
            )
            // POST to the creator info list. The service method sends an x-req-format header
            // declared on the interface.
            return try {
                HttpCore.createService(TemplateApi::class.java, TemplateApi.UCREATOR_INFO_LIST_PATH)
                    .getCreatorInfoList(
                        JsonRequestFactory.createJsonRequestWithExtra(
                            TemplateApi.UCREATOR_INFO_LIST_PATH,
                            content,
                            null
                        )
                    ).subscribeOn(Schedulers.io())
            } catch (e: java.lang.Exception) {
                e.message
                Observable.error<UCreatorListResponse>(e)
            }
        }

        /**
         * 查询创作者的模版列表
         */
        @kotlin.Suppress("UNCHECKED_CAST")
        fun requestCreatorTemplateList(content: JSONObject): Observable<SpecificTemplateGroupResponseExt> {
            HttpLog.info(
                "DordeNoHttpCore",
                "TemplateProxy->" + TemplateApi.CREATOR_TEMPLATE_LIST_PATH + "->content=" + content
            )
            return try {
                HttpCore.createService(TemplateApi::class.java, TemplateApi.CREATOR_TEMPLATE_LIST_PATH)
                    .getCreatorTemplateList(
                        RequestFactory.createRequest(
                            TemplateApi.CREATOR_TEMPLATE_LIST_PATH,
                            content,
                            false
                        )
                    ).subscribeOn(Schedulers.io())
            } catch (e: java.lang.Exception) {
                e.message
                Observable.error<SpecificTemplateGroupResponseExt>(e)
            }
        }
    }

    /**
     * Single-template response. requestTemplate reads its data and copies it into a VidTemplate.
     */
    class SpecificTemplateInfoResponse2 {
        @SerializedName("data")
        var data: SpecificTemplateGroupResponseExt.Data? = null
    }

    /**
     * List response shared by the specific-group, recommendation and creator-template endpoints,
     * and the type stored by TemplateCache.
     */
    class SpecificTemplateGroupResponseExt {
        @SerializedName("data")
        var data: List<Data>? = null

        @SerializedName("count")
        var count = 0

        @Keep
        inner class Data {


            /**
             * The JSON key is "number", not tagId.
             */
            @SerializedName("number")
            var tagId: MutableList<Int>? = null

            @SerializedName("banner")
            var banner: String? = null

            @SerializedName("channel")
            var channel: String? = null

            @SerializedName("countryCode")
            var countryCode: String? = null

            @SerializedName("expireTime")
            var expireTime: Long = 0

            @SerializedName("expireTimeFromTemplate")
            var expireTimeFromTemplate: Long = 0

            @SerializedName("groupCode")
            var groupCode: String? = null

            @SerializedName("icon")
            var icon: String? = null

            @SerializedName("intro")
            var intro: String? = null

            @SerializedName("lang")
            var lang: String? = null

            @SerializedName("model")
            var model: String? = null

            @SerializedName("newcount")
            var newcount = 0

            @SerializedName("orderNo")
            var orderNo = 0

            @SerializedName("orderNoFromInfo")
            var orderNoFromInfo = 0

            @SerializedName("platform")
            var platform = 0

            @SerializedName("productId")
            var productId = 0

            @SerializedName("publishTime")
            var publishTime: Long = 0

            @SerializedName("publishTimeFromTemplate")
            var publishTimeFromTemplate: Long = 0

            @SerializedName("publishType")
            var publishType: String? = null

            @SerializedName("size")
            var size = 0

            @SerializedName("state")
            var state = 0

            /**
             * The string form of the template id. The VidTemplate conversions pass it to hexToLong
             * to fill ttidLong.
             */
            @SerializedName("templateCode")
            var templateCode: String? = null

            @SerializedName("templateCountryId")
            var templateCountryId = 0

            @SerializedName("templateType")
            var templateType = 0

            @SerializedName("title")
            var title: String? = null

            @SerializedName("version")
            var version = 0

            @SerializedName("appmincode")
            var appmincode: String? = null

            @SerializedName("appmaxcode")
            var appmaxcode: String? = null

            @SerializedName("event")
            var event: String? = null

            @SerializedName("extend")
            var extend: String? = null

            /**
             * An Int here, copied into the beans' scenecode.
             */
            @SerializedName("sceneCode")
            var sceneCode = 0

            @SerializedName("tcid")
            var tcid: String? = null

            @SerializedName("subTcid")
            var subTcid: String? = null

            @SerializedName("isShow")
            var isShow = 0

            @SerializedName("type")
            var type = 0

            /**
             * Copied by the recommendation path, the relation conversion and toVidTemplate, but
             * not by the specific-group conversion.
             */
            @SerializedName("flag")
            var flag = 0

            @SerializedName("modelFromTemplate")
            var modelFromTemplate: String? = null

            @SerializedName("extendFromTemplateInfoCountry")
            var extendFromTemplateInfoCountry: String? = null

            @SerializedName("stateFromTemplate")
            var stateFromTemplate = 0

            @SerializedName("appmincodeFromTemplate")
            var appmincodeFromTemplate: String? = null

            @SerializedName("appmaxcodeFromTemplate")
            var appmaxcodeFromTemplate: String? = null

            @SerializedName("orderNoFromTemplate")
            var orderNoFromTemplate = 0

            @SerializedName("iconFromTemplate")
            var iconFromTemplate: String? = null

            @SerializedName("titleFromTemplate")
            var titleFromTemplate: String? = null

            @SerializedName("introFromTemplate")
            var introFromTemplate: String? = null

            @SerializedName("showImg")
            var showImg: String? = null

            @SerializedName("downUrl")
            var downUrl: String? = null

            @SerializedName("downcount")
            var downcount = 0

            @SerializedName("previewtype")
            var previewtype = 0

            @SerializedName("previewurl")
            var previewurl: String? = null

            @SerializedName("filesize")
            var filesize = 0

            @SerializedName("filename")
            var filename: String? = null

            @SerializedName("fileformat")
            var fileformat: String? = null

            @SerializedName("duration")
            var duration: String? = null

            @SerializedName("eventFromTemplateInfo")
            var eventFromTemplateInfo: String? = null

            @SerializedName("author")
            var author: String? = null

            @SerializedName("extraInfo")
            var extraInfo: String? = null

            @SerializedName("likecount")
            var likecount = 0

            @SerializedName("points")
            var points = 0

            @SerializedName("virUrl")
            var virUrl: String? = null

            @SerializedName("virFlag")
            var virFlag = 0

            @SerializedName("width")
            var width = 0

            @SerializedName("height")
            var height = 0

            @SerializedName("audioFlag")
            var audioFlag = 0

            @SerializedName("templateExtend")
            var templateExtend: String? = null

            @SerializedName("templateRule")
            var templateRule: String? = null

            @SerializedName("templateImgLength")
            var templateImgLength = 0

            @SerializedName("templateTextLength")
            var templateTextLength = 0

            @SerializedName("auid")
            var auid = 0

            @SerializedName("newFlag")
            var newFlag = 0

            @SerializedName("recommendFlag")
            var recommendFlag = 0

            @SerializedName("hotFlag")
            var hotFlag = 0

            @SerializedName("wordInfo")
            var wordInfo: String? = null

            @SerializedName("imageInfo")
            var imageInfo: String? = null

            @SerializedName("price")
            var price = 0

            @SerializedName("singleTemplateOrderNo")
            var singleTemplateOrderNo: String? = null

            @SerializedName("showEditFlag")
            var showEditFlag = 0

            @SerializedName("creatorId")
            var creatorId: String? = null

            @SerializedName("creatorAvatarUrl")
            var creatorAvatarUrl: String? = null

            @SerializedName("creatorName")
            var creatorName: String? = null

            @SerializedName("creatorAddress")
            var creatorAddress: String? = null

            @SerializedName("creatorCountry")
            var creatorCountry: String? = null

            @SerializedName("creatorLanguage")
            var creatorLanguage: String? = null

            @SerializedName("creatorGender")
            var creatorGender = 0

            @SerializedName("creatorBirthday")
            var creatorBirthday: String? = null

            @SerializedName("creatorExtendInfo")
            var creatorExtendInfo: String? = null

            @SerializedName("flagForGroup")
            var flagForGroup = 0

            @SerializedName("traceId")
            var traceId: String? = null
        }
    }

    /**
     * Retrofit declarations for the template endpoints. GET methods take query maps, and POST
     * methods take a prebuilt RequestBody. Some return Observables for the RxJava paths in this
     * object; others are suspend functions returning a nullable body.
     */
    interface TemplateApi {
        @GET("/api/rest/tc/getSpecificTemplateGroupV2")
        fun getSpecificTemplateGroup(@QueryMap params: @JvmSuppressWildcards Map<String, Any?>): Observable<SpecificTemplateGroupResponseExt>

        @GET("/api/rest/tc/getSpecificTemplateInfoV2")
        fun getSpecificTemplateInfo(@QueryMap params: @JvmSuppressWildcards Map<String, Any?>): Observable<SpecificTemplateInfoResponse2>

        /**
         * The recommendation endpoint takes a JSON body rather than query parameters, matching the
         * JsonRequestFactory call in RequestsHolder.
         */
        @POST(RECOMMEND_TEMPLATE_PATH)
        fun getRecommendTemplate(@Body body: RequestBody?): Observable<SpecificTemplateGroupResponseExt>

        @POST(EXPOSURE_REPORT_PATH)
        fun reportExposure(@Body body: RequestBody?): Observable<ExposureReportResponse>

        @POST(ACTION_REPORT_PATH)
        fun reportAction(@Body body: RequestBody?): Observable<ExposureReportResponse>

        /**
         * 获取动态模板配置列表
         */
        @POST(TEMPLATE_CONFIG_PATH)
        fun fetchTemplateConfig(@Body body: RequestBody?): Observable<TemplateConfig>

        /**
         * The same path as searchTemplateSuspend, exposed as an Observable instead of a suspend
         * call.
         */
        @GET(SEARCH_TEMPLATE_PATH)
        fun searchTemplate(@QueryMap params: @JvmSuppressWildcards Map<String, Any?>): Observable<SearchTemplateRespExt>

        /**
         * A suspend variant: it returns the parsed body or null instead of an Observable.
         */
        @POST(SEARCH_RECOMMEND_PATH)
        suspend fun searchRecommend(
            @Body body: RequestBody?
        ): SpecificTemplateGroupResponseExt?

        @POST(SEARCH_EXIST_CREATOR_PATH)
        suspend fun searchExistTemplateCreator(@Body body: RequestBody?): SearchTemplateCreatorResp?

        /**
         * 获取创作者信息列表
         */
        @Headers("x-req-format: encoding")
        @POST(UCREATOR_INFO_LIST_PATH)
        fun getCreatorInfoList(@Body body: RequestBody?): Observable<UCreatorListResponse>

        /**
         * Same path as searchTemplate, with the same query-map parameters.
         */
        @GET(SEARCH_TEMPLATE_PATH)
        suspend fun searchTemplateSuspend(@QueryMap params: @JvmSuppressWildcards Map<String, Any?>): SearchTemplateRespExt?

        /**
         * 获取创作者模版列表
         */
        @GET(CREATOR_TEMPLATE_LIST_PATH)
        fun getCreatorTemplateList(@QueryMap params: @JvmSuppressWildcards Map<String, Any?>): Observable<SpecificTemplateGroupResponseExt>

        /**
         * 获取关联模版列表
         */
        @POST(RELATION_TEMPLATE_PATH)
        suspend fun getRelationTemplate(@Body body: RequestBody?): SpecificTemplateGroupResponseExt?

        companion object {

            // Paths shared by the annotations above and by RequestsHolder, which passes the same
            // constant both to HttpCore.createService and to the request factory.
            const val CREATOR_TEMPLATE_LIST_PATH = "/api/rest/tc/getCreatorTemplateList"
            const val UCREATOR_INFO_LIST_PATH = "/api/rest/ucenter/v2/infoList"
            const val SEARCH_TEMPLATE_PATH = "/api/rest/tc/searchTemplate"
            const val SEARCH_RECOMMEND_PATH = "/api/rest/tc/searchRecommend"
            const val SEARCH_EXIST_CREATOR_PATH = "/api/rest/tc/searchExistTemplateCreator"
            const val RECOMMEND_TEMPLATE_PATH = "/api/rest/tc/getRecommendTemplate"
            const val EXPOSURE_REPORT_PATH = "/api/rest/rs/exposure/report"
            const val ACTION_REPORT_PATH = "/api/rest/rs/action/report"
            const val TEMPLATE_CONFIG_PATH = "/api/rest/tc/getTemplateConfig"
            const val RELATION_TEMPLATE_PATH = "/api/rest/tc/getRelationTemplatePost"
        }
    }

}
