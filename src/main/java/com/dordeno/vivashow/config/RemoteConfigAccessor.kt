package com.dordeno.vivashow.config

import appcontext.AppContextHolder
import com.google.gson.reflect.TypeToken
import com.dordeno.vivashow.utils.SimCardUtil
import configkey.KeyHelper
import app.config3.AppConfig
import app.json.RemoteConfigManager

/**
 * Reads remote config switches. Release builds use the RELEASE_ keys,
 * debug and QA builds use the debug_ keys.
 */
object RemoteConfigAccessor {
    /**
     * Raw switch strings are compared against this value. Most readers ignore case, but
     * readLogEnterAdSceneOpen, readEnhancerPenSwitch and isFaceCollectEnabled need an exact match,
     * so "Open" counts as closed there.
     */
    const val OPEN_VALUE = "open"

    const val DEFAULT_CACHE_VERSION = 2

    /**
     * Filled on the first getHomeFeedTopics call and kept until reset(). A missing remote value is
     * stored as an empty list, so the remote is not queried again.
     */
    private var homeFeedTopics: List<GroupFeedTopicItem>? = null

    /**
     * Filled on the first getBackHomeProConfig call and reused until reset() sets it back to null.
     */
    private var backHomeProConfig: BackHomeProConfig? = null

    /**
     * Gate for isFaceCollectEnabled: while false, that method returns false without reading the
     * remote or touching faceCollectCache. Callers set it, and reset() clears it.
     */
    var faceCollectAvailable: Boolean = false

    /**
     * Set back to false by reset().
     */
    var sessionFlag: Boolean = false

    /**
     * Holds the last remote answer from isFaceCollectEnabled, with null meaning not yet read. It
     * survives faceCollectAvailable going false and back to true; only reset() clears it.
     */
    private var faceCollectCache: Boolean? = null

    /**
     * Each lazy property below runs its read* on first access and keeps the result for the life of
     * the process. Kotlin's default lazy is synchronized, so concurrent first callers share one
     * read. reset() does not clear these.
     */
    private val feedbackEnabled: Boolean by lazy {
        isFeedbackOpenInCountry()
    }

    private val usageAbTestOpen: Boolean by lazy {
        readUsageAbTestOpen()
    }

    /**
     * Nullable: a missing remote object stays null, and readPreviewSimilarSwitch and
     * readSimilarRecommendPageSize supply their own defaults.
     */
    private val previewSimilar: PreviewSimilarConfig? by lazy {
        readPreviewSimilarConfig()
    }

    private val previewSimilarSwitchOpen: Boolean by lazy {
        readPreviewSimilarSwitch()
    }

    private val loadedSimilarRecommendPageSize: Int by lazy {
        readSimilarRecommendPageSize()
    }

    private val loadedHotSearchPageSize: Int by lazy {
        readHotSearchPageSize()
    }

    private val shareWallpaperOpen: Boolean by lazy {
        readShareWallpaperSwitch()
    }

    private val loadedTcAlternateDomainConfig: TcAlternateDomainConfig by lazy {
        readTcAlternateDomainConfig()
    }

    private val templateApiCacheOpen: Boolean by lazy {
        readTemplateApiCacheOpen()
    }

    private val shortLinkEnabled: Boolean by lazy {
        isShortLinkSwitchOn()
    }

    private val loadedMagicConfig: MagicConfig by lazy {
        readMagicConfig()
    }

    private val loadedH5GameUrl: String by lazy {
        readH5GameUrl()
    }

    private val enhancerPenSwitchOn: Boolean by lazy {
        readEnhancerPenSwitch()
    }

    private val loadedEnhancerPenUrl: String by lazy {
        readEnhancerPenUrl()
    }

    private val loadedProUnlockTimes: Int by lazy {
        readProTemplateAutoUnlockTimes()
    }

    /**
     * Both this and reportExceptionOpen derive from loadedTcAlternateDomainConfig, which is
     * initialised first if it has not been read yet.
     */
    private val tcDomainOpen: Boolean by lazy {
        readTcAlternateDomainOpen()
    }

    private val loadedDeeplinkTemplatePageSize: Int by lazy {
        readDeeplinkTemplatePageSize()
    }

    private val highQualityExportUiOpen: Boolean by lazy {
        readHighQualityExportUi()
    }

    private val loadedTarget34PartPermissionConfig: Int by lazy {
        readTarget34PartPermissionConfig()
    }

    private val logEnterAdSceneOpen: Boolean by lazy {
        readLogEnterAdSceneOpen()
    }

    private val loadedGameCenterConfig: GameCenterConfig by lazy {
        readGameCenterConfig()
    }

    private val loadedAdSaasRequestInterval: Int by lazy {
        readAdSaasRequestInterval()
    }

    private val loadedRecommendSearchPageSize: Int by lazy {
        readRecommendSearchPageSize()
    }

    private val loadedValmeVikNewProcessConfig: ValmeVikNewProcessConfig by lazy {
        readValmeVikNewProcessConfig()
    }

    private val valmeVikNewProcessOpen: Boolean by lazy {
        readValmeVikNewProcessSwitch()
    }

    private val reportExceptionOpen: Boolean by lazy {
        readReportExceptionOpen()
    }

    private val loadedUnlockRewardBackupAdConfig: UnlockTemplateRewardBackupAdConfig by lazy {
        readUnlockRewardBackupAdConfig()
    }

    private val bannerEnabled: Boolean by lazy {
        readHomeFloaterBannerSwitch()
    }

    private val loadedSplashGuideAdModeConfig: SplashGuideAdModeConfig by lazy {
        readSplashGuideAdModeConfig()
    }

    private val loadedCloudPhotoUploadAdConfig: CloudPhotoUploadAdConfig by lazy {
        readCloudPhotoUploadAdConfig()
    }

    /**
     * Derived from loadedAdMobPreloadFunConfig, so first access forces that config to load.
     */
    private val adMobPreloadEnabled: Boolean by lazy {
        readAdMobPreloadSwitch()
    }

    private val loadedAdMobPreloadFunConfig: AdMobPreloadFunConfig by lazy {
        readAdMobPreloadFunConfig()
    }

    @JvmStatic
    fun isFeedbackOpenInCountry(): Boolean {
        // The release key is used only when neither flag is set. For example, debugEnabled=false
        // with fromNotification=true still reads debug_feedback_system_switch. Most readers below
        // pick their key by the same two-flag rule.
        val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_FEEDBACK_SYSTEM_SWITCH" else "debug_feedback_system_switch"
        val config = RemoteConfigManager.getInstance().getObject(key, FeedbackConfig::class.java)
        // A missing object or null switch becomes an empty string, which never equals open, so
        // feedback stays off.
        val switchValue = config?.switch ?: ""
        val open = OPEN_VALUE.equals(switchValue, ignoreCase = true)
        // Only a missing openCountries list falls back to SimCardUtil.mixedCountries. An
        // empty list from the remote matches no country.
        val openCountries: Collection<String> = config?.openCountries ?: SimCardUtil.mixedCountries
        // Example: switch "OPEN", openCountries ["BR","ID"] and SIM country "BR" give true, while
        // SIM country "US" gives false.
        val contains = openCountries.contains(SimCardUtil.getSimCountryCode(AppContextHolder.getApplication()))
        return open && contains
    }

    @JvmStatic
    fun readHomeFloaterBannerSwitch(): Boolean {
        val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_HOME_FLOATER_BANNER" else "debug_home_floater_banner"
        // A missing value does not equal open, so the banner reads as off.
        return OPEN_VALUE.equals(RemoteConfigManager.getInstance().getString(key), ignoreCase = true)
    }

    @JvmStatic
    fun readPreviewSimilarSwitch(): Boolean {
        // A missing config or switch falls back to close, so the switch reads off. The config
        // comes from the cached previewSimilar.
        val switchValue = getPreviewSimilarConfig()?.switch ?: "close"
        return OPEN_VALUE.equals(switchValue, ignoreCase = true)
    }

    @JvmStatic
    fun readAdMobPreloadFunConfig(): AdMobPreloadFunConfig {
        val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_ADMOB_PRELOAD_CONFIG" else "debug_admob_preload_config"
        val config = RemoteConfigManager.getInstance().getObject(key, AdMobPreloadFunConfig::class.java)
        // A missing remote object yields a default-constructed config, so callers never receive
        // null.
        return config ?: AdMobPreloadFunConfig()
    }

    @JvmStatic
    fun readAdMobPreloadSwitch(): Boolean {
        // Both switch == 1 and a non-empty adType are required. For example, switch 1 with an
        // empty adType still returns false.
        if (getAdMobPreloadFunConfig().switch == 1) {
            val adType = getAdMobPreloadFunConfig().adType
            if (!adType.isNullOrEmpty()) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun readTcAlternateDomainOpen(): Boolean {
        return OPEN_VALUE.equals(getTcAlternateDomainConfig().isOpen, ignoreCase = true)
    }

    @JvmStatic
    fun isShortLinkSwitchOn(): Boolean {
        // The key goes through KeyHelper.getRemoteString, with no debug/release choice made in
        // this method.
        return OPEN_VALUE.equals(KeyHelper.getRemoteString("SHORT_LINK_SWITCH_V153"), ignoreCase = true)
    }

    @JvmStatic
    fun readReportExceptionOpen(): Boolean {
        // Shares the alternate-domain object with readTcAlternateDomainOpen and reads only its
        // openReportException field.
        return OPEN_VALUE.equals(getTcAlternateDomainConfig().openReportException, ignoreCase = true)
    }

    @JvmStatic
    fun readValmeVikNewProcessConfig(): ValmeVikNewProcessConfig {
        val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_CLOUD_COMPOSITE_NEW_PROCESS_NEW_CONFIG"
        else "debug_cloud_composite_new_process_new_config"
        val config = RemoteConfigManager.getInstance().getObject(key, ValmeVikNewProcessConfig::class.java)
        return config ?: ValmeVikNewProcessConfig()
    }

    @JvmStatic
    fun readTemplateApiCacheOpen(): Boolean {
        val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) {
            "RELEASE_TEMPLATE_API_CACHE_OPEN"
        } else {
            "debug_template_api_cache_open"
        }
        // Defaults to on: null or empty gives true, "close" gives false and "Open" gives true.
        val value: CharSequence? = RemoteConfigManager.getInstance().getString(key)
        if (!value.isNullOrEmpty()) {
            val switchValue = RemoteConfigManager.getInstance().getString(key)
            return OPEN_VALUE.equals(switchValue ?: OPEN_VALUE, ignoreCase = true)
        }
        // No remote value: cache stays on
        return true
    }

    @JvmStatic
    fun readValmeVikNewProcessSwitch(): Boolean {
        // Only the exact value 1 enables the new process; any other number gives false.
        return getValmeVikNewProcessConfig().switch == 1
    }

    @JvmStatic
    fun readLogEnterAdSceneOpen(): Boolean {
        val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_LOG_ENTER_AD_SCENE_CONFIG" else "debug_log_enter_ad_scene_config"
        // A thrown exception is logged and treated as close, so the switch falls back to off.
        val switchValue = try {
            RemoteConfigManager.getInstance().getString(key)
        } catch (e: Exception) {
            e.printStackTrace()
            "close"
        }
        // The comparison is exact and case-sensitive, so "Open" or a null value reads as off.
        return OPEN_VALUE == switchValue
    }

    @JvmStatic
    fun readCloudPhotoUploadAdConfig(): CloudPhotoUploadAdConfig {
        val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_CLOUD_PHOTO_UPLOAD_AD_CONFIG"
        else "debug_cloud_photo_upload_ad_config"
        val config = RemoteConfigManager.getInstance().getObject(key, CloudPhotoUploadAdConfig::class.java)
        return config ?: CloudPhotoUploadAdConfig()
    }

    @JvmStatic
    fun readMagicConfig(): MagicConfig {
        val key = KeyHelper.buildKey("MAGIC_CONFIG")
        // A missing object and a thrown exception both fall back to a default MagicConfig. The
        // enhancer pen and H5 game readers then read through that config.
        return try {
            RemoteConfigManager.getInstance().getObject(key, MagicConfig::class.java) ?: MagicConfig()
        } catch (e: Exception) {
            e.printStackTrace()
            MagicConfig()
        }
    }

    @JvmStatic
    fun readDeeplinkTemplatePageSize(): Int {
        return try {
            // 10 is used when the key is missing and also when the read throws.
            RemoteConfigManager.getInstance().getInt(KeyHelper.buildKey("DEEPLINK_TEMPLATE_PAGE_SIZE"), 10)
        } catch (e: Exception) {
            e.printStackTrace()
            10
        }
    }

    @JvmStatic
    fun readTarget34PartPermissionConfig(): Int {
        val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_TARGET_34_PART_PERMISSION_CONFIG"
        else "debug_target_34_part_permission_config"
        // Defaults to 1 when the key is absent, and the raw int is returned without range checks.
        return RemoteConfigManager.getInstance().getInt(key, 1)
    }

    @JvmStatic
    fun readEnhancerPenSwitch(): Boolean {
        // Defaults to open when enhancerPen or its switch is missing, so the pen is on unless the
        // remote says otherwise. Any other value, including "OPEN" in capitals, turns it off.
        val switchValue = getMagicConfig().enhancerPen?.switch ?: OPEN_VALUE
        return OPEN_VALUE == switchValue
    }

    @JvmStatic
    fun readProTemplateAutoUnlockTimes(): Int {
        val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_PRO_TEMPLATE_AUTO_UNLOCK_TIMES"
        else "debug_pro_template_auto_unlock_times"
        // Defaults to 0 when the key is absent.
        return RemoteConfigManager.getInstance().getInt(key, 0)
    }

    @JvmStatic
    fun readEnhancerPenUrl(): String {
        // Falls back to the built-in page when MagicConfig has no enhancerPen or no url.
        return getMagicConfig().enhancerPen?.url
            ?: "https://res.example/web/erase-pen/dist/index.html?__webview_options__=st=NO*bc=-16185075*ifw=YES*ttb=alway*sbi=YES#/Erase"
    }

    @JvmStatic
    fun readGameCenterConfig(): GameCenterConfig {
        val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_CREATE_TAB_GAME_CONFIG" else "debug_create_tab_game_config"
        val config = RemoteConfigManager.getInstance().getObject(key, GameCenterConfig::class.java)
        return config ?: GameCenterConfig()
    }

    @JvmStatic
    fun readAdSaasRequestInterval(): Int {
        val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_AD_SAAS_REQUEST_TYPE_LEVEL_TIME_CONFIG"
        else "debug_ad_saas_request_type_level_time_config"
        return try {
            // 120 is both the missing-key default and the value returned on exception.
            RemoteConfigManager.getInstance().getInt(key, 120)
        } catch (e: Exception) {
            e.printStackTrace()
            120
        }
    }

    @JvmStatic
    fun readRecommendSearchPageSize(): Int {
        // The flags are tested in the opposite order from the other readers, and the chosen key is
        // the same.
        val key = if (!AppConfig.fromNotification && !AppConfig.debugEnabled) "RELEASE_RECOMMEND_SEARCH_PAGE_SIZE_CONFIG"
        else "debug_recommend_search_page_size_config"
        return try {
            RemoteConfigManager.getInstance().getInt(key, 15)
        } catch (e: Exception) {
            e.printStackTrace()
            15
        }
    }

    @JvmStatic
    fun readShareWallpaperSwitch(): Boolean {
        val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_SHARE_PAGE_SET_WALLPAPER_CONFIG"
        else "debug_share_page_set_wallpaper_config"
        // Only 1 turns the switch on. A missing key reads as 0, so the switch is off.
        return RemoteConfigManager.getInstance().getInt(key, 0) == 1
    }

    @JvmStatic
    fun readPreviewSimilarConfig(): PreviewSimilarConfig? {
        val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_PREVIEW_SIMILAR_SWITCH" else "debug_preview_similar_switch"
        // Returns null when the remote has no object, unlike the config readers that substitute a
        // default.
        return RemoteConfigManager.getInstance().getObject(key, PreviewSimilarConfig::class.java)
    }

    @JvmStatic
    fun readSimilarRecommendPageSize(): Int {
        // Gives 10 when the config or its page size is missing.
        return getPreviewSimilarConfig()?.similarRecommendPageSize ?: 10
    }

    @JvmStatic
    fun readSplashGuideAdModeConfig(): SplashGuideAdModeConfig {
        val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_SPLASH_GUIDE_AD_MODE_CONFIG" else "debug_splash_guide_ad_mode_config"
        val config = RemoteConfigManager.getInstance().getObject(key, SplashGuideAdModeConfig::class.java)
        return config ?: SplashGuideAdModeConfig()
    }

    @JvmStatic
    fun readTcAlternateDomainConfig(): TcAlternateDomainConfig {
        val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_TC_ALTERNATE_DOMAIN_CONFIG" else "debug_tc_alternate_domain_config"
        // A missing object or an exception yields a default TcAlternateDomainConfig, so the
        // derived switches always have an object to read.
        return try {
            RemoteConfigManager.getInstance().getObject(key, TcAlternateDomainConfig::class.java)
                ?: TcAlternateDomainConfig()
        } catch (e: Exception) {
            e.printStackTrace()
            TcAlternateDomainConfig()
        }
    }

    @JvmStatic
    fun readUsageAbTestOpen(): Boolean {
        val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_USAGE_ABTEST_OPEN" else "DEBUG_USAGE_ABTEST_OPEN"
        return try {
            // A missing object, a null isOpen or an exception all give false.
            RemoteConfigManager.getInstance().getObject(key, UsageConfig::class.java)?.isOpen ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun readUnlockRewardBackupAdConfig(): UnlockTemplateRewardBackupAdConfig {
        val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_REWARD_BACKUP_INTER_CONFIG" else "debug_reward_backup_inter_config"
        val config = RemoteConfigManager.getInstance().getObject(key, UnlockTemplateRewardBackupAdConfig::class.java)
        return config ?: UnlockTemplateRewardBackupAdConfig()
    }

    @JvmStatic
    fun readH5GameUrl(): String {
        // Falls back to the built-in URL when MagicConfig has no h5Game or no url.
        return getMagicConfig().h5Game?.url ?: "https://games.example/"
    }

    @JvmStatic
    fun readHighQualityExportUi(): Boolean {
        val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_HIGH_QUALITY_EXPORT_UI_CONFIG"
        else "debug_high_quality_export_ui_config"
        val value: Int = try {
            RemoteConfigManager.getInstance().getIntOrZero(key)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        // Only exactly 1 enables it. A missing key or an exception gives 0, and 2 also gives
        // false.
        return value == 1
    }

    @JvmStatic
    fun readHotSearchPageSize(): Int {
        val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_HOT_SEARCH_PAGE_SIZE" else "debug_hot_search_page_size"
        return try {
            // Non-positive values are replaced: 0 or -5 gives 10, while 20 stays 20.
            RemoteConfigManager.getInstance().getIntOrZero(key)?.takeIf { it > 0 } ?: 10
        } catch (e: Exception) {
            e.printStackTrace()
            10
        }
    }

    /**
     * Has three paths. If the flag is false, it returns false. If the flag is true and an answer
     * is cached, it returns that answer. Otherwise it reads the remote once, counts an exception
     * as close, and caches the result.
     */
    fun isFaceCollectEnabled(): Boolean {
        if (faceCollectAvailable) {
            faceCollectCache?.let { return it }

            val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_FACE_COLLECT_CONFIG" else "debug_face_collect_config"
            val switch = try {
                RemoteConfigManager.getInstance().getString(key)
            } catch (e: Exception) {
                e.printStackTrace()
                "close"
            }
            // The answer is stored whether true or false, so later calls skip the remote read
            // until reset().
            return (OPEN_VALUE == switch).also { faceCollectCache = it }
        }
        return false
    }

    fun isFeedbackEnabled(): Boolean {
        return feedbackEnabled
    }

    fun isBannerEnabled(): Boolean {
        return bannerEnabled
    }

    fun isPreviewSimilarOpen(): Boolean {
        return previewSimilarSwitchOpen
    }

    /**
     * True only when preloading is on and the configured adType collection contains this type. For
     * example, adType [1, 3] gives true for 3 and false for 2.
     */
    fun isAdTypeEnabled(adType: Int): Boolean {
        if (isAdMobPreloadEnabled()) {
            val adTypes = getAdMobPreloadFunConfig().adType
            if (adTypes?.contains(adType) == true) {
                return true
            }
        }
        return false
    }

    fun isRequestAdSwitchOn(): Boolean {
        // A missing key uses the default 2, so the switch counts as on unless the remote sets
        // another number.
        return KeyHelper.getRemoteInt("REQUEST_AD_SWITCH", 2) == 2
    }

    fun isShareWallpaperOpen(): Boolean {
        return shareWallpaperOpen
    }

    fun isUsageAbTestOpen(): Boolean {
        return usageAbTestOpen
    }

    /**
     * Clears only the flags and hand-cached fields. The lazy values keep their first-read results,
     * so they do not pick up a changed remote config after reset().
     */
    fun reset() {
        faceCollectAvailable = false
        sessionFlag = false
        faceCollectCache = null
        homeFeedTopics = null
        backHomeProConfig = null
    }

    fun getAdMobPreloadFunConfig(): AdMobPreloadFunConfig {
        return loadedAdMobPreloadFunConfig
    }

    fun isAdMobPreloadEnabled(): Boolean {
        return adMobPreloadEnabled
    }

    fun isTemplateApiCacheOpen(): Boolean {
        return templateApiCacheOpen
    }

    fun isShortLinkEnabled(): Boolean {
        return shortLinkEnabled
    }

    fun getBackHomeProConfig(): BackHomeProConfig {
        // Fetched once and stored. A missing remote object becomes a default BackHomeProConfig,
        // and the stored value is reused until reset() clears it.
        if (backHomeProConfig == null) {
            val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_BACK_HOME_PRO_CONFIG" else "debug_back_home_pro_config"
            val config = RemoteConfigManager.getInstance().getObject(key, BackHomeProConfig::class.java)
            backHomeProConfig = config ?: BackHomeProConfig()
        }
        return backHomeProConfig!!
    }

    fun getValmeVikNewProcessConfig(): ValmeVikNewProcessConfig {
        return loadedValmeVikNewProcessConfig
    }

    fun isValmeVikNewProcessOpen(): Boolean {
        return valmeVikNewProcessOpen
    }

    fun getCloudPhotoUploadAdConfig(): CloudPhotoUploadAdConfig {
        return loadedCloudPhotoUploadAdConfig
    }

    fun getDeeplinkTemplatePageSize(): Int {
        return loadedDeeplinkTemplatePageSize
    }

    fun isEnhancerPenSwitchOn(): Boolean {
        return enhancerPenSwitchOn
    }

    fun getEnhancerPenUrl(): String {
        return loadedEnhancerPenUrl
    }

    fun getHomeFeedTopics(): List<GroupFeedTopicItem>? {
        // The returned list is never null. A null remote result is replaced by an empty list,
        // which is also cached.
        homeFeedTopics?.let { return it }

        val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_HOME_FEED_TOPICS_CONFIG" else "debug_home_feed_topics_config"
        // TypeToken keeps the generic element type so the remote value can be parsed as
        // List<GroupFeedTopicItem>, and the untyped result is then cast to that type.
        @Suppress("UNCHECKED_CAST")
        val list = RemoteConfigManager.getInstance()
            .getTypedObject(key, object : TypeToken<List<GroupFeedTopicItem>>() {}) as List<GroupFeedTopicItem>?
            ?: ArrayList()
        homeFeedTopics = list
        return list
    }

    fun getGameCenterConfig(): GameCenterConfig {
        return loadedGameCenterConfig
    }

    fun getH5GameUrl(): String {
        return loadedH5GameUrl
    }

    fun isHighQualityExportUiOpen(): Boolean {
        return highQualityExportUiOpen
    }

    fun getHotSearchPageSize(): Int {
        return loadedHotSearchPageSize
    }

    fun isLogEnterAdSceneOpen(): Boolean {
        return logEnterAdSceneOpen
    }

    fun getMagicConfig(): MagicConfig {
        return loadedMagicConfig
    }

    fun getAdSaasRequestInterval(): Int {
        return loadedAdSaasRequestInterval
    }

    fun getRecommendSearchPageSize(): Int {
        return loadedRecommendSearchPageSize
    }

    fun getTarget34PartPermissionConfig(): Int {
        return loadedTarget34PartPermissionConfig
    }

    fun getProUnlockTimes(): Int {
        return loadedProUnlockTimes
    }

    fun isReportExceptionOpen(): Boolean {
        return reportExceptionOpen
    }

    /**
     * May return null when the remote has no object; see previewSimilar.
     */
    fun getPreviewSimilarConfig(): PreviewSimilarConfig? {
        return previewSimilar
    }

    fun getSimilarRecommendPageSize(): Int {
        return loadedSimilarRecommendPageSize
    }

    fun getSplashGuideAdModeConfig(): SplashGuideAdModeConfig {
        return loadedSplashGuideAdModeConfig
    }

    fun getTcAlternateDomainConfig(): TcAlternateDomainConfig {
        return loadedTcAlternateDomainConfig
    }

    fun isTcDomainOpen(): Boolean {
        return tcDomainOpen
    }

    fun getUnlockRewardBackupAdConfig(): UnlockTemplateRewardBackupAdConfig {
        return loadedUnlockRewardBackupAdConfig
    }
}
