/*
 * Defines a flat table of public string constants, grouped under section comments for base app
 * features, the home and make pages, paid templates, crash and diagnostics, and common keys. The
 * class has no methods and no mutable state: each field is a public static final String set from a
 * literal, so it is a compile-time constant that callers read statically and that Java copies into
 * each referencing class. No call order applies. A field's name and its string value are
 * independent of each other: values use several casing and suffix styles and do not always repeat
 * the field name word for word.
 */
package app;

/**
 * The class is neither final nor given a private constructor, so it can be instantiated or
 * extended. Every field it declares is a constant expression, which means a field can serve as a
 * case label in a switch on a String. Because such constants are inlined, editing a value here
 * changes the string seen by other classes only after those classes are recompiled as well.
 */
public class EventNames {
    // ===== App Base Feature =====
    public static final String appOpen = "App_Open_V1_0_0";
    /**
     * Values in this group mix all-caps, mixed-case and lower-case styles. String.equals is
     * case-sensitive, so "EVENT_DEVICE_CLASS_V1_1_8" and "Event_Device_Class_V1_1_8" count as two
     * different keys. Any value copied into another system must match the literal character for
     * character.
     */
    public static final String eventDeviceClass = "EVENT_DEVICE_CLASS_V1_1_8";
    public static final String eventDeviceContry = "EVENT_DEVICE_CONTRY_V1_2_0";
    /**
     * The value ends in "V121" without separators, while its neighbours use underscore-separated
     * suffixes such as "V1_2_0". Do not normalise one style into the other, or the string will no
     * longer match what was recorded before.
     */
    public static final String eventAppInfo = "EVENT_APP_INFO_V121";
    /**
     * This value mixes a capitalised prefix with a lower-case "v" in the suffix, and that case is
     * kept as part of the key.
     */
    public static final String eventAppPushTagRefresh = "Event_App_Push_Tag_Refresh_v1_0_0";
    public static final String eventLocalMakeError = "EVENT_LOCAL_MAKE_ERROR_V1_2_0";
    /**
     * The four notification fields share the value prefix "EVENT_LOCAL_NOTIFICAITON_" and end in
     * "_1_0_0", with no "V". Any prefix comparison on that text matches all four of them, and it
     * would also match a new key added with the same prefix.
     */
    public static final String eventLocalNotificaitonShow = "EVENT_LOCAL_NOTIFICAITON_SHOW_1_0_0";
    public static final String eventLocalNotificaitonClick = "EVENT_LOCAL_NOTIFICAITON_CLICK_1_0_0";
    public static final String eventLocalNotificaitonButtonClose = "EVENT_LOCAL_NOTIFICAITON_BUTTON_CLOSE_1_0_0";
    public static final String eventLocalNotificaitonCancel = "EVENT_LOCAL_NOTIFICAITON_CANCEL_1_0_0";
    public static final String eventUtm = "Event_Utm_V1_0_0";
    public static final String googlePlayRefer = "Google_Play_Refer_V1_0_0";
    /**
     * Unlike most of its neighbours, this value carries no trailing suffix, so its literal is just
     * the words of its name.
     */
    public static final String serverNewUser = "Server_New_User";

    public static final String appNetworkError = "App_Network_Error_V1_0_0";
    /**
     * The value "App_Launch" is a separate key from appOpen's "App_Open_V1_0_0". Code that checks
     * for one does not match the other.
     */
    public static final String appLaunch = "App_Launch";
    /**
     * The value is entirely lower case, whereas most keys in this section are capitalised.
     */
    public static final String appBackgroundAdShow = "app_background_ad_show";

    public static final String appUpadateWinShow = "App_UpadateWin_Show_V1_0_0";
    /**
     * The field name ends in "Click" but its value ends in "Update". Searching recorded keys for a
     * "Click" spelling will therefore not find this one; search by the literal instead.
     */
    public static final String appUpadateWinClick = "App_UpadateWin_Update_V1_0_0";
    public static final String appUpadateWinClose = "App_UpadateWin_Close_V1_0_0";

    /**
     * The value begins with the all-caps "APP", unlike the "App" prefix used by appOpen and
     * appLaunch. As a result, a case-sensitive prefix check for "App_" misses this key.
     */
    public static final String appFirstOpenDaily = "APP_First_Open_Daily_V1_0_0";

    public static final String removeAdsPopShow = "Remove_Ads_Pop_Show";
    public static final String removeAdsPopClick = "Remove_Ads_Pop_Click";

    public static final String appSplashEnter = "APP_Splash_Enter_V1_0_0";
    public static final String startupBannerExposure = "Startup_Banner_Exposure_V1_0_0";
    public static final String startupBannerClick = "Startup_Banner_Click_V1_0_0";
    /**
     * These three material keys carry no suffix, so each value is just the capitalised words of
     * its field name.
     */
    public static final String materialExposure = "Material_Exposure";
    public static final String materialPreview = "Material_Preview";
    public static final String materialClick = "Material_Click";

    // ===== Home page / Make page =====
    public static final String homepageOperation = "Homepage_Operation_V1_0_1";
    public static final String tabExposure = "Tab_Exposure_V1_0_0";
    public static final String createHomeAddClick = "Create_Home_Add_Click_V2_0_0";
    /**
     * The two floater values keep "floater" and the words after it in lower case, while "Homepage"
     * is capitalised. Case-sensitive matching must use exactly this mix.
     */
    public static final String homepageFloaterExposure = "Homepage_floater_exposure";
    public static final String homepageFloaterClick = "Homepage_floater_click";

    public static final String popupExposure = "Popup_Exposure_V1_0_0";
    public static final String popupOperationResult = "Popup_Operation_Result_V1_0_0";
    public static final String popWindowShow = "pop_window_show";
    public static final String popWindowClick = "pop_window_click";
    /**
     * The field names use snake_case, unlike the camelCase fields around them. The values still
     * start with a capital letter, so the field name cannot be turned into the value just by
     * changing letter case.
     */
    public static final String search_feedback_exposure = "Search_feedback_Exposure_V1_1_0";
    public static final String search_feedback_click = "Search_feedback_Click_V1_1_0";
    /**
     * The suffix "V_1_5_9" has an underscore after the V, which makes it a different string from
     * "V1_5_9". Code building or comparing these keys must keep that underscore.
     */
    public static final String toolboxShow = "Toolbox_Show_V_1_5_9";
    public static final String toolboxClick = "Toolbox_Click_V_1_5_9";
    public static final String toolboxPageEnter = "Toolbox_Page_Enter_V_1_5_9";
    public static final String toolboxChoose = "Toolbox_Choose_V_1_5_9";

    public static final String toolsPageEnter = "Tools_Page_Enter_V_1_5_9";
    public static final String toolsUseClick = "Tools_Use_Click_V_1_5_9";
    /**
     * This tools key uses "V1_0_0", while the other tools keys end in "V_1_5_9" or "V_1_6_1". A
     * pattern written for one suffix style will not match the other.
     */
    public static final String toolsGalleryEnter = "Tools_Gallery_Enter_V1_0_0";
    public static final String toolsExport = "Tools_Export_V_1_5_9";
    public static final String toolsExportResult = "Tools_Export_Result_V_1_5_9";
    public static final String toolsExportFailed = "Tools_Export_Failed_V_1_6_1";
    public static final String toolsResultSave = "Tools_Result_Save_V_1_5_9";
    public static final String toolsShareEnter = "Tools_Share_Enter_V_1_5_9";
    public static final String toolsMakeAgainClick = "Tools_Make_Again_Click_V_1_5_9";
    /**
     * This suffix, "V2_5_6", differs from every other tools key in the group, so a shared-suffix
     * match cannot treat it together with its siblings.
     */
    public static final String toolsUnlockResult = "Tools_Unlock_Result_V2_5_6";

    public static final String homepageBannerExposure = "Homepage_Banner_Exposure_V1_0_0";
    public static final String homepageBannerClick = "Homepage_Banner_Click_V1_0_0";

    public static final String guideForSearchExposure = "Guide_for_Search_Exposure_V1_1_0";
    public static final String guideForSearchClick = "Guide_for_Search_Click_V1_1_0";
    public static final String searchHistoryClick = "Search_History_Click_V1_0_0";
    public static final String searchHistoryDelete = "Search_History_Delete_V1_0_0";
    public static final String searchSuggestClick = "Search_Suggest_Click_V_1_5_4";

    /**
     * The value carries no suffix and, as a literal, is not tied to any other constant in this
     * class.
     */
    public static final String mixAdEventPriority = "Mix_Ad_Event_Priority";

    /**
     * The four activity dialog keys have no suffix. Note that the Show and Click pair and the
     * Exposure and Click pair use different words for their display step.
     */
    public static final String activityMakeDialogClick = "Activity_Make_Dialog_Click";
    public static final String activityMakeDialogShow = "Activity_Make_Dialog_Show";
    public static final String activityShareDialogExposure = "Activity_Share_Dialog_Exposure";
    public static final String activityShareDialogClick = "Activity_Share_Dialog_Click";

    public static final String templateExposure = "Template_Exposure_V1_0_0";
    public static final String templateExposureSecond = "Template_Exposure_V1_0_0";
    /**
     * The field name itself ends in "V262", and its value is all caps with the suffix "V262". This
     * differs from the "Template_..." mixed-case style used by templateExposure.
     */
    public static final String templateClickV262 = "TEMPLATE_CLICK_V262";
    public static final String musicUse = "Music_Use_V1_0_0";
    /**
     * The tem-pop keys abbreviate "Tem" in both the field name and the value. Any lookup must use
     * "Tem_Pop_", not a longer "Template_Pop_".
     */
    public static final String temPopClose = "Tem_Pop_Close";
    public static final String temPopTemplateExposure = "Tem_Pop_Template_Exposure";
    public static final String temPopUseClick = "Tem_Pop_Use_Click";
    /**
     * The value begins with the characters "D2" and has no suffix. The field name starts with a
     * lower-case "d", so field name and value differ in case at the first letter.
     */
    public static final String d2Retention = "D2_Retention";
    public static final String faceEffectPageEnter = "Face_Effect_Page_Enter";
    public static final String faceEffectPageNext = "Face_Effect_Page_Next";
    /**
     * The export-resolution Click and Exposure keys share the suffix "V1_2_9";
     * exportResolutionNoExposure, declared further down, uses the same suffix.
     */
    public static final String exportResolutionClick = "Export_Resolution_Click_V1_2_9";
    public static final String exportResolutionExposure = "Export_Resolution_Exposure_V1_2_9";

    /**
     * The field name and its value share the same spelling of the last word. Use the value exactly
     * as written when matching.
     */
    public static final String homeExitExposue = "Home_Exit_Exposue_V2_0_1";

    /**
     * Only the click key in this trio carries the "V1_6_0" suffix. The popup-result and result
     * keys have none, so a suffix-based filter would separate them.
     */
    public static final String previewDownloadClick = "Preview_Download_Click_V1_6_0";
    public static final String previewDownloadPopupResult = "Preview_Download_Popup_Result";
    public static final String previewDownloadResult = "Preview_Download_Result";

    public static final String exportResultPopupExposure = "Export_Result_Popup_Exposure_V1_1_4";
    public static final String exportResultPopupOperation = "Export_Result_Popup_Operation_V1_1_4";

    /**
     * The value is lower case and ends in "_1_5_1" without a "V". It is the only key in its
     * neighbourhood written this way.
     */
    public static final String screenshotTake = "screenshot_take_1_5_1";
    /**
     * The two agreement keys start with the all-caps "AI". The field names use the camelCase "ai"
     * instead, so the field names and values differ in case.
     */
    public static final String aiAgreementExposure = "AI_Agreement_Exposure";
    public static final String aiAgreementClick = "AI_Agreement_Click";

    /**
     * All five remove-logo keys share the suffix "V1_1_4". Popup Show, Click and Result are each
     * their own key, not one key with a parameter.
     */
    public static final String removeLogoCloseClick = "Remove_Logo_Close_Click_V1_1_4";
    public static final String removeLogoShow = "Remove_Logo_Show_V1_1_4";
    public static final String removeLogoPopupResult = "Remove_Logo_Popup_Result_V1_1_4";
    public static final String removeLogoPopupClick = "Remove_Logo_Popup_Click_V1_1_4";
    public static final String removeLogoPopupShow = "Remove_Logo_Popup_Show_V1_1_4";

    public static final String templatePreviewPageLikedClick = "Template_Preview_Page_Liked_Click_V1_4_2";

    /**
     * The value keeps the spelling and lower-case words as written. Matching must use the literal,
     * since it does not follow the field name's casing.
     */
    public static final String modepageLrycisSkipmusic = "Modepage_lrycis_Skipmusic_V1_0_0";
    public static final String lyricsEnter = "Lyrics_Enter";

    /**
     * This value is entirely lower case with no suffix.
     */
    public static final String recommendConfigTrace = "recommend_config_trace";

    /**
     * The release and debug pairs differ in more than their first word: the release values are all
     * caps, the debug values are all lower case, and only the dev-config pair carries
     * "V116"/"v116". One value cannot be derived from its partner by a simple case change alone.
     */
    public static final String releaseDevConfig = "RELEASE_DEV_CONFIG_V116";
    public static final String debugDevConfig = "debug_dev_config_v116";
    public static final String releaseUrlConfig = "RELEASE_URL_CONFIG";
    public static final String debugUrlConfig = "debug_url_config";

    /**
     * The three template-update keys share "V1_2_0". Exposure, Click and Operation_Result appear
     * as three separate stages, each with its own key.
     */
    public static final String templateUpdateExposure = "Template_Update_Exposure_V1_2_0";
    public static final String templateUpdateClick = "Template_Update_Click_V1_2_0";
    public static final String templateUpdateOperationResult = "Template_Update_Operation_Result_V1_2_0";

    public static final String templateAlbumPageEnter = "Template_Album_Page_Enter_V1_0_0";
    public static final String templateAlbumFaceListEnter = "Template_Album_Face_List_Enter_V1_0_0";
    public static final String templateAlbumFaceIdentify = "Template_Album_Face_Identify_V1_0_0";
    public static final String templateAlbumFacePicClick = "Template_Album_Face_Pic_Click_V1_0_0";
    public static final String templateAlbumFacePicConfirm = "Template_Album_Face_Pic_Confirm_V1_0_0";
    public static final String templateAlbumOperationResult = "Template_Album_Operation_Result_V1_0_0";
    /**
     * These three album keys have no suffix, while the album keys above end in "V1_0_0". Do not
     * assume a uniform suffix for the album group.
     */
    public static final String templateAlbumFaceClick = "Template_Album_Face_Click";
    public static final String templateAlbumCameraEnter = "Template_Album_Camera_Enter";
    public static final String templateAlbumPhotoCompress = "Template_Album_Photo_Compress";
    /**
     * The value begins "Templates_" in the plural, unlike the singular "Template_" prefix of the
     * album keys before it. A prefix match on "Template_Album" will not include this key.
     */
    public static final String templatesAlbumSelectionEnter = "Templates_Album_Selection_Enter_V1_0_0";
    public static final String templateSharePageEnter = "Template_Share_Page_Enter_V1_0_0";
    public static final String templateShareOperationResult = "Template_Share_Operation_Result_V1_0_0";
    public static final String templateShareResult = "Template_Share_Result_V1_0_0";
    /**
     * The two callback keys share "V1_2_9" and differ only in the word naming the share target.
     */
    public static final String templateShareTiktokCallback = "Template_Share_Tiktok_Callback_V1_2_9";
    public static final String templateShareWhatsappCallback = "Template_Share_Whatsapp_Callback_V1_2_9";
    public static final String templateVideoShare = "Template_Video_Share_V1_0_0";
    /**
     * The value keeps "back" in lower case and carries no suffix.
     */
    public static final String sharePageBack = "Share_Page_back";
    /**
     * The Specific, Specific_Click and Specific_Result values all use the plural "Templates_"
     * prefix and the suffix "V1_5_6".
     */
    public static final String templatesShareSpecific = "Templates_Share_Specific_V1_5_6";
    public static final String templatesShareSpecificClick = "Templates_Share_Specific_Click_V1_5_6";
    public static final String templatesShareSpecificResult = "Templates_Share_Specific_Result_V1_5_6";

    public static final String templatesListEnter = "Templates_List_Enter_V1_0_0";
    public static final String templatesCategoryListEnter = "Templates_Category_List_Enter_V1_0_0";
    public static final String templateCategoryExposure = "Template_Category_Exposure_V1_0_0";
    public static final String templateCategoryClick = "Template_Category_Click_V1_0_0";
    /**
     * The two quick-category keys have no suffix, unlike the "V1_0_0" category keys just above
     * them.
     */
    public static final String templateCategoryQuickUnfold = "Template_Category_Quick_Unfold";
    public static final String templateCategoryQuickClick = "Template_Category_Quick_Click";
    public static final String templatesMakeClick = "Templates_Make_Click_V1_5_6";
    /**
     * The value has no suffix, unlike templatesMakeClick just before it, which ends in "V1_5_6".
     */
    public static final String templatesPreviewPageReport = "Templates_Preview_Page_Report";

    public static final String templateMagicClick = "Template_Magic_Click_V1_0_0";
    public static final String templateMagicOperationResult = "Template_Magic_Operation_Result_V1_0_0";
    /**
     * The value repeats the field name's spelling of "Expouse". A key built from the word
     * "Exposure" would not match it.
     */
    public static final String templateMagicMaterialExpouse = "Template_Magic_Material_Expouse_V1_0_0";
    public static final String templateMagicMaterialClick = "Template_Magic_Material_Click_V1_0_0";
    public static final String templateMagicMaterialExport = "Template_Magic_Material_Export_V1_0_0";
    public static final String templateBeatsClick = "Template_Beats_Click_V1_0_0";

    public static final String templateEditOperation = "Template_Edit_Operation_V1_0_1";
    public static final String templateEditOperationResult = "Template_Edit_Operation_Result_V1_0_0";
    /**
     * The value treats "Normaledit" as a single word, with only its first letter capitalised.
     */
    public static final String normaleditOperation = "Normaledit_Operation_V1_0_0";
    /**
     * The three quality keys are entirely lower case with no suffix, while the template-edit
     * operation keys above them are capitalised with "V1_0_x" suffixes.
     */
    public static final String templateEditQualityClick = "template_edit_quality_click";
    public static final String templateEditQualitysizeClick = "template_edit_qualitysize_click";
    public static final String templateEditQualityPopupShow = "template_edit_quality_popup_show";

    public static final String recDialogShow = "Rec_Dialog_Show_V1_0_0";
    public static final String recDialogClick = "Rec_Dialog_Click_V1_0_0";

    /**
     * The profile keys share "V1_0_0". Note that profileVideoDelete's value keeps "delete" in
     * lower case.
     */
    public static final String profilePageEnter = "Profile_Page_Enter_V1_0_0";
    public static final String profilePageOperationResult = "Profile_Page_Operation_Result_V1_0_0";
    public static final String profilePlaypageEnter = "Profile_Playpage_Enter_V1_0_0";
    public static final String profilePlaypageOperationResult = "Profile_Playpage_Operation_Result_V1_0_0";
    public static final String profilePlaypageShare = "Profile_Playpage_Share_V1_0_0";
    public static final String profileVideoDelete = "Profile_Video_delete_V1_0_0";

    /**
     * The two creator-homepage keys carry no suffix.
     */
    public static final String creatorHomepageEnter = "Creator_Homepage_Enter";
    public static final String creatorHomepageOperationResult = "Creator_Homepage_Operation_Result";

    /**
     * This is the only key in its group with the suffix "V2_0_0". The share operation and result
     * keys below it use "V1_3_3" instead.
     */
    public static final String templatesPreviewPageShare = "Templates_Preview_Page_Share_V2_0_0";
    public static final String topicCardExposure = "Topic_Card_Exposure_V1_3_3";
    public static final String topicCardClick = "Topic_Card_Click_V1_3_3";
    public static final String settingCommunityEnter = "Setting_Community_Enter_V1_3_3";
    public static final String settingCommunityClick = "Setting_Community_Click_V1_3_3";

    /**
     * The three share-page keys and vvcExportProfessionalEvent all share the suffix "V1_2_8".
     */
    public static final String templateSharePageProfile = "Template_Share_Page_Profile_V1_2_8";
    public static final String templateSharePageSuggestExposure = "Template_Share_Page_Suggest_Exposure_V1_2_8";
    public static final String templateSharePageSuggestClick = "Template_Share_Page_Suggest_Click_V1_2_8";
    public static final String vvcExportProfessionalEvent = "Vvc_Export_Professional_Event_V1_2_8";
    public static final String templatesPreviewPageShareOperation = "Templates_Preview_Page_Share_Operation_V1_3_3";
    public static final String templatesPreviewPageShareResult = "Templates_Preview_Page_Share_Result_V1_3_3";
    public static final String templateLikeClick = "Template_Like_Click_V1_3_3";

    public static final String homeLikeEnter = "Home_Like_Enter_V1_4_2";
    public static final String homeLikeClick = "Home_Like_Click_V1_4_2";

    /**
     * Like eventAppInfo, the suffix "V134" has no separators. The next key uses a lower-case
     * "v136", which compares as a different string from an upper-case "V136".
     */
    public static final String recommendationSystemSwitch = "Recommendation_System_Switch_V134";
    public static final String relationTemplateShow = "Relation_Template_Show_v136";
    /**
     * The search-tag exposure key ends in "V1_0_0" while the search-tag click key ends in
     * "V1_1_0". The pair does not share a suffix.
     */
    public static final String templateSearchTagExposure = "Template_Search_Tag_Exposure_V1_0_0";
    public static final String templateSearchTagClick = "Template_Search_Tag_Click_V1_1_0";
    public static final String templateSearchClick = "Template_Search_Click_V1_0_0";
    public static final String templateSearchPageEnter = "Template_Search_Page_Enter_V1_0_0";
    public static final String templateSearchResultEnter = "Template_Search_Result_Enter_V1_0_0";
    public static final String templateSearchTemplateExposure = "Template_Search_Template_Exposure_V1_0_0";
    public static final String templateSearchTemplateClick = "Template_Search_Template_Click_V1_0_0";
    /**
     * The interest-tag keys have no suffix.
     */
    public static final String interestTagShow = "Interest_Tag_Show";
    public static final String interestTagClick = "Interest_Tag_Click";

    /**
     * The four similar-template keys share "V1_5_2".
     */
    public static final String previewSimilarClick = "Preview_Similar_Click_V1_5_2";
    public static final String similarPageEnter = "Similar_Page_Enter_V1_5_2";
    public static final String similarTemplateExposure = "Similar_Template_Exposure_V1_5_2";
    public static final String similarTemplateClick = "Similar_Template_Click_V1_5_2";

    /**
     * The no-network key ends in "V2_4_5", but the refresh key has no suffix and keeps "refresh"
     * in lower case.
     */
    public static final String appNoNetwork = "App_No_Network_V2_4_5";
    public static final String appNoNetworkRefresh = "App_No_Network_refresh";
    /**
     * The export key carries "V1_0_0" and the export-click key carries none, so the two values
     * differ in more than their last word.
     */
    public static final String templateVideoExport = "Template_Video_Export_V1_0_0";
    public static final String templateVideoExportClick = "Template_Video_Export_Click";

    public static final String templateExportResult = "Template_Export_Result_V1_0_0";
    public static final String templateExportFail = "Template_Export_Fail_V1_0_0";
    public static final String templateExportSuccess = "Template_Export_Success_V1_0_0";
    /**
     * The cloud export keys add the "Cloud_" prefix to the same Export_Success and Export_Fail
     * wording used by the template keys above them.
     */
    public static final String cloudTemplateExportSuccess = "Cloud_Template_Export_Success_V1_0_0";
    public static final String cloudTemplateExportFail = "Cloud_Template_Export_Fail_V1_0_0";
    /**
     * This value is entirely lower case with no suffix, unlike the surrounding template export
     * keys.
     */
    public static final String templateExportRewardloadSuccess = "template_export_rewardload_success";
    public static final String templateDownloadSuccess = "Template_Download_Success";
    public static final String templateDownloadFail = "Template_Download_Fail";

    /**
     * The value begins "Dev_", a prefix also used by several keys in the crash section below.
     */
    public static final String devPreviewVideoPlay = "Dev_Preview_Video_Play_V1_3_8";

    public static final String settingRateusClick = "Setting_Rateus_Click_V1_0_0";
    /**
     * The value's spelling "Rencommendus" is part of the key and must be matched as written.
     */
    public static final String settingRencommendus = "Setting_Rencommendus_V1_0_0";
    public static final String settingAboutusClick = "Setting_Aboutus_Click_V1_0_0";
    public static final String settingCacheCleanClick = "Setting_CacheClean_Click_V1_0_0";
    public static final String settingCacheCleanConfirm = "Setting_CacheClean_Confirm_V1_0_0";
    /**
     * The popup cache-clean key uses "V_1_4_3", with an underscore after the V, while the setting
     * cache-clean keys use "V1_0_0".
     */
    public static final String popupCacheCleanClick = "Popup_CacheClean_Click_V_1_4_3";
    public static final String settingFaceFusionSwitch = "Setting_Face_Fusion_Switch_V1_5_9";
    /**
     * The value starts with the plural "Popups_", not the "Popup_" used on the cache-clean popup
     * key above.
     */
    public static final String popupsFaceFusionClose = "Popups_Face_Fusion_Close_V1_5_9";

    public static final String exportQuitClick = "Export_Quit_Click_V1_4_1";
    public static final String exportQuitResult = "Export_Quit_Result_V1_4_1";

    public static final String templateEditPicture = "Template_Edit_Picture_V1_4_0";
    public static final String templateEditPictureChange = "Template_Edit_Picture_Change_V1_4_0";
    public static final String templateEditPictureCrop = "Template_Edit_Picture_Crop_V1_4_0";
    /**
     * The adjust keys use "V1_6_4", while the other edit-picture keys use "V1_4_0".
     */
    public static final String templateEditPictureAdjust = "Template_Edit_Picture_Adjust_V1_6_4";
    public static final String templateAdjustOperation = "Template_Adjust_Operation_V1_6_4";
    /**
     * The two crop-adjust pairs have identical words and differ only in the "V1_1_8" or "V1_4_0"
     * suffix. The fields carry those suffixes in their names because a Java class cannot declare
     * two fields with the same name.
     */
    public static final String templateCropAdjustEnterV118 = "Template_Crop_Adjust_Enter_V1_1_8";
    public static final String templateCropAdjustOperationV118 = "Template_Crop_Adjust_Operation_V1_1_8";
    public static final String templateCropAdjustEnterV140 = "Template_Crop_Adjust_Enter_V1_4_0";
    public static final String templateCropAdjustOperationV140 = "Template_Crop_Adjust_Operation_V1_4_0";

    public static final String cutEditExposure = "Cut_Edit_Exposure_V1_2_1";
    public static final String cutEditClick = "Cut_Edit_Click_V1_2_1";
    public static final String cutEditRuleExposure = "Cut_Edit_Rule_Exposure_V1_2_1";
    /**
     * The value keeps "operation" in lower case, unlike the capitalised last words of the other
     * cut-edit keys.
     */
    public static final String cutEditRuleOperation = "Cut_Edit_Rule_operation_V1_2_1";

    /**
     * The value abbreviates "Tem", "Rslt" and "tab", with mixed case, and has no suffix.
     */
    public static final String temSearchRsltTabOperation = "Tem_Search_Rslt_tab_Operation";
    public static final String templateSubTabExposure = "Template_Sub_Tab_Exposure";
    public static final String templateSubTabClick = "Template_Sub_Tab_Click";
    public static final String musicLibraryEnter = "Music_Library_Enter_V1_0_0";
    /**
     * The value spells "Exposue" as written in the field name, so it differs from the "Exposure"
     * spelling used by other exposure keys.
     */
    public static final String musicExposue = "Music_Exposue_V1_0_0";
    public static final String musicClick = "Music_Click_V1_0_0";
    public static final String musicSearchPageEnter = "Music_Search_Page_Enter_V1_0_0";
    public static final String musicSearchResultEnter = "Music_Search_Result_Enter_V1_0_0";
    public static final String musicOnlineTabClick = "Music_Online_Tab_Click_V1_0_0";
    public static final String musicOnlineDownloadOperation = "Music_Online_Download_Operation_V1_0_0";
    public static final String musicOnlineDownloadResult = "Music_Online_Download_Result_V1_0_0";
    public static final String musicOnlineTrimEnter = "Music_Online_Trim_Enter_V1_0_0";
    public static final String musicOnlineUse = "Music_Online_Use_V1_0_0";
    public static final String musicLibraryOperationResult = "Music_Library_Operation_Result_V1_0_0";
    /**
     * These three help keys end in "_1_4_3" with no "V", unlike the "V1_4_0" and "V1_6_4" crop and
     * edit keys above.
     */
    public static final String templateCropAdjustHelpClick = "Template_Crop_Adjust_Help_Click_1_4_3";
    public static final String templateAlbumHelpExposure = "Template_Album_Help_Exposure_1_4_3";
    public static final String templateAlbumHelpClick = "Template_Album_Help_Click_1_4_3";

    /**
     * The facial keys in this group have no suffix.
     */
    public static final String facialAttributeCollect = "Facial_Attribute_Collect";
    public static final String facialInfoSettingShow = "Facial_Info_Setting_Show";
    public static final String facialInfoSettingClick = "Facial_Info_Setting_Click";

    /**
     * The three AI-face outcome keys share the prefix "AI_Face_Template_". Success, Fail and
     * Cancel are separate keys.
     */
    public static final String aiFaceTemplateSuccess = "AI_Face_Template_Success";
    public static final String aiFaceTemplateFail = "AI_Face_Template_Fail";
    public static final String aiFaceTemplateCancel = "AI_Face_Template_Cancel";

    public static final String appRatingExposure = "App_Rating_Exposure_V1_0_0";
    public static final String appRatingResult = "App_Rating_Result_V1_0_0";

    // ===== For Pro =====
    public static final String GetProTemplateClick = "Get_Pro_Template_Click";
    public static final String ProUnlock1h = "Pro_Unlock_1h";
    /**
     * The pro-template keys use "V_1_1_3", with an underscore after the V.
     */
    public static final String proTemplateClick = "Pro_Template_Click_V_1_1_3";
    public static final String proTemplateExposure = "Pro_Template_Exposure_V_1_1_3";
    public static final String proTemplatePopupClick = "Pro_Template_Popup_Click_V_1_1_3";
    public static final String proTemplatePopupShow = "Pro_Template_Popup_Show_V_1_1_3";
    public static final String proTemplateUnlock = "Pro_Template_Unlock_V_1_1_3";
    public static final String skipWaitingButtonExposure = "Skip_Waiting_Button_Exposure_V1_1_4";
    public static final String skipWaitingButtonClick = "Skip_Waiting_Button_Click_V1_1_4";
    /**
     * The value keeps the spelling "Opreation" from the field name, so a lookup written with
     * "Operation" would miss it.
     */
    public static final String popWaitingExposure = "Pop_Waiting_Exposure";
    public static final String popWaitOpreation = "Pop_Wait_Opreation";

    /**
     * The value is entirely lower case and has no suffix.
     */
    public static final String adPlacementTargetStartTime = "ad_placement_target_start_time";

    /**
     * The two memory keys share "V123", with no separators, and differ in the case of "low" versus
     * "Trim".
     */
    public static final String devOnLowMemory = "Dev_On_low_Memory_V123";
    public static final String devOnTrimMemory = "Dev_On_Trim_Memory_V123";

    public static final String afAdRevenue = "af_ad_revenue";

    /**
     * The recommend keys are all lower case and have no suffix.
     */
    public static final String recommendProUnlockTmpShow = "recommend_pro_unlock_tmp_show";
    public static final String recommendProUnlockTmpImgShow = "recommend_pro_unlock_tmp_img_show";
    public static final String recommendProUnlockTmpClose = "recommend_pro_unlock_tmp_close";
    public static final String recommendProGiftpopShow = "recommend_pro_giftpop_show";
    public static final String recommendProGiftpopShowAgain = "recommend_pro_giftpop_show";
    public static final String recommendProGiftpopClose = "recommend_pro_giftpop_close";

    // ===== For Crash =====
    public static final String devEventAppStartStep = "Dev_EVENT_APP_START_STEP_V1_1_8";
    public static final String devAppconfigSize = "Dev_Appconfig_Size_V1_0_0";
    public static final String devEvtSysClassNotFound = "Dev_Evt_Sys_ClassNotFound";
    public static final String devEventAppStartCost = "Dev_EVENT_APP_START_COST_V1_2_1";
    public static final String catchJavaCrash = "Catch_Java_Crash_V1_0_0";
    public static final String recordPerformance = "Record_Performance_V1_0_0";
    public static final String devRxJavaCallError = "Dev_RxJava_Call_Error_V1_0_0";
    /**
     * The four launch keys end in "_v_1_0_0", with a lower-case v followed by an underscore. This
     * is unlike the "V1_0_0" used elsewhere in this section.
     */
    public static final String devLaunchSplashOnCreate = "Dev_Launch_Splash_onCreate_v_1_0_0";
    public static final String devLaunchSplashOnResume = "Dev_Launch_Splash_onResume_v_1_0_0";
    public static final String devLaunchMainOnCreate = "Dev_Launch_Main_onCreate_v_1_0_0";
    public static final String devLaunchMainOnAfterInject = "Dev_Launch_Main_onAfterInject_v_1_0_0";
    public static final String devEvtShareVideoWithWaterMark = "Dev_Evt_Share_Video_With_WaterMark";
    public static final String devDeviceStorage = "Dev_Device_Storage";
    public static final String devSupportH265Decoder = "Dev_Support_H265_Decoder";
    /**
     * The player and report keys are all lower case with no suffix, unlike the capitalised "Dev_"
     * keys around them.
     */
    public static final String devPlayerHandleSlow = "dev_player_handle_slow";
    public static final String devReportExceptionAppKey = "dev_report_exception_app_key";
    public static final String devReportTcRequestException = "dev_report_tc_request_exception";
    /**
     * The four engine keys are entirely upper case with no suffix, and share the prefix "DEV_".
     */
    public static final String devCheckEngineStart = "DEV_CHECK_ENGINE_START";
    public static final String devCheckEngineSuccess = "DEV_CHECK_ENGINE_SUCCESS";
    public static final String devCheckEngineFailedEnterGalleryVvc = "DEV_CHECK_ENGINE_FAILED_ENTER_GALLERY_VVC";
    public static final String devEngineInitCostTime = "DEV_ENGINE_INIT_COST_TIME";
    /**
     * The value keeps the word "Fount" as spelled in the field name.
     */
    public static final String fbReelsShareNotFountError = "FB_Reels_Share_Not_Fount_Error";
    /**
     * The value is lower case and begins with the word "target" followed by the digits "34".
     */
    public static final String target34PartPermissionClick = "target_34_part_permission_click";

    // ===== For Common =====
    public static final String adTrigger = "Ad_Trigger_V122";
    public static final String adRequest = "Ad_Request_V1_0_8";
    public static final String adPlay = "Ad_Play_V1_0_8";
    public static final String adClick = "Ad_Click_V1_0_8";
    public static final String adClose = "Ad_Close";
    public static final String adImpressionRevenue = "Ad_Impression_Revenue";
    public static final String adBiddingResult = "Ad_Bidding_Result";
    /**
     * The middle-ad keys capitalise "Middle_Ad" but keep "request" and "finish" in lower case.
     */
    public static final String middleAdRequest = "Middle_Ad_request";
    public static final String middleAdFinish = "Middle_Ad_finish";
    public static final String okspinAction = "Okspin_Action";
    /**
     * The value is entirely lower case with no suffix.
     */
    public static final String enterAdScene = "enter_ad_scene";

    public static final String templateHandleRefresh = "Template_Handle_Refresh";

    /**
     * These three pro-template keys have no suffix, unlike the "V_1_1_3" pro-template keys in the
     * pro section.
     */
    public static final String proSingleTemplateClick = "Pro_Single_Template_Click";
    public static final String proTemplateShowAdAction = "Pro_Template_Show_Ad_Action";
    public static final String proTemplateAutoUnlock = "Pro_Template_Auto_Unlock";

    public static final String multiFaceTooManyFace = "Multi_Face_Too_Many_Face";

    /**
     * The five pro-tmp keys are all lower case. The last two end in "_time" rather than an action
     * word.
     */
    public static final String proTmpAdloadPopShow = "pro_tmp_adload_pop_show";
    public static final String proTmpDownloadLoadingShow = "pro_tmp_download_loading_show";
    public static final String proTmpAdloadCancel = "pro_tmp_adload_cancel";
    public static final String proTmpAdloadToCancelTime = "pro_tmp_adload_to_cancel_time";
    public static final String proTmpAdloadToShowTime = "pro_tmp_adload_to_show_time";

    public static final String temPopExposure = "Tem_Pop_Exposure";

    public static final String shareGuideExposure = "Share_Guide_Exposure_V_1_0_0"; // 保存分享引导曝光
    /**
     * The value ends in "V_1_0_0", with an underscore after the V, matching shareGuideExposure's
     * style.
     */
    public static final String templateListGuideExposure = "Template_List_Guide_Exposure_V_1_0_0";

    /**
     * The dynamic-feature keys here are all lower case. dynamicFeatureLoadStart is declared
     * further down, apart from this group.
     */
    public static final String dynamicFeatureLoadSuccess = "dynamic_feature_load_success";
    public static final String dynamicFeatureLoadFail = "dynamic_feature_load_fail";
    public static final String dynamicFeatureTransformFail = "dynamic_feature_transform_fail";
    /**
     * The "1h" and "24h" endings are part of each value. Keys with different endings are distinct,
     * for example "Ad_Play_1h" versus adPlay's "Ad_Play_V1_0_8".
     */
    public static final String templateExposure1h = "Template_Exposure_1h";
    public static final String templateExport1h = "Template_Export_1h";
    public static final String templateExport24h = "Template_Export_24h";
    public static final String adPlay1h = "Ad_Play_1h";
    public static final String adPlay24h = "Ad_Play_24h";
    public static final String adPlayExBanner1h = "Ad_Play_ExBanner_1h";
    public static final String adImpressionRevenue1h = "Ad_Impression_Revenue_1h";

    /**
     * The value keeps "share" in lower case and ends in "V1_0_2".
     */
    public static final String appMediaShare = "App_Media_share_V1_0_2"; // 多媒体分享行为埋点

    public static final String appPushStatusCheck = "App_Push_Status_Check_V1_0_0"; // Push状态检测事件
    /**
     * The community-tag value uses a lower-case "v1_0_0", while its two neighbours use "V1_0_0".
     */
    public static final String appPushCommunityTag = "App_Push_Community_Tag_v1_0_0"; // 更新push community tag
    public static final String appPushNotificationShow = "App_Push_Notification_Show_V1_0_0"; // 通知栏push展示事件

    /**
     * These fields all start with "appRecProcess", but every value starts with "cloud_process_".
     * Search recorded keys by the value prefix, not the field prefix.
     */
    public static final String appRecProcessLoadingShow = "cloud_process_loading_show";
    public static final String appRecProcessLoadingSpeedupClick = "cloud_process_loading_speedup_click";
    public static final String appRecProcessLoadingLaterClick = "cloud_process_loading_later_click";
    /**
     * The field name says "Homepage" but the value says "home". Several fields below likewise
     * shorten or reorder words relative to their values; for example,
     * appRecProcessHomeProgressFail maps to "cloud_process_failed_progress_show".
     */
    public static final String appRecProcessHomepageShow = "cloud_process_home_show";
    public static final String appRecProcessHomepageProgressshow = "cloud_process_home_progress_show";
    public static final String appRecProcessHomepageProgressClick = "cloud_process_home_progress_click";
    public static final String appRecProcessHomepageSuccessProgressShow = "cloud_process_home_success_progress_show";
    public static final String appRecProcessHomepageSuccessProgressViewClick = "cloud_process_home_success_progress_view_click";
    public static final String appRecProcessHomeProgressFail = "cloud_process_failed_progress_show";
    public static final String appRecProcessFailedProgressRetryClick = "cloud_process_failed_progress_retry_click";
    public static final String appRecProcessBlockToastShow = "cloud_process_block_toast_show";
    /**
     * The field name ends in "Material" while its value continues to "Material_Click_V1_0_0", so
     * the value carries a word the name does not.
     */
    public static final String templateBeatsMaterial = "Template_Beats_Material_Click_V1_0_0";
    /**
     * The value spells "Expouse" as in templateMagicMaterialExpouse.
     */
    public static final String templateBeatsMaterialExpouse = "Template_Beats_Material_Expouse_V1_0_0";
    public static final String templateBeatsMaterialExport = "Template_Beats_Material_Export_V1_0_0";


    /**
     * This key shares "V1_2_9" with the other export-resolution keys and inserts "No_" before
     * "Exposure".
     */
    public static final String exportResolutionNoExposure = "Export_Resolution_No_Exposure_V1_2_9";

    /**
     * The two HD popup keys begin with the all-caps "HD" and share "V1_2_9".
     */
    public static final String hdExportPopupExposure = "HD_Export_Popup_Exposure_V1_2_9";
    public static final String hdExportPopupClick = "HD_Export_Popup_Click_V1_2_9";

    public static final String templateBeatsOperationResult = "Template_Beats_Operation_Result_V1_0_0";
    /**
     * The home-game keys have no suffix.
     */
    public static final String homeGameShow = "Home_Game_Show";
    public static final String homeGameClick = "Home_Game_Click";
    /**
     * The value begins with "H5" in upper case and ends in "V2_4_6".
     */
    public static final String h5CloseTime = "H5_Close_Time_V2_4_6";

    public static final String appPermissionAlertShow = "App_Permission_Alert_Show_V1_0_0";
    public static final String appPermissionOperation = "App_Permission_Operation_V1_0_0"; // 系统权限授权结果
    public static final String appJumpTodoCode = "App_Jump_TodoCode_V1_0_0";

    /**
     * The value has no suffix, while the share success and fail keys after it end in "V1_0_0".
     */
    public static final String adProTemplateClick = "Ad_Pro_Template_Click";
    public static final String templateShareFail = "Template_Share_Fail_V1_0_0";
    public static final String templateShareSuccess = "Template_Share_Success_V1_0_0";
    public static final String editReleasePageOperateResult = "Edit_Release_Page_Operate_Result_V1_0_0";

    public static final String templateEditPageEnter = "Template_Edit_Page_Enter_V1_0_0";

    public static final String templatePreviewPageEnter = "Template_Preview_Page_Enter_V1_0_0";

    public static final String shortLinkAction = "Short_Link_Action_V1_0_0"; // 短链事件

    /**
     * This key belongs to the dynamic-feature keys declared earlier with the same lower-case
     * "dynamic_feature_" prefix, even though it is placed here.
     */
    public static final String dynamicFeatureLoadStart = "dynamic_feature_load_start";
    /**
     * The share and wallpaper keys that follow are all lower case with no suffix. The share keys
     * end in "_fail", while the wallpaper keys end in "_failed", so a single failure suffix does
     * not match both.
     */
    public static final String shareSetwallpaperBtnShow = "share_setwallpaper_btn_show";
    public static final String shareSetwallpaperBtnClick = "share_setwallpaper_btn_click";
    public static final String shareSetwallpaperSuccess = "share_setwallpaper_success";
    public static final String shareSetwallpaperFail = "share_setwallpaper_fail";
    public static final String wallpaperLoadingShow = "wallpaper_loading_show";
    public static final String wallpaperLoadingSetwallpaperShow = "wallpaper_loading_setwallpaper_show";
    public static final String wallpaperSetwallpaperClick = "wallpaper_setwallpaper_click";
    public static final String wallpaperSetwallpaperCancelClick = "wallpaper_setwallpaper_cancel_click";
    public static final String wallpaperSetwallpaperSuccess = "wallpaper_setwallpaper_success";
    public static final String wallpaperSetwallpaperFailed = "wallpaper_setwallpaper_failed";
}
