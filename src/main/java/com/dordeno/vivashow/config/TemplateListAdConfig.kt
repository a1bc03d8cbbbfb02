/*
 * Holds the template-list feed ad settings, marked as ad type 1 on the shared channel config, with
 * Gson field names. Each group entry pairs a group id with a comma-separated string of ad
 * positions. A plain instance starts with six default groups, all at positions 5 and 10.
 * createPreset turns ads on and swaps that list for three groups with their own positions.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig
import java.io.Serializable
import java.util.ArrayList

@Keep
class TemplateListAdConfig : BaseChannelAdConfig(adType = 1), Serializable {

    @SerializedName("groupAdConfigList")
    var groupAdConfigList: List<GroupAdConfig> = getDefaultList()

    /**
     * 每个素材流广告默认每天广告次数
     */
    @SerializedName("adSegmentation")
    var adSegmentation = 26

    /**
     * 小时维度单独的广告限制
     */
    @SerializedName("hourAdSegmentation")
    var hourAdSegmentation = 24

    /**
     * 广告间隔
     */
    @SerializedName("adInterval")
    var adInterval = 5

    /**
     * 广告开始位置
     */
    @SerializedName("adStartPos")
    var adStartPos = 3

    class GroupAdConfig(
        @field:SerializedName("groupId") var groupId: Long,
        @field:SerializedName("adPosition") var adPosition: String
    ) : Serializable

    /**
     * Runs while the object is built, as the initializer of groupAdConfigList, so each new
     * instance gets its own new list.
     */
    private fun getDefaultList(): List<GroupAdConfig> {
        val list: MutableList<GroupAdConfig> = ArrayList()
        list.add(GroupAdConfig(2020090217202271659L, "5,10"))
        list.add(GroupAdConfig(202005141914255510L, "5,10"))
        list.add(GroupAdConfig(2021042219465617241L, "5,10"))
        list.add(GroupAdConfig(2021051314432593567L, "5,10"))
        list.add(GroupAdConfig(20220113143145437L, "5,10"))
        list.add(GroupAdConfig(2021110216590624962L, "5,10"))
        return list
    }

    companion object {
        /**
         * Id 2020090217202271659 is in both lists, with positions 4,14,20,40 here instead of 5,10.
         */
        fun createPreset(): TemplateListAdConfig {
            val config = TemplateListAdConfig()
            config.adSwitch = "open"
            val list = ArrayList<GroupAdConfig>()
            list.add(GroupAdConfig(202003041457216518L, "2,3,4"))
            list.add(GroupAdConfig(202001081934571845L, "4,14,20,40"))
            list.add(GroupAdConfig(2020090217202271659L, "4,14,20,40"))
            config.groupAdConfigList = list

            return config
        }
    }
}
