/*
 * Collects string constants in two static nested holder classes: ShareTexts keeps a share message
 * and several fixed web page addresses, and RemoteConfigKeys keeps key strings split into a
 * release block and a debug block. Most release fields have a twin whose name adds Debug, but
 * nothing in this file picks between the two. No state or logic lives here. Every member is a
 * static final String set from a literal, so the compiler inlines its value into each class that
 * reads it, and a changed value reaches those classes only when they are recompiled.
 */
package app;

/**
 * Serves only as a namespace; it declares nothing of its own beyond the two nested classes, so
 * callers reach constants as AppConstants.ShareTexts.x or AppConstants.RemoteConfigKeys.x.
 */
public class AppConstants {

    /**
     * Static nested holder, so no outer instance is needed; each string is used whole, since none
     * contains a format placeholder, and the share message carries its own link after the text.
     */
    public static class ShareTexts {
        /**
         * status club非VIP用户提示语
         */
        public static final String moreStatusShareText = "More status videos on mAst! Get it for free ! https://goo.gl/7zyc82";

        /**
         * Complete page address whose language tag, language=en, sits inside a path segment rather
         * than in a query string, so appending query parameters leaves the language unchanged.
         */
        public static final String h5TemplateUrlEnOne = "https://h5-lite.example/web/h5template/9cd64784-b7c6-4599-99b0-933254f5575b-language=en/dist/index.html";
        /**
         * Same layout as the address above, differing only in the template identifier segment;
         * both fix the language to en.
         */
        public static final String h5TemplateUrlEnTwo = "https://h5-lite.example/web/h5template/35b71941-0a5b-4b9a-85d7-6dd3fcde1bb2-language=en/dist/index.html";
        /**
         * Unlike the two addresses above, this one uses the http scheme and a different host,
         * while keeping the same path layout with language=en.
         */
        public static final String h5TemplateUrlHttp = "http://h5-rc.example/web/h5template/99d95024-ba77-4202-8437-ebbf3b4bbc87-language=en/dist/index.html";

        /**
         * Fixed page address whose path carries no language marker, unlike the three template
         * addresses above.
         */
        public static final String mastCreatorApplyUrl = "https://h5-rc.example/web/mast/mast-creator-apply-2022-5-11/dist/index.html";
    }

    /**
     * Key strings only: release values are mostly upper case with a RELEASE_ prefix, and debug
     * values below are mostly lower case with a debug_ prefix. A pair keeps the same field name
     * apart from a trailing Debug, e.g. shareWaterV405 and shareWaterV405Debug. Case and
     * underscores are part of each value, so RELEASE_X and release_x are different Java strings,
     * and the exceptions noted below cannot be rebuilt from a rule.
     */
    public static class RemoteConfigKeys {
        /* Release */

        public static final String faceCollectConfig = "RELEASE_FACE_COLLECT_CONFIG";

        /**
         * Version digits here are written V_4_0_5 for the name's V405; several keys below spell
         * versions differently, so each value has to be copied exactly rather than derived from
         * its field name.
         */
        public static final String shareWaterV405 = "RELEASE_SHARE_WATER_V_4_0_5";

        public static final String exportLimitV118 = "RELEASE_EXPORT_LIMIT_V_1_1_8";

        /**
         * One of six release keys with no Debug field in this class; the others are openXcrash,
         * marketAppIdV20, appShareUrlV210, notificationShowForegroundV266 and musicGuideUrlV294.
         */
        public static final String apiMonitorConfigUrl = "RELEASE_API_MONITOR_CONFIG_URL";

        /**
         * Its Debug twin is the only debug value in upper case, DEBUG_USAGE_ABTEST_OPEN, so a
         * lower-case debug_ prefix does not hold for every pair.
         */
        public static final String usageAbtestOpen = "RELEASE_USAGE_ABTEST_OPEN";

        public static final String adSaasRequestTypeLevelTimeConfig = "RELEASE_AD_SAAS_REQUEST_TYPE_LEVEL_TIME_CONFIG";

        public static final String templateTopnV420 = "RELEASE_TEMPLATE_TOPN_V_4_2_0";

        /**
         * Version is written V134 with no underscores, and the debug twin likewise ends v134.
         */
        public static final String textConfigV134 = "RELEASE_TEXT_CONFIG_V134";

        public static final String rewardBalanceQueryEveryOpen = "RELEASE_REWARD_BALANCE_QUERY_EVERY_OPEN";

        public static final String faceFusionUserState = "RELEASE_FACE_FUSION_USER_STATE";

        public static final String creatorToTemplateV421 = "RELEASE_CREATOR_TO_TEMPLATE_V_4_2_1";

        public static final String logEnterAdSceneConfig = "RELEASE_LOG_ENTER_AD_SCENE_CONFIG";

        public static final String rewardRecallDlgConfig = "RELEASE_REWARD_RECALL_DLG_CONFIG";

        public static final String feedbackSystemSwitch = "RELEASE_FEEDBACK_SYSTEM_SWITCH";

        public static final String templateDomainV422 = "RELEASE_TEMPLATE_DOMAIN_V_4_2_2";

        public static final String exposeReportDomainV430 = "RELEASE_EXPOSE_REPORT_DOMAIN_V_4_3_0";

        public static final String kakaDomainV447 = "RELEASE_KAKA_DOMAIN_V_4_4_7";

        public static final String ratingConfigV422 = "RELEASE_RATING_CONFIG_V_4_2_2";

        public static final String homeFeedTopicsConfig = "RELEASE_HOME_FEED_TOPICS_CONFIG";

        public static final String imageProcessConfig = "RELEASE_IMAGE_PROCESS_CONFIG";

        public static final String createTabGameConfig = "RELEASE_CREATE_TAB_GAME_CONFIG";

        public static final String newInterestConfig = "RELEASE_NEW_INTEREST_CONFIG";

        /**
         * Value ends V_115, one underscore after V and none between the digits, unlike the V_1_1_5
         * form that whatsappShareTrimV115 uses further down; the debug twin keeps v_115.
         */
        public static final String subscriptionV115 = "RELEASE_SUBSCRIPTION_V_115";

        public static final String shareChannelV111 = "RELEASE_SHARE_CHANNEL_V_1_1_1";

        public static final String h265Switch = "RELEASE_H265_SWITCH";

        public static final String target34PartPermissionConfig = "RELEASE_TARGET_34_PART_PERMISSION_CONFIG";

        /**
         * Release value keeps V_1_4_8 while the debug twin ends v1_4_8 with no underscore after v,
         * so this pair differs by more than prefix and case.
         */
        public static final String adVcmConfigV148 = "RELEASE_AD_VCM_CONFIG_V_1_4_8";

        public static final String copyHashtagV121 = "RELEASE_COPY_HASHTAG_V_1_2_1";

        public static final String proPreloadConfig = "RELEASE_PRO_PRELOAD_CONFIG";

        public static final String recommendConfig = "RELEASE_RECOMMEND_CONFIG";

        public static final String samplingRatio = "RELEASE_SAMPLING_RATIO";

        public static final String proLoadPopClose = "RELEASE_PRO_LOAD_POP_CLOSE";

        public static final String homePageCountV122 = "RELEASE_HOME_PAGE_COUNT_V_1_2_2";

        public static final String tabNewTipV122 = "RELEASE_TAB_NEW_TIP_V_1_2_2";

        public static final String switchAiModelDownload = "RELEASE_SWITCH_AI_MODEL_DOWNLOAD";

        public static final String backHomeProConfig = "RELEASE_BACK_HOME_PRO_CONFIG";

        /**
         * Version appears here as V152, but the debug twin is named screenshotTakeDebug with value
         * debug_screenshot_take and carries no version at all.
         */
        public static final String screenshotTakeV152 = "RELEASE_SCREENSHOT_TAKE_V152";

        public static final String proTemplateAutoUnlockTimes = "RELEASE_PRO_TEMPLATE_AUTO_UNLOCK_TIMES";

        public static final String shareWhatsappConfigV432 = "RELEASE_SHARE_WHATSAPP_CONFIG_V_4_3_2";

        public static final String openXcrash = "RELEASE_OPEN_XCRASH";

        public static final String templateApiCacheOpen = "RELEASE_TEMPLATE_API_CACHE_OPEN";

        /**
         * The value begins CLOUD_COMPOSITE while the field name begins valmeVik; the same split
         * holds for valmeVikNewProcessNewConfig and both Debug twins, so searching by field name
         * will not match the value text.
         */
        public static final String valmeVikNewProcessConfig = "RELEASE_CLOUD_COMPOSITE_NEW_PROCESS_CONFIG";

        public static final String templateShareConfigV432 = "RELEASE_TEMPLATE_SHARE_CONFIG_V_4_3_2";

        public static final String marketAppIdV20 = "RELEASE_MARKET_APP_ID_V_2_0";

        public static final String previewSimilarSwitch = "RELEASE_PREVIEW_SIMILAR_SWITCH";

        public static final String valmeVikNewProcessNewConfig = "RELEASE_CLOUD_COMPOSITE_NEW_PROCESS_NEW_CONFIG";

        public static final String lTempShareConfigV432 = "RELEASE_L_TEMP_SHARE_CONFIG_V_4_3_2";

        /**
         * Version is written V2_1_0 with no underscore after V, the same form as the V2_6_6 and
         * V2_8_1 keys below.
         */
        public static final String appShareUrlV210 = "RELEASE_APP_SHARE_URL_V2_1_0";

        public static final String sharePageSetWallpaperConfig = "RELEASE_SHARE_PAGE_SET_WALLPAPER_CONFIG";

        public static final String templatePreviewShareConfigV121 = "RELEASE_TEMPLATE_PREVIEW_SHARE_CONFIG_V_1_2_1";

        /**
         * The only release value in lower case and without the RELEASE_ prefix; its debug twin
         * still follows the usual debug_ form.
         */
        public static final String recommendPersonalConfigs = "release_recommend_personal_configs";

        public static final String rewardBackupInterConfig = "RELEASE_REWARD_BACKUP_INTER_CONFIG";

        public static final String notificationShowForegroundV266 = "RELEASE_NOTIFICATION_SHOW_FOREGROUND_V2_6_6";

        public static final String musicGuideUrlV294 = "RELEASE_MUSIC_GUIDE_URL_V_2_9_4";

        public static final String openTopMusicV281 = "RELEASE_OPEN_TOP_MUSIC_V2_8_1";

        public static final String hotSearchPageSize = "RELEASE_HOT_SEARCH_PAGE_SIZE";

        public static final String templateSearchV435 = "RELEASE_TEMPLATE_SEARCH_V_4_3_5";

        public static final String homeFloaterBanner = "RELEASE_HOME_FLOATER_BANNER";

        public static final String homeShareV439 = "RELEASE_HOME_SHARE_V_4_3_9";

        public static final String remoteHostConfigV301 = "RELEASE_REMOTE_HOST_CONFIG_V_3_0_1";

        public static final String h5TemplateListConfig = "RELEASE_H5_TEMPLATE_LIST_CONFIG";

        public static final String splashGuideAdModeConfig = "RELEASE_SPLASH_GUIDE_AD_MODE_CONFIG";

        /**
         * Version is 1_1_1 with no V before it, in this value and its debug twin alike, as
         * localNotification336 does with 3_3_6.
         */
        public static final String pushShowStyleV111 = "RELEASE_PUSH_SHOW_STYLE_1_1_1";

        public static final String cloudPhotoUploadAdConfig = "RELEASE_CLOUD_PHOTO_UPLOAD_AD_CONFIG";

        public static final String fbPlacementTargetEventListConfig = "RELEASE_FB_PLACEMENT_TARGET_EVENT_LIST_CONFIG";

        public static final String admobPreloadConfig = "RELEASE_ADMOB_PRELOAD_CONFIG";

        /**
         * Its debug twin sits beside splashAdWaitTimeDebug rather than after
         * admobPreloadConfigDebug, so the two blocks are not in the same order and pairs must be
         * matched by name.
         */
        public static final String adPlacementMixEventsConfig = "RELEASE_AD_PLACEMENT_MIX_EVENTS_CONFIG";

        public static final String exportErrorV113 = "RELEASE_EXPORT_ERROR_V1_1_3";

        public static final String tcAlternateDomainConfig = "RELEASE_TC_ALTERNATE_DOMAIN_CONFIG";

        public static final String homeOkspinFloatSwitch = "RELEASE_HOME_OKSPIN_FLOAT_SWITCH";

        public static final String homeTopicCardSwitch = "RELEASE_HOME_TOPIC_CARD_SWITCH";

        public static final String localNotification336 = "RELEASE_LOCAL_NOTIFICATION_3_3_6";

        public static final String mastShareV350 = "RELEASE_MAST_SHARE_V_3_5_0";

        /**
         * The debug twin ends v3_5_0, dropping the underscore after v that this release value
         * keeps.
         */
        public static final String catchAllJavaCrashV350 = "RELEASE_CATCH_ALL_JAVA_CRASH_V_3_5_0";

        public static final String notificationVibrationV356 = "RELEASE_NOTIFICATION_VIBRATION_V3_5_6";

        public static final String notificationUnfoldV111 = "RELEASE_NOTIFICATION_UNFOLD_V1_1_1";

        public static final String splashAdWaitTime = "RELEASE_SPLASH_AD_WAIT_TIME";

        /**
         * Release value keeps V_1_0_8 while its debug twin ends v1_0_8.
         */
        public static final String adConfigV108 = "RELEASE_AD_CONFIG_V_1_0_8";

        public static final String stopPushList = "RELEASE_STOP_PUSH_LIST";

        public static final String highQualityExportUiConfig = "RELEASE_HIGH_QUALITY_EXPORT_UI_CONFIG";

        public static final String vvcCropStyleV119 = "RELEASE_VVC_CROP_STYLE_V_1_1_9";

        public static final String whatsappShareTrimV115 = "RELEASE_WHATSAPP_SHARE_TRIM_V_1_1_5";

        public static final String cloudForceMakeV118 = "RELEASE_CLOUD_FORCE_MAKE_V_1_1_8";

        public static final String sharePageVideoPercent = "RELEASE_SHARE_PAGE_VIDEO_PERCENT";

        public static final String cloudBodySegmentV114 = "RELEASE_CLOUD_BODY_SEGMENT_V_1_1_4";

        public static final String editCutShareV122 = "RELEASE_EDIT_CUT_SHARE_V_1_2_2";

        public static final String editCutDeeplinkV122 = "RELEASE_EDIT_CUT_DEEPLINK_V_1_2_2";

        public static final String recommendSearchPageSizeConfig = "RELEASE_RECOMMEND_SEARCH_PAGE_SIZE_CONFIG";


        /* DEBUG */

        public static final String faceCollectConfigDebug = "debug_face_collect_config";
        /**
         * Debug counterparts: most values are the release value in lower case with debug_ in place
         * of RELEASE_, e.g. RELEASE_SHARE_WATER_V_4_0_5 becomes debug_share_water_v_4_0_5.
         */
        public static final String shareWaterV405Debug = "debug_share_water_v_4_0_5";

        public static final String exportLimitV118Debug = "debug_export_limit_v_1_1_8";

        public static final String usageAbtestOpenDebug = "DEBUG_USAGE_ABTEST_OPEN";
        public static final String adSaasRequestTypeLevelTimeConfigDebug = "debug_ad_saas_request_type_level_time_config";
        public static final String templateTopnV420Debug = "debug_template_topn_v_4_2_0";
        public static final String textConfigV134Debug = "debug_text_config_v134";
        public static final String rewardBalanceQueryEveryOpenDebug = "debug_reward_balance_query_every_open";
        public static final String logEnterAdSceneConfigDebug = "debug_log_enter_ad_scene_config";

        public static final String rewardRecallDlgConfigDebug = "debug_reward_recall_dlg_config";
        public static final String faceFusionUserStateDebug = "debug_face_fusion_user_state";
        public static final String creatorToTemplateV421Debug = "debug_creator_to_template_v_4_2_1";
        public static final String feedbackSystemSwitchDebug = "debug_feedback_system_switch";

        public static final String templateDomainV422Debug = "debug_template_domain_v_4_2_2";
        public static final String exposeReportDomainV430Debug = "debug_expose_report_domain_v_4_3_0";
        public static final String kakaDomainV447Debug = "debug_kaka_domain_v_4_4_7";

        public static final String ratingConfigV422Debug = "debug_rating_config_v_4_2_2";
        public static final String homeFeedTopicsConfigDebug = "debug_home_feed_topics_config";
        public static final String imageProcessConfigDebug = "debug_image_process_config";

        public static final String createTabGameConfigDebug = "debug_create_tab_game_config";
        public static final String newInterestConfigDebug = "debug_new_interest_config";
        public static final String subscriptionV115Debug = "debug_subscription_v_115";

        public static final String shareChannelV111Debug = "debug_share_channel_v_1_1_1";
        public static final String h265SwitchDebug = "debug_h265_switch";
        public static final String target34PartPermissionConfigDebug = "debug_target_34_part_permission_config";

        public static final String adVcmConfigV148Debug = "debug_ad_vcm_config_v1_4_8";

        public static final String copyHashtagV121Debug = "debug_copy_hashtag_v_1_2_1";
        public static final String proPreloadConfigDebug = "debug_pro_preload_config";
        public static final String recommendConfigDebug = "debug_recommend_config";
        public static final String samplingRatioDebug = "debug_sampling_ratio";
        public static final String proLoadPopCloseDebug = "debug_pro_load_pop_close";
        public static final String homePageCountV122Debug = "debug_home_page_count_v_1_2_2";
        public static final String tabNewTipV122Debug = "debug_tab_new_tip_v_1_2_2";
        public static final String switchAiModelDownloadDebug = "debug_switch_ai_model_download";
        public static final String backHomeProConfigDebug = "debug_back_home_pro_config";
        public static final String screenshotTakeDebug = "debug_screenshot_take";
        public static final String proTemplateAutoUnlockTimesDebug = "debug_pro_template_auto_unlock_times";
        public static final String shareWhatsappConfigV432Debug = "debug_share_whatsapp_config_v_4_3_2";
        public static final String templateApiCacheOpenDebug = "debug_template_api_cache_open";
        public static final String valmeVikNewProcessConfigDebug = "debug_cloud_composite_new_process_config";
        public static final String templateShareConfigV432Debug = "debug_template_share_config_v_4_3_2";
        public static final String previewSimilarSwitchDebug = "debug_preview_similar_switch";
        public static final String valmeVikNewProcessNewConfigDebug = "debug_cloud_composite_new_process_new_config";
        public static final String lTempShareConfigV432Debug = "debug_l_temp_share_config_v_4_3_2";
        public static final String sharePageSetWallpaperConfigDebug = "debug_share_page_set_wallpaper_config";
        public static final String templatePreviewShareConfigV121Debug = "debug_template_preview_share_config_v_1_2_1";
        public static final String recommendPersonalConfigsDebug = "debug_recommend_personal_configs";
        public static final String rewardBackupInterConfigDebug = "debug_reward_backup_inter_config";
        public static final String openTopMusicV281Debug = "debug_open_top_music_v2_8_1";
        public static final String hotSearchPageSizeDebug = "debug_hot_search_page_size";
        public static final String templateSearchV435Debug = "debug_template_search_v_4_3_5";
        public static final String homeFloaterBannerDebug = "debug_home_floater_banner";
        public static final String homeShareV439Debug = "debug_home_share_v_4_3_9";
        public static final String remoteHostConfigV301Debug = "debug_remote_host_config_v_3_0_1";
        public static final String h5TemplateListConfigDebug = "debug_h5_template_list_config";
        public static final String splashGuideAdModeConfigDebug = "debug_splash_guide_ad_mode_config";
        public static final String pushShowStyleV111Debug = "debug_push_show_style_1_1_1";
        public static final String cloudPhotoUploadAdConfigDebug = "debug_cloud_photo_upload_ad_config";
        public static final String fbPlacementTargetEventListConfigDebug = "debug_fb_placement_target_event_list_config";
        public static final String admobPreloadConfigDebug = "debug_admob_preload_config";
        public static final String exportErrorV113Debug = "debug_export_error_v1_1_3";
        public static final String tcAlternateDomainConfigDebug = "debug_tc_alternate_domain_config";
        public static final String homeOkspinFloatSwitchDebug = "debug_home_okspin_float_switch";
        public static final String homeTopicCardSwitchDebug = "debug_home_topic_card_switch";
        public static final String localNotification336Debug = "debug_local_notification_3_3_6";
        public static final String mastShareV350Debug = "debug_mast_share_v_3_5_0";
        public static final String catchAllJavaCrashV350Debug = "debug_catch_all_java_crash_v3_5_0";
        public static final String notificationVibrationV356Debug = "debug_notification_vibration_v3_5_6";
        public static final String notificationUnfoldV111Debug = "debug_notification_unfold_v1_1_1";

        public static final String adPlacementMixEventsConfigDebug = "debug_ad_placement_mix_events_config";
        public static final String splashAdWaitTimeDebug = "debug_splash_ad_wait_time";
        public static final String adConfigV108Debug = "debug_ad_config_v1_0_8";

        public static final String stopPushListDebug = "debug_stop_push_list";
        public static final String highQualityExportUiConfigDebug = "debug_high_quality_export_ui_config";
        public static final String vvcCropStyleV119Debug = "debug_vvc_crop_style_v_1_1_9";

        public static final String whatsappShareTrimV115Debug = "debug_whatsapp_share_trim_v_1_1_5";

        public static final String cloudForceMakeV118Debug = "debug_cloud_force_make_v_1_1_8";
        public static final String sharePageVideoPercentDebug = "debug_share_page_video_percent";

        public static final String cloudBodySegmentV114Debug = "debug_cloud_body_segment_v_1_1_4";

        public static final String editCutShareV122Debug = "debug_edit_cut_share_v_1_2_2";
        public static final String editCutDeeplinkV122Debug = "debug_edit_cut_deeplink_v_1_2_2";
        public static final String recommendSearchPageSizeConfigDebug = "debug_recommend_search_page_size_config";


        /**
         * Stands outside both blocks: lower case, with neither prefix and no Debug twin, so no
         * release or debug pairing applies to it.
         */
        public static final String useDownloadManagerDeviceConfig = "use_download_manager_device_config";
    }

}
