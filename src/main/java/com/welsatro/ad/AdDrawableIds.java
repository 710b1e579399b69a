/*
 * Holds a table of 352 named int constants that other code refers to by name instead of by raw
 * number. Nothing here computes anything or keeps state at run time; each value is a literal fixed
 * when the class is compiled. The names fall into blocks by prefix (abc_, gdt_, ksad_, tt_,
 * ttdownloader_, notification_ and a few unprefixed ones), and within most blocks the values rise
 * by one per line. Every value lies between 2131230726 and 2131231344, and no two names share a
 * value, so a value found at run time maps back to at most one name here.
 */
package com.welsatro.ad;

/**
 * Only static members are declared and final prevents subclassing, so the class acts as a
 * namespace: callers write AdDrawableIds.tt_mute rather than a number. Each field is static final
 * with a literal initializer, which makes it a compile-time constant. The compiler copies the
 * value into every class that reads it, so a number changed here has no effect on callers that
 * were already compiled until they are rebuilt too. The same property lets these names serve as
 * case labels in a switch on an int.
 */
public final class AdDrawableIds {
    /**
     * The abc_ block has no gaps: 84 names from 2131230726 to 2131230809, each one above the line
     * before. A name added inside this run can't take a neighbouring value without shifting every
     * later abc_ value. Any new value must also be checked against the blocks below so that it
     * doesn't collide with one of them.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
    public static final int abc_action_bar_item_background_material = 2131230727;
    public static final int abc_btn_borderless_material = 2131230728;
    public static final int abc_btn_check_material = 2131230729;
    /**
     * Digit suffixes such as _000 and _015 are separate, unrelated entries, not a range.
     * abc_btn_check_to_on_mtrl_000 is 2131230730 and the _015 entry is 2131230731, one apart
     * rather than fifteen. Code can't reach one from the other by adding the suffix difference.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
    public static final int abc_btn_colored_material = 2131230732;
    public static final int abc_btn_default_mtrl_shape = 2131230733;
    public static final int abc_btn_radio_material = 2131230734;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
    public static final int abc_cab_background_internal_bg = 2131230739;
    public static final int abc_cab_background_top_material = 2131230740;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
    public static final int abc_control_background_material = 2131230742;
    public static final int abc_dialog_material_background = 2131230743;
    public static final int abc_edit_text_material = 2131230744;
    public static final int abc_ic_ab_back_material = 2131230745;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
    public static final int abc_ic_clear_material = 2131230747;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
    public static final int abc_ic_go_search_api_material = 2131230749;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
    public static final int abc_ic_menu_overflow_material = 2131230752;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
    public static final int abc_ic_search_api_material = 2131230756;
    public static final int abc_ic_star_black_16dp = 2131230757;
    public static final int abc_ic_star_black_36dp = 2131230758;
    public static final int abc_ic_star_black_48dp = 2131230759;
    public static final int abc_ic_star_half_black_16dp = 2131230760;
    public static final int abc_ic_star_half_black_36dp = 2131230761;
    public static final int abc_ic_star_half_black_48dp = 2131230762;
    public static final int abc_ic_voice_search_api_material = 2131230763;
    public static final int abc_item_background_holo_dark = 2131230764;
    public static final int abc_item_background_holo_light = 2131230765;
    public static final int abc_list_divider_material = 2131230766;
    public static final int abc_list_divider_mtrl_alpha = 2131230767;
    public static final int abc_list_focused_holo = 2131230768;
    public static final int abc_list_longpressed_holo = 2131230769;
    public static final int abc_list_pressed_holo_dark = 2131230770;
    public static final int abc_list_pressed_holo_light = 2131230771;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
    public static final int abc_list_selector_background_transition_holo_light = 2131230773;
    public static final int abc_list_selector_disabled_holo_dark = 2131230774;
    public static final int abc_list_selector_disabled_holo_light = 2131230775;
    public static final int abc_list_selector_holo_dark = 2131230776;
    public static final int abc_list_selector_holo_light = 2131230777;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
    public static final int abc_popup_background_mtrl_mult = 2131230779;
    public static final int abc_ratingbar_indicator_material = 2131230780;
    public static final int abc_ratingbar_material = 2131230781;
    public static final int abc_ratingbar_small_material = 2131230782;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
    public static final int abc_seekbar_thumb_material = 2131230788;
    public static final int abc_seekbar_tick_mark_material = 2131230789;
    public static final int abc_seekbar_track_material = 2131230790;
    public static final int abc_spinner_mtrl_am_alpha = 2131230791;
    public static final int abc_spinner_textfield_background_material = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_material = 2131230808;
    /**
     * abc_vector_test, at 2131230809, is the last value of the unbroken abc_ run.
     */
    public static final int abc_vector_test = 2131230809;
    /**
     * Values jump from 2131230809 to 2131230818 here, leaving the eight values 2131230810 through
     * 2131230817 unassigned in this class. The table is not dense, so the number of names can't be
     * worked out from the first and last values.
     */
    public static final int bg_dialog_white = 2131230818;
    /**
     * btn_close starts a new run at 2131230823, after the unused values 2131230819 to 2131230822,
     * and the run continues by one per line through circle_gray.
     */
    public static final int btn_close = 2131230823;
    public static final int btn_count_down = 2131230824;
    /**
     * Only the spacing around the equals sign differs on these lines. The value still follows
     * btn_count_down's 2131230824 by exactly one.
     */
    public static final int btn_video_ads=2131230825;
    public static final int btn_video_ads_corner=2131230826;
    public static final int btn_video_ads_grey=2131230827;

    /**
     * circle_gray, at 2131230828, ends the run that started at 2131230823. The next value,
     * 2131230829, is unused, and 2131230830 is given to count_down_duration_shadow further down,
     * so values next to each other can be declared far apart.
     */
    public static final int circle_gray = 2131230828;

    /**
     * The gdt_ block begins with twelve consecutive values, 2131230840 through 2131230851, before
     * a break at gdt_ic_native_back.
     */
    public static final int gdt_ic_back = 2131230840;
    public static final int gdt_ic_browse = 2131230841;
    public static final int gdt_ic_download = 2131230842;
    public static final int gdt_ic_enter_fullscreen = 2131230843;
    public static final int gdt_ic_exit_fullscreen = 2131230844;
    public static final int gdt_ic_express_back_to_port = 2131230845;
    public static final int gdt_ic_express_close = 2131230846;
    public static final int gdt_ic_express_enter_fullscreen = 2131230847;
    public static final int gdt_ic_express_pause = 2131230848;
    public static final int gdt_ic_express_play = 2131230849;
    public static final int gdt_ic_express_volume_off = 2131230850;
    public static final int gdt_ic_express_volume_on = 2131230851;
    /**
     * The values 2131230852 to 2131230854 are skipped here. gdt_ic_native_back starts a second run
     * of ten, from 2131230855 through gdt_ic_seekbar_progress at 2131230864.
     */
    public static final int gdt_ic_native_back = 2131230855;
    public static final int gdt_ic_native_download = 2131230856;
    public static final int gdt_ic_native_volume_off = 2131230857;
    public static final int gdt_ic_native_volume_on = 2131230858;
    public static final int gdt_ic_pause = 2131230859;
    public static final int gdt_ic_play = 2131230860;
    public static final int gdt_ic_progress_thumb_normal = 2131230861;
    public static final int gdt_ic_replay = 2131230862;
    public static final int gdt_ic_seekbar_background = 2131230863;
    public static final int gdt_ic_seekbar_progress = 2131230864;
    /**
     * 2131230865 is unused, so the volume pair takes 2131230866 and 2131230867.
     */
    public static final int gdt_ic_volume_off = 2131230866;
    public static final int gdt_ic_volume_on = 2131230867;


    /**
     * icon_video_play, at 2131230879, is declared before three smaller values that follow it
     * (2131230868, 2131230830 and 2131230839), so source order is not numeric order in this
     * stretch. Code that needs the ids in ascending order has to sort the values itself.
     */
    public static final int icon_video_play = 2131230879;

    /**
     * ic_left_arrow, at 2131230868, is numerically next after gdt_ic_volume_on (2131230867), even
     * though the two are declared apart.
     */
    public static final int ic_left_arrow=2131230868;
    /**
     * count_down_duration_shadow (2131230830) and download_progress (2131230839), on the next
     * line, take two of the unused values between circle_gray at 2131230828 and the gdt_ block at
     * 2131230840. The values 2131230831 to 2131230838 are still unassigned.
     */
    public static final int count_down_duration_shadow = 2131230830;
    public static final int download_progress = 2131230839;

    /**
     * Together with icon_video_play above, the icon_ names fill 2131230873 through 2131230879 with
     * no hole, but they are listed out of order. icon_inspire_mute, at 2131230874, comes after
     * icon_inspire_voice, at 2131230876, and after icon_inspire_video_close, at 2131230875.
     */
    public static final int icon_bg_inspire_video_detail = 2131230873;
    public static final int icon_inspire_video_close=2131230875;
    public static final int icon_inspire_voice=2131230876;
    public static final int icon_inspire_mute=2131230874;
    public static final int icon_pause_play=2131230877;
    public static final int icon_video_pause=2131230878;

    /**
     * The ksad_ block has 84 names between 2131230882 and 2131231173. That range holds 292 values,
     * so most of it is unused and many holes sit between neighbouring lines.
     */
    public static final int ksad_ad_dislike_bottom = 2131230882;
    public static final int ksad_ad_dislike_gray = 2131230883;
    public static final int ksad_ad_dislike_white = 2131230884;
    /**
     * 2131230885 to 2131230887 are skipped before the three app_score names take 2131230888 to
     * 2131230890.
     */
    public static final int ksad_app_score_gray = 2131230888;
    public static final int ksad_app_score_half = 2131230889;
    public static final int ksad_app_score_yellow = 2131230890;
    public static final int ksad_arrow_left = 2131230891;
    public static final int ksad_author_live_tip = 2131230892;
    /**
     * ksad_content_logo_bg, at 2131230907, follows 2131230892 after fourteen unused values
     * (2131230893 to 2131230906).
     */
    public static final int ksad_content_logo_bg = 2131230907;
    public static final int ksad_default_app_icon = 2131230913;
    public static final int ksad_download_progress_mask_bg = 2131230914;
    public static final int ksad_draw_bottom_bg = 2131230915;
    public static final int ksad_draw_card_close = 2131230916;
    public static final int ksad_draw_card_white_bg = 2131230917;
    public static final int ksad_draw_concert_light_bg = 2131230918;
    public static final int ksad_draw_convert_light_press = 2131230919;
    public static final int ksad_draw_convert_light_unpress = 2131230920;
    public static final int ksad_draw_convert_normal_bg = 2131230921;
    public static final int ksad_draw_download_progress = 2131230922;
    public static final int ksad_emotion_loading = 2131230924;
    /**
     * Twenty-six values, 2131230925 to 2131230950, are unused before this line.
     */
    public static final int ksad_feed_app_download_before_bg = 2131230951;
    public static final int ksad_feed_download_progress = 2131230952;
    public static final int ksad_feed_immerse_image_bg = 2131230953;
    /**
     * The jump from 2131230953 to 2131231023 leaves 69 values unused (2131230954 to 2131231022),
     * the widest hole in the class.
     */
    public static final int ksad_loading_entry = 2131231023;
    public static final int ksad_logo_gray = 2131231024;
    public static final int ksad_logo_white = 2131231025;
    public static final int ksad_message_toast_2_bg = 2131231028;
    public static final int ksad_message_toast_bg = 2131231029;
    public static final int ksad_native_video_duration_bg = 2131231030;
    /**
     * Names ending in _selector, _pressed or _normal are linked in no way in this code. Each is an
     * independent int, and any pairing, such as ksad_navigation_back with
     * ksad_navigation_back_pressed, exists only in the names.
     */
    public static final int ksad_navi_back_selector = 2131231033;
    public static final int ksad_navi_close_selector = 2131231034;
    public static final int ksad_navigation_back = 2131231035;
    public static final int ksad_navigation_back_pressed = 2131231036;
    public static final int ksad_navigation_close = 2131231037;
    public static final int ksad_navigation_close_pressed = 2131231038;
    public static final int ksad_notification_default_icon = 2131231041;
    public static final int ksad_notification_install_bg = 2131231042;
    public static final int ksad_notification_progress = 2131231043;
    public static final int ksad_notification_small_icon = 2131231044;
    public static final int ksad_page_close = 2131231045;
    /**
     * Twenty unused values (2131231046 to 2131231065) come before this line and twenty-one
     * (2131231067 to 2131231087) after it, so this entry stands alone between two wide holes.
     */
    public static final int ksad_photo_default_author_icon = 2131231066;
    public static final int ksad_realted_video_cover_bg = 2131231088;
    public static final int ksad_reward_call_bg = 2131231091;
    public static final int ksad_reward_icon_detail = 2131231092;
    public static final int ksad_reward_icon_end = 2131231093;
    public static final int ksad_sdk_logo = 2131231095;
    public static final int ksad_splash_logo = 2131231106;
    public static final int ksad_splash_logo_bg = 2131231107;
    public static final int ksad_splash_mute = 2131231108;
    public static final int ksad_splash_mute_pressed = 2131231109;
    public static final int ksad_splash_preload = 2131231110;
    public static final int ksad_splash_sound_selector = 2131231111;
    public static final int ksad_splash_unmute = 2131231112;
    public static final int ksad_splash_unmute_pressed = 2131231113;
    public static final int ksad_toast_text = 2131231114;
    public static final int ksad_trend_panel_item_cover_bg = 2131231125;
    public static final int ksad_tube_episode_cover_bg = 2131231132;
    public static final int ksad_video_actionbar_app_progress = 2131231139;
    public static final int ksad_video_actionbar_cover_bg = 2131231140;
    public static final int ksad_video_actionbar_cover_normal = 2131231141;
    public static final int ksad_video_actionbar_cover_pressed = 2131231142;
    public static final int ksad_video_actionbar_h5_bg = 2131231143;
    /**
     * The three ksad_video_app_ names end in 12, 16 and 20, but their values are consecutive
     * (2131231144, 2131231145 and 2131231146). The number in a name says nothing about its value.
     */
    public static final int ksad_video_app_12_bg = 2131231144;
    public static final int ksad_video_app_16_bg = 2131231145;
    public static final int ksad_video_app_20_bg = 2131231146;
    public static final int ksad_video_btn_bg = 2131231147;
    public static final int ksad_video_closedialog_bg = 2131231148;
    public static final int ksad_video_install_bg = 2131231149;
    public static final int ksad_video_play = 2131231150;
    /**
     * 2131231151 is skipped here. The player button run then continues from 2131231152 to the
     * progress and reward entries at 2131231161.
     */
    public static final int ksad_video_player_back_btn = 2131231152;
    public static final int ksad_video_player_exit_fullscreen_btn = 2131231153;
    public static final int ksad_video_player_fullscreen_btn = 2131231154;
    public static final int ksad_video_player_pause_btn = 2131231155;
    public static final int ksad_video_player_pause_center = 2131231156;
    public static final int ksad_video_player_play_btn = 2131231157;
    public static final int ksad_video_player_play_center = 2131231158;
    public static final int ksad_video_progress = 2131231159;
    public static final int ksad_video_progress_normal = 2131231160;
    public static final int ksad_video_reward_icon = 2131231161;
    public static final int ksad_video_skip_icon = 2131231164;
    public static final int ksad_video_sound_close = 2131231165;
    public static final int ksad_video_sound_open = 2131231166;
    public static final int ksad_video_sound_selector = 2131231167;
    public static final int ksad_web_tip_bar_close_button = 2131231173;
    /**
     * The notification_ names take twelve consecutive values, 2131231183 through 2131231194, and
     * notify_panel_notification_icon_bg closes the run.
     */
    public static final int notification_action_background = 2131231183;
    public static final int notification_bg = 2131231184;
    public static final int notification_bg_low = 2131231185;
    public static final int notification_bg_low_normal = 2131231186;
    public static final int notification_bg_low_pressed = 2131231187;
    public static final int notification_bg_normal = 2131231188;
    public static final int notification_bg_normal_pressed = 2131231189;
    public static final int notification_icon_background = 2131231190;
    public static final int notification_template_icon_bg = 2131231191;
    public static final int notification_template_icon_low_bg = 2131231192;
    public static final int notification_tile_bg = 2131231193;
    public static final int notify_panel_notification_icon_bg = 2131231194;
    /**
     * rec_jump_gray and refresh take 2131231197 and 2131231198. 2131231199 is left unused before
     * shape_ad_tag_bg at 2131231200.
     */
    public static final int rec_jump_gray = 2131231197;
    public static final int refresh = 2131231198;
    public static final int shape_ad_tag_bg = 2131231200;
    public static final int shape_banner_switch = 2131231201;
    public static final int shape_banner_switch_dot = 2131231202;
    public static final int simple_seek_bar_progress = 2131231203;
    public static final int simple_seek_bar_thumb = 2131231204;
    public static final int tooltip_frame_dark = 2131231205;
    public static final int tooltip_frame_light = 2131231206;
    /**
     * The tt_ block starts at 2131231207, right after tooltip_frame_light at 2131231206. Its first
     * run is fifteen consecutive values, ending with tt_app_detail_info at 2131231221.
     */
    public static final int tt_ad_backup_bk = 2131231207;
    public static final int tt_ad_backup_bk2 = 2131231208;
    public static final int tt_ad_cover_btn_begin_bg = 2131231209;
    public static final int tt_ad_cover_btn_draw_begin_bg = 2131231210;
    public static final int tt_ad_download_progress_bar_horizontal = 2131231211;
    public static final int tt_ad_logo = 2131231212;
    public static final int tt_ad_logo_background = 2131231213;
    public static final int tt_ad_logo_reward_full = 2131231214;
    public static final int tt_ad_logo_small = 2131231215;
    public static final int tt_ad_logo_small_rectangle = 2131231216;
    public static final int tt_ad_skip_btn_bg = 2131231217;
    public static final int tt_app_detail_back_btn = 2131231218;
    public static final int tt_app_detail_bg = 2131231219;
    public static final int tt_app_detail_black = 2131231220;
    public static final int tt_app_detail_info = 2131231221;
    /**
     * Seven values, 2131231222 to 2131231228, are unused before tt_back_video. From here sixty
     * names run without a gap through tt_reward_video_download_btn_bg at 2131231288.
     */
    public static final int tt_back_video = 2131231229;
    public static final int tt_backup_btn_1 = 2131231230;
    public static final int tt_backup_btn_2 = 2131231231;
    public static final int tt_browser_download_selector = 2131231232;
    public static final int tt_browser_progress_style = 2131231233;
    public static final int tt_circle_solid_mian = 2131231234;
    public static final int tt_close_move_detail = 2131231235;
    public static final int tt_close_move_details_normal = 2131231236;
    public static final int tt_close_move_details_pressed = 2131231237;
    public static final int tt_comment_tv = 2131231238;
    public static final int tt_common_download_bg = 2131231239;
    public static final int tt_common_download_btn_bg = 2131231240;
    public static final int tt_custom_dialog_bg = 2131231241;
    public static final int tt_detail_video_btn_bg = 2131231242;
    public static final int tt_dislike_bottom_seletor = 2131231243;
    public static final int tt_dislike_cancle_bg_selector = 2131231244;
    public static final int tt_dislike_dialog_bg = 2131231245;
    public static final int tt_dislike_flowlayout_tv_bg = 2131231246;
    public static final int tt_dislike_icon = 2131231247;
    public static final int tt_dislike_icon2 = 2131231248;
    public static final int tt_dislike_middle_seletor = 2131231249;
    public static final int tt_dislike_son_tag = 2131231250;
    public static final int tt_dislike_top_bg = 2131231251;
    public static final int tt_dislike_top_seletor = 2131231252;
    public static final int tt_download_btn_bg = 2131231253;
    public static final int tt_download_corner_bg = 2131231254;
    public static final int tt_download_dialog_btn_bg = 2131231255;
    public static final int tt_draw_back_bg = 2131231256;
    public static final int tt_enlarge_video = 2131231257;
    public static final int tt_forward_video = 2131231258;
    public static final int tt_install_bk = 2131231259;
    public static final int tt_install_btn_bk = 2131231260;
    public static final int tt_leftbackbutton_titlebar_photo_preview = 2131231261;
    public static final int tt_leftbackicon_selector = 2131231262;
    public static final int tt_leftbackicon_selector_for_dark = 2131231263;
    public static final int tt_lefterbackicon_titlebar = 2131231264;
    public static final int tt_lefterbackicon_titlebar_for_dark = 2131231265;
    public static final int tt_lefterbackicon_titlebar_press = 2131231266;
    public static final int tt_lefterbackicon_titlebar_press_for_dark = 2131231267;
    public static final int tt_mute = 2131231268;
    public static final int tt_mute_btn_bg = 2131231269;
    public static final int tt_new_pause_video = 2131231270;
    public static final int tt_new_pause_video_press = 2131231271;
    public static final int tt_new_play_video = 2131231272;
    public static final int tt_normalscreen_loading = 2131231273;
    public static final int tt_open_app_detail_download_btn_bg = 2131231274;
    public static final int tt_open_app_detail_list_item = 2131231275;
    public static final int tt_play_movebar_textpage = 2131231276;
    public static final int tt_playable_btn_bk = 2131231277;
    public static final int tt_playable_l_logo = 2131231278;
    public static final int tt_playable_progress_style = 2131231279;
    public static final int tt_refreshing_video_textpage = 2131231280;
    public static final int tt_refreshing_video_textpage_normal = 2131231281;
    public static final int tt_refreshing_video_textpage_pressed = 2131231282;
    public static final int tt_reward_countdown_bg = 2131231283;
    public static final int tt_reward_dislike_icon = 2131231284;
    public static final int tt_reward_full_new_bar_bg = 2131231285;
    public static final int tt_reward_full_new_bar_btn_bg = 2131231286;
    public static final int tt_reward_full_video_backup_btn_bg = 2131231287;
    public static final int tt_reward_video_download_btn_bg = 2131231288;
    /**
     * 2131231289 is skipped. The seek and shadow entries then run from 2131231290 to
     * tt_splash_ad_logo at 2131231307.
     */
    public static final int tt_seek_progress = 2131231290;
    public static final int tt_seek_thumb = 2131231291;
    public static final int tt_seek_thumb_fullscreen = 2131231292;
    public static final int tt_seek_thumb_fullscreen_press = 2131231293;
    public static final int tt_seek_thumb_fullscreen_selector = 2131231294;
    public static final int tt_seek_thumb_normal = 2131231295;
    public static final int tt_seek_thumb_press = 2131231296;
    public static final int tt_shadow_btn_back = 2131231297;
    public static final int tt_shadow_btn_back_withoutnight = 2131231298;
    public static final int tt_shadow_fullscreen_top = 2131231299;
    public static final int tt_shadow_lefterback_titlebar = 2131231300;
    public static final int tt_shadow_lefterback_titlebar_press = 2131231301;
    public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 2131231302;
    public static final int tt_shadow_lefterback_titlebar_withoutnight = 2131231303;
    public static final int tt_shrink_fullscreen = 2131231304;
    public static final int tt_shrink_video = 2131231305;
    public static final int tt_skip_text_bg = 2131231306;
    public static final int tt_splash_ad_logo = 2131231307;
    /**
     * 2131231308 and 2131231309 are unused. The twenty names from tt_splash_mute to
     * tt_white_lefterbackicon_titlebar_press take 2131231310 through 2131231329.
     */
    public static final int tt_splash_mute = 2131231310;
    public static final int tt_splash_unmute = 2131231311;
    public static final int tt_star_empty_bg = 2131231312;
    public static final int tt_star_full_bg = 2131231313;
    public static final int tt_stop_movebar_textpage = 2131231314;
    public static final int tt_suggestion_logo = 2131231315;
    public static final int tt_titlebar_close_drawable = 2131231316;
    public static final int tt_titlebar_close_for_dark = 2131231317;
    public static final int tt_titlebar_close_press = 2131231318;
    public static final int tt_titlebar_close_press_for_dark = 2131231319;
    public static final int tt_titlebar_close_seletor = 2131231320;
    public static final int tt_titlebar_close_seletor_for_dark = 2131231321;
    public static final int tt_unmute = 2131231322;
    public static final int tt_video_black_desc_gradient = 2131231323;
    public static final int tt_video_close_drawable = 2131231324;
    public static final int tt_video_loading_progress_bar = 2131231325;
    public static final int tt_video_progress_drawable = 2131231326;
    public static final int tt_video_traffic_continue_play_bg = 2131231327;
    public static final int tt_white_lefterbackicon_titlebar = 2131231328;
    public static final int tt_white_lefterbackicon_titlebar_press = 2131231329;
    /**
     * ttdownloader_ is a prefix distinct from tt_, yet its numbering continues after the two
     * unused values 2131231330 and 2131231331. It covers five consecutive values, 2131231332
     * through 2131231336.
     */
    public static final int ttdownloader_bg_button_blue_corner = 2131231332;
    public static final int ttdownloader_bg_kllk_btn1 = 2131231333;
    public static final int ttdownloader_bg_kllk_btn2 = 2131231334;
    public static final int ttdownloader_bg_transparent = 2131231335;
    public static final int ttdownloader_bg_white_corner = 2131231336;
    /**
     * The last four names take 2131231341 through 2131231344, after 2131231337 to 2131231340 go
     * unused. 2131231344 is the largest value in the class, 618 above the smallest. With 352 names
     * in that range of 619 values, 267 values are left unassigned.
     */
    public static final int video_play = 2131231341;
    public static final int video_to_full_screen = 2131231342;
    public static final int video_to_normal_screen = 2131231343;
    public static final int web_progress = 2131231344;
}
