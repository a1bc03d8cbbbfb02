package com.elnerex.mobile.h5core;

public final class R {
    private R() {}

    public static final class attr {
        public static int bizType = 2130968732;

        private attr() {}
    }

    public static final class color {
        public static int C_white = 2131099648;
        public static int alpha30BlueColor = 2131099678;
        public static int alpha40white = 2131099679;
        public static int amount_input_cursor = 2131099680;
        public static int amount_input_grid_bg = 2131099681;
        public static int amount_input_grid_border = 2131099682;
        public static int app_titlebar_bg_color = 2131099735;
        public static int backgroudColor = 2131099763;
        public static int blueColor = 2131099812;
        public static int blue_button_text_color = 2131099813;
        public static int brightBlue = 2131099814;
        public static int colorBlack = 2131099836;
        public static int colorBlue = 2131099837;
        public static int colorDarkBlue = 2131099838;
        public static int colorDeepViolet = 2131099839;
        public static int colorEnableFalse = 2131099840;
        public static int colorGray = 2131099841;
        public static int colorGreen = 2131099842;
        public static int colorLightBlue = 2131099843;
        public static int colorLightGray = 2131099844;
        public static int colorOrange = 2131099845;
        public static int colorRed = 2131099848;
        public static int colorViolet = 2131099849;
        public static int colorWhite = 2131099850;
        public static int color_gray_369 = 2131099917;
        public static int colorccc = 2131099930;
        public static int grey = 2131100081;
        public static int h5_nav_menu_divider = 2131100083;
        public static int h5_nav_menu_normal = 2131100084;
        public static int h5_nav_menu_pressed = 2131100085;
        public static int h5_provider = 2131100086;
        public static int indicator_stroke = 2131100092;
        public static int light_grey = 2131100097;
        public static int linkcolor = 2131100098;
        public static int list_line_color = 2131100099;
        public static int list_select_color = 2131100100;
        public static int list_select_color2 = 2131100101;
        public static int list_select_color915 = 2131100102;
        public static int loginColorEnableFalse = 2131100103;
        public static int mainTextColor = 2131100710;
        public static int notify_text_disabled = 2131101000;
        public static int notify_text_enabled = 2131101001;
        public static int popup_item_text = 2131101003;
        public static int protocol_link_color = 2131101014;
        public static int searchTextColor = 2131101020;
        public static int setting_translucent_bg = 2131101025;
        public static int subBtnEnableFalse = 2131101036;
        public static int switch_tab_background_color_click = 2131101042;
        public static int switch_tab_background_color_defualt = 2131101043;
        public static int switch_tab_buttom_line_color = 2131101044;
        public static int switch_tab_line_color = 2131101045;
        public static int switch_tab_text_color_click = 2131101046;
        public static int switch_tab_text_color_default = 2131101047;
        public static int tabsColorLightBlue = 2131101054;
        public static int textColorGray = 2131101055;
        public static int textColorYellow = 2131101056;
        public static int text_light_blue = 2131101057;
        public static int text_light_gray = 2131101058;
        public static int transparent = 2131101064;
        public static int traveUserGuideBgColor = 2131101065;
        public static int white = 2131101114;

        private color() {}
    }

    public static final class dimen {
        public static int h5_bottom_height = 2131165503;
        public static int h5_font_16sp = 2131165504;
        public static int h5_nav_menu_divider = 2131165506;
        public static int h5_nav_menu_font = 2131165507;
        public static int h5_nav_menu_height = 2131165508;
        public static int h5_nav_menu_icon = 2131165509;
        public static int h5_title_height = 2131165512;
        public static int h5_tool_bar_height = 2131165513;
        public static int h5_tool_bar_icon = 2131165514;
        public static int pop_item_height = 2131166411;

        private dimen() {}
    }

    public static final class drawable {
        public static int app_titlebar_bg = 2131231111;
        public static int backward_disable = 2131231166;
        public static int backward_enable = 2131231167;
        public static int bottom_dialog_bg = 2131231181;
        public static int btn_bg_disable = 2131231201;
        public static int btn_dialog_bg = 2131231206;
        public static int btn_dialog_bg_press = 2131231207;
        public static int btn_disable_bg_darkbg = 2131231208;
        public static int btn_sub_bg_darkbg = 2131231214;
        public static int btn_sub_bg_darkbg_press = 2131231215;
        public static int btn_subsub_bg = 2131231216;
        public static int btn_subsub_bg_press = 2131231217;
        public static int font_close_disable = 2131231541;
        public static int font_close_enable = 2131231542;
        public static int font_size1_disable = 2131231543;
        public static int font_size1_enable = 2131231544;
        public static int font_size2_disable = 2131231545;
        public static int font_size2_enable = 2131231546;
        public static int font_size3_disable = 2131231547;
        public static int font_size3_enable = 2131231548;
        public static int font_size4_disable = 2131231549;
        public static int font_size4_enable = 2131231550;
        public static int font_size_disable = 2131231551;
        public static int font_size_enable = 2131231552;
        public static int h5_backward_selector = 2131231556;
        public static int h5_bottom_bg = 2131231557;
        public static int h5_bottom_btn_text = 2131231558;
        public static int h5_bt_titlebar = 2131231559;
        public static int h5_dialog_button_bg = 2131231560;
        public static int h5_font_close_selector = 2131231561;
        public static int h5_font_size1_selector = 2131231562;
        public static int h5_font_size2_selector = 2131231563;
        public static int h5_font_size3_selector = 2131231564;
        public static int h5_font_size4_selector = 2131231565;
        public static int h5_font_size_selector = 2131231566;
        public static int h5_loading_circular = 2131231567;
        public static int h5_loading_more = 2131231568;
        public static int h5_mini_widget_toast_bg = 2131231569;
        public static int h5_nav_browse_enable = 2131231571;
        public static int h5_nav_complain = 2131231574;
        public static int h5_nav_copy = 2131231575;
        public static int h5_nav_default = 2131231576;
        public static int h5_nav_font = 2131231577;
        public static int h5_nav_menu_bg = 2131231578;
        public static int h5_nav_menu_selector = 2131231579;
        public static int h5_nav_options_normal = 2131231580;
        public static int h5_nav_refresh = 2131231583;
        public static int h5_nav_share = 2131231584;
        public static int h5_options_selector = 2131231585;
        public static int h5_popup_item_selector = 2131231586;
        public static int h5_pull_refresh = 2131231587;
        public static int h5_refresh_selector = 2131231588;
        public static int h5_simple_tip_warn = 2131231589;
        public static int h5_simple_toast_false = 2131231590;
        public static int h5_sub_button_sub = 2131231591;
        public static int h5_sub_button_sub_darkbg = 2131231592;
        public static int h5_subsub_btn_color = 2131231593;
        public static int h5_titlebar_sub = 2131231598;
        public static int h5_wv_progress = 2131231599;
        public static int more_options_bg = 2131232272;
        public static int more_options_divider = 2131232273;
        public static int more_options_selector = 2131232274;
        public static int options_disable = 2131232341;
        public static int options_enable = 2131232342;
        public static int pop_menu_bg = 2131232352;
        public static int refresh_disable = 2131232385;
        public static int refresh_enable = 2131232386;
        public static int simple_toast_false = 2131232397;
        public static int simple_toast_ok = 2131232398;
        public static int title_bar_btn_bg = 2131232433;
        public static int title_bar_btn_bg_press = 2131232434;

        private drawable() {}
    }

    public static final class id {
        public static int false_image = 2131362837;
        public static int h5_action_sheet_content = 2131362923;
        public static int h5_action_sheet_title = 2131362924;
        public static int h5_bottom_bar = 2131362925;
        public static int h5_container_root = 2131362926;
        public static int h5_description = 2131362927;
        public static int h5_dw_browser = 2131362928;
        public static int h5_dw_clean = 2131362929;
        public static int h5_dw_hide = 2131362930;
        public static int h5_dw_preload = 2131362931;
        public static int h5_font_bar = 2131362932;
        public static int h5_font_blank = 2131362933;
        public static int h5_font_close = 2131362934;
        public static int h5_font_size1 = 2131362935;
        public static int h5_font_size2 = 2131362936;
        public static int h5_font_size3 = 2131362937;
        public static int h5_font_size4 = 2131362938;
        public static int h5_loading_body = 2131362939;
        public static int h5_loading_message = 2131362940;
        public static int h5_loading_progress = 2131362941;
        public static int h5_log_scroll = 2131362942;
        public static int h5_log_text = 2131362943;
        public static int h5_toolbar_back = 2131362946;
        public static int h5_toolbar_close = 2131362947;
        public static int h5_toolbar_iv_refresh = 2131362948;
        public static int h5_toolbar_menu_setting = 2131362949;
        public static int h5_toolbar_pb_refresh = 2131362950;
        public static int h5_toolbar_refresh = 2131362951;
        public static int h5_web_content = 2131362952;
        public static int header = 2131362954;
        public static int iv_font_close = 2131363144;
        public static int iv_font_size1 = 2131363145;
        public static int iv_font_size2 = 2131363146;
        public static int iv_font_size3 = 2131363147;
        public static int iv_font_size4 = 2131363148;
        public static int iv_icon = 2131363162;
        public static int lv_menu_list = 2131363409;
        public static int mini_toast_icon = 2131363642;
        public static int mini_toast_text = 2131363643;
        public static int pb_h5_progress = 2131363794;
        public static int pc_h5_container = 2131363795;
        public static int pullrefresh_progress = 2131363829;
        public static int refresh_overView = 2131363841;
        public static int rl_h5_action_sheet = 2131363866;
        public static int status_bar_color_view_id = 2131364052;
        public static int status_bar_placeholder_view_id = 2131364054;
        public static int tv_divider = 2131364304;
        public static int tv_h5_provider = 2131364328;
        public static int tv_title = 2131364423;
        public static int vidRefreshLayout = 2131364466;

        private id() {}
    }

    public static final class layout {
        public static int h5_action_sheet = 2131558739;
        public static int h5_action_sheet_cancel = 2131558740;
        public static int h5_activity = 2131558741;
        public static int h5_console_layout = 2131558742;
        public static int h5_font_bar = 2131558743;
        public static int h5_loading = 2131558744;
        public static int h5_nav_menu_item = 2131558745;
        public static int h5_popup_menu_item = 2131558747;
        public static int h5_popup_menu_list = 2131558748;
        public static int h5_pull_header = 2131558749;
        public static int h5_refresh_loading = 2131558750;
        public static int h5_tip = 2131558751;
        public static int h5_toast = 2131558752;
        public static int h5_tool_bar = 2131558753;
        public static int h5_web_content = 2131558754;
        public static int wallet_action_sheet = 2131559176;
        public static int wallet_as_cancel_button = 2131559177;
        public static int wallet_as_default_button = 2131559178;

        private layout() {}
    }

    public static final class raw {
        public static int h5_bridge = 2131951617;
        public static int h5_page_error = 2131951618;
        public static int h5_scan = 2131951619;
        public static int h5_share = 2131951620;
        public static int h5performance = 2131951622;

        private raw() {}
    }

    public static final class string {
        public static int app_name = 2132017369;
        public static int begin_download = 2132017397;
        public static int blank = 2132017398;
        public static int camera_sel = 2132017421;
        public static int cancel_sel = 2132017425;
        public static int click_refresh = 2132017430;
        public static int copied = 2132017554;
        public static int dc_browser = 2132017561;
        public static int dc_clean = 2132017562;
        public static int dc_hide = 2132017563;
        public static int default_cancel = 2132017564;
        public static int default_confirm = 2132017565;
        public static int download_canceled = 2132017572;
        public static int download_failed = 2132017573;
        public static int download_succeed = 2132017574;
        public static int downloading = 2132017575;
        public static int dpk_button = 2132017576;
        public static int dpk_message = 2132017577;
        public static int dpk_title = 2132017578;
        public static int file_chooser = 2132017686;
        public static int h5_backward = 2132017695;
        public static int h5_close = 2132017696;
        public static int h5_provider = 2132017697;
        public static int h5_safety_input_prompt = 2132017698;
        public static int if_download_file = 2132017703;
        public static int image = 2132017704;
        public static int last_refresh = 2132017708;
        public static int menu_copy = 2132017802;
        public static int menu_font = 2132017803;
        public static int menu_open_in_browser = 2132017804;
        public static int menu_refresh = 2132017805;
        public static int menu_share = 2132017806;
        public static int page_error = 2132017917;
        public static int picture_sel = 2132017925;
        public static int preload_label = 2132017927;
        public static int pull_can_refresh = 2132017929;
        public static int refreshing = 2132017984;
        public static int release_to_refresh = 2132017985;
        public static int save_image_failed = 2132017994;
        public static int save_image_to = 2132017995;
        public static int save_sel = 2132017996;
        public static int save_to_phone = 2132017997;
        public static int sd_card_unavailable = 2132017998;
        public static int security_tips = 2132018003;
        public static int srcnotsupported = 2132018021;
        public static int str_no_network_tips = 2132018228;
        public static int str_retry = 2132018298;
        public static int toast_text_when_gateway_failed = 2132018466;

        private string() {}
    }

    public static final class style {
        public static int HybirdTheme = 2132083068;
        public static int dialogButtonStyle = 2132084123;
        public static int h5_loading_style = 2132084127;
        public static int h5_transparent = 2132084128;
        public static int subSubButtonDarkbgStyle = 2132084143;
        public static int subSubButtonStyle = 2132084144;
        public static int wb_progress = 2132084168;

        private style() {}
    }

    public static final class styleable {
        public static int[] apWebView;
        public static int apWebView_bizType;

        static {
            apWebView = new int[]{attr.bizType};
        }

        private styleable() {}
    }
}
