/*
 * Maps drawable names to fixed int resource IDs through public static final fields, so that code
 * elsewhere can refer to an image or background by name instead of by a raw number. Data goes only
 * outward: callers read a field and hand the value to whatever loads the resource. The fields are
 * in ascending alphabetical order, and their values also rise from 2131165190 to 2131166010 with
 * no value used twice. Most of the values are compile-time constants, but one is set in a static
 * initializer. The class holds no mutable state and needs no particular call order.
 */
package com.bytedance.gromore;

/**
 * Declared final with a private constructor, so it cannot be subclassed or instantiated. Its
 * members are used only by name through static access, as in R$drawable.tt_close_btn.
 */
public final class R$drawable {

    /**
     * The only constructor is private, so no code outside this class can run new R$drawable(). The
     * class has no instance members, so an instance would serve no purpose.
     */
    private R$drawable() {}

    /**
     * A static final int with a literal initializer is a compile-time constant, so javac copies
     * its value into every class that reads it. If a value here changes and a calling class is not
     * recompiled, that class keeps the old number; rebuild the callers together with this class.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    /**
     * The value 2131165194 is skipped between abc_btn_check_material (2131165193) and this field
     * (2131165195). IDs are not dense, so code must not derive one ID by adding an offset to a
     * neighbour's value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    /**
     * Another gap: abc_btn_radio_material is 2131165199 and this field is 2131165201, so
     * 2131165200 is not declared anywhere in this class.
     */
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    /**
     * From here through abc_vector_test the values go up by exactly one per line: 2131165203 plus
     * 72 lines gives 2131165275. Even so, code should look each ID up by name and not rely on this
     * spacing.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205;
    public static final int abc_cab_background_top_material = 2131165206;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
    public static final int abc_ic_search_api_material = 2131165222;
    public static final int abc_ic_star_black_16dp = 2131165223;
    public static final int abc_ic_star_black_36dp = 2131165224;
    public static final int abc_ic_star_black_48dp = 2131165225;
    public static final int abc_ic_star_half_black_16dp = 2131165226;
    public static final int abc_ic_star_half_black_36dp = 2131165227;
    public static final int abc_ic_star_half_black_48dp = 2131165228;
    public static final int abc_ic_voice_search_api_material = 2131165229;
    /**
     * Paired dark and light variants such as these two have adjacent values, 2131165230 and
     * 2131165231. That adjacency comes only from the alphabetical order of the names, so it is not
     * a rule that code can depend on.
     */
    public static final int abc_item_background_holo_dark = 2131165230;
    public static final int abc_item_background_holo_light = 2131165231;
    public static final int abc_list_divider_material = 2131165232;
    public static final int abc_list_divider_mtrl_alpha = 2131165233;
    public static final int abc_list_focused_holo = 2131165234;
    public static final int abc_list_longpressed_holo = 2131165235;
    public static final int abc_list_pressed_holo_dark = 2131165236;
    public static final int abc_list_pressed_holo_light = 2131165237;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165238;
    public static final int abc_list_selector_background_transition_holo_light = 2131165239;
    public static final int abc_list_selector_disabled_holo_dark = 2131165240;
    public static final int abc_list_selector_disabled_holo_light = 2131165241;
    public static final int abc_list_selector_holo_dark = 2131165242;
    public static final int abc_list_selector_holo_light = 2131165243;
    /**
     * The names are taken as they stand. Renaming a field breaks every caller that refers to it by
     * name, even though the integer value is unchanged.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;
    public static final int abc_popup_background_mtrl_mult = 2131165245;
    public static final int abc_ratingbar_indicator_material = 2131165246;
    public static final int abc_ratingbar_material = 2131165247;
    public static final int abc_ratingbar_small_material = 2131165248;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165253;
    public static final int abc_seekbar_thumb_material = 2131165254;
    public static final int abc_seekbar_tick_mark_material = 2131165255;
    public static final int abc_seekbar_track_material = 2131165256;
    public static final int abc_spinner_mtrl_am_alpha = 2131165257;
    public static final int abc_spinner_textfield_background_material = 2131165258;
    public static final int abc_switch_thumb_material = 2131165259;
    public static final int abc_switch_track_mtrl_alpha = 2131165260;
    public static final int abc_tab_indicator_material = 2131165261;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165262;
    public static final int abc_text_cursor_material = 2131165263;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165265;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165269;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165270;
    public static final int abc_textfield_default_mtrl_alpha = 2131165271;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;
    public static final int abc_textfield_search_material = 2131165274;
    /**
     * abc_vector_test (2131165275) is the last entry of the first run. The next value, on
     * bg_round_blue, is 2131165425, a jump of 150.
     */
    public static final int abc_vector_test = 2131165275;
    /**
     * bg_round_blue and bg_round_white are consecutive at 2131165425 and 2131165426. The following
     * field, live_loading_anim, jumps by 307 to 2131165733.
     */
    public static final int bg_round_blue = 2131165425;
    public static final int bg_round_white = 2131165426;
    public static final int live_loading_anim = 2131165733;
    public static final int live_loading_background = 2131165734;
    /**
     * The notification_ group starts at 2131165743, 9 above live_loading_background at 2131165734,
     * and runs without a gap to notification_icon_background at 2131165750.
     */
    public static final int notification_action_background = 2131165743;
    public static final int notification_bg = 2131165744;
    public static final int notification_bg_low = 2131165745;
    public static final int notification_bg_low_normal = 2131165746;
    public static final int notification_bg_low_pressed = 2131165747;
    public static final int notification_bg_normal = 2131165748;
    public static final int notification_bg_normal_pressed = 2131165749;
    public static final int notification_icon_background = 2131165750;
    /**
     * notification_template_icon_bg is 2131165752, so 2131165751 is skipped between it and
     * notification_icon_background.
     */
    public static final int notification_template_icon_bg = 2131165752;
    public static final int notification_template_icon_low_bg = 2131165753;
    public static final int notification_tile_bg = 2131165754;
    public static final int notify_panel_notification_icon_bg = 2131165755;
    /**
     * tooltip_frame_dark is 2131165852, 97 above notify_panel_notification_icon_bg at 2131165755.
     * From here to the last field the values are contiguous, ending at 2131166010.
     */
    public static final int tooltip_frame_dark = 2131165852;
    public static final int tooltip_frame_light = 2131165853;
    /**
     * The tt_ prefixed entries start here at 2131165854 and continue alphabetically. Within this
     * block a field's value is 2131165854 plus its position after this line; for example,
     * tt_ad_logo one line down is 2131165855.
     */
    public static final int tt_ad_download_progress_bar_horizontal = 2131165854;
    public static final int tt_ad_logo = 2131165855;
    public static final int tt_ad_logo_backup = 2131165856;
    public static final int tt_ad_logo_new = 2131165857;
    public static final int tt_ad_logo_small = 2131165858;
    public static final int tt_ad_skip_btn_bg = 2131165859;
    /**
     * The tt_adapter_ names are kept exactly as they appear. These three fields are consecutive,
     * at 2131165860 through 2131165862.
     */
    public static final int tt_adapter_baidu_logo = 2131165860;
    public static final int tt_adapter_gdt_logo = 2131165861;
    public static final int tt_adapter_ks_logo = 2131165862;
    public static final int tt_adl_action_bg = 2131165863;
    public static final int tt_adl_action_new_bg = 2131165864;
    public static final int tt_adl_download_progress_bar_horizontal = 2131165865;
    public static final int tt_adl_download_progress_bar_horizontal_new = 2131165866;
    public static final int tt_adl_install_action_bg = 2131165867;
    public static final int tt_app_detail_back_btn = 2131165868;
    public static final int tt_app_detail_black = 2131165869;
    public static final int tt_app_detail_info = 2131165870;
    /**
     * The tt_appdownloader_ fields run from 2131165871 to 2131165877. The three
     * progress_bar_horizontal variants are separate resources with separate IDs, not one ID with
     * options.
     */
    public static final int tt_appdownloader_action_bg = 2131165871;
    public static final int tt_appdownloader_action_new_bg = 2131165872;
    public static final int tt_appdownloader_ad_detail_download_progress = 2131165873;
    public static final int tt_appdownloader_detail_download_success_bg = 2131165874;
    public static final int tt_appdownloader_download_progress_bar_horizontal = 2131165875;
    public static final int tt_appdownloader_download_progress_bar_horizontal_new = 2131165876;
    public static final int tt_appdownloader_download_progress_bar_horizontal_night = 2131165877;
    public static final int tt_arrow_down = 2131165878;
    public static final int tt_arrow_left = 2131165879;
    public static final int tt_arrow_right = 2131165880;
    public static final int tt_arrow_up = 2131165881;
    /**
     * Because every value in this class is distinct, any of these fields can serve as a case label
     * in a switch or as a key in a map of drawables without clashing with another entry.
     */
    public static final int tt_back_video = 2131165882;
    public static final int tt_blue_hand = 2131165883;
    public static final int tt_browser_progress_style = 2131165884;
    public static final int tt_close_btn = 2131165885;
    public static final int tt_close_move_details_normal = 2131165886;
    public static final int tt_copy_privacy_url_btn = 2131165887;
    public static final int tt_coupon_bg = 2131165888;
    public static final int tt_dislike_icon = 2131165889;
    public static final int tt_dislike_icon2 = 2131165890;
    public static final int tt_dislike_icon_inter_night = 2131165891;
    public static final int tt_dislike_icon_night = 2131165892;
    public static final int tt_download_btn_bg = 2131165893;
    public static final int tt_download_dialog_btn_bg = 2131165894;
    public static final int tt_ecomm_page_backup_img = 2131165895;
    public static final int tt_ecomm_page_btn_bg = 2131165896;
    public static final int tt_ecomm_page_line = 2131165897;
    public static final int tt_enlarge_video = 2131165898;
    public static final int tt_forward_video = 2131165899;
    public static final int tt_ic_back_light = 2131165900;
    public static final int tt_ic_top_again_bg = 2131165901;
    public static final int tt_ic_top_arrow_right = 2131165902;
    public static final int tt_icon_live_video = 2131165903;
    public static final int tt_im_fs_handle = 2131165904;
    public static final int tt_im_fs_tip = 2131165905;
    /**
     * The tt_live_ group covers 2131165906 through 2131165912. It is separate from
     * live_loading_anim and live_loading_background near the top, which lack the tt_ prefix and
     * sort earlier.
     */
    public static final int tt_live_ad_loading_btn_status = 2131165906;
    public static final int tt_live_ad_status_icon = 2131165907;
    public static final int tt_live_avatar_bg = 2131165908;
    public static final int tt_live_feed_status_icon = 2131165909;
    public static final int tt_live_icon_red = 2131165910;
    public static final int tt_live_loading = 2131165911;
    public static final int tt_live_video_loading_progress = 2131165912;
    public static final int tt_lu_backup_img = 2131165913;
    public static final int tt_mute = 2131165914;
    public static final int tt_new_pause_video = 2131165915;
    public static final int tt_new_play_video = 2131165916;
    public static final int tt_normalscreen_loading = 2131165917;
    public static final int tt_open_app_detail_download_btn_bg = 2131165918;
    public static final int tt_open_app_detail_list_item = 2131165919;
    public static final int tt_play_movebar_textpage = 2131165920;
    public static final int tt_playable_btn_bk = 2131165921;
    public static final int tt_playable_game_icon = 2131165922;
    /**
     * tt_ratingbar_empty_star2 (2131165923) and tt_ratingbar_full_star2 (2131165924) are adjacent
     * only because of their names. Code that needs both must read both fields.
     */
    public static final int tt_ratingbar_empty_star2 = 2131165923;
    public static final int tt_ratingbar_full_star2 = 2131165924;
    public static final int tt_refreshing_video_textpage = 2131165925;
    public static final int tt_refreshing_video_textpage_normal = 2131165926;
    public static final int tt_refreshing_video_textpage_pressed = 2131165927;
    /**
     * The tt_reward_ entries run from 2131165929 at tt_reward_again_gift to 2131165942 at
     * tt_reward_full_unmute. This field, tt_retain_gift, sorts just ahead of them.
     */
    public static final int tt_retain_gift = 2131165928;
    public static final int tt_reward_again_gift = 2131165929;
    public static final int tt_reward_auth_gold_icon = 2131165930;
    public static final int tt_reward_box_time_bg = 2131165931;
    public static final int tt_reward_browse_multi_icon = 2131165932;
    public static final int tt_reward_chest_box = 2131165933;
    public static final int tt_reward_chest_btn_bg = 2131165934;
    public static final int tt_reward_chest_gift2 = 2131165935;
    public static final int tt_reward_chest_gift_open2 = 2131165936;
    public static final int tt_reward_chest_tip = 2131165937;
    public static final int tt_reward_coin = 2131165938;
    public static final int tt_reward_dislike_icon = 2131165939;
    public static final int tt_reward_full_feedback = 2131165940;
    public static final int tt_reward_full_mute = 2131165941;
    public static final int tt_reward_full_unmute = 2131165942;
    public static final int tt_right_arrow = 2131165943;
    /**
     * Alphabetical order puts tt_saas_close here, between tt_right_arrow (2131165943) and
     * tt_shadow_fullscreen_top (2131165945), and its value 2131165944 follows the same order.
     */
    public static final int tt_saas_close = 2131165944;
    public static final int tt_shadow_fullscreen_top = 2131165945;
    public static final int tt_shop_page_red_bag = 2131165946;
    public static final int tt_shop_page_return = 2131165947;
    public static final int tt_shrink_fullscreen = 2131165948;
    public static final int tt_shrink_video = 2131165949;
    public static final int tt_skip_btn = 2131165950;
    /**
     * The tt_splash_ fields form the largest single prefix group, 2131165951 through 2131165977.
     * Adding a name in the middle of such a group would shift the values that follow if the values
     * are kept in alphabetical order.
     */
    public static final int tt_splash_ad_backup_bg = 2131165951;
    public static final int tt_splash_ad_backup_btn_bg = 2131165952;
    public static final int tt_splash_arrow = 2131165953;
    public static final int tt_splash_card_btn_bg = 2131165954;
    public static final int tt_splash_card_close = 2131165955;
    public static final int tt_splash_card_feedback_bg = 2131165956;
    public static final int tt_splash_card_shake = 2131165957;
    public static final int tt_splash_click_bar_go = 2131165958;
    public static final int tt_splash_hand = 2131165959;
    public static final int tt_splash_hand2 = 2131165960;
    public static final int tt_splash_hand3 = 2131165961;
    public static final int tt_splash_mute = 2131165962;
    public static final int tt_splash_rock = 2131165963;
    public static final int tt_splash_shake_hand = 2131165964;
    public static final int tt_splash_slide_right_bg = 2131165965;
    public static final int tt_splash_slide_right_circle = 2131165966;
    /**
     * tt_splash_slide_up_10 sorts before tt_splash_slide_up_arrow because the digit 1 comes before
     * the letter a. That ordering, and not the number in the name, sets its place and its value,
     * 2131165967.
     */
    public static final int tt_splash_slide_up_10 = 2131165967;
    public static final int tt_splash_slide_up_arrow = 2131165968;
    public static final int tt_splash_slide_up_bg = 2131165969;
    public static final int tt_splash_slide_up_circle = 2131165970;
    public static final int tt_splash_slide_up_finger = 2131165971;
    public static final int tt_splash_twist = 2131165972;
    public static final int tt_splash_unlock_btn_bg = 2131165973;
    public static final int tt_splash_unlock_icon_empty = 2131165974;
    public static final int tt_splash_unlock_image_arrow = 2131165975;
    public static final int tt_splash_unlock_image_go = 2131165976;
    public static final int tt_splash_unmute = 2131165977;
    public static final int tt_star = 2131165978;
    public static final int tt_star_empty_bg = 2131165979;
    public static final int tt_star_full_bg = 2131165980;
    public static final int tt_star_thick = 2131165981;
    public static final int tt_stop_movebar_textpage = 2131165982;
    public static final int tt_suggestion_logo = 2131165983;
    public static final int tt_tooltip_people = 2131165984;
    /**
     * The tt_ugen_ entries are 2131165985 through 2131165990. The mute icons under other prefixes,
     * such as tt_mute and tt_unmute, have different IDs.
     */
    public static final int tt_ugen_back = 2131165985;
    public static final int tt_ugen_close = 2131165986;
    public static final int tt_ugen_logo = 2131165987;
    public static final int tt_ugen_muted = 2131165988;
    public static final int tt_ugen_rating_star = 2131165989;
    public static final int tt_ugen_unmuted = 2131165990;
    public static final int tt_unmute = 2131165991;
    public static final int tt_user = 2131165992;
    public static final int tt_video_close_drawable = 2131165993;
    public static final int tt_video_loading_progress_bar = 2131165994;
    public static final int tt_white_hand = 2131165995;
    public static final int tt_white_righterbackicon_titlebar = 2131165996;
    public static final int tt_white_slide_up = 2131165997;
    public static final int tt_wriggle_union = 2131165998;
    public static final int tt_wriggle_union_white = 2131165999;
    /**
     * The ttdownloader_ prefix sorts after every tt_ name because the third character, t, comes
     * after the underscore. The group starts at 2131166000.
     */
    public static final int ttdownloader_bg_appinfo_btn = 2131166000;
    public static final int ttdownloader_bg_appinfo_dialog = 2131166001;
    public static final int ttdownloader_bg_button_blue_corner = 2131166002;
    public static final int ttdownloader_bg_kllk_btn1 = 2131166003;
    public static final int ttdownloader_bg_kllk_btn2 = 2131166004;
    /**
     * This field is a blank final: it has no initializer, so Java requires the static block below
     * to assign it exactly once. If that assignment were removed, the class would not compile.
     */
    public static final int ttdownloader_bg_transparent;
    /**
     * ttdownloader_bg_white_corner is 2131166006, one above the value that the static block gives
     * ttdownloader_bg_transparent, so the run 2131166000 to 2131166010 has no hole.
     */
    public static final int ttdownloader_bg_white_corner = 2131166006;
    public static final int ttdownloader_dash_line = 2131166007;
    public static final int ttdownloader_icon_back_arrow = 2131166008;
    public static final int ttdownloader_icon_download = 2131166009;
    /**
     * ttdownloader_icon_yes, at 2131166010, is the highest value in the class.
     */
    public static final int ttdownloader_icon_yes = 2131166010;

    // Assigned at class initialisation, so it is not a compile-time constant.
    static {
        // 2131166005 fits between ttdownloader_bg_kllk_btn2 (2131166004) and
        // ttdownloader_bg_white_corner (2131166006). Because the value is set at run time, other
        // classes read it when they run instead of having it copied in, so they cannot use it as a
        // switch case label or an annotation value. Reading it from another class first triggers
        // this class's initialization, which runs this assignment.
        ttdownloader_bg_transparent = 2131166005;
    }
}
