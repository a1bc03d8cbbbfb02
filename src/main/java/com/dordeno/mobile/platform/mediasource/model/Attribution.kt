/*
 * Maps media-source codes and names to the channel a user came from, with each constant recording
 * whether that channel counts as an audience-buy user. The two lookups compare the input against
 * each constant's current values in turn. Input that matches nothing falls back to Custom.
 */
package com.dordeno.mobile.platform.mediasource.model

import androidx.annotation.Keep

/**
 * 媒体渠道，用户来源
 * */
@Keep
enum class Attribution(var mediaSourceType: Int, var mediaSourceName: String?, var isAudienceBuyUser: Boolean) {
    /**
     * Each constant carries a numeric code, a name label (null only here) and the audience-buy
     * flag, which is true only for UAC, Facebook, DouYin, TikTok, KuaiShou and HUAWEI. The
     * properties are var, so changing them at runtime changes what the lookups match.
     */
    ORGANIC(-1, null, false),//自然用户
    UAC(2, "googleadwords_int", true),//Google
    Facebook(3, "Facebook Ads", true),//Facebook
    Firebase(4, "Firebase", false),
    Lme(5, "Lme", false),
    DouYin(6, "bytedance_int", true),//抖音
    TikTok(7, "bytedanceglobal_int", true),//tiktok
    Change(8, "Change", false),
    AppLink(9, "AppLink", false),
    Share(11, "Share", false),
    KuaiShou(12, "kuaishou_int", true),//快手
    HUAWEI(13, "huaweiglobal", true),
    Custom(999, "Custom", false);//自定义的渠道

    companion object {
        /**
         * All codes are distinct, so the order of the checks does not change the result. Any
         * unlisted code, such as 10 or 0, returns Custom. So does 999, through the else branch
         * rather than a direct match.
         */
        fun fromSourceType(type: Int): Attribution {
            return when {
                type == ORGANIC.mediaSourceType -> ORGANIC
                type == UAC.mediaSourceType -> UAC
                type == Facebook.mediaSourceType -> Facebook
                type == Firebase.mediaSourceType -> Firebase
                type == Lme.mediaSourceType -> Lme
                type == DouYin.mediaSourceType -> DouYin
                type == TikTok.mediaSourceType -> TikTok
                type == Change.mediaSourceType -> Change
                type == AppLink.mediaSourceType -> AppLink
                type == Share.mediaSourceType -> Share
                type == KuaiShou.mediaSourceType -> KuaiShou
                type == HUAWEI.mediaSourceType -> HUAWEI
                else -> {
                    Custom
                }
            }
        }

        /**
         * The match is exact and case-sensitive. "bytedanceglobal_int" gives TikTok, while
         * "Bytedanceglobal_int" or an empty string gives Custom.
         */
        fun fromSourceName(name: String): Attribution {
            return when {
                name == ORGANIC.mediaSourceName -> ORGANIC
                name == UAC.mediaSourceName -> UAC
                name == Facebook.mediaSourceName -> Facebook
                name == Firebase.mediaSourceName -> Firebase
                name == Lme.mediaSourceName -> Lme
                name == DouYin.mediaSourceName -> DouYin
                name == TikTok.mediaSourceName -> TikTok
                name == Change.mediaSourceName -> Change
                name == AppLink.mediaSourceName -> AppLink
                name == Share.mediaSourceName -> Share
                name == KuaiShou.mediaSourceName -> KuaiShou
                name == HUAWEI.mediaSourceName -> HUAWEI
                else -> {
                    Custom
                }
            }
        }
    }
}
