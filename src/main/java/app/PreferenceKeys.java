/*
 * Key strings for stored preference values, kept as constants so every reader and writer spells a
 * key the same way. Spellings follow no single pattern: many start sp_key_ or sp_, some are bare
 * snake case, and two are wholly upper case (SP_KEY_PULL_DEVICE_LEVEL_TIME,
 * SP_KEY_DEVICE_LEVEL_INFO). Data saved under a key is found only by that exact string, so
 * changing a value leaves whatever was stored under the old one unread.
 */
package app;

public class PreferenceKeys {
    /**
     * 设置系统语言
     */
    public static final String systemLanguage = "system_language";

    /**
     * 设置系统国家
     */
    public static final String systemCountry = "system_country";
    public static final String systemCountrySimDebug = "sp_key_system_country_sim_debug";

    //记录是否群组选中的key
    public static final String systemSelectCommunityEn = "system_select_community_en";
    public static final String systemSelectCommunity = "system_select_community";

    public static final String userFromTypeKey = "sp_key_user_from_type_key";

    public static final String useLocalEnglishFlag = "use_local_english_flag";

    public static final String pushLocalVideoThumbnail = "sp_push_local_video_thumbnail";

    public static final String pushLocalVideoId = "sp_push_local_video_id";

    //双击返回键退出
    public static final String doubleBackFlag = "sp_key_double_back_flag";

    //设备等级存储
    public static final String pullDeviceLevelTime = "SP_KEY_PULL_DEVICE_LEVEL_TIME";
    public static final String deviceLevelInfo = "SP_KEY_DEVICE_LEVEL_INFO";

    public static final String tabTodayShow = "tab_today_show";
    public static final String homeTabGuideShow = "home_tab_guide_show";
    public static final String firstFaceFusion = "first_face_fusion";
    /**
     * Value starts spkey_ with no underscore between sp and key, and keeps camel case in
     * isPersonalRO.
     */
    public static final String personalRoV134 = "spkey_isPersonalRO_V134";
    //分析节省进度feedback
    public static final String firstSaverFeedback = "first_saver_feedback";
    //vvc AI FX 开关
    public static final String vvcAiFxMode = "sp_key_vvc_ai_fx_mode";
    public static final String vvcAiFxRequestTime = "sp_key_vvc_ai_fx_request_time";
    public static final String vvcAiFxGroupCode = "sp_key_vvc_ai_fx_group_code";

    //TC alternate domain
    public static final String tcAlternateDomainStartTime = "sp_key_tc_alternate_domain_start_time";
    public static final String tcAlternateDomainOpen = "sp_key_tc_alternate_domain_open";
}
