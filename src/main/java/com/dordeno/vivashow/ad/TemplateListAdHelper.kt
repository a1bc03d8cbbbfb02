/*
 * Decides whether ads appear in a template list and at which positions. It works from remote
 * config chosen by wheelList and narrowed to the entry for groupId. Config values are read lazily
 * once, but positions are recomputed on each read so the segmentation window can close. Hour
 * checks measure from the app's first install time.
 */
package com.dordeno.vivashow.ad

import app.config3.AppConfig
import app.config3.AppPackageUtils
import appcontext.AppContextHolder
import com.dordeno.vivashow.config.TemplateListAdConfig
import com.dordeno.vivashow.utils.DateUtils2

class TemplateListAdHelper(private val groupId: Long, private val wheelList: Int = 0) {

    private var needsSegmentation = true

    @get:JvmName("allConfigValue") private val allConfig by lazy { AdConfigManager.instance.loadAllConfig() }
    @get:JvmName("templateListConfigValue") private val templateListConfig: TemplateListAdConfig by lazy {
        // wheelList 0 selects templateListAdConfig and any other value selects
        // templateWheelListAdConfig; a missing config becomes a default TemplateListAdConfig, so
        // the result is never null.
        if (!AppConfig.debugEnabled && !AppConfig.fromNotification) {
            when {
                wheelList == 0 -> allConfig?.adConfig?.templateListAdConfig
                else -> allConfig?.adConfig?.templateWheelListAdConfig
            }
        } else {
            when {
                wheelList == 0 -> allConfig?.adConfig?.templateListAdConfig
                else -> allConfig?.adConfig?.templateWheelListAdConfig
            }
        } ?: TemplateListAdConfig()
    }
    @get:JvmName("groupConfigValue") private val groupConfig: TemplateListAdConfig.GroupAdConfig? by lazy {
        templateListConfig.groupAdConfigList.firstOrNull { groupId == it.groupId }
    }
    /**
     * Non-positive values fall back to 5: 0 gives 5, and 8 stays 8.
     */
    private val adIntervalOrDefault: Int
        get() = templateListConfig.adInterval.takeIf { it > 0 } ?: 5
    @get:JvmName("adPositionListValue") private val adPositionList by lazy {
        // Entries that fail to parse, including ones with spaces, become 2, and duplicates are
        // then dropped: "1,x,2,4" gives 1,2,2,4 and then 1,2,4. The result is null when there is
        // no group entry or no adPosition.
        groupConfig?.adPosition?.split(",")?.map { num ->
            try {
                num.toInt()
            } catch (e: NumberFormatException) {
                2
            }
        }?.distinct()
    }
    private val realAdPosition: List<Int>?
        get() {
            // Starts true and is re-checked on each read while it is true; once the window has
            // passed it stays false.
            if (needsSegmentation) {
                needsSegmentation = isInAdSegmentation(templateListConfig.hourAdSegmentation)
            }
            return when {
                // Inside the window only positions below adSegmentation remain, e.g. 1,4,9 with
                // adSegmentation 5 gives 1,4.
                needsSegmentation -> adPositionList?.filter { it < templateListConfig.adSegmentation }
                else -> adPositionList
            }
        }
    private val adStartPosOrDefault: Int
        get() = templateListConfig.adStartPos.takeIf { it > 0 } ?: 3
    @get:JvmName("adTypeValue") private val adType: Int?
        get() = templateListConfig.adType
    private val userKey by lazy {
        computeUserKey()
    }
    @get:JvmName("userRequestModeValue") private val userRequestMode: Int
        get() = templateListConfig.userRequestMode

    /**
     * Checks run in order: master switch, adType 1 or 5, new-user window, then a non-empty
     * position list; that last check reads realAdPosition and can update needsSegmentation.
     */
    fun shouldShowAd(): Boolean {
        // 广告总开关是否开启
        if (!templateListConfig.isOpen) {
            return false
        }
        // 广告类型是否正确
        if (adType != 1 && adType != 5) {
            return false
        }
        // 新用户保护
        if (isInNewUserProtection(templateListConfig.hourNewUserProtection)) {
            return false
        }
        if (realAdPosition.isNullOrEmpty()) {
            return false
        }
        return true
    }

    fun isInNewUserProtection(hours: Int): Boolean {
        return !DateUtils2.isOlderThanHours(getAppKey(), hours)
    }

    fun isInAdSegmentation(hours: Int): Boolean {
        return !DateUtils2.isOlderThanHours(getAppKey(), hours)
    }

    fun getUserRequestMode(): Int {
        return userRequestMode
    }

    fun getAllConfig(): AdAllConfig? {
        return allConfig
    }

    fun getTemplateListConfig(): TemplateListAdConfig {
        return templateListConfig
    }

    fun getAppKey(): Long {
        return userKey
    }

    fun getGroupConfig(): TemplateListAdConfig.GroupAdConfig? {
        return groupConfig
    }

    fun getAdPositionList(): List<Int>? {
        return realAdPosition
    }

    /**
     * Returns the ad interval, or 5 when the configured interval is not positive.
     */
    fun adTypeOrDefault(): Int {
        return adIntervalOrDefault
    }

    fun getAdStartPos(): Int {
        return adStartPosOrDefault
    }

    fun getAdType(): Int? {
        return adType
    }

    companion object {
        @JvmStatic
        fun computeUserKey() =
            AppPackageUtils.getFirstInstallTime(
                AppContextHolder.getContext(),
                AppContextHolder.application.packageName,
            )
    }
}
