/*
 * Tracks where an app install came from and stores it in preferences so other code can read it
 * later. At first launch, `firstLaunchNeedRequestGpInstallReferrer` waits for privacy consent,
 * then `doAfterAgreePrivacy` takes one of three paths. It either replays a saved referrer, or only
 * refreshes remote config, or starts attribution through `MediaSourceManager`. Attribution
 * callbacks and incoming app links both feed `parseAndCacheReferToJsonObject`, which writes media
 * source, campaign, adset and share ttid keys and caches the parsed JSON in
 * `realReferrerJsonObject`. The getters read those preference keys back, and
 * `removeGoogleReferTodoCode` clears the saved referrer and the cache together. Push tag and
 * behavior-log account updates are passed straight to their managers.
 */
package com.selterel.module.app.fragment

import android.net.Uri
import android.text.TextUtils
import appcontext.AppContextHolder
import com.privatra.lite.video.editor.helper.AdLogHelper
import com.dordeno.common.retrofitlib.api.appconfig.AppProxy
import com.dordeno.mobile.platform.mediasource.AttributionListener
import com.dordeno.mobile.platform.mediasource.MediaSourceManager
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.vivashow.ad.SubsAndAdsCycleHelper
import com.dordeno.vivashow.task.PrivacyTaskManager
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.dordeno.jallarix.common.UserBehaviorLog
import com.lorlavia.lib.annotation.LeafType
import com.lorlavia.mobile.common.service.installreferrer.GoogleInstallReferrerDetail
import com.selterel.garvotia.module.service.IAppFrameworkService
import com.garvotia.mast.studio.share.ShareLinkHandler
import app.config3.PreferenceHelper
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listener.AppInfo
import app.log.Logger
import org.json.JSONException
import org.json.JSONObject
import app.push4.PushManager
import sharelink.ShareInfo
import tree.Branch
import tree.Leaf

@Leaf(
    branch = Branch(name = "com.selterel.module.app.fragment.RouterAppFramework"),
    leafType = LeafType.SERVICE
)
class IAppFrameworkServiceImpl : IAppFrameworkService {
    /**
     * Parsed referrer cache, set only by `parseAndCacheReferToJsonObject` for `TYPE_GP` and
     * cleared by `removeGoogleReferTodoCode`; while it is non-null, `getInstallReferrerJSONObject`
     * returns it without reading preferences again.
     */
    private var realReferrerJsonObject: JSONObject? = null
    private var referrerTTid: String? = null

    override fun onCreate() {
    }

    override fun onStop() {
    }

    override fun onRelease() {
    }

    /**
     * 在同意隐私协议弹框后才执行
     */
    private fun doAfterAgreePrivacy(googleInstallReferrerListener: IAppFrameworkService.GoogleInstallReferrerListener?) {
        // The `googlePlayRefer` key decides the path. A non-empty value means a referrer was
        // already saved, by an app link or an earlier attribution callback, so it is replayed to
        // the listener at once instead of running attribution again.
        val spReferrer = PreferenceHelper.getString("googlePlayRefer", "")
        Logger.info(TAG, "sp referrer 3:$spReferrer")
        if (spReferrer.isNotEmpty()) {
            AdLogHelper.logWithPrefix("sp referrer:", spReferrer, TAG)
            googleInstallReferrerListener?.onReferrerResponse(
                GoogleInstallReferrerDetail().apply {
                    installReferrer = spReferrer
                }
            )
            // This path refreshes only `queryConfig`; the other two paths also call
            // `getRecommendPersonalConfig`.
            GlobalScope.launch(Dispatchers.IO) {
                AppProxy.queryConfig(null, 0)
            }
        } else {
            val hasHandleGpReferrer =
                PreferenceHelper.getBoolean("hasHandleGpRefer", false)

            // `hasHandleGpRefer` is set true by `removeGoogleReferTodoCode` and set false by
            // `handleAppLink`, so true here means a referrer was consumed earlier and only config
            // needs refreshing.
            if (hasHandleGpReferrer) {
                GlobalScope.launch(Dispatchers.IO) {
                    AppProxy.queryConfig(null, 0)
                    AppProxy.getRecommendPersonalConfig()
                }
                Logger.info(TAG, "sp hasHandleGpRefer true")
            } else {
                Logger.info(TAG, "sp hasHandleGpRefer false => app 第一次启动， Launcher 实锤!!!")

                // Reached only when neither a saved referrer nor the handled flag exists, which
                // this code treats as the first launch; attribution results then arrive later
                // through the listener below.
                MediaSourceManager.setFirstLaunch(true)
                MediaSourceManager.init(AppContextHolder.appContext, true, object : AttributionListener {
                    override fun onReportEvent(eventId: String, paramsMap: HashMap<String, String>) {
                        Logger.info(TAG, "onReportEvent eventId=$eventId paramsMap=$paramsMap")
                        UserBehaviorServiceHolder.getUserBehaviorService()
                            .onKVEvent(AppContextHolder.getContext(), eventId, paramsMap)
                    }
                    override fun onConversion(result: AttributionResult?) {
                        // A null result still refreshes config, so the app does not wait for
                        // attribution data before loading it.
                        if (result == null) {
                            Logger.info(TAG, "onConversion attributionResult = null")
                            GlobalScope.launch(Dispatchers.IO) {
                                AppProxy.queryConfig(null, 0)
                                AppProxy.getRecommendPersonalConfig()
                            }
                            return
                        }
                        Logger.info(TAG, "onConversion attributionResult =$result")
                        // Audience-buy users get the subscription daily quota set up even when no
                        // deep link config comes with the result.
                        if (result.attribution.isAudienceBuyUser) {
                            SubsAndAdsCycleHelper.SubscriptionDailyQuota.initDailyQuota()
                        }
                        if (result.deepLinkConfigVO != null) {
                            val qJson = JSONObject()
                            val todoCode: String? = result.deepLinkConfigVO!!.todocode
                            val todoContent: String? = result.deepLinkConfigVO!!.todocontent
                            val mediaSource: String? = result.deepLinkConfigVO!!.mediaSource
                            val sourceName: String? = result.attribution.mediaSourceName

                            Logger.info(TAG, "attribution mediaSourceType = " +
                                    result.attribution.mediaSourceType +
                                    " mediaSourceName = " + result.attribution.mediaSourceName +
                                    " isAudienceBuyUser = " + result.attribution.isAudienceBuyUser)
                            // sp_detail_delivery
                            if (!TextUtils.isEmpty(sourceName)) {
                                PreferenceHelper.putString("sp_detail_delivery", sourceName)
                            }
                            // First write of the delivery type, based on the attribution flag.
                            // When `mediaSource` is non-empty, it is overwritten below by the
                            // campaign rule: for example, an empty campaign stores 2 even if
                            // `isAudienceBuyUser` is true.
                            val deliveryType: Int =
                                if (result.attribution.isAudienceBuyUser) 3 else 2
                            PreferenceHelper.putInt("sp_delivery_type", deliveryType)
                            if (!TextUtils.isEmpty(mediaSource)) {
                                Logger.debug(
                                    TAG,
                                    "Save sp_media_source =$mediaSource"
                                )

                                PreferenceHelper.putString(
                                    "sp_media_source",
                                    mediaSource
                                )
                                // `sp_campaign` and `sp_adset` are written only inside this
                                // branch, so an empty media source leaves the values from any
                                // earlier parse in place.
                                PreferenceHelper.putString(
                                    "sp_campaign",
                                    result.deepLinkConfigVO!!.campaign
                                )
                                // 有campaign表示投放用户；没有表示广告用户
                                val campaign: String? = result.deepLinkConfigVO?.campaign
                                PreferenceHelper.putInt(
                                    "sp_delivery_type",
                                    if (campaign.isNullOrEmpty()) 2 else 3
                                )
                                PreferenceHelper.putString(
                                    "sp_adset",
                                    result.deepLinkConfigVO!!.adset
                                )
                            } else {
                                Logger.debug(
                                    TAG,
                                    "Save sp_media_source isEmpty , 未存储"
                                )
                            }
                            try {
                                qJson.put("todoCode", todoCode)
                                qJson.put("todoContent", todoContent)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            Logger.info(TAG, "Devon onReportTodoInfo todoCode=$todoCode")
                            Logger.info(TAG, "Devon onReportTodoInfo todoContent=$todoContent")
                            var jsonUri = ""
                            if (qJson.has("todoCode")) {
                                jsonUri = qJson.toString()
                                PreferenceHelper.putString("deeplink_uri_query", jsonUri)
                                if ("630006" == todoCode) {
                                    try {
                                        val jo = JSONObject(todoContent)
                                        val ttid = jo.optString("ttid")
                                        if (!TextUtils.isEmpty(ttid)) {
                                            PreferenceHelper.putString(
                                                "shareReferTtid",
                                                ttid
                                            )
                                        }
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            // Config is refreshed only after the preferences above are written, so
                            // the request can see the new media source and campaign values.
                            GlobalScope.launch(Dispatchers.IO) {
                                AppProxy.queryConfig(null, 0)
                                AppProxy.getRecommendPersonalConfig()
                            }
                        }
                    }

                    override fun onReportLinkInfo(deepLinkInfo: ShareInfo) {
                        val uri = deepLinkInfo.uri
                        // With no URI, the text is treated as a raw referrer string, and text
                        // containing `utm_medium=organic` only triggers a config refresh.
                        if (uri == null) {
                            val utmContent = deepLinkInfo.text
                            if (utmContent.contains("utm_medium=organic")) {
                                // 自然量
                                GlobalScope.launch(Dispatchers.IO) {
                                    AppProxy.queryConfig(null, 0)
                                    AppProxy.getRecommendPersonalConfig()
                                }
                            }
                        }
                        // Only share-type sources go on to referrer handling. This check runs
                        // whether or not the URI was null.
                        if (deepLinkInfo.mediaSourceType == Attribution.Share.mediaSourceType) {
                            onReceiveGpReferrerV432(
                                deepLinkInfo.text,
                                googleInstallReferrerListener
                            )
                        }
                    }
                })
            }
        }
    }

    override fun firstLaunchNeedRequestGpInstallReferrer(googleInstallReferrerListener: IAppFrameworkService.GoogleInstallReferrerListener) {
        Logger.info(TAG, "app 第一次启动， Launcher!!!")

        // Referrer handling must not start before privacy consent; otherwise it is queued with
        // `PrivacyTaskManager` as a main-thread task to run after consent.
        if (RouterAppNoLazyFramework.isPrivacyAccepted()) {
            doAfterAgreePrivacy(googleInstallReferrerListener)
        } else {
            Logger.info(TAG, "app 第一次启动，还未同意隐私政策")
            // 还未同意隐私政策，就将加入同意隐私后，需要执行的任务中。
            PrivacyTaskManager.INSTANCE.addMainThreadTask {
                doAfterAgreePrivacy(googleInstallReferrerListener)
            }
        }
    }

    override fun onReceiveAppLinkData(data: Uri) {
        Logger.info(TAG, "onReceiveAppLinkData : $data")
        // Links on the share-link host are resolved asynchronously first, and `handleAppLink` then
        // gets the resolved URI in the callback. Any other host is handled directly.
        if ("sharelinks.example" == data.host) {
            ShareLinkHandler.resolveDynamicLink(data, null) { afterDynamicLink ->
                handleAppLink(afterDynamicLink)
            }
        } else {
            handleAppLink(data)
        }
    }

    private fun handleAppLink(uri :Uri){
        var decodeRefer: String? = null
        // `getQueryParameter` returns the decoded value of the first `referrer` parameter; without
        // that parameter, `decodeRefer` stays null and nothing is stored.
        if (uri.queryParameterNames.contains("referrer")) {
            decodeRefer = uri.getQueryParameter("referrer")
        }
        Logger.info(TAG, "onReceiveAppLinkData decodeRefer: $decodeRefer")
        if (!TextUtils.isEmpty(decodeRefer)) {
            // Saving the referrer and resetting `hasHandleGpRefer` to false means the next
            // `doAfterAgreePrivacy` takes the saved-referrer path and replays this value.
            PreferenceHelper.putString("googlePlayRefer", decodeRefer)
            parseAndCacheReferToJsonObject(decodeRefer,TYPE_GP)
            PreferenceHelper.putBoolean("hasHandleGpRefer", false)
        }
    }

    private fun onReceiveGpReferrerV432(
        deepLinkContent: String?,
        googleInstallReferrerListener: IAppFrameworkService.GoogleInstallReferrerListener?
    ) {
        Logger.info(TAG, "InstallReferrerClient 1 connect success!")
        // A null text ends the method without storing anything or calling the listener.
        if (deepLinkContent == null) {
            return
        }
        try {
            Logger.info(TAG, "google install referrer:$deepLinkContent")
            // `URLDecoder.decode` throws `IllegalArgumentException` on a malformed escape, such as
            // a lone `%`; the catch below logs it, and nothing after the throw runs.
            val decodeRefer = URLDecoder.decode(deepLinkContent, "utf-8")

            PreferenceHelper.putString("googlePlayRefer", decodeRefer)
            val eventParam = HashMap<String, String>()
            eventParam["gpRefer"] = decodeRefer
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                AppContextHolder.appContext, "Google_Play_Refer_V1_0_0", eventParam
            )
            // The getter returns the cached object if one is already set. The stored decoded
            // referrer is parsed here only when nothing was cached before.
            val referrerJSON = getInstallReferrerJSONObject()
            Logger.info(TAG, "google install referrerJSON: $referrerJSON")
            // Any non-empty `mediaSource` in the referrer counts as attributed, and the
            // subscription daily quota is set up for it.
            if (!TextUtils.isEmpty(referrerJSON.optString("mediaSource"))) {
                SubsAndAdsCycleHelper.SubscriptionDailyQuota.initDailyQuota()
            }
            if ("share".equals(referrerJSON.optString("mediaSource"), ignoreCase = true)) {
                Logger.info(
                    TAG,
                    "google install ：是通过分享安装"
                )
            }
            val campaign = referrerJSON.optString("campaign")
            if (REFERRER_CAMPAIGN_TEMPLATE_SHARE.equals(campaign, ignoreCase = true)) {
                Logger.info(TAG, "google install ：从模板完成页分享安装")
            } else if (REFERRER_CAMPAIGN_LOCAL_TEMPLATE_VIDEO.equals(campaign, ignoreCase = true)) {
                Logger.info(TAG, "google install ：从本地模板视频播放页分享安装")
            } else if (REFERRER_CAMPAIGN_VID2MAST.equals(campaign, ignoreCase = true)) {
                Logger.info(TAG, "google install ：从vid2mast分享 跳转")
            }
            // Without a listener, the cache is not refreshed from this referrer and no response is
            // sent.
            if (googleInstallReferrerListener != null) {
                parseAndCacheReferToJsonObject(decodeRefer, TYPE_GP)
                val response = GoogleInstallReferrerDetail()
                response.installReferrer = decodeRefer
                googleInstallReferrerListener.onReferrerResponse(response)
            }
        } catch (e: UnsupportedEncodingException) {
            Logger.error(TAG, "UnsupportedEncodingException", e)
        } catch (e: IllegalArgumentException) {
            Logger.error(TAG, "IllegalArgumentException", e)
        }
    }

    /**
     * @param mediaSourceType 1：gp 渠道
     *
     * 解析渠道数据
     */
    private fun parseAndCacheReferToJsonObject(refer: String?, mediaSourceType: Int) {
        // A null or empty referrer returns early and leaves both the preferences and the cache
        // untouched. `getInstallReferrerJSONObject` then returns a new empty object and will try
        // the saved referrer again on its next call.
        if (refer == null || "" == refer) {
            return
        }
        val referrerJSON = JSONObject()
        // The referrer is appended as a query to a fixed base URL so the platform `Uri` parser can
        // split it into decoded key/value pairs. For example,
        // `mediaSource=share&campaign=templateShare&adset=0x1f` gives the keys `mediaSource`,
        // `campaign` and `adset`; a repeated key keeps its first value.
        val uri = Uri.parse("https://play.google.com?$refer")
        for (key in uri.queryParameterNames) {
            val paramValue = uri.getQueryParameter(key)
            try {
                referrerJSON.put(key, paramValue)
            } catch (e: JSONException) {
                e.printStackTrace()
                Logger.error(TAG, "parseReferToJsonObject exception", e)
            }
        }
        Logger.debug(TAG, "referrerJSON =$referrerJSON")
        if (mediaSourceType == TYPE_GP) {
            val mediaSource = referrerJSON.optString(REFERRER_MEDIA_SOURCE)
            val campaign = referrerJSON.optString(REFERRER_CAMPAIGN)
            val adset = referrerJSON.optString(REFERRER_ADS_ET)
            // The share ttid comes from `adset` in three cases. The first is the three known share
            // campaigns, where it is stored even if empty. The second is any adset starting with
            // `0x`. The third is a campaign starting with `h5_activity_`, for example
            // `h5_activity_spring` with adset `abc` stores `abc`. In every other case the previous
            // ttid is kept.
            if (REFERRER_CAMPAIGN_TEMPLATE_SHARE.equals(campaign, ignoreCase = true) ||
                REFERRER_CAMPAIGN_LOCAL_TEMPLATE_VIDEO.equals(campaign, ignoreCase = true) ||
                REFERRER_CAMPAIGN_VID2MAST.equals(campaign, ignoreCase = true)
            ) {
                PreferenceHelper.putString("shareReferTtid", adset)
            } else if (!TextUtils.isEmpty(adset) && adset.startsWith("0x")) {
                PreferenceHelper.putString("shareReferTtid", adset)
            } else if (campaign.startsWith(REFERRER_CAMPAIGN_ACTIVITY, ignoreCase = true)) {
                PreferenceHelper.putString("shareReferTtid", adset)
            }
            // Media source, campaign and adset are saved together only when a media source exists,
            // matching the condition used in `onConversion`.
            if (!TextUtils.isEmpty(mediaSource)) {
                Logger.debug(
                    TAG,
                    "Save sp_media_source =$mediaSource"
                )
                PreferenceHelper.putString("sp_media_source", mediaSource)
                PreferenceHelper.putString("sp_campaign", campaign)
                PreferenceHelper.putString("sp_adset", adset)
            } else {
                Logger.debug(
                    TAG,
                    "Save sp_media_source isEmpty , 未存储"
                )
            }
        }
        // Only `TYPE_GP` parses update the cache.
        if (mediaSourceType == TYPE_GP) {
            realReferrerJsonObject = referrerJSON
        }
    }

    /**
     * The saved referrer is parsed on the first call, and later calls return the cached object; an
     * empty saved referrer returns a new empty `JSONObject` each time.
     */
    override fun getInstallReferrerJSONObject(): JSONObject {
        if (realReferrerJsonObject != null) {
            return realReferrerJsonObject!!
        }
        val referrer = PreferenceHelper.getString("googlePlayRefer", "")
        AdLogHelper.logWithPrefix("getInstallReferrerJSONObject(gp):", referrer, TAG)
        parseAndCacheReferToJsonObject(referrer,TYPE_GP)
        return realReferrerJsonObject ?: JSONObject()
    }

    /**
     * Returns an empty string until a parse or attribution callback has saved `sp_adset`; the same
     * default applies to the campaign and media source getters below.
     */
    override fun getInstallReferrerAdset(): String {
        val adset = PreferenceHelper.getString("sp_adset", "")
        Logger.info(TAG, "getInstallReferrerAdset:$adset")
        return adset
    }

    override fun getInstallReferrerCampaign(): String {
        val campaign = PreferenceHelper.getString("sp_campaign", "")
        Logger.info(TAG, "getInstallReferrerCampaign:$campaign")
        return campaign
    }

    override fun getInstallReferrerMediaSource(): String {
        val mediaSource = PreferenceHelper.getString("sp_media_source", "")
        Logger.info(TAG, "getInstallReferrerMediaSource:$mediaSource")
        return mediaSource
    }

    override fun removePushTags(tags: Set<String>) {
        PushManager.getInstance().reportDeviceInfo(null)
    }

    override fun setPushTags(tags: Set<String>) {
        // The tags are copied into a `LinkedHashSet`, which keeps the caller's iteration order.
        // Device info is reported before the token upload.
        PushManager.getInstance().reportDeviceInfo(LinkedHashSet(tags))
        PushManager.getInstance().uploadToken()
    }

    // 埋点sdk user id 更改
    override fun userBehaviorLogUpdateUid(uid: Long?) {
        // A null uid is passed on as a null account string; the device id is sent in both cases.
        UserBehaviorLog.updateAccount(
            uid?.toString(),
            AppInfo.getDeviceIdNotDigest()
        )
    }

    override fun removeGoogleReferTodoCode(todoCode: Int) {
        // Clearing the cache together with the saved referrer keeps `getInstallReferrerJSONObject`
        // from returning old data. Setting the handled flag sends the next `doAfterAgreePrivacy`
        // down the config-only path.
        realReferrerJsonObject = null
        PreferenceHelper.putString("googlePlayRefer", "")
        PreferenceHelper.putBoolean("hasHandleGpRefer", true)
    }

    override fun getInstallReferrerTTid(): String? {
        // Returns an empty string, not null, when no ttid has been saved.
        val ttid = PreferenceHelper.getString("shareReferTtid", "")
        AdLogHelper.logWithPrefix("getInstallReferrerTTid:", ttid, TAG)
        return ttid
    }

    companion object {
        private const val TAG = "IAppFrameworkServiceImpl"

        private const val REFERRER_MEDIA_SOURCE = "mediaSource"
        private const val REFERRER_CAMPAIGN = "campaign"
        private const val REFERRER_CAMPAIGN_TEMPLATE_SHARE = "templateShare" //从模板完成页分享安装
        private const val REFERRER_CAMPAIGN_LOCAL_TEMPLATE_VIDEO =
            "localTemplateVideo" //从本地模板视频播放页分享安装
        private const val REFERRER_CAMPAIGN_VID2MAST = "vid2mast" //vid2mast分享
        private const val REFERRER_CAMPAIGN_ACTIVITY = "h5_activity_" // 用于识别h5活动页分享安装
        /**
         * Query key whose value becomes `sp_adset` and, for the matched campaigns, the share ttid.
         */
        private const val REFERRER_ADS_ET = "adset"
        private const val REFERRER_EXTRA = "extra"

        private const val REFERRER_MEDIA_SOURCE_SHARE = "share"

        /**
         * 1：gp渠道
         */
        private const val TYPE_GP = 1
    }
}
