/*
 * Holds integer identifiers for string resources as public constants, one field per name, so
 * callers can pass them wherever an int string id is expected. The class has no methods or
 * instances and only hands out numbers. Most fields get their value from a literal in the
 * declaration. Two fields are declared without one and are assigned in the static initializer at
 * the end of the class.
 */
package com.welsatro.ad;

/**
 * String resource
 */

public final class StringRes {

    /**
     * Every field with a literal initializer is a compile-time constant, so javac copies its value
     * into each class that reads it. Changing a value here has no effect on already compiled
     * callers until they are rebuilt too.
     */
    public static final int abc_action_bar_home_description = 0x7f0f0002;

    public static final int abc_action_bar_up_description = 0x7f0f0003;

    public static final int abc_action_menu_overflow_description = 0x7f0f0004;

    public static final int abc_action_mode_done = 0x7f0f0005;

    public static final int abc_activity_chooser_view_see_all = 0x7f0f0006;

    public static final int abc_activitychooserview_choose_application = 0x7f0f0007;

    public static final int abc_capital_off = 0x7f0f0008;

    public static final int abc_capital_on = 0x7f0f0009;

    public static final int abc_font_family_body_1_material = 0x7f0f000a;

    public static final int abc_font_family_body_2_material = 0x7f0f000b;

    public static final int abc_font_family_button_material = 0x7f0f000c;

    public static final int abc_font_family_caption_material = 0x7f0f000d;

    public static final int abc_font_family_display_1_material = 0x7f0f000e;

    public static final int abc_font_family_display_2_material = 0x7f0f000f;

    public static final int abc_font_family_display_3_material = 0x7f0f0010;

    public static final int abc_font_family_display_4_material = 0x7f0f0011;

    public static final int abc_font_family_headline_material = 0x7f0f0012;

    public static final int abc_font_family_menu_material = 0x7f0f0013;

    public static final int abc_font_family_subhead_material = 0x7f0f0014;

    public static final int abc_font_family_title_material = 0x7f0f0015;

    /**
     * The shortcut label ids run in one unbroken ascending block from 0x7f0f0016 to 0x7f0f001f. No
     * code here depends on that order, so callers must not compute one id from another.
     */
    public static final int abc_menu_alt_shortcut_label = 0x7f0f0016;

    public static final int abc_menu_ctrl_shortcut_label = 0x7f0f0017;

    public static final int abc_menu_delete_shortcut_label = 0x7f0f0018;

    public static final int abc_menu_enter_shortcut_label = 0x7f0f0019;

    public static final int abc_menu_function_shortcut_label = 0x7f0f001a;

    public static final int abc_menu_meta_shortcut_label = 0x7f0f001b;

    public static final int abc_menu_shift_shortcut_label = 0x7f0f001c;

    public static final int abc_menu_space_shortcut_label = 0x7f0f001d;

    public static final int abc_menu_sym_shortcut_label = 0x7f0f001e;

    public static final int abc_prepend_shortcut_label = 0x7f0f001f;

    public static final int abc_search_hint = 0x7f0f0020;

    public static final int abc_searchview_description_clear = 0x7f0f0021;

    public static final int abc_searchview_description_query = 0x7f0f0022;

    public static final int abc_searchview_description_search = 0x7f0f0023;

    public static final int abc_searchview_description_submit = 0x7f0f0024;

    public static final int abc_searchview_description_voice = 0x7f0f0025;

    public static final int abc_shareactionprovider_share_with = 0x7f0f0026;

    public static final int abc_shareactionprovider_share_with_application = 0x7f0f0027;

    public static final int abc_toolbar_collapse_description = 0x7f0f0028;

    /**
     * The values climb in declaration order but skip ranges, for example from 0x7f0f0028 straight
     * to 0x7f0f003c. Treat each id as an opaque value and never derive neighbours by adding or
     * subtracting.
     */
    public static final int app_name = 0x7f0f003c;

    public static final int ijkplayer_dummy = 0x7f0f005c;

    /**
     * The ksad_ names are used as they stand. Their values are unique within the class, so
     * comparing two ids with == tells their resources apart.
     */
    public static final int ksad_ad_default_author = 0x7f0f0060;

    public static final int ksad_ad_default_username = 0x7f0f0061;

    public static final int ksad_ad_default_username_normal = 0x7f0f0062;

    public static final int ksad_ad_function_disable = 0x7f0f0063;

    public static final int ksad_click_to_next_video = 0x7f0f0064;

    public static final int ksad_data_error_toast = 0x7f0f0065;

    public static final int ksad_default_no_more_tip_or_toast_txt = 0x7f0f0066;

    public static final int ksad_entry_tab_like_format = 0x7f0f0067;

    public static final int ksad_half_page_loading_error_tip = 0x7f0f0068;

    public static final int ksad_half_page_loading_no_comment_tip = 0x7f0f0069;

    public static final int ksad_half_page_loading_no_related_tip = 0x7f0f006a;

    /**
     * The ids jump from 0x7f0f006a to 0x7f0f006d, so no constant here has the values 0x7f0f006b or
     * 0x7f0f006c.
     */
    public static final int ksad_look_related_button = 0x7f0f006d;

    public static final int ksad_look_related_title = 0x7f0f006e;

    public static final int ksad_network_dataFlow_tip = 0x7f0f006f;

    public static final int ksad_network_error_toast = 0x7f0f0070;

    public static final int ksad_page_load_more_tip = 0x7f0f0071;

    public static final int ksad_page_load_no_more_tip = 0x7f0f0072;

    public static final int ksad_page_loading_data_error_sub_title = 0x7f0f0073;

    public static final int ksad_page_loading_data_error_title = 0x7f0f0074;

    public static final int ksad_page_loading_data_limit_error_title = 0x7f0f0075;

    public static final int ksad_page_loading_error_retry = 0x7f0f0076;

    public static final int ksad_page_loading_network_error_sub_title = 0x7f0f0077;

    public static final int ksad_page_loading_network_error_title = 0x7f0f0078;

    public static final int ksad_photo_hot_enter_label_text = 0x7f0f0079;

    public static final int ksad_photo_hot_enter_watch_count_format = 0x7f0f007a;

    public static final int ksad_photo_hot_enter_watch_extra_button_format = 0x7f0f007b;

    public static final int ksad_photo_hot_enter_watch_extra_button_format_v2 = 0x7f0f007c;

    public static final int ksad_photo_hot_scroll_more_hot_label = 0x7f0f007d;

    public static final int ksad_reward_default_tip = 0x7f0f007e;

    public static final int ksad_reward_success_tip = 0x7f0f007f;

    public static final int ksad_slide_left_tips = 0x7f0f0080;

    public static final int ksad_slide_up_tips = 0x7f0f0081;

    public static final int ksad_text_placeholder = 0x7f0f0082;

    public static final int ksad_trend_is_no_valid = 0x7f0f0083;

    public static final int ksad_trend_list_item_photo_count_format = 0x7f0f0084;

    public static final int ksad_trend_list_panel_title = 0x7f0f0085;

    public static final int ksad_trend_title_info_format = 0x7f0f0086;

    public static final int ksad_tube_author_name_label_text = 0x7f0f0087;

    public static final int ksad_tube_enter_paly_count = 0x7f0f0088;

    public static final int ksad_tube_episode_index = 0x7f0f0089;

    public static final int ksad_tube_hot_list_label_string = 0x7f0f008a;

    public static final int ksad_tube_more_episode = 0x7f0f008b;

    public static final int ksad_tube_update_default = 0x7f0f008c;

    public static final int ksad_tube_update_finished_format_text = 0x7f0f008d;

    public static final int ksad_tube_update_unfinished_format_text = 0x7f0f008e;

    public static final int ksad_video_no_found = 0x7f0f008f;

    public static final int ksad_watch_next_video = 0x7f0f0090;

    public static final int search_menu_title = 0x7f0f00ba;

    /**
     * This field has no initializer and so is a blank final. It is not a compile-time constant,
     * and every read is a real field access at run time. The first such read runs the static block
     * that assigns it.
     */
    public static final int simple_net_work_not_connected;

    /**
     * This is a blank final like the field above, assigned just after it in the static block. Its
     * value is one above the previous field's.
     */
    public static final int simple_x86_not_supported;

    public static final int status_bar_notification_info_overflow = 0x7f0f00d1;

    /**
     * The tt_ names are used as they stand. From here the values keep ascending, with a gap after
     * 0x7f0f00d6 that jumps to 0x7f0f0108.
     */
    public static final int tt_00_00 = 0x7f0f00d2;

    public static final int tt_ad = 0x7f0f00d3;

    public static final int tt_ad_logo_txt = 0x7f0f00d4;

    public static final int tt_app_name = 0x7f0f00d5;

    public static final int tt_app_privacy_dialog_title = 0x7f0f00d6;

    public static final int tt_auto_play_cancel_text = 0x7f0f0108;

    public static final int tt_cancel = 0x7f0f0109;

    public static final int tt_comment_num = 0x7f0f010a;

    public static final int tt_comment_num_backup = 0x7f0f010b;

    public static final int tt_comment_score = 0x7f0f010c;

    public static final int tt_common_download_app_detail = 0x7f0f010d;

    public static final int tt_common_download_app_privacy = 0x7f0f010e;

    public static final int tt_common_download_cancel = 0x7f0f010f;

    public static final int tt_confirm_download = 0x7f0f0110;

    public static final int tt_confirm_download_have_app_name = 0x7f0f0111;

    public static final int tt_dislike_header_tv_back = 0x7f0f0115;

    public static final int tt_dislike_header_tv_title = 0x7f0f0116;

    /**
     * The ids skip from 0x7f0f0116 to 0x7f0f011a here, and later from 0x7f0f012a to 0x7f0f012c.
     * Code that counts or iterates these constants must not assume consecutive values.
     */
    public static final int tt_full_screen_skip_tx = 0x7f0f011a;

    public static final int tt_label_cancel = 0x7f0f011b;

    public static final int tt_label_ok = 0x7f0f011c;

    public static final int tt_no_network = 0x7f0f011d;

    public static final int tt_open_app_detail_developer = 0x7f0f011e;

    public static final int tt_open_app_detail_privacy = 0x7f0f011f;

    public static final int tt_open_app_detail_privacy_list = 0x7f0f0120;

    public static final int tt_open_app_name = 0x7f0f0121;

    public static final int tt_open_app_version = 0x7f0f0122;

    public static final int tt_open_landing_page_app_name = 0x7f0f0123;

    public static final int tt_permission_denied = 0x7f0f0124;

    public static final int tt_playable_btn_play = 0x7f0f0125;

    public static final int tt_request_permission_descript_external_storage = 0x7f0f0126;

    public static final int tt_request_permission_descript_location = 0x7f0f0127;

    public static final int tt_request_permission_descript_read_phone_state = 0x7f0f0128;

    public static final int tt_reward_feedback = 0x7f0f0129;

    public static final int tt_reward_screen_skip_tx = 0x7f0f012a;

    public static final int tt_splash_skip_tv_text = 0x7f0f012c;

    public static final int tt_tip = 0x7f0f012d;

    public static final int tt_unlike = 0x7f0f012e;

    public static final int tt_video_bytesize = 0x7f0f012f;

    public static final int tt_video_bytesize_M = 0x7f0f0130;

    public static final int tt_video_bytesize_MB = 0x7f0f0131;

    public static final int tt_video_continue_play = 0x7f0f0132;

    public static final int tt_video_dial_phone = 0x7f0f0133;

    public static final int tt_video_dial_replay = 0x7f0f0134;

    public static final int tt_video_download_apk = 0x7f0f0135;

    public static final int tt_video_mobile_go_detail = 0x7f0f0136;

    public static final int tt_video_retry_des_txt = 0x7f0f0137;

    public static final int tt_video_without_wifi_tips = 0x7f0f0138;

    public static final int tt_web_title_default = 0x7f0f0139;

    public static final int tt_will_play = 0x7f0f013a;

    static {
        // Java requires each blank static final to be assigned exactly once before class
        // initialization ends. Removing either assignment, or adding a second one, makes the class
        // fail to compile.
        simple_net_work_not_connected = 0x7f0f00be;
        simple_x86_not_supported = 0x7f0f00bf;
    }
}
