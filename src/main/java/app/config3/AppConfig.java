/*
 * Holds process-wide settings as public static fields, plus a long list of fixed string and number
 * constants. The mutable fields take their initial values each time the process starts. They can
 * be changed either through the setters or by assigning the fields directly, since both are
 * public, and a setter does nothing beyond the assignment. Nothing here validates input, so
 * whatever a caller writes, including a null string, is what every later reader sees.
 */
package app.config3;

public class AppConfig {
    /**
     * Mutable flags shared by every reader in the process. fromNotification and debugEnabled start
     * false and enabledFlag starts true, until a setter or a direct assignment changes them.
     */
    public static boolean fromNotification = false;
    public static int maxRetryCount = 0x66;
    public static boolean enabledFlag = true;
    /**
     * referrerCode, campaignName and extraValue have no initializer, so they read null until
     * assigned. extraValue has no setter and can only be written directly.
     */
    public static String referrerCode;
    public static String campaignName;
    public static String extraValue;
    /**
     * This is a separate field from isDebug below. setDebugEnabled writes only this one, and the
     * two are not kept in step.
     */
    public static boolean debugEnabled = false;
    /**
     * Build flags and identity that App sets at start (initFrameworkContext).
     */
    public static boolean isDebug = false;
    public static boolean isTestEnvironment = false;
    public static boolean isBetaVersion = false;
    /** Result code a page returns to go back to the editor that started it. */
    public static final int RESULT_CODE_BACK_TO_EDIT = android.app.Activity.RESULT_FIRST_USER;
    /**
     * channel and productId start null and have no setters, so they can only be written by direct
     * assignment.
     */
    public static String channel;
    public static String productId;

    /**
     * Each setter below only assigns its field, with no check, side effect or persistence. Passing
     * null to a String setter clears the value.
     */
    public static void setDebugEnabled(boolean enable){
        debugEnabled = enable;
    }

    public static void setFromNotification(boolean fromNotification) {
        AppConfig.fromNotification = fromNotification;
    }

    public static void setReferrerCode(String referrerCode) {
        AppConfig.referrerCode = referrerCode;
    }

    public static void setEnabledFlag(boolean enabledFlag) {
        AppConfig.enabledFlag = enabledFlag;
    }

    public static void setCampaignName(String campaignName) {
        AppConfig.campaignName = campaignName;
    }

    // 上传app的信息
    public static final String LAST_UPLOAD_APP_INFO_TIMESTAMP = "APP_LAST_UPLOAD_APP_INFO_TIMESTAMP";
    /**
     * The string constants from here on are fixed identifiers. Renaming a Java name is harmless,
     * but editing a string value changes the identifier for every caller that relies on it.
     */
    public static final String SP_DELIVERY_TYPE = "sp_delivery_type";
    public static final String PRE_REFERRER_INVITED_RESTART = "pre_referrer_invited_restart";
    public static final String PRE_SUBS_CANCEL_H5_QUESTION = "pre_subs_cancel_h5_question";


    /**
     * Computed in int arithmetic: 1000*60*60*24*7 is 604,800,000, which fits below
     * Integer.MAX_VALUE (about 2.147 billion). A product covering more than three weeks would
     * overflow if built the same way.
     */
    public static final int ONE_WEEK_MILLIS = 1000 * 60 * 60 * 24 * 7;
    public static final String SPLASH_AD_DATA_KEY = "DC_KEY_SPLASH_AD_DATA";
    // 保存上次播放的音乐位置
    public static final String MUSIC_LIST_INDEX = "APP_MUSIC_LIST_INDEX";
    public static final String SP_KEY_REPORT_EXCEPTION_XY_APP_KEY = "sp_key_report_exception_xy_app_key";
    public static final String IS_CREATED_TEMPLATE = "sp_key_is_created_template";
    public static final String TEMPLATE_FIRST_GUIDE = "sp_key_template_first_guide";
    // 模板换文案引导
    public static final String TEMPLATE_TEXT_CHANGE_GUIDE = "sp_key_template_text_change_guide";
    public static final String FIRST_SCAN_FACE_IMAGE = "sp_key_first_scan_face_image";
    public static final String EXPORT_TEMPLATE_NUM = "sp_key_export_template_num";
    public static final String TEMPLATE_BEATS_TAB_GUIDE = "sp_key_template_beats_tab_guide";
    public static final String VIDEO_SHARE_GUIDE = "sp_key_video_share_guide";
    public static final String HOME_ALREADY_SEARCH = "sp_key_home_already_search";
    public static final String LOCAL_EXPORTED_SUCCESS_TIP = "sp_key_local_exported_success_tip";


    /**
     * Starts at 0 in every new process because it is a plain static. The public field and the
     * getter and setter below all reach the same value.
     */
    public static int runCount = 0;

    public static int getRunCount() {
        return runCount;
    }

    public static void setRunCount(int runCount) {
        AppConfig.runCount = runCount;
    }

    // 上次启动耗时
    public static final String LAST_START_COST_TIME = "sp_key_last_start_cost_timev118";
    // 上次启动模式缓存
    public static final String LAST_START_MODE = "sp_key_last_start_mode_118";
    public static final String INTENT_BUNDLE = "intent_bundle";
    public static final String GUIDE_SHOWN_INT = "key_guide_shown_int";
    // 离开app后刷新模板的时间
    public static final String REFRESH_TEMPLATE_TIME_FROM_LEAVE_APP = "sp_key_refresh_template_time_from_leave_app";
    // 订阅跳转页面来源
    public static final String SUBS_JUMP = "key_subs_jump";

    public static final String GP_DISCOUNT_PAGE_LAUNCH_TIME = "sp_gp_discount_page_launch_time";
    // 埋点模块保存设备机型、厂牌
    public static final String EVENT_DEVICE_CLASS = "key_event_device_class_v1_1_8";

    // 保存上一次拉取h5模板列表的时间
    public static final String GET_H5_TEMPLATE_LIST_TIME = "sp_get_h5_template_list_time";

    public static final String VALUE_315 = "315";

    /**
     * 模板请求开始时间缓存前缀
     */
    public static final String TEMPLATE_START_TIME_PREFIX = "prefix_template_start_time_";

    // 本地设备id
    public static final String DEVICE_ID = "device_id";
    public static final String MORE = "more";
    public static final String DEVICE_ID_NOT_DIGEST = "device_id_not_digest";

    // 登录获取后，是否初始化歌曲收藏
    public static final String INIT_FAVORITES = "sp_init_favorites";

    public static final String DEVICE_REGISTER_TIME = "device_register_time";
    public static final String IS_GO_TO_LIKE = "is_go_to_like";

    public static final String SELECT_COMMUNITY_FLAG = "select_community_flag";

    public static final String CAN_SHOW_FREE_UP = "sp_key_can_show_free_up";
    public static final String VCM_ABTEST_DATA = "vcm_abtest_data";

    public static final String SHOW_FREE_UP_TIME = "sp_key_show_free_up_time";

    //记录app首次安装打开的日期
    public static final String APP_FIRST_OPEN_DATE = "app_first_open_date";
    //记录app首次安装打开的时间
    public static final String APP_FIRST_OPEN_TIME = "app_first_open_time";

    public static final String DEBUG_AD = "sp_key_debug_ad";

    //用于记录面部权限状态
    public static final String FACE_PERMISSION = "sp_key_face_permission";

    public static final String LAN_TAG = "sp_key_lan_tag";
    //记录用户是否已经验证面部身份信息
    public static final String FACE_INFO_AUTH = "sp_key_face_info_auth";

    public static final String ONLY_LYRICS_SONGS = "only_lyrics_songs";

    //记录每天分享视频的次数
    public static final String SHARE_COUNT_EVERY_DAY = "sp_key_share_count_every_day";
    public static final String SHOW_MUSIC_GUIDE_DIALOG = "show_music_guide_dialog";
    public static final String SHARE_TIME = "sp_key_share_time";

    //记录用户推送通知样式
    public static final String PUSH_STYLE = "SP_KEY_PUSH_STYLE";

    //记录用户最后一次显示推荐兴趣
    public static final String LAST_SHOW_INTEREST_TIME = "sp_key_last_show_interest_time";

    public static final String SHOW_INS_FEED_COPY = "SP_SHOW_INS_FEED_COPY";

    public static final String MAIN_SELECTED_TAB = "main_selected_tab";

    //记录app首次进入启动页的时间
    public static final String APP_FIRST_ENTER_SPLASH_TIME = "sp_key_app_first_enter_splash_time";

    public static final String SEARCH = "search";

    /**
     * These values use camelCase, unlike the snake_case values around them, so any match against
     * them must use the exact spelling shown.
     */
    public static final String GOOGLE_PLAY_REFER = "googlePlayRefer";
    public static final String DEEPLINK = "deeplink";
    public static final String HAS_HANDLE_GP_REFER = "hasHandleGpRefer";
    public static final String POP_RECOMMEND = "popRecommend";
    public static final String SHARE_REFER_TTID = "shareReferTtid";
    public static final String DEEPLINK_URI_QUERY = "deeplink_uri_query";

    public static final String MEDIA_SOURCE = "sp_media_source";
    public static final String CAMPAIGN = "sp_campaign";
    public static final String ADSET = "sp_adset";
    public static final String DETAIL_DELIVERY = "sp_detail_delivery";
}
