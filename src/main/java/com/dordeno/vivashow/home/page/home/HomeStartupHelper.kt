/*
 * Runs startup chores for the home screen: it folds a push payload saved in preferences into the
 * launching Intent, starts Firebase and a remote-config fetch, settles the app and community
 * languages, clears the Facebook user ID, and computes and stores push tags. The methods share no
 * state on the helper beyond the context they are given. They read several PreferenceHelper stores
 * and report results to the user behavior service and the NetRemoteConfig singleton. The activity
 * passed in is not used by any method here.
 */
package com.dordeno.vivashow.home.page.home

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import api.ApiConfig
import appcontext.AppContextHolder
import app.config3.AppConfig2
import app.config3.PreferenceHelper
import app.json.RemoteConfigManager
import app.log.Logger
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.FirebaseApp
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.LocaleHelper
import com.dordeno.vivashow.utils.SimCardUtil
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.common.service.language.ILanguageService
import com.selterel.garvotia.module.service.notification.INotificationService
import network.NetRemoteConfig
import org.json.JSONObject
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet

class HomeStartupHelper(
    val context: Context,
    val activity: FragmentActivity,
) {
    fun handlePushIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        // The pending payload is kept under "push_json"; with no saved payload the Intent is left
        // untouched.
        val pushJson = PreferenceHelper.getString("push_json", "")
        if (TextUtils.isEmpty(pushJson)) {
            return
        }
        try {
            val jsonObject = JSONObject(pushJson)
            val todoCode = jsonObject.getString("todoCode")
            val todoEvent = jsonObject.getString("todoEvent")
            // An Intent with extras that carries a google.message_id keeps that id. One with
            // extras but no such id, or one with no extras at all, is marked as MIPUSH with id
            // "-1".
            if (intent?.extras?.isEmpty == false) {
                if (intent.extras?.get("google.message_id") == null) {
                    intent.putExtra("event_message_id", "-1")
                    intent.putExtra("push_type", "MIPUSH")
                } else {
                    intent.putExtra("event_message_id", intent.extras?.get("google.message_id").toString())

                }
            } else {
                intent.putExtra("event_message_id", "-1")
                intent.putExtra("push_type", "MIPUSH")
            }
            intent.putExtra("event_todo_code", Integer.parseInt(todoCode))
            intent.putExtra("event_todo_content", todoEvent)
        } catch (e: Exception) {
        } finally {
            // Because this runs in finally, the payload is consumed after one attempt, even when
            // parsing failed, so it is never applied twice.
            PreferenceHelper.remove("push_json")
        }
    }

    fun initThirdParty() {
        FirebaseApp.initializeApp(context)
        // The fetch result is only logged by onFetchComplete; nothing else waits on it here.
        RemoteConfigManager.getInstance().fetch { success -> onFetchComplete(success) }
    }

    companion object {
        @JvmStatic
        fun onFetchComplete(success: Boolean) {
            Logger.info("HomeDataModel", " === onFetchComplete:$success")
        }
    }

    fun setupLanguage() {
        val languageService = ModuleServiceMgr.getService(ILanguageService::class.java) ?: return
        val communityLanguage = languageService.getCommunityLanguage(context)
        AppContextHolder.getContext()
        var newSelectCommunity =
            PreferenceHelper.storeFor("system_select_community")
                .getString("system_select_community", "")

        val systemLangueage =
            PreferenceHelper.storeFor("system_language")
                .getString("system_language", "en")
        val code = SimCardUtil.getCountryCode(context)

        // The stored community language is kept only when it is non-empty and supported; otherwise
        // the system language is used. For example, an unsupported "xx" with system language "en"
        // gives "en".
        val newCommunity =
            if (TextUtils.isEmpty(communityLanguage) || languageService.isSupportLanguage(communityLanguage)
                    .not()
            ) systemLangueage else communityLanguage

        // A selection already saved under "system_select_community" wins over the computed value,
        // so the computed value only fills an empty selection.
        newSelectCommunity = if (TextUtils.isEmpty(newSelectCommunity)) newCommunity else newSelectCommunity

        // The app language always follows the stored system language, defaulting to "en", while
        // the community may differ from it.
        languageService.setAppLanguage(context, systemLangueage)
        languageService.setCommunityLanguage(context, newSelectCommunity)

        UserBehaviorServiceHolder.getUserBehaviorService()
            .addCommonParam("language", systemLangueage)
        UserBehaviorServiceHolder.getUserBehaviorService()
            .addCommonParam("community", newSelectCommunity ?: "en")
        UserBehaviorServiceHolder.getUserBehaviorService().addCommonParam("cou", code)

        // The app key is sent to analytics as a common parameter even when empty, since the
        // default here is "".
        val appKey = AppConfig2.getString(context, "JallaRix_AppKey", "")
        UserBehaviorServiceHolder.getUserBehaviorService().addCommonParam("XYAppkey", appKey)
        NetRemoteConfig.getInstance().setLanguage(systemLangueage ?: "en")
            .setCommunity(
                newSelectCommunity ?: "en"
            )
    }

    /**
     * refresh facebook user properties
     */
    fun refreshFacebookUserProperties() {
        try {
            Logger.debug(
                "MainActivity",
                "start refreshFacebookUserProperties "
            )
            // The not-logged-in path is the only path here, so the Facebook user ID is always
            // cleared; any exception is logged rather than thrown.
            Logger.debug("MainActivity", "start refreshFacebookUserProperties : not login")
            AppEventsLogger.clearUserID()

        } catch (ex: Exception) {
            Logger.info(
                "MainActivity",
                "refreshFacebookUserProperties ERROR : " + ex.message
            )
        }
    }

    fun updatePushTags() {
        // Declared as a read-only Set but created as a HashSet, so it is cast back to HashSet
        // before tags are added.
        val finalTags: Set<String> = HashSet()
        var appKey: String?
        var language: String?
        var country: String?
        var appVersion: String? = ""
        var appChannel: String? = ""
        var communityLanguage: String? = ""
        var communityTag = ""
        var userId: String? = ""
        appKey = AppConfig2.getString(context, "JallaRix_AppKey", null)
        language = LocaleHelper.getSystemLanguage()
        country = SimCardUtil.getCountryCode(AppContextHolder.getContext())
        // the 8-character app key is made of a 6-character version part and a 2-character channel part
        if (!TextUtils.isEmpty(appKey) && appKey!!.length == 8) {
            appVersion = appKey.substring(0, 6)
        }
        // For an 8-character key such as "12345678", the version tag becomes "123456" and the
        // channel tag "78". Keys of any other length yield neither tag.
        if (!TextUtils.isEmpty(appKey) && appKey!!.length == 8) {
            appChannel = appKey.substring(
                6,
                appKey.length
            )
        }
        communityLanguage = ApiConfig.channelInfo.getCommunityLanguage()
        // The device id read here becomes a "DUID"-prefixed tag.
        userId = PreferenceHelper.storeFor("device_id").getString("device_id", "")

        (finalTags as HashSet<String>).add("FCM")
        if (!TextUtils.isEmpty(appKey)) {
            finalTags.add(appKey!!)
        }
        if (!TextUtils.isEmpty("")) {
            finalTags.add("AUID")
        }
        if (!TextUtils.isEmpty(userId)) {
            finalTags.add("DUID" + userId)
        }
        finalTags.add("Android")
        if (!TextUtils.isEmpty(language)) {
            finalTags.add(language!!)
        }
        // Without a SIM country code, the tag "IN" is added instead, although the combined
        // language_country tag below is then skipped.
        if (!TextUtils.isEmpty(country)) {
            finalTags.add(country!!)
        } else {
            finalTags.add("IN")
        }

        if (!TextUtils.isEmpty(appVersion)) {
            finalTags.add(appVersion!!)
        }
        if (!TextUtils.isEmpty(appChannel)) {
            finalTags.add(appChannel!!)
        }
        // With language "en" and country "US" this adds "en_US".
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)) {
            finalTags.add("${language}_$country")
        }
        if (!TextUtils.isEmpty(communityLanguage)) {
            communityTag = "COMMUNITY_" + communityLanguage
        }
        // Without a notification service the method stops here, so the stored tags and the
        // community event are not updated.
        val service = ModuleServiceMgr.getService(
            INotificationService::class.java
        ) ?: return
        Logger.info("PushTag", "language:$language")
        Logger.info("PushTag", "country:$country")
        Logger.info("PushTag", "appKey:$appKey")
        Logger.info("PushTag", "appVersion:$appVersion")
        Logger.info("PushTag", "channel:" + ApiConfig.channelInfo.getChannel())
        Logger.info("PushTag", "channelNo:$appChannel")
        Logger.info("PushTag", "communityLanguage : $communityLanguage")
        val newSet: MutableSet<String> = HashSet()
        val mmkv = PreferenceHelper.storeFor("PUSH_TAGS")
        // The previously stored tags are loaded so that tags no longer present can be collected
        // into newSet. That set is used only for the log line.
        val oldSet: Set<String> = mmkv.decodeStringSet(
            "PUSH_TAGS", HashSet(),
            LinkedHashSet::class.java
        )!!
        if (!oldSet.isEmpty()) {
            for (oldTag in oldSet) {
                if (!finalTags.contains(oldTag)) {
                    newSet.add(oldTag)
                }
            }
            if (!newSet.isEmpty()) {
                Logger.info("=======GrowNotificaitonMgr:", "removePushTags")
            }
        }
        // The stored set is overwritten with the current tags, and they become the baseline for
        // the next call's comparison.
        PreferenceHelper.storeFor("PUSH_TAGS").encode("PUSH_TAGS", finalTags)
        //开始 设置Tags
        service.setPushTags(finalTags)
        Logger.info("=======GrowNotificaitonMgr:", "newSet size : " + finalTags.size)
        // communityTag stays empty when the channel has no community language, and the event is
        // sent anyway.
        val param = HashMap<String?, String?>()
        param["communityTag"] = communityTag
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(context, "App_Push_Community_Tag_v1_0_0", param)
    }

    fun updateUserDeviceId(deviceId: String) {
        // for Aliyun update user account
        val userId = PreferenceHelper.storeFor("device_id_not_digest").getLong("device_id_not_digest", 0L)
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onAliyunUpdateUserAccount(context, "", userId)
        // The network layer's device id is set from the argument, not from the stored value read
        // above.
        NetRemoteConfig.getInstance().setDeviceId(deviceId)
    }
}
