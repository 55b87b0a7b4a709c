package com.lanvezo;

public final class R {
    public static final class anim {
        public static final int secondary_menu_hidden_anim = 2130968578;
        public static final int secondary_menu_show_anim = 2130968579;
    }

    public static final class array {
        public static final int countries = 2131099648;
        public static final int jazzy_effects = 2131099649;
    }

    public static final class attr {
        public static final int fadeJazzEnabled = 2130771969;
        public static final int outlineColor = 2130771971;
        public static final int outlineEnabled = 2130771970;
        public static final int style = 2130771968;
    }

    public static final class bool {
        public static final int default_circle_indicator_centered = 2131296256;
        public static final int default_circle_indicator_snap = 2131296257;
    }

    public static final class color {
        public static final int activity_map_end_text_color = 2131230750;
        public static final int activity_map_location_popview_textview_location_address_textcolor = 2131230747;
        public static final int activity_map_location_popview_textview_location_number_textcolor = 2131230748;
        public static final int activity_map_location_popview_textview_location_title_textcolor = 2131230746;
        public static final int activity_map_main_layout_linearlayout_search_layout_background = 2131230752;
        public static final int activity_map_relativelayout_edit_bg = 2131230751;
        public static final int activity_map_start_text_color = 2131230749;
        public static final int actionbar_background_end = 2131230731;
        public static final int actionbar_background_start = 2131230730;
        public static final int actionbar_separator = 2131230729;
        public static final int black = 2131230723;
        public static final int card_line = 2131230726;
        public static final int dark = 2131230722;
        public static final int default_circle_indicator_fill_color = 2131230754;
        public static final int default_circle_indicator_page_color = 2131230755;
        public static final int default_circle_indicator_stroke_color = 2131230756;
        public static final int holo_red_light = 2131230740;
        public static final int isHoliday_BgColor = 2131230741;
        public static final int list_item = 2131230732;
        public static final int list_item_press = 2131230735;
        public static final int listitem_black = 2131230724;
        public static final int little_blue = 2131230736;
        public static final int logo_radis = 2131230725;
        public static final int page_backgroud = 2131230753;
        public static final int transpant_15_color = 2131230721;
        public static final int transpant_color = 2131230720;
        public static final int white = 2131230728;
        public static final int blue = 2131230727;
        public static final int Calendar_DayBgColor = 2131230739;
        public static final int Calendar_WeekBgColor = 2131230737;
        public static final int Calendar_WeekFontColor = 2131230738;
        public static final int dark_gray = 2131230733;
        public static final int gray = 2131230734;
        public static final int isPresentMonth_FontColor = 2131230743;
        public static final int isToday_BgColor = 2131230744;
        public static final int specialReminder = 2131230745;
        public static final int unPresentMonth_FontColor = 2131230742;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131427330;
        public static final int activity_map_location_popview_relativeLayout_paddingbottom = 2131427346;
        public static final int activity_map_location_popview_relativeLayout_paddingleft = 2131427347;
        public static final int activity_map_location_popview_relativeLayout_paddingright = 2131427348;
        public static final int activity_map_location_popview_relativeLayout_paddingtop = 2131427349;
        public static final int activity_map_location_popview_textview_location_address_layout_margin = 2131427352;
        public static final int activity_map_location_popview_textview_location_number_layout_margin = 2131427353;
        public static final int activity_map_location_popview_textview_location_title_layout_margin = 2131427350;
        public static final int activity_map_location_popview_textview_location_title_textsize = 2131427351;
        public static final int activity_map_main_layout_button_exchange_button_layout_margin = 2131427356;
        public static final int activity_map_main_layout_relativelayout_padding = 2131427354;
        public static final int activity_map_relativelayout_edit_padding = 2131427355;
        public static final int activity_vertical_margin = 2131427331;
        public static final int default_circle_indicator_radius = 2131427328;
        public static final int default_circle_indicator_stroke_width = 2131427329;
        public static final int font_size_16 = 2131427336;
        public static final int font_size_large = 2131427333;
        public static final int font_size_max = 2131427332;
        public static final int font_size_mid = 2131427334;
        public static final int font_size_small = 2131427335;
        public static final int proj_activity_tab_item_focus_layer_item_tabbackground_bottom = 2131427342;
        public static final int proj_activity_tab_item_focus_layer_item_tabbackground_left = 2131427343;
        public static final int proj_activity_tab_item_focus_layer_item_tabbackground_right = 2131427344;
        public static final int proj_activity_tab_item_focus_layer_item_tabbackground_top = 2131427345;
        public static final int proj_activity_tab_item_focus_layer_item_tabtransparent_bottom = 2131427340;
        public static final int proj_activity_tab_item_focus_layer_item_tabtransparent_top = 2131427341;
        public static final int tab_bar_height = 2131427339;
        public static final int title_button_vertical_margin = 2131427337;
        public static final int index_letter_text_size = 2131427338;
    }

    public static final class drawable {
        public static final int activity_map_mylocation_info = 2130837505;
        public static final int back = 2130837507;
        public static final int blue_per = 2130837617;
        public static final int button = 2130837509;
        public static final int center = 2130837519;
        public static final int ic_launcher = 2130837542;
        public static final int list_corner = 2130837575;
        public static final int view_bg_round_corner = 2130837608;
        public static final int view_bg_round_line = 2130837609;
        public static final int white_per = 2130837616;
        public static final int widget_button_commit = 2130837610;
        public static final int widget_panic_btn_submit_active = 2130837611;
        public static final int widget_panic_btn_submit_active_pressed = 2130837612;
        public static final int widget_search_icon = 2130837613;
        public static final int xlistview_arrow = 2130837614;
        public static final int xlistview_arrowdown = 2130837615;
    }

    public static final class id {
        public static final int widget_action_bar_title = 2131165307;
        public static final int _fw_rootLayout = 2131165393;
        public static final int accordion = 2131165195;
        public static final int action_bar_widget = 2131165196;
        public static final int activity_item_container_layout = 2131165395;
        public static final int cubein = 2131165186;
        public static final int cubeout = 2131165187;
        public static final int ec_button_widget = 2131165199;
        public static final int fliphorizontal = 2131165189;
        public static final int flipvertical = 2131165188;
        public static final int funtion_image = 2131165272;
        public static final int funtion_text = 2131165273;
        public static final int group_arrow = 2131165206;
        public static final int group_expand = 2131165204;
        public static final int group_image = 2131165205;
        public static final int group_llayout = 2131165471;
        public static final int group_subtitle = 2131165203;
        public static final int group_title = 2131165202;
        public static final int group_widget = 2131165197;
        public static final int map_widget = 2131165201;
        public static final int widget_search_bt = 2131165474;
        public static final int widget_search_text_view = 2131165473;
        public static final int rotatedown = 2131165194;
        public static final int rotateup = 2131165193;
        public static final int scrollView = 2131165470;
        public static final int search_widget = 2131165198;
        public static final int secondary_menu_widget = 2131165200;
        public static final int stack = 2131165190;
        public static final int standard = 2131165184;
        public static final int tablet = 2131165185;
        public static final int widget_action_bar = 2131165394;
        public static final int widget_action_bar_bg = 2131165467;
        public static final int widget_action_bar_btn_back = 2131165306;
        public static final int widget_action_bar_btn_right = 2131165308;
        public static final int widget_button_layout = 2131165468;
        public static final int widget_button_textview = 2131165469;
        public static final int widget_map_popup_overlay_view_container_layout = 2131165472;
        public static final int xlistview_footer_content = 2131165478;
        public static final int xlistview_footer_hint_textview = 2131165480;
        public static final int xlistview_footer_progressbar = 2131165479;
        public static final int xlistview_header_arrow = 2131165485;
        public static final int xlistview_header_content = 2131165481;
        public static final int xlistview_header_hint_textview = 2131165483;
        public static final int xlistview_header_progressbar = 2131165486;
        public static final int xlistview_header_text = 2131165482;
        public static final int xlistview_header_time = 2131165484;
        public static final int zoomin = 2131165191;
        public static final int zoomout = 2131165192;
    }

    public static final class integer {
        public static final int default_circle_indicator_orientation = 2131361792;
    }

    public static final class layout {
        public static final int fw_template = 2130903098;
        public static final int xlistview_footer = 2130903146;
        public static final int xlistview_header = 2130903147;
        public static final int activity_market_map_search = 2130903051;
        public static final int activity_mian_grid_view_index_item = 2130903052;
        public static final int widget_action_bar_default = 2130903137;
        public static final int widget_button_default = 2130903141;
        public static final int widget_group_default = 2130903142;
        public static final int widget_map_popup_overlay_view_container = 2130903143;
        public static final int widget_search_default = 2130903144;
    }

    public static final class string {
        public static final int activity_map_end_hint = 2131492899;
        public static final int activity_map_start_hint = 2131492898;
        public static final int api_key = 2131492907;
        public static final int api_secret = 2131492908;
        public static final int base_api_url = 2131492897;
        public static final int channel_pager_item_layout_id = 2131492875;
        public static final int config_js_url = 2131492910;
        public static final int debug_core_js_url = 2131492909;
        public static final int default_words = 2131492865;
        public static final int group_tableview_id = 2131492878;
        public static final int info_IsSure2Quit = 2131492892;
        public static final int info_UI_Initing = 2131492893;
        public static final int info_UI_ShowIng = 2131492894;
        public static final int info_UI_Showed = 2131492895;
        public static final int label_about = 2131492890;
        public static final int label_back = 2131492889;
        public static final int label_cancel = 2131492884;
        public static final int label_clear = 2131492891;
        public static final int label_exit = 2131492888;
        public static final int label_loading = 2131492882;
        public static final int label_no = 2131492887;
        public static final int label_setting = 2131492883;
        public static final int label_yes = 2131492886;
        public static final int menu_scale_center = 2131492872;
        public static final int menu_scale_center_crop = 2131492874;
        public static final int menu_scale_center_inside = 2131492873;
        public static final int menu_scale_fit_center = 2131492868;
        public static final int menu_scale_fit_end = 2131492870;
        public static final int menu_scale_fit_start = 2131492869;
        public static final int menu_scale_fit_xy = 2131492871;
        public static final int menu_settings = 2131492896;
        public static final int menu_zoom_disable = 2131492867;
        public static final int menu_zoom_enable = 2131492866;
        public static final int slideshow_item_layout_id = 2131492876;
        public static final int textview_location_address_text = 2131492901;
        public static final int textview_location_number_text = 2131492902;
        public static final int textview_location_title_text = 2131492900;
        public static final int title_Exception = 2131492879;
        public static final int title_Info = 2131492881;
        public static final int title_Warming = 2131492880;
        public static final int widget_detail_panic_buy_applybt_text_default = 2131492905;
        public static final int widget_detail_panic_buy_applybt_text_over = 2131492906;
        public static final int widget_formitem_layout_id = 2131492877;
        public static final int widget_item_news_button_text = 2131492903;
        public static final int widget_prog_apply_button_apply_btn_text = 2131492904;
        public static final int action_bar_title = 2131492911;
        public static final int app_name = 2131492864;
        public static final int label_confirm = 2131492885;
        public static final int xlistview_footer_hint_no_more = 2131492918;
        public static final int xlistview_footer_hint_normal = 2131492916;
        public static final int xlistview_footer_hint_ready = 2131492917;
        public static final int xlistview_header_hint_loading = 2131492914;
        public static final int xlistview_header_hint_normal = 2131492912;
        public static final int xlistview_header_hint_ready = 2131492913;
        public static final int xlistview_header_last_time = 2131492915;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131558400;
        public static final int AppTheme = 2131558401;
        public static final int FullHeightDialog = 2131558412;
        public static final int SecondaryMenuAnimation = 2131558411;
        public static final int font_size_large = 2131558408;
        public static final int font_size_max = 2131558407;
        public static final int font_size_mid = 2131558409;
        public static final int font_size_small = 2131558410;
        public static final int list_content_style = 2131558405;
        public static final int list_spiner_style = 2131558406;
        public static final int tab_ibt_style = 2131558402;
        public static final int title_Layout_style = 2131558403;
        public static final int title_text_style = 2131558404;
    }

    public static final class styleable {
        public static final int[] JazzyViewPager = {2130771968, 2130771969, 2130771970, 2130771971};
        public static final int JazzyViewPager_fadeJazzEnabled = 1;
        public static final int JazzyViewPager_outlineColor = 3;
        public static final int JazzyViewPager_outlineEnabled = 2;
        public static final int JazzyViewPager_style = 0;
    }
}
