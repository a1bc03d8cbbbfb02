/*
 * Sends three remote config requests and stores what they return. fetchAppConfig posts user and
 * delivery details to the efficacy endpoint, saves the returned map in preferences and
 * RemoteConfigManager, and reschedules itself on failure with growing delays. queryConfig waits
 * for user info, fetches ad config through a flow and passes non-null data to AdConfigCollector,
 * calling itself again on failure. getRecommendPersonalConfig posts install details on
 * Dispatchers.IO, saves a non-empty recommendation list and reports it as an event.
 */
package com.dordeno.common.retrofitlib.api.appconfig

import app.h5.AbTraceManager
import android.annotation.SuppressLint
import appcontext.AppContextHolder
import listener.AppInfo
import app.api.BaseApi
import com.google.gson.Gson
import com.dordeno.common.retrofitlib.api.AppConfigApi
import com.dordeno.vivashow.config.PersonalConfigHelper
import com.dordeno.vivashow.config.RecommendConfig
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.dordeno.vivashow.entity.PersonalConfigRespData
import com.dordeno.vivashow.entity.QueryAdRespData
import com.dordeno.vivashow.entity.QueryEfficacyRespData
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.LocaleHelper
import com.dordeno.vivashow.utils.SimCardUtil
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.common.service.RetrofitCallback
import com.selterel.garvotia.module.service.IAppFrameworkService
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper
import app.device2.DeviceApi
import http.core.HttpCore
import http.core.JsonRequestFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.*
import app.log.Logger
import org.json.JSONObject
import app.json.RemoteConfigManager
import app.config3.AppConfig
import app.config3.PreferenceHelper
import util.isNotEmpty
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

object AppProxy : BaseApi() {
    /**
     * Name of the common behavior parameter that fetchAppConfig's success path uses for a
     * non-trivial abTagList.
     */
    const val AB_TAG_LIST_KEY = "abTagList"

    /**
     * Builds the event from the version id and uuid, the time of the first rec entry only, and
     * every recUnitId as a JSON array. Three entries give one time and a three-element list. With
     * an empty list the time key is absent, though the only caller passes a non-empty one.
     */
    private fun reportRecommendConfig(personalConfigRespData: PersonalConfigRespData) {
        val recList = personalConfigRespData.recList
        val map = HashMap<String, String>()
        map["configVersionId"] = personalConfigRespData.configVersionId.toString()
        map["uuid"] = personalConfigRespData.uuid
        val recUnitIdList = mutableListOf<Any>()
        recList.forEachIndexed { index, data ->
            if (index == 0) {
                map["time"] = data.time
            }
            recUnitIdList.add(data.recUnitId)
        }
        map["recUnitIdList"] = Gson().toJson(recUnitIdList)
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "recommend_config_trace", map)
    }

    /**
     * Starts at retry count 0 so the full retry schedule in retryLater is available.
     */
    fun requestAppConfig(callback: RetrofitCallback<in Map<String, Any>>?) {
        fetchAppConfig(callback, 0)
    }

    private fun fetchAppConfig(callback: RetrofitCallback<in Map<String, Any>>?, retryTimes: Int) {
        Logger.d("okhttp", "AppProxy.appConfig called ===== retryTimes=$retryTimes")
        var userType = 1 // new user
        val now = System.currentTimeMillis()
        // Counts whole days by integer division of milliseconds. 36 hours gives 1 and stays a new
        // user, while 50 hours gives 2 and becomes an old user.
        var diffDay = (now - AppInfo.getRegisterTime()) / (1000 * 60 * 60 * 24)
        if (diffDay > 1) {
            userType = 2 // old User
        }
        val country = SimCardUtil.getCountryCode(AppContextHolder.getContext())
        val lang = LocaleHelper.getLocaleTag()
        val simpleReq = JSONObject()
        // If building the body throws, the request still goes out with the fields added before the
        // failure.
        try {
            simpleReq.put("country", country)
            simpleReq.put("lang", lang)
            simpleReq.put("userType", userType)
            val deliveryType = PreferenceHelper.getInt("sp_delivery_type", 2)
            simpleReq.put("deliveryType", deliveryType)
            // detailDelivery is sent only for delivery type 3 and only when a non-empty value is
            // stored. The stored default type is 2.
            if (deliveryType == 3) {
                val spDetailDelivery = PreferenceHelper.getString("sp_detail_delivery", "")
                if (isNotEmpty(spDetailDelivery)) {
                    simpleReq.put("detailDelivery", spDetailDelivery)
                }
            }
            // Missing user info gives -1, so the request falls back to AppInfo's register time.
            val registerTime = DeviceApi.getUserInfo()?.registerTime ?: -1L
            simpleReq.put("registerTime", if (registerTime.toInt() == -1) AppInfo.getRegisterTime() else registerTime)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val feURL = "/api/rest/support/efficacy/v2/queryEfficacy"
        val service: AppConfigApi = HttpCore.createService(AppConfigApi::class.java, feURL)
        val jsonRequest = JsonRequestFactory.createJsonRequestWithExtra(feURL, simpleReq, null)
        // Runs before every attempt, retries included. onFinish later sets faceCollectAvailable.
        RemoteConfigAccessor.reset()
        BaseApi.RequestExecutor.create(service.queryEfficacy(jsonRequest),
            object : RetrofitCallback<QueryEfficacyRespData>() {
                @SuppressLint("CheckResult")
                private fun retryLater() {
                    // Attempts 0 to 5 schedule another, so at most six retries follow the first
                    // request. Each delay is retryTimes squared seconds plus 2 s: 2, 3, 6, 11, 18
                    // and then 27 s.
                    if (retryTimes > 5) {
                        return
                    }
                    Logger.d("okhttp", "AppProxy.appConfig retryLater retryTimes=$retryTimes")
                    Observable.just(true)
                        .delay((retryTimes * 1000 * retryTimes + 2000).toLong(), TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe {
                            fetchAppConfig(callback, retryTimes + 1)
                        }
                }

                override fun onSuccess(dataObj: QueryEfficacyRespData?) {
                    // A null response or list leaves appConfigMap null. It is logged as "null" in
                    // the size event and passed as-is to the caller's onSuccess.
                    val appConfigMap = dataObj?.efficacyList?.toMap()
                    val kvMap = hashMapOf("size" to
                        if (appConfigMap == null) "null" else appConfigMap.size.toString() + "")
                    UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Dev_Appconfig_Size_V1_0_0", kvMap)

                    // Values of two characters or fewer, such as "[]", are not attached.
                    val abTagList = dataObj?.abTagList?.takeIf { isNotEmpty(it) && it.length > 2 }
                    abTagList?.let { UserBehaviorServiceHolder.getUserBehaviorService().addCommonParam(AB_TAG_LIST_KEY, it) }

                    AbTraceManager.addAbTrace("ad", null, dataObj?.traces)

                    // A non-empty map is saved as JSON and applied as overrides. A null or empty
                    // map only removes the saved copy, and setOverrides is not called.
                    if (appConfigMap != null && appConfigMap.isNotEmpty()) {
                        if (appConfigMap.isNotEmpty()) {
                            val abtest = JSONObject(appConfigMap).toString()
                            PreferenceHelper.putString("vcm_abtest_data", abtest)
                        } else {
                            PreferenceHelper.remove("vcm_abtest_data")
                        }
                        RemoteConfigManager.getInstance().setOverrides(appConfigMap)
                    } else {
                        PreferenceHelper.remove("vcm_abtest_data")
                    }
                    callback?.onSuccess(appConfigMap)
                }

                // Error, exception and no-network outcomes all go through retryLater. The caller's
                // callback gets no error notice from these paths.
                override fun onError(errorCode: Int, errorMessage: String) {
                    super.onError(errorCode, errorMessage)
                    Logger.d("okhttp", "AppProxy.appConfig onError retryTimes=$retryTimes")
                    retryLater()
                }

                override fun onException(e: Throwable) {
                    super.onException(e)
                    Logger.d("okhttp", "AppProxy.appConfig onException retryTimes=$retryTimes")
                    retryLater()
                }

                override fun onNoNetWork() {
                    super.onNoNetWork()
                    Logger.d("okhttp", "AppProxy.appConfig onNoNetWork retryTimes=$retryTimes")
                    retryLater()
                }

                // The caller's onFinish is wrapped so an exception there cannot stop
                // faceCollectAvailable from being set.
                override fun onFinish() {
                    super.onFinish()
                    callback?.run {
                        try {
                            onFinish()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    RemoteConfigAccessor.faceCollectAvailable = true
                }
            }).execute()
    }

    /**
     * While user info is missing and retryTimes is below 5, this only waits and recurses, for 2,
     * 3, 6, 11 and 18 s. After that the request goes out anyway. The same counter also drives the
     * error retries below.
     */
    suspend fun queryConfig(callback: RetrofitCallback<Map<String, Any?>>?, retryTimes: Int) {
        if (DeviceApi.getUserInfo() == null && retryTimes < 5) {
            // 等待注册完成
            delay((retryTimes * 1000L * retryTimes + 2000))
            queryConfig(callback, retryTimes + 1)
            return
        }
        val requestContent = JSONObject()
        try {
            val diffDay = (System.currentTimeMillis() - AppInfo.getRegisterTime()) / (1000 * 60 * 60 * 24)
            // The new-user threshold here comes from RecommendConfig, and userType is sent as a
            // string.
            requestContent.put("userType", if (diffDay > RecommendConfig.getCheckUserIsNew()) "2" else "1")
            val deliveryType = PreferenceHelper.getInt("sp_delivery_type", 2)
            requestContent.put("deliveryType", deliveryType)
            if (deliveryType == 3) {
                val detailDelivery = PreferenceHelper.getString("sp_detail_delivery", "")
                if (isNotEmpty(detailDelivery)) {
                    requestContent.put("detailDelivery", detailDelivery)
                }
            }
            // Missing user info sends the default 0 as-is. Only a stored -1 falls back to
            // AppInfo's register time.
            val registerTime = DeviceApi.getUserInfo()?.registerTime ?: 0L
            requestContent.put("registerTime", if (registerTime.toInt() == -1) AppInfo.getRegisterTime() else registerTime)
        } catch (t: Throwable) {

        }
        // flowOn runs the builder and transform on Dispatchers.Default, while catch and the
        // collector run in the caller's coroutine.
        flow<MiddleBaseDataWrapper<QueryAdRespData>> {
            val feURL = "/api/rest/support/advertise/v2/queryConfigWithNewAb"
            val service = HttpCore.createService(AppConfigApi::class.java, feURL)
            val jsonRequest = JsonRequestFactory.createJsonRequestWithExtra(feURL, requestContent, null)
            emit(service.queryConfigWithNewAb(jsonRequest))
        }.transform {
            // Throwing on null data sends the response into catch, so AdConfigCollector only
            // receives wrappers that carry data.
            if (it.data == null) {
                throw Exception("UnSuccess")
            } else {
                emit(it)
            }
        }.flowOn(Dispatchers.Default).catch {
            // Retries continue below count 8: counts under 5 use the squared delay, and counts 5
            // to 7 wait 7 s. A failed attempt emits nothing, the recursive call collects its own
            // result, and a failure at count 7 is dropped.
            if (retryTimes < 8) {
                if (retryTimes >= 5) {
                    delay(7000)
                } else {
                    delay((retryTimes * 1000L * retryTimes + 2000))
                }
                queryConfig(callback, retryTimes + 1)
            }
        }.collect(AdConfigCollector)
    }

    /**
     * The body is built on the calling thread. The network call runs in a new CoroutineScope on
     * Dispatchers.IO whose job is not returned.
     */
    fun getRecommendPersonalConfig() {
        val releaseSpKey = "release_recommend_personal_configs"
        val debugSpKey = "debug_recommend_personal_configs"
        // Uses the debug key when debugging is enabled or the app was opened from a notification,
        // matching AdConfigCollector.
        val spKeyUsed = if (AppConfig.debugEnabled || AppConfig.fromNotification) debugSpKey else releaseSpKey
        val requestContent = JSONObject()
        val service = ModuleServiceMgr.getService(IAppFrameworkService::class.java)
        val content = JSONObject()
        content.put("registerTime", AppInfo.getRegisterTime().toString())
        content.put("reinstall", AppInfo.isReinstall().toString())
        content.put("firstOpenTime", AppInfo.getFirstOpenTime().toString())
        content.put("closeRecommend", "false")
        content.put("mediaSource", service?.installReferrerMediaSource ?: "")
        content.put("adset", service?.installReferrerAdset ?: "")
        content.put("campaign", service?.installReferrerCampaign ?: "")
        content.put("dpTemplateCode", service?.installReferrerTTid ?: "")
        CoroutineScope(Dispatchers.IO).launch {
            flow {
                requestContent.put("userCurrentInfo", content)
                val feURL = "/api/rest/rs/item/getPersonalConfigs"
                val configApi = HttpCore.createService(AppConfigApi::class.java, feURL)
                val jsonRequest = JsonRequestFactory.createJsonRequestWithExtra(feURL, requestContent, null)
                emit(configApi.getPersonalConfigs(jsonRequest))
            }.retryWhen { cause, attempt ->
                cause.printStackTrace()
                // attempt starts at 0, so a failing request gets three tries in all. The last
                // error is printed by catch and nothing is stored.
                attempt < 2
            }.catch {
                it.printStackTrace()
            }.collect {
                // An unsuccessful response changes nothing. A successful one with null data or an
                // empty recList clears the stored configs.
                if (it.isSuccess) {
                    if (it.data != null && it.data.recList.isNotEmpty()) {
                        PreferenceHelper.putString(spKeyUsed, Gson().toJson(it.data))
                        PersonalConfigHelper.updateRecList(it.data.recList)
                        reportRecommendConfig(it.data)
                    } else {
                        PreferenceHelper.remove(spKeyUsed)
                    }
                }
            }
        }
    }
}
