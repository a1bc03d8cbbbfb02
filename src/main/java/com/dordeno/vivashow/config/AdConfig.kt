/*
 * Holds the remote ad configuration that Gson fills from JSON, one nested config object per ad
 * placement, plus a companion table that links position strings to those JSON keys. A caller can
 * take a position such as "9", look up its key "localTemplateExportAdConfig" in the position map,
 * and check the open, intAdPos and rewAdPos lists to see which group the position belongs to. The
 * lists and maps are single shared mutable objects returned by their getters, so a change made by
 * any caller is seen by all. The mapParams getter uses reflection to turn a filled instance into a
 * flat map from field name to text.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

/**
 * Keep stops R8/ProGuard from removing or renaming these members, so the fields stay in place for
 * Gson and for the reflection in mapParams.
 */
@Keep
class AdConfig {

    /**
     * Nothing in this companion reads instance fields, so its tables can be used before any
     * AdConfig has been parsed.
     */
    companion object AdPosCompanion {
        //ad pos
        const val EnterTemplateAdConfigPos = "4"
        const val TemplatePreviewBackAdConfigPos = "5"
        const val LocalTemplateExportAdConfigPos = "9"
        const val TemplateWheelListAdConfigPos = "22"
        /**
         * CoinsRewardAdConfigPos "41" and CoinsInrterAdConfigPos "42" both map to "coinsAdConfig",
         * and neither is in the open, intAdPos or rewAdPos lists.
         */
        const val CoinsRewardAdConfigPos = "41"
        const val CoinsInrterAdConfigPos = "42"
        //ad pos
        private val AdPosMap = hashMapOf(
            "1" to "newSplashAdConfig",
            "2" to "appOpenAdConfig",
            "3" to "templateListAdConfig",
            EnterTemplateAdConfigPos to "enterTemplateAdConfig",
            TemplatePreviewBackAdConfigPos to "templatePreviewBackAdConfig",
            "6" to "proTemplateADConfig",
            "7" to "galleryAdConfig",
            "8" to "watermarkAdConfig",
            LocalTemplateExportAdConfigPos to "localTemplateExportAdConfig",
            "10" to "sharePageAdConfig",
            "11" to "templatePreviewNextAdConfig",
            "12" to "faceFusionRewardAdConfig",
            "13" to "hdExportAdConfig",
            "14" to "galleryBackAdConfig",
            "15" to "searchCancelAdConfig",
            "16" to "searchBannerAdConfig",
            "17" to "payCancelAdConfig",
            "18" to "normalTemplateADConfig",
            "19" to "shareTopBannerAdConfig",
            "20" to "exportingBannerAdConfig",
            "21" to "templateListAdConfig",
            TemplateWheelListAdConfigPos to "templateWheelListAdConfig",
            "23" to "goToEditorAdConfig",
            "24" to "floatBannerAdConfig",
            "25" to "closeFloatBannerAdConfig",
            "26" to "templateWheelListAdConfig",
            "27" to "localTemplateExportAdConfig",
            "28" to "backEditorAdConfig",
            "29" to "cloudSpeedUpAdConfig",
            "30" to "backCreatorAdConfig",
            "31" to "h5GameInterAdConfig",
            "32" to "h5GameRewardAdConfig",
            "33" to "activityAdConfig",
            "34" to "eraserPenAdConfig",
            "35" to "photoEnhancerAdConfig",
            "36" to "photoEnhancerWatermarkAdConfig",
            "37" to "magicShareTopBannerAdConfig",
            "38" to "downloadAdConfig",
            "39" to "campaignAdConfig",
            "40" to "exitAppAdConfig",
            "41" to "coinsAdConfig",
            "42" to "coinsAdConfig",
            "43" to "homeEditorPageBannerAdConfig",
            "44" to "topicBannerAdConfig",
            "45" to "similarBannerAdConfig",
            "46" to "creatorBannerAdConfig",
            "47" to "shareFrontAdConfig",
            "48" to "loadingBannerAdConfig",
            "49" to "personalBackAdConfig",
            "50" to "personalBannerAdConfig",
            "51" to "previewTopBannerAdConfig",
            "52" to "backHomeRewardProAdConfig",
            "53" to "wallpaperBannerAdConfig",
            "54" to "cloudLoadingBannerAdConfig",
            "55" to "cloudLoadingSpeedUpAdConfig",
            "56" to "cloudLoadingBackAdConfig",
            "57" to "sharePageWallpaperRewardAdConfig",
            "58" to "templateWheelListAdConfig",
            "59" to "cloudLoadingTipEnterAdConfig",
            "60" to "unlockTemplateBackupRewardAdConfig",
            "61" to "unlockTemplateBackupInterAd1Config",
            "62" to "unlockTemplateBackupInterAd2Config",
            "63" to "splash1BannerAdConfig",
            "64" to "splash2BannerAdConfig",
            "65" to "splash3BannerAdConfig",
            "66" to "splashCommunityBannerAdConfig",
            "67" to "splashGuideNativeAdConfig",
            "68" to "cloudUploadingNativeAdConfig",
            "69" to "cloudUploadingBannerAdConfig",
        )
        /**
         * Returns the map itself, not a copy, so a caller's put or remove changes the table for
         * all later lookups. Several positions share one value: "3" and "21" both give
         * "templateListAdConfig", and "22", "26" and "58" give "templateWheelListAdConfig". Going
         * from a config key back to a position is therefore not unique. The values are JSON keys,
         * not property names, so "cloudSpeedUpAdConfig" is read into cloudSpeedUpRewardAdConfig.
         */
        fun getAdPosMap(): HashMap<String, String> {
            return AdPosMap
        }

        /**
         * Holds positions "1" and "2", which map to newSplashAdConfig and appOpenAdConfig.
         */
        private val openAdPosList = arrayListOf("1", "2")
        fun getOpenAdPosList(): ArrayList<String> {
            return openAdPosList
        }

        /**
         * No position in this list also appears in rewAdPos or the open list. A position that is
         * in none of the three lists, such as "3", belongs to no group.
         */
        private val intAdPosList = arrayListOf(
            "4",
            "5",
            "9",
            "10",
            "11",
            "14",
            "15",
            "17",
            "23",
            "27",
            "28",
            "30",
            "31",
            "47",
            "49",
            "56",
            "58",
            "59",
            "61",
            "62"
        )
        /**
         * Returns the shared list itself, so sorting it or adding to it changes the group for
         * every caller.
         */
        fun getIntAdPosList(): ArrayList<String> {
            return intAdPosList
        }

        /**
         * Entries are compared as strings, so "6" matches but "06" does not.
         */
        private val rewAdPosList = arrayListOf(
            "6",
            "8",
            "12",
            "13",
            "24",
            "25",
            "29",
            "32",
            "33",
            "34",
            "35",
            "38",
            "39",
            "52",
            "55",
            "57",
            "60",
        )
        fun getRewAdPosList(): ArrayList<String> {
            return rewAdPosList
        }

        /**
         * Starts empty, and nothing in this class adds to it. Entries exist only if a caller puts
         * them into the map returned below.
         */
        private val specialAdPosMap = HashMap<String, String>()
        fun getSpecialAdPosMap(): HashMap<String, String> {
            return specialAdPosMap
        }
    }

    /**
     * Each SerializedName gives the JSON key read into its field. The initializer is the default:
     * Gson builds the object through the no-arg constructor, so a key missing from the JSON leaves
     * this instance in place. An explicit JSON null stores null instead.
     */
    @SerializedName("newSplashAdConfig")
    val newSplashAdConfig: SplashAdConfig? = SplashAdConfig()

    @SerializedName("watermarkAdConfig")
    val watermarkAdConfig: WatermarkAdConfig? = WatermarkAdConfig()

    @SerializedName("homeRewardAdConfig")
    val homeRewardAdConfig: HomeRewardAdConfig? = HomeRewardAdConfig()

    @SerializedName("sharePageAdConfig")
    val sharePageAdConfig: SharePageAdConfig? = SharePageAdConfig()

    @SerializedName("proTemplateADConfig")
    val proTemplateADConfig: ProTemplateADConfig? = ProTemplateADConfig()

    /**
     * localTemplateExportAdConfig and templatePreviewNextAdConfig reuse this type, so the three
     * keys share one JSON shape.
     */
    @SerializedName("templatePreviewBackAdConfig")
    val templatePreviewBackAdConfig: TemplatePreviewBackAdConfig? = TemplatePreviewBackAdConfig()

    @SerializedName("localTemplateExportAdConfig")
    val localTemplateExportAdConfig: TemplatePreviewBackAdConfig? = TemplatePreviewBackAdConfig()

    @SerializedName("templatePreviewNextAdConfig")
    val templatePreviewNextAdConfig: TemplatePreviewBackAdConfig? = TemplatePreviewBackAdConfig()

    /**
     * A var can be reassigned after parsing. A val is still written by Gson through reflection,
     * but Kotlin code cannot reassign it.
     */
    @SerializedName("galleryBackAdConfig")
    var galleryBackAdConfig: PageBackAdConfig? = PageBackAdConfig()

    @SerializedName("searchCancelAdConfig")
    var searchCancelAdConfig: PageBackAdConfig? = PageBackAdConfig()

    @SerializedName("personalBackAdConfig")
    var personalBackAdConfig: PageBackAdConfig? = PageBackAdConfig()

    @SerializedName("payCancelAdConfig")
    var payCancelAdConfig: PageBackAdConfig? = PageBackAdConfig()

    @SerializedName("templateListAdConfig")
    val templateListAdConfig: TemplateListAdConfig? = TemplateListAdConfig()

    @SerializedName("templateWheelListAdConfig")
    var templateWheelListAdConfig: TemplateListAdConfig? = TemplateListAdConfig()

    @SerializedName("appOpenAdConfig")
    val appOpenAdConfig: AppOpenAdConfig? = AppOpenAdConfig()

    @SerializedName("galleryAdConfig")
    val galleryAdConfig: GalleryAdConfig? = GalleryAdConfig()

    @SerializedName("searchBannerAdConfig")
    var searchBannerAdConfig: SearchBannerAdConfig? = SearchBannerAdConfig()

    @SerializedName("previewTopBannerAdConfig")
    var previewTopBannerAdConfig: PreviewTopBannerAdConfig? = PreviewTopBannerAdConfig()

    @SerializedName("enterTemplateAdConfig")
    val enterTemplateAdConfig: EnterTemplateAdConfig? = EnterTemplateAdConfig()

    @SerializedName("hdExportAdConfig")
    val hdExportAdConfig: HdExportAdConfig? = HdExportAdConfig()

    /**
     * This default comes from the FaceFusionAdConfig.create() factory rather than a constructor,
     * so a missing key leaves whatever that factory builds.
     */
    @SerializedName("faceFusionRewardAdConfig")
    var faceFusionRewardAdConfig: FaceFusionAdConfig? = FaceFusionAdConfig.create()

    @SerializedName("exportingBannerAdConfig")
    val exportingBannerAdConfig: ExportingBannerAdConfig? = ExportingBannerAdConfig()

    @SerializedName("shareTopBannerAdConfig")
    val shareTopBannerAdConfig: ExportingBannerAdConfig? = ExportingBannerAdConfig()

    /**
     * The property name differs from its JSON key: "cloudSpeedUpAdConfig" fills
     * cloudSpeedUpRewardAdConfig, and mapParams lists it under the property name.
     */
    @SerializedName("cloudSpeedUpAdConfig")
    var cloudSpeedUpRewardAdConfig: CloudSpeedUpAdConfig? = CloudSpeedUpAdConfig()

    @SerializedName("floatBannerAdConfig")
    var floatBannerAdConfig: FloatBannerAdConfig? = FloatBannerAdConfig()

    @SerializedName("closeFloatBannerAdConfig")
    var closeFloatBannerAdConfig: FloatBannerAdConfig? = FloatBannerAdConfig()

    @SerializedName("goToEditorAdConfig")
    val goToEditorAdConfig: PageBackAdConfig? = PageBackAdConfig()

    @SerializedName("backCreatorAdConfig")
    var backCreatorAdConfig: PageBackAdConfig? = PageBackAdConfig()

    @SerializedName("backEditorAdConfig")
    val backEditorAdConfig: PageBackAdConfig? = PageBackAdConfig()

    @SerializedName("h5GameInterAdConfig")
    val h5GameInterAdConfig: H5GameAdConfig? = H5GameAdConfig()

    @SerializedName("h5GameRewardAdConfig")
    val h5GameRewardAdConfig: H5GameAdConfig? = H5GameAdConfig()

    /**
     * Declared without an explicit type, so Kotlin infers the non-null BaseChannelAdConfig type
     * from the initializer.
     */
    @SerializedName("eraserPenAdConfig")
    val eraserPenAdConfig = BaseChannelAdConfig()

    @SerializedName("photoEnhancerAdConfig")
    val photoEnhancerAdConfig = BaseChannelAdConfig()

    @SerializedName("magicShareTopBannerAdConfig")
    val magicShareTopBannerAdConfig: ExportingBannerAdConfig? = ExportingBannerAdConfig()

    /**
     * downloadAdConfig and activityAdConfig are built with the "open" argument, while the other
     * BaseChannelAdConfig fields use the no-arg constructor. Their defaults therefore differ when
     * the key is missing.
     */
    @SerializedName("downloadAdConfig")
    val downloadAdConfig = BaseChannelAdConfig("open")

    @SerializedName("campaignAdConfig")
    val campaignAdConfig = CampaignAdConfig()

    @SerializedName("activityAdConfig")
    val activityAdConfig = BaseChannelAdConfig("open")

    /**
     * Reuses GalleryAdConfig, the same type as galleryAdConfig. Its position, "40", is in none of
     * the group lists.
     */
    @SerializedName("exitAppAdConfig")
    val exitAppAdConfig = GalleryAdConfig()

    @SerializedName("topicBannerAdConfig")
    var topicBannerAdConfig: TopicBannerAdConfig? = TopicBannerAdConfig()

    @SerializedName("similarBannerAdConfig")
    var similarBannerAdConfig: SimilarBannerAdConfig? = SimilarBannerAdConfig()

    @SerializedName("creatorBannerAdConfig")
    var creatorBannerAdConfig: CreatorBannerAdConfig? = CreatorBannerAdConfig()

    @SerializedName("personalBannerAdConfig")
    var personalBannerAdConfig: PersonalBannerAdConfig? = PersonalBannerAdConfig()

    @SerializedName("wallpaperBannerAdConfig")
    var wallpaperBannerAdConfig: WallpaperBannerAdConfig? = WallpaperBannerAdConfig()

    @SerializedName("shareFrontAdConfig")
    var shareFrontAdConfig: ShareFrontAdConfig? = ShareFrontAdConfig()

    @SerializedName("loadingBannerAdConfig")
    var loadingBannerAdConfig: LoadingBannerAdConfig? = LoadingBannerAdConfig()

    @SerializedName("backHomeRewardProAdConfig")
    val backHomeRewardProAdConfig = BaseChannelAdConfig()

    @SerializedName("cloudLoadingBannerAdConfig")
    val cloudLoadingBannerAdConfig = CloudLoadingBannerAdConfig()

    @SerializedName("cloudLoadingSpeedUpAdConfig")
    val cloudLoadingSpeedUpAdConfig = BaseChannelAdConfig()

    /**
     * cloudLoadingBackAdConfig at "56" and cloudLoadingTipEnterAdConfig at "59" are both in the
     * intAdPos list.
     */
    @SerializedName("cloudLoadingBackAdConfig")
    val cloudLoadingBackAdConfig = PageBackAdConfig()

    @SerializedName("cloudLoadingTipEnterAdConfig")
    val cloudLoadingTipEnterAdConfig = PageBackAdConfig()

    @SerializedName("sharePageWallpaperRewardAdConfig")
    var sharePageWallpaperRewardAdConfig: BaseChannelAdConfig? = BaseChannelAdConfig()

    @SerializedName("unlockTemplateBackupRewardAdConfig")
    var unlockTemplateBackupRewardAdConfig: BaseChannelAdConfig? = BaseChannelAdConfig()

    /**
     * Positions "61" and "62" map to these two fields and are in intAdPos, while
     * unlockTemplateBackupRewardAdConfig at "60" is in rewAdPos.
     */
    @SerializedName("unlockTemplateBackupInterAd1Config")
    var unlockTemplateBackupInterAd1Config: PageBackAdConfig? = PageBackAdConfig()

    @SerializedName("unlockTemplateBackupInterAd2Config")
    var unlockTemplateBackupInterAd2Config: PageBackAdConfig? = PageBackAdConfig()

    /**
     * The splash and cloud uploading fields, at positions "63" to "69", appear in none of the
     * group lists.
     */
    @SerializedName("splash1BannerAdConfig")
    var splash1BannerAdConfig: BaseChannelAdConfig? = BaseChannelAdConfig()

    @SerializedName("splash2BannerAdConfig")
    var splash2BannerAdConfig: BaseChannelAdConfig? = BaseChannelAdConfig()

    @SerializedName("splash3BannerAdConfig")
    var splash3BannerAdConfig: BaseChannelAdConfig? = BaseChannelAdConfig()

    @SerializedName("splashCommunityBannerAdConfig")
    var splashCommunityBannerAdConfig: BaseChannelAdConfig? = BaseChannelAdConfig()

    @SerializedName("splashGuideNativeAdConfig")
    var splashGuideNativeAdConfig: BaseChannelAdConfig? = BaseChannelAdConfig()

    @SerializedName("cloudUploadingNativeAdConfig")
    var cloudUploadingNativeAdConfig: BaseChannelAdConfig? = BaseChannelAdConfig()

    @SerializedName("cloudUploadingBannerAdConfig")
    var cloudUploadingBannerAdConfig: BaseChannelAdConfig? = BaseChannelAdConfig()

    // Reads every declared field of this class and its superclass by reflection
    var mapParams: Map<String, String> = emptyMap()
        get() {
            // AdConfig declares no parent, so its superclass here is Java's Object class.
            val superclass = AdConfig::class.java.superclass
            // Keys are JVM field names, which are the Kotlin property names. For example, the key
            // is "cloudSpeedUpRewardAdConfig", not the JSON key "cloudSpeedUpAdConfig".
            val fields = AdConfig::class.java.declaredFields
            val superFields = superclass.declaredFields

            // A class with no declared fields yields an empty map without reading its superclass.
            return if (fields == null || fields.size == 0) {
                emptyMap()
            } else {
                val map: MutableMap<String, String> = HashMap()
                try {
                    for (declaredField in fields) {
                        // Kotlin backing fields are private, so access must be enabled first, or
                        // the read throws IllegalAccessException.
                        declaredField.isAccessible = true
                        // The value text comes from each nested config's toString. A field that
                        // the JSON set to null becomes the text "null" through Kotlin's
                        // Any?.toString, so it still gets an entry.
                        map[declaredField.name] = (declaredField[this] as Any?).toString()
                    }
                    for (declaredField in superFields) {
                        declaredField.isAccessible = true
                        // Superclass fields are added after the class's own, so a superclass field
                        // with the same name would overwrite that entry.
                        map[declaredField.name] = declaredField[this].toString()
                    }
                } catch (e: IllegalAccessException) {
                    // A failure stops the loops at that field, and the entries gathered so far are
                    // still returned. The map may therefore be partial rather than empty.
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
                // A new HashMap is built on every read, so callers can change it without touching
                // the instance. Its iteration order does not follow declaration order.
                map
            }
        }

    /**
     * All IDs are companion constants, read as AdConfig.AdUnitIds.adUnitIdA without creating an
     * instance.
     */
    class AdUnitIds {
        companion object {
            /**
             * A single shared instance, created when the companion is first loaded. AdUnitIds has
             * no instance members of its own.
             */
            val defaultInstance: AdUnitIds = AdUnitIds()

            /**==========ADMOB==========**/
            const val adUnitIdA = "<ADMOB_AD_UNIT_ID_1>"
            const val adUnitIdB = "<ADMOB_AD_UNIT_ID_2>"
            const val adUnitIdC = "<ADMOB_AD_UNIT_ID_3>"
            const val adUnitIdD = "<ADMOB_AD_UNIT_ID_4>"
            const val adUnitIdE = "<ADMOB_AD_UNIT_ID_5>"
            const val adUnitIdF = "<ADMOB_AD_UNIT_ID_6>"
            const val adUnitIdG = "<ADMOB_AD_UNIT_ID_7>"
            const val adUnitIdH = "<ADMOB_AD_UNIT_ID_8>"
            const val adUnitIdI = "<ADMOB_AD_UNIT_ID_9>"
            const val adUnitIdJ = "<ADMOB_AD_UNIT_ID_10>"
            const val adUnitIdK = "<ADMOB_AD_UNIT_ID_11>"
            /**
             * Test-named constants exist only for the letters B to E, so the unit IDs A and F to K
             * have no test counterpart.
             */
            const val testAdUnitIdB = "ca-app-pub-3940256099942544/8691691433"
            const val testAdUnitIdC = "ca-app-pub-3940256099942544/6300978111"
            const val testAdUnitIdD = "ca-app-pub-3940256099942544/1033173712"
            const val testAdUnitIdE = "ca-app-pub-3940256099942544/5224354917"
            /**
             * Like the constants above, these are inlined at compile time, so callers keep the old
             * value until they are recompiled.
             */
            const val extraAdUnitIdF = "<ADMOB_AD_UNIT_ID_12>"
            const val extraAdUnitIdG = "<ADMOB_AD_UNIT_ID_13>"
            const val extraAdUnitIdH = "<ADMOB_AD_UNIT_ID_14>"
            const val extraAdUnitIdI = "<ADMOB_AD_UNIT_ID_15>"
            const val extraAdUnitIdJ = "<ADMOB_AD_UNIT_ID_16>"
            const val extraAdUnitIdK = "<ADMOB_AD_UNIT_ID_17>"
            const val extraAdUnitIdL = "<ADMOB_AD_UNIT_ID_18>"
            const val extraAdUnitIdM = "<ADMOB_AD_UNIT_ID_19>"
            const val extraAdUnitIdN = "<ADMOB_AD_UNIT_ID_20>"
            const val extraAdUnitIdO = "<ADMOB_AD_UNIT_ID_21>"
            const val extraAdUnitIdP = "<ADMOB_AD_UNIT_ID_21>"
            const val extraAdUnitIdQ = "<ADMOB_AD_UNIT_ID_22>"
            const val extraAdUnitIdR = "<ADMOB_AD_UNIT_ID_23>"
            const val extraAdUnitIdS = "<ADMOB_AD_UNIT_ID_24>"
            const val extraAdUnitIdT = "<ADMOB_AD_UNIT_ID_25>"
            const val extraAdUnitIdU = "<ADMOB_AD_UNIT_ID_26>"
            const val extraAdUnitIdV = "<ADMOB_AD_UNIT_ID_27>"
            const val extraAdUnitIdW = "<ADMOB_AD_UNIT_ID_28>"
            const val extraAdUnitIdX = "<ADMOB_AD_UNIT_ID_29>"
            const val extraAdUnitIdY = "<ADMOB_AD_UNIT_ID_30>"
            const val extraAdUnitIdZ = "<ADMOB_AD_UNIT_ID_29>"
            /**==========ADMOB==========**/
        }
    }
}
