/*
 * Gives fixed int identifiers to a set of names, and every value shares the upper half 0x7f04, so
 * only the low 16 bits tell two entries apart. Each field is a compile-time constant, so code in
 * other classes copies the literal in when it is compiled and keeps the old number after an edit
 * here until it too is rebuilt. The compiler never checks a value against any real entry, so a
 * wrong number builds cleanly and fails only where it is used. All values are distinct, so any of
 * them can share one switch as case labels.
 */
package com.welmebex.mp.resource;

/**
 * Final so no subclass can add or shadow constants; the class carries no state and no methods,
 * only these values.
 */
public final class LayoutIds {


    /**
     * The abc_ constants fill the low half from 0x00 to 0x18 with no holes, one value per field in
     * declaration order, so none of those 25 numbers is free for a new field.
     */
    public static final int abc_action_bar_title_item = 0x7f040000;
    public static final int abc_action_bar_up_container = 0x7f040001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f040002;
    public static final int abc_action_menu_item_layout = 0x7f040003;
    public static final int abc_action_menu_layout = 0x7f040004;
    public static final int abc_action_mode_bar = 0x7f040005;
    public static final int abc_action_mode_close_item_material = 0x7f040006;
    public static final int abc_activity_chooser_view = 0x7f040007;
    public static final int abc_activity_chooser_view_list_item = 0x7f040008;
    public static final int abc_alert_dialog_material = 0x7f040009;
    public static final int abc_dialog_title_material = 0x7f04000a;
    public static final int abc_expanded_menu_layout = 0x7f04000b;
    public static final int abc_list_menu_item_checkbox = 0x7f04000c;
    public static final int abc_list_menu_item_icon = 0x7f04000d;
    public static final int abc_list_menu_item_layout = 0x7f04000e;
    public static final int abc_list_menu_item_radio = 0x7f04000f;
    public static final int abc_popup_menu_item_layout = 0x7f040010;
    public static final int abc_screen_content_include = 0x7f040011;
    public static final int abc_screen_simple = 0x7f040012;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f040013;
    public static final int abc_screen_toolbar = 0x7f040014;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f040015;
    public static final int abc_search_view = 0x7f040016;
    public static final int abc_select_dialog_material = 0x7f040017;
    public static final int abc_simple_dropdown_hint = 0x7f040018;
    /**
     * activity_main jumps to 0x25, and no constant in this class uses 0x19 through 0x24 or 0x26
     * through 0x3b.
     */
    public static final int activity_main = 0x7f040025;
    /**
     * The design_navigation_ constants run from 0x3c to 0x40 with no gaps, and dialog_message
     * follows at 0x41.
     */
    public static final int design_navigation_item = 0x7f04003c;
    public static final int design_navigation_item_header = 0x7f04003d;
    public static final int design_navigation_item_separator = 0x7f04003e;
    public static final int design_navigation_item_subheader = 0x7f04003f;
    public static final int design_navigation_menu = 0x7f040040;
    public static final int dialog_message = 0x7f040041;
    /**
     * Values skip ahead here: fkpay_ui is 0x45, head is 0x52 and keyboardpopup is 0x54, so the
     * numbers between them are unused in this class.
     */
    public static final int fkpay_ui = 0x7f040045;
    public static final int head = 0x7f040052;
    public static final int keyboardpopup = 0x7f040054;
    /**
     * From layout_snackbar at 0x56 through notification_template_part_time at 0x62 the values are
     * consecutive, thirteen in a row.
     */
    public static final int layout_snackbar = 0x7f040056;
    public static final int layout_snackbar_include = 0x7f040057;
    public static final int layout_tab_icon = 0x7f040058;
    public static final int layout_tab_text = 0x7f040059;
    public static final int list_position = 0x7f04005a;
    public static final int notification_media_action = 0x7f04005b;
    public static final int notification_media_cancel_action = 0x7f04005c;
    public static final int notification_template_big_media = 0x7f04005d;
    public static final int notification_template_big_media_narrow = 0x7f04005e;
    public static final int notification_template_lines = 0x7f04005f;
    public static final int notification_template_media = 0x7f040060;
    public static final int notification_template_part_chronometer = 0x7f040061;
    public static final int notification_template_part_time = 0x7f040062;

    /**
     * The payease_ group takes the eighteen consecutive values 0x65 to 0x76, and 0x63 and 0x64
     * before it have no constant.
     */
    public static final int payease_kc_info = 0x7f040065;
    public static final int payease_kc_intro = 0x7f040066;
    public static final int payease_payway_check = 0x7f040067;
    public static final int payease_post = 0x7f040068;
    public static final int payease_send_mail = 0x7f040069;
    public static final int payease_ui_mp_base = 0x7f04006a;
    public static final int payease_ui_mp_cardnoinput = 0x7f04006b;
    public static final int payease_ui_mp_quick_bank = 0x7f04006c;
    public static final int payease_ui_mp_quick_kt = 0x7f04006d;
    public static final int payease_ui_mp_quick_no_kt = 0x7f04006e;
    public static final int payease_ui_mp_quick_zf = 0x7f04006f;
    public static final int payease_ui_mp_result = 0x7f040070;
    public static final int payease_ui_mp_upmp = 0x7f040071;
    public static final int payease_ui_mp_upmp_verify = 0x7f040072;
    public static final int payease_ui_mp_upop_pay = 0x7f040073;
    public static final int payease_ui_mp_upopinfo = 0x7f040074;
    public static final int payease_ui_mp_wildpay = 0x7f040075;
    public static final int payease_ui_tb = 0x7f040076;
    public static final int popup_timer = 0x7f040079;

    /**
     * side_item and side_ui (0x7d, 0x7e) are declared ahead of the select_dialog_ constants (0x7a
     * to 0x7c), so declaration order does not match value order here; look a value up by number
     * rather than by position.
     */
    public static final int side_item = 0x7f04007d;
    public static final int side_ui = 0x7f04007e;
    public static final int select_dialog_item_material = 0x7f04007a;
    public static final int select_dialog_multichoice_material = 0x7f04007b;
    public static final int select_dialog_singlechoice_material = 0x7f04007c;
    public static final int support_simple_spinner_dropdown_item = 0x7f04007f;

    /**
     * test (0x80) and view_empty_data (0x81) hold the two highest values in the class.
     */
    public static final int test = 0x7f040080;

    public static final int view_empty_data = 0x7f040081;
}
