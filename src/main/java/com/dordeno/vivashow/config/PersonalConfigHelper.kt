/*
 * Keeps an in-memory list of per-user config items and answers lookups on it by config key. The
 * list is either filled by loadConfigs, which parses the JSON cached in preferences under a key
 * built from the package name, or replaced wholesale by updateRecList. The pro status, the pro
 * trace and the template ad time each read one item's recConfig or configTrace and parse the JSON
 * they need from it. recList is shared mutable state, so every query returns empty, false or null
 * until one of the two fillers has run.
 */
package com.dordeno.vivashow.config

import app.config3.AppConfig
import app.config3.PreferenceHelper
import appcontext.AppContextHolder
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.dordeno.vivashow.entity.PersonalConfigItemData
import com.dordeno.vivashow.entity.PersonalConfigRespData

object PersonalConfigHelper {

    const val PRO_CONFIG_KEY = "per_config_pro"
    const val PRO_TEMPLATE_AD_CONFIG_KEY = "per_pro_template_ad_config"

    @JvmStatic
    fun getRecommendConfigKey(): String {
        return buildRecommendConfigKey()
    }

    /**
     * 获取用户标签Key
     */
    @JvmStatic
    fun buildRecommendConfigKey(): String {
        // The debug key is used when either AppConfig flag is set, and the release key otherwise.
        val isDebug = AppConfig.debugEnabled || AppConfig.fromNotification
        return if (isDebug) "debug_recommend_personal_configs" else "release_recommend_personal_configs"
    }

    /**
     * Lazy so the package name is read only on first use; for package "a.b" the key is
     * "a.b_personal_config_json".
     */
    private val cacheKeyLazy = lazy {
        "${AppContextHolder.get().packageName}_personal_config_json"
    }

    fun getCacheKey(): String = cacheKeyLazy.value

    var recList: List<PersonalConfigItemData> = emptyList()

    /**
     * 获取从后端下发的对应key的的自定义参数
     */
    fun getRecConfigByKey(key: String): String? {
        // The first item whose configKey matches wins, so with duplicate keys the later ones are
        // ignored; an absent key yields null.
        return recList.find { key == it.configKey }?.recConfig
    }

    /**
     * 获取ConfigTrace
     */
    fun getProConfigTrace(): String {
        val trace = recList.find { PRO_CONFIG_KEY == it.configKey }?.configTrace
        if (trace != null && trace.isNotEmpty()) {
            return trace
        }
        return ""
    }

    /**
     * 可用时间
     */
    fun getTemplateAdEffectiveTime(): Int? {
        getRecConfigByKey(PRO_TEMPLATE_AD_CONFIG_KEY).let {
            if (it.isNullOrEmpty()) return null
            // text json
            try {
                // recConfig must be a JSON object with a numeric effectiveTime, so
                // {"effectiveTime":30} gives 30; a missing field or non-object text throws, and
                // that is caught so the method returns null.
                return JsonParser.parseString(it).asJsonObject["effectiveTime"].asInt
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * 是否包含付费配置，有可能没有标签
     */
    fun hasProConfig(): Boolean {
        return recList.any { PRO_CONFIG_KEY == it.configKey }
    }

    /**
     * 加载本地持久化的标签
     */
    fun loadConfigs() {
        // The context must exist before getCacheKey reads the package name.
        AppContextHolder.ensureInitialized()
        var respData: PersonalConfigRespData? = null
        val recInfo = PreferenceHelper.getString(getCacheKey(), "")
        try {
            // An empty cache string or a parse failure leaves respData null, so recList becomes
            // empty.
            respData = Gson().fromJson(
                recInfo,
                PersonalConfigRespData::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        this.recList = respData?.recList ?: listOf()
    }

    /**
     * 当前用户属于付费用户
     */
    fun isProUser(): Boolean {
        val recConfig = recList.find { PRO_CONFIG_KEY == it.configKey }?.recConfig
        if (recConfig.isNullOrEmpty()) return false
        // text json
        try {
            // Only ispro equal to 1 counts, so {"ispro":1} is true while {"ispro":0}, a missing
            // field or bad JSON gives false.
            return 1 == JsonParser.parseString(recConfig).asJsonObject["ispro"].asInt
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 更新全量recList
     */
    fun updateRecList(newList:List<PersonalConfigItemData>){
        // Replaces the list in memory only; the preference cache is not written here.
        this.recList = newList
    }

}
