/*
 * Holds the in-memory privacy-consent state and the latest privacy item from the server, and
 * decides whether the consent prompt must be shown. loadAppContent fetches content on an IO
 * thread, and its observer caches the first item on the main thread. shouldShowPrivacy then
 * compares that item's publish time with the time stored by acceptPrivacy. agreed and cachedItem
 * live only in this object, so they start empty in each process unless setAgreed or setCachedItem
 * restores them. acceptPrivacy is the step that starts the privacy tasks.
 */
package com.dordeno.vivashow.home.manager

import com.dordeno.mobile.platform.support.api.model.AppContentResponse
import com.dordeno.vivashow.task.PrivacyTaskManager
import config.AppContentStore
import app.config3.PreferenceHelper
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observer
import io.reactivex.schedulers.Schedulers
import app.support.api.SupportRequests

object PrivacyAgreementManager {

    /**
     * Fallback when a cached item has no publishTime. At 0 it only exceeds the -1 "never stored"
     * value, so such an item brings up the prompt only before any consent time was saved.
     */
    const val DEFAULT_TIME: Long = 0

    /**
     * Starts false in each process and becomes true through acceptPrivacy or setAgreed. Once true,
     * shouldShowPrivacy returns false without reading any preference.
     */
    private var agreed = false

    fun isAgreed() = agreed

    /**
     * Null until the observer delivers a server item or setCachedItem supplies one.
     */
    private var cachedItem: AppContentResponse.Item? = null

    /**
     * Returns the millisecond time written by acceptPrivacy, or -1 when nothing was stored. The
     * same string serves as both preference file and key.
     */
    fun getLastShowTime(): Long =
        PreferenceHelper.getPreferences("SP_last_show_gp_privacy_time")
            .getLong("SP_last_show_gp_privacy_time", -1)

    /**
     * Consent wins first. With no server item, the prompt shows only if no time was stored.
     * Otherwise it shows when the item was published after the stored time. Example: publishTime
     * 5000 with stored time 4000 gives true, while stored time 6000 gives false.
     */
    fun shouldShowPrivacy() = when {
        agreed -> false
        cachedItem == null -> getLastShowTime() < 0
        else -> (cachedItem?.publishTime ?: DEFAULT_TIME) > getLastShowTime()
    }

    /**
     * Builds the built-in prompt used when nothing is cached, with alert style set and type 0. Its
     * text mixes newlines with HTML tags and entities.
     */
    fun createDefaultItem(): AppContentResponse.Item =
        AppContentResponse().Item()
            .apply {
                setAlertStyle(true)
                type = 0
                content = "\n" +
                        "Welcome to use “Clipnova” App!\n" +
                        "<br />We attach great importance to your personal information and privacy protection. In order to better protect your personal rights and interests, before you use our products, please carefully read all terms specified in Terms of Service and Privacy Policy, to help you understand the rules for use of this product, and our situation on collecting, using and sharing the personal information.\n" +
                        "<br />1.  Device Information: Include unique device identifier, gaid,device model, system language, country, advertising identifier, operating system, system version number, IP address, software version number, access network, network quality data, and service log information.\n" +
                        "Purpose: a. Ensure the normal operation of App; b. Carry out advertisement \tputting and message push; c. Used to receive application packages and enable user-started installation of application packages.\n" +
                        "<br />2.  Uploaded Materials :Including images that need to be processed on the cloud server.\n" +
                        "Purpose: a. Provide cloud processing, storage or sharing functions of works; b. Perform statistics & analysis to optimize the related functions.\n" +
                        "<br />3.  Order Information: Include order serial number, amount, type of goods/services, \tand purchase platform.\n" +
                        "<br />Purpose: a. Provide subscription or service purchase functions; b. Perform checkout, settlement, and refund.\n" +
                        "<br />4.  Operation Behavior: Include the information that you click, browse, download \tor share, as well as search records.\n" +
                        "Purpose: Perform statistics & analysis to optimize our functions and services.\n" +
                        "<br /><br />\n" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\n" +
                        "Sharing Situation: We may share your necessary personal information data to the third-party service providers, to help us provide and improve services, carry out marketing, push/send notification bar message, share the related content to the third-party media websites, or offer other legal business functions.\n" +
                        "<br />&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;If you agree to the content of the above agreement, please click “Agree and Continue”, to start to use our products and services!\n" +
                        "            "
            }

    fun getCachedItem() = cachedItem

    /**
     * Never returns null. While nothing is cached it builds a fresh default item on each call and
     * does not cache it.
     */
    fun getItemOrDefault(): AppContentResponse.Item = cachedItem ?: createDefaultItem()

    fun updateCachedItem(data: AppContentResponse.Item) {
        cachedItem = data
    }

    /**
     * Sets consent in memory and saves the current time that shouldShowPrivacy later compares
     * against. It also stores the face-information flag, and only then starts the privacy tasks.
     */
    fun acceptPrivacy() {
        agreed = true
        val time = System.currentTimeMillis()
        PreferenceHelper.getPreferences("SP_last_show_gp_privacy_time").putLong("SP_last_show_gp_privacy_time", time)
        //记录用户同意人脸信息使用
        PreferenceHelper.getPreferences("sp_key_face_info_auth").putBoolean("sp_key_face_info_auth", true)

        PrivacyTaskManager.INSTANCE.startAllTask()
    }


    /**
     * Runs the request on an IO thread and delivers the result on the main thread, so cachedItem
     * is replaced there. The subscription is not kept, so this call cannot cancel it.
     */
    fun loadAppContent() {
        SupportRequests.buildContentReleaseRequest(1, 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppContentObserver())
    }

    fun setAgreed(value: Boolean) {
        agreed = value
    }

    fun setCachedItem(item: AppContentResponse.Item?) {
        cachedItem = item
    }

    /**
     * Reacts only to results. Errors, completion and subscription do nothing, so a failed request
     * leaves cachedItem unchanged.
     */
    class AppContentObserver : Observer<AppContentResponse> {
        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onError(e: Throwable) {
        }

        /**
         * Uses only the first item of the list. A null or empty list returns early and keeps the
         * previous cache.
         */
        override fun onNext(appContentResponse: AppContentResponse) {
            if (appContentResponse.a.isNullOrEmpty()) {
                return
            }
            updateCachedItem(appContentResponse.a[0])
            // The cache is already updated at this point, so an exception from saving is swallowed
            // without undoing the in-memory change.
            try {
                AppContentStore.saveContent(appContentResponse.a[0].content)
            } catch (e: Exception) {
            }
        }

    }

}
