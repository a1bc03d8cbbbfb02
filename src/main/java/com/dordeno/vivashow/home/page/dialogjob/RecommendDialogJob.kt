/*
 * Decides whether a recommendation dialog can be shown and then shows it in one of two forms.
 * restoreState stores a Bundle holding a serialized MastAppDialogResponse, and canShow reads its
 * items. canShow first tries a once-a-day template recommendation through selectRecommendation and
 * pickItem, which set ttid and shownItem. Otherwise it falls back to the item with the highest
 * configId whose modelCode is "62001". showDialog branches on the mode canShow chose, so canShow
 * must run first; dismissal and the handled failure paths invoke the caller's callback.
 */
package com.dordeno.vivashow.home.page.dialogjob

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.banner.FrequencyConfig
import app.config3.AppPackageUtils
import app.config3.PreferenceHelper
import io.reactivex.Single
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.dordeno.mobile.platform.support.api.model.AppDialogResponse
import com.dordeno.mobile.platform.support.api.model.AppDialogResponse.Item
import com.dordeno.vivashow.home.bean.MastAppDialogResponse
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.DateUtils2
import com.dordeno.vivashow.utils.TodoCodeHandler
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.common.service.RetrofitCallback
import com.lorlavia.mobile.common.service.download.IDownloadListener
import com.lorlavia.mobile.common.service.download.IDownloadService
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.TemplateListType
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import com.selterel.garvotia.module.service.dialog.IDialogService
import com.selterel.garvotia.module.service.dialog.IDialogService.DialogCallback
import com.selterel.garvotia.module.service.dialog.IDialogService.UintiClickListener
import com.selterel.garvotia.module.service.dialog.IDialogService.UnitiAppDialogConfig
import appcontext.AppContextHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Comparator

class RecommendDialogJob : DialogJobTask {

    companion object {
        /**
         * Bundle key under which the serialized MastAppDialogResponse is expected; canShow returns
         * false when nothing is stored under it.
         */
        const val RECOMMEND_INFO_KEY = "recommend_info"
        private const val MODE_TEMPLATE = 0
        private const val MODE_ITEM = 1
    }

    /**
     * Set only by restoreState; while it is null, canShow returns false.
     */
    var bundle: Bundle? = null
    /**
     * Written by canShow and read by showDialog; it starts at 0, which equals MODE_TEMPLATE.
     */
    var mode = 0
    var currentItem: Item? = null
    /**
     * Set only when selectRecommendation succeeds; its vcmConfigId, configTitle and configDetail
     * feed the template popup, with 0 and null used when it is unset.
     */
    var shownItem: Item? = null

    /**
     * Stage value exposed through getStage; once it holds 102, setStage no longer changes it.
     */
    var state = 100
    /**
     * Template id read from the chosen item's eventContent JSON; it is passed to the template
     * service in template mode.
     */
    var ttid: String = ""

    override fun restoreState(bundle: Bundle) {
        this.bundle = bundle
    }

    /**
     * Template mode takes priority; the item fallback is reached only when selectRecommendation
     * returns false, including when it is skipped because a template popup was already shown
     * today.
     */
    override fun canShow(context: Context): Boolean {
        val mastAppDialogResponse = bundle?.getSerializable(RECOMMEND_INFO_KEY) ?: return false
        val list = (mastAppDialogResponse as MastAppDialogResponse).appDialogResponse.data
        if (list != null && list.isNotEmpty()) {
            if (selectRecommendation(list)) {
                mode = MODE_TEMPLATE
                return true
            } else {
                // Starts from the first item and keeps any later item with a larger configId and
                // modelCode "62001". Example: configIds 5 (other code), 8 ("62001"), 3 ("62001")
                // give 8, because 3 is not larger than 8.
                currentItem = list[0]
                list.forEach {
                    if (it.configId > currentItem!!.configId &&
                        it.modelCode == "62001"
                    ) {
                        currentItem = it
                    }
                }
                // Needed because list[0] is taken without checking its modelCode; if it has the
                // largest configId but another code, nothing replaces it and canShow returns
                // false.
                if (currentItem!!.modelCode == "62001") {
                    mode = MODE_ITEM
                    return true
                }
            }
        }
        return false
    }

    override fun showDialog(
        context: Context,
        activity: FragmentActivity,
        callback: () -> Unit
    ) = when (mode) {
        MODE_TEMPLATE -> {
            val service = ModuleServiceMgr.getService(ITemplateService2::class.java)
            // Requests the template by ttid, using the tcid and subtcid of TemplateListType.mAst
            // converted to strings.
            service.getVidTemplateAsync(
                false, ttid,
                TemplateListType.mAst.tcid.toString(),
                TemplateListType.mAst.subtcid.toString(),
                object : RetrofitCallback<VidTemplate>() {
                    override fun onSuccess(t: VidTemplate?) {
                        if (t == null) {
                            callback()
                            return
                        }
                        t?.let {
                            // Copies the template's ttid and traceId into the global
                            // AdPlacementIds fields and clears bannerAdId before the popup is
                            // shown.
                            AdPlacementIds.appOpenAdId = t.ttid
                            AdPlacementIds.bannerAdId = ""
                            AdPlacementIds.interstitialAdId = t.traceId ?: ""

                            // 在主线程记录展示时间并弹出推荐
                            Single.create<Any> { _ ->
                                PreferenceHelper.getPreferences("key_last_show_recommend_pop_time")
                                    .putLong("key_last_show_recommend_pop_time", System.currentTimeMillis())
                                // The timestamp written just above is what selectRecommendation
                                // checks to skip template mode for the rest of the day; it is
                                // saved even when the editor service turns out to be missing.
                                val editorService =
                                    ModuleServiceMgr.getService(IEditorService::class.java)
                                if (editorService == null) {
                                    callback()
                                    return@create
                                }
                                // The popup is anchored on the first child of the activity's
                                // content view; only dismiss reports completion, and cancel does
                                // nothing.
                                editorService?.showRecommendPopupWindow(
                                    activity, (activity.window.decorView
                                        .findViewById(android.R.id.content) as ViewGroup).getChildAt(0),
                                    shownItem?.vcmConfigId ?: 0, shownItem?.configTitle,
                                    shownItem?.configDetail, t, object : DialogInterface {
                                        override fun cancel() {
                                        }

                                        override fun dismiss() {
                                            callback()
                                        }
                                    }
                                )
                            }.subscribeOn(AndroidSchedulers.mainThread()).subscribe()
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                    }

                    // A failed template request still calls the callback, so the caller is not
                    // left waiting for a popup that never appears.
                    override fun onError(errCode: Int, msg: String) {
                        super.onError(errCode, msg)
                        callback()
                    }
                },
            )
        }
        // Returns right after starting the image download; the dialog appears later, from the
        // download listener.
        MODE_ITEM -> {
            currentItem?.apply {
                preloadImage(this, context, activity, callback)
            }
            Unit
        }
        else -> Unit
    }

    /**
     * Rotates through configs in orderNo order and keeps, per userType, a JSON list of the
     * vcmConfigIds already shown. Example: sorted ids 4, 7, 9 with stored [4] returns 7 and stores
     * [4,7]. Once all ids are stored it returns null and leaves the list as it is. With no
     * history, it stores only the first id and returns the first config.
     */
    private fun pickItem(userType: String, configs: List<Item>?): Item? {
        if (configs.isNullOrEmpty()) {
            return null
        }
        val preferenceId = "user_type_${userType}_history_show_config_id_list_key"
        val gson = Gson()
        // Items with equal orderNo keep their input order, because sortedWith is a stable sort.
        val sortedConfigs = configs.sortedWith(OrderNoComparator())
        val idList = sortedConfigs.map { it.vcmConfigId }

        // 存取已展示的推荐id, 避免同一个推荐模版反复展示
        val cachedIds = PreferenceHelper.getString(preferenceId, "")
        if (!cachedIds.isNullOrEmpty()) {
            val clickIds = try {
                gson.fromJson<MutableList<Int>?>(cachedIds, IntegerListTypeToken().type)
            } catch (e: Exception) {
                // A value that cannot be parsed is removed, and the method then continues as if
                // there were no history.
                PreferenceHelper.getPreferences(preferenceId).removeValueForKey(preferenceId)
                null
            } ?: mutableListOf()

            // An empty stored list is treated like missing history, so the method falls through to
            // the first-item case below.
            val ids = clickIds.let {
                if (it.isEmpty()) {
                    null
                } else {
                    it
                }
            }
            if (ids != null) {
                val waitToShowItems = sortedConfigs.filter {
                    !ids.contains(it.vcmConfigId)
                }
                val item = if (waitToShowItems.isEmpty()) {
                    null
                } else {
                    // 选择推荐数组中第一个
                    waitToShowItems.first()
                }

                return if (item == null) null else {
                    // 添加新展示的id并保存
                    ids.add(item.vcmConfigId)
                    val value = gson.toJson(ids)
                    PreferenceHelper.getPreferences(preferenceId).putString(preferenceId, value)
                    item
                }
            }
        }
        // 保存第一个推荐的id
        val value = gson.toJson(listOf(sortedConfigs.first().vcmConfigId))
        PreferenceHelper.getPreferences(preferenceId).putString(preferenceId, value)
        return sortedConfigs.first()
    }

    /**
     * Returns true only when a template recommendation was chosen and its eventContent holds a
     * ttid; it writes ttid and shownItem in that case.
     */
    private fun selectRecommendation(list: List<Item>?): Boolean {
        // 如果今日已经展示过场景推荐
        val lastShowTime = PreferenceHelper.getPreferences("key_last_show_recommend_pop_time")
            .getLong("key_last_show_recommend_pop_time", -1L)
        // When the popup has never been shown, the stored time defaults to -1.
        if (DateUtils2.isToday(lastShowTime)) {
            return false
        }

        val gson = Gson()
        val currentTime = System.currentTimeMillis()

        val relative = list?.filter {
            // Keeps only items with modelCode "750" whose expireTime is still later than the
            // current time in milliseconds.
            it.modelCode == "750" && currentTime < it.expireTime
        }
        if (relative.isNullOrEmpty()) {
            return false
        }

        val userTypeMap = mutableMapOf<String, MutableList<Item>>()
        relative.forEach {
            val frequencyConfig = try {
                gson.fromJson(it.extendInfo, FrequencyConfig::class.java)
            } catch (e: Exception) {
                null
            }
            // Items whose extendInfo does not parse into a FrequencyConfig are skipped, because
            // return@forEach moves on to the next item.
            val userType = (frequencyConfig ?: return@forEach).userType
            if (userTypeMap[userType] == null) {
                userTypeMap[userType] = mutableListOf(it)
            } else {
                userTypeMap[userType]!!.add(it)
            }
        }

        // 判断今日是否为安装当天
        val firstTime = AppPackageUtils.getFirstInstallTime(
            AppContextHolder.getContext(),
            AppContextHolder.application.packageName
        )

        // Users whose install day is today get userType "1", all others get "2"; if that group
        // yields nothing, the "0" group is tried next.
        val userType = if (DateUtils2.isSameDay(firstTime, System.currentTimeMillis())) "1" else "2"
        val item = pickItem(userType, userTypeMap[userType])

        // pickItem has already recorded this item as shown, so it is used up even if no ttid is
        // found below.
        val finalItem = item ?: pickItem(
            "0",
            userTypeMap["0"]
        ) ?: return false

        // 获取ttid, 存在返回true, 展示场景推荐, 否则返回false
        val detailInfo = try {
            // A parse error, a non-object value, or a ttid that is not a primitive string all end
            // up as null, and the method then returns false.
            JsonParser.parseString(finalItem.eventContent)
                ?.asJsonObject?.get("ttid")?.asString
        } catch (e: Exception) {
            null
        }
        if (detailInfo != null) {
            ttid = detailInfo
            shownItem = finalItem
            return true
        }
        return false
    }

    /**
     * Guards the 102 state so that once it is reached, later calls cannot overwrite it.
     */
    override fun setStage(stage: Int) {
        if (state != 102) {
            state = stage
        }
    }

    override fun getStage(): Int {
        return state
    }

    /**
     * Downloads the item's image first and opens the unified dialog only after the file has
     * arrived; displayCount comes from the frequency field in extendInfo, or 0 when that field is
     * missing or cannot be parsed.
     */
    fun preloadImage(
        info: Item,
        context: Context,
        activity: FragmentActivity,
        callback: () -> Unit
    ) {
        // 缓存图片之后再弹出
        val displayCount: Int =
            if (info.extendInfo == null || info.extendInfo.isEmpty()) {
                0
            } else {
                val frequencyMap = try { Gson().fromJson(info.extendInfo, FrequencyConfig::class.java) } catch (e: Exception) { null }
                frequencyMap?.frequency ?: 0
            }

        val downloadService =
            ModuleServiceMgr.getService(IDownloadService::class.java)
        // If the download service is missing, no dialog appears and the callback is never called.
        downloadService?.downloadFile(info.configUrl, object : IDownloadListener{
            override fun onDownloadComplete(
                traceToken: String?,
                url: String?,
                fileName: String?,
                fileLength: Long
            ) {
                // The downloaded file name becomes the dialog's background resource; the dialog
                // itself is built on the main looper.
                val bg = fileName

                // 在主线程弹出
                Handler(Looper.getMainLooper()).post {
                    val config =
                        UnitiAppDialogConfig()
                            .setDialogId(info.vcmConfigId)
                            .setBackgroudResUrl(bg)
                            .setBtnDesc(info.configTitle)
                            .setDialogDesc(info.configDetail)
                            .setDisplayCount(displayCount)
                            .setConfigId(info.configId)
                            .setListener(object : UintiClickListener {
                                override fun onClickNext(): Boolean {
                                    val eventConteng = info.eventContent
                                    val eventParam = HashMap<String, String>()
                                    eventParam["title"] = info.configTitle
                                    UserBehaviorServiceHolder.getUserBehaviorService()
                                        .onKVEvent(
                                            context,
                                            "Rec_Dialog_Click_V1_0_0",
                                            eventParam
                                        )
                                    if (info.eventCode == 630007) { // 去模版事件
                                        val eventId = "Templates_List_Enter_V1_0_0"
                                        val params = hashMapOf("from" to "Popup")
                                        UserBehaviorServiceHolder.getUserBehaviorService()
                                            .onKVEvent(context, eventId, params)
                                    }
                                    TodoCodeHandler.handleTodoCode(
                                        activity,
                                        info.eventCode,
                                        eventConteng,
                                        null,
                                        "popup"
                                    )
                                    return false
                                }

                                override fun onClose(): Boolean {
                                    return false
                                }
                            })

                    // The show event is logged just before showUniteDialog is called.
                    val eventParam = HashMap<String, String>()
                    eventParam["title"] = info.configTitle
                    UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                        context,
                        "Rec_Dialog_Show_V1_0_0",
                        eventParam,
                    )
                    ModuleServiceMgr.getService(IDialogService::class.java).showUniteDialog(
                        context, info.vcmConfigId, config,
                        object : DialogCallback {
                            override fun onConfirm() {
                            }

                            // Dismissal is the only dialog event that calls the callback; confirm
                            // and show do nothing.
                            override fun onDismiss(di: DialogInterface?) {
                                callback()
                            }

                            override fun onShow(di: DialogInterface?) {
                            }
                        }
                    )
                }
            }

            override fun onDownloadProgress(traceToken: String?, progress: Long) {

            }
            override fun onDownloadPause() {

            }

            // On failure, the callback is called without showing any dialog.
            override fun onDownloadFailed(
                traceToken: String?,
                errCode: Int,
                errDesc: String?
            ) {
                callback()
            }

        })
    }

    /**
     * Keeps the generic MutableList<Int> type so Gson can rebuild the stored id list.
     */
    class IntegerListTypeToken : TypeToken<MutableList<Int>>()

    /**
     * Orders items by ascending orderNo through compareValues, so pickItem treats lower numbers as
     * higher priority.
     */
    class OrderNoComparator : Comparator<AppDialogResponse.Item> {
        override fun compare(o1: AppDialogResponse.Item, o2: AppDialogResponse.Item): Int {
            return compareValues(o1.orderNo, o2.orderNo)
        }
    }
}
