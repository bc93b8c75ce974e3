/*
 * Holds named int constants, one per drawable name, in a single final class so other code can use
 * each by name instead of a raw number. Every field is a static final int set from a literal, so
 * each is a compile-time constant: javac copies its value into each class that reads it, and a
 * changed value takes effect there only after that class is recompiled. The constants can also
 * serve as case labels in a switch. Values mostly rise by one in the same alphabetical order as
 * the names, but two entries break that pattern, and no two fields here share a value.
 */
package com.welmebex.mp.resource;

/**
 * Being final, the class cannot be subclassed; it declares no constructor, so Java supplies a
 * public no-argument one, even though every member is static and none needs an instance.
 */
public final class DrawableRes {
    /**
     * The abc_ block, from this entry through abc_textfield_search_material, is 59 names holding
     * 2130837504 to 2130837562 in steps of one, in the same order as the names.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
    public static final int abc_btn_borderless_material = 2130837505;
    public static final int abc_btn_check_material = 2130837506;
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;
    public static final int abc_btn_default_mtrl_shape = 2130837509;
    public static final int abc_btn_radio_material = 2130837510;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
    public static final int abc_cab_background_internal_bg = 2130837517;
    public static final int abc_cab_background_top_material = 2130837518;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
    public static final int abc_dialog_material_background_dark = 2130837520;
    public static final int abc_dialog_material_background_light = 2130837521;
    public static final int abc_edit_text_material = 2130837522;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
    public static final int abc_ic_clear_mtrl_alpha = 2130837524;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837533;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
    public static final int abc_item_background_holo_dark = 2130837535;
    public static final int abc_item_background_holo_light = 2130837536;
    public static final int abc_list_divider_mtrl_alpha = 2130837537;
    public static final int abc_list_focused_holo = 2130837538;
    public static final int abc_list_longpressed_holo = 2130837539;
    public static final int abc_list_pressed_holo_dark = 2130837540;
    public static final int abc_list_pressed_holo_light = 2130837541;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
    public static final int abc_list_selector_background_transition_holo_light = 2130837543;
    public static final int abc_list_selector_disabled_holo_dark = 2130837544;
    public static final int abc_list_selector_disabled_holo_light = 2130837545;
    public static final int abc_list_selector_holo_dark = 2130837546;
    public static final int abc_list_selector_holo_light = 2130837547;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
    public static final int abc_popup_background_mtrl_mult = 2130837549;
    public static final int abc_ratingbar_full_material = 2130837550;
    public static final int abc_spinner_mtrl_am_alpha = 2130837551;
    public static final int abc_spinner_textfield_background_material = 2130837552;
    public static final int abc_switch_thumb_material = 2130837553;
    public static final int abc_switch_track_mtrl_alpha = 2130837554;
    public static final int abc_tab_indicator_material = 2130837555;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837556;
    public static final int abc_text_cursor_mtrl_alpha = 2130837557;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837558;
    public static final int abc_textfield_default_mtrl_alpha = 2130837559;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;
    public static final int abc_textfield_search_material = 2130837562;
    /**
     * The non-abc_ names continue the run directly: bg_list_select takes 2130837563, one past the
     * last abc_ value.
     */
    public static final int bg_list_select = 2130837563;
    public static final int bg_pop_dark = 2130837564;
    public static final int button_gray_press = 2130837565;
    public static final int button_red_enable = 2130837566;
    public static final int button_red_normal = 2130837567;
    public static final int button_red_press = 2130837568;
    /**
     * The count skips a number here: button_red_press holds 2130837568 and
     * comm_border_red_selector jumps to 2130837570, so neighbouring fields do not always differ by
     * one, and no constant can be computed from another by adding an offset.
     */
    public static final int comm_border_red_selector = 2130837570;
    public static final int comm_checkbox_selector = 2130837571;
    public static final int comm_login_btn_selector = 2130837572;
    /**
     * Another skip of one: comm_login_btn_selector is 2130837572 and this field is 2130837574.
     */
    public static final int comm_white_rectangle_bg = 2130837574;
    public static final int drop_down = 2130837575;
    public static final int fab_background = 2130837576;
    public static final int green = 2130837577;
    public static final int ic_launcher = 2130837578;
    public static final int image_countdown = 2130837579;
    public static final int itembardeep = 2130837580;
    public static final int itembarnormal = 2130837581;
    public static final int keyboardbtn_back = 2130837582;
    public static final int list_item_selector = 2130837583;
    /**
     * Written without a space after the equals sign, which Java ignores; 2130837584 still
     * continues the sequence.
     */
    public static final int list_selector =2130837584;
    public static final int magnifying_glass = 2130837585;
    /**
     * Declared alphabetically between magnifying_glass (2130837585) and payease_back (2130837586)
     * but holding 2130837653, well past the run, so position in this list does not give value
     * order.
     */
    public static final int notification_template_icon_bg = 2130837653;
    /**
     * The 23 payease_ entries hold consecutive values 2130837586 through 2130837608 in name order;
     * the twelve payease_type_ entries among them take 2130837595 to 2130837606.
     */
    public static final int payease_back = 2130837586;
    public static final int payease_et_bg = 2130837587;
    public static final int payease_et_more = 2130837588;
    public static final int payease_fail = 2130837589;
    public static final int payease_icon = 2130837590;
    public static final int payease_input_item_bg = 2130837591;
    public static final int payease_kc = 2130837592;
    public static final int payease_sel = 2130837593;
    public static final int payease_success = 2130837594;
    public static final int payease_type_cd = 2130837595;
    public static final int payease_type_ce = 2130837596;
    public static final int payease_type_ch = 2130837597;
    public static final int payease_type_cn = 2130837598;
    public static final int payease_type_cp = 2130837599;
    public static final int payease_type_ct = 2130837600;
    public static final int payease_type_cvv2 = 2130837601;
    public static final int payease_type_em = 2130837602;
    public static final int payease_type_id = 2130837603;
    public static final int payease_type_in = 2130837604;
    public static final int payease_type_is = 2130837605;
    public static final int payease_type_mn = 2130837606;
    public static final int payease_unsel = 2130837607;
    public static final int payease_what = 2130837608;
    public static final int pebtngraybg = 2130837609;
    public static final int pebtnredbg = 2130837610;
    public static final int post_code = 2130837611;
    public static final int progress_color_horizontal = 2130837612;
    public static final int pufapay = 2130837613;
    public static final int radius1 = 2130837614;
    public static final int refresh_btn = 2130837615;
    public static final int scrollbar_bg = 2130837616;
    public static final int search_bar_bg = 2130837617;
    /**
     * A skip of one again: search_bar_bg is 2130837617 and this field is 2130837619.
     */
    public static final int show_head_toast_bg = 2130837619;
    public static final int side_tx_selector = 2130837620;
    public static final int sidebar_select = 2130837621;
    public static final int smsico = 2130837622;
    public static final int smsico_big = 2130837623;
    /**
     * Also outside the main run, which ends at smsico_big with 2130837623: this holds 2130837648,
     * below notification_template_icon_bg's 2130837653 though declared after it.
     */
    public static final int snackbar_background =2130837648;

}
