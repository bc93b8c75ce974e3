/*
 * Re-exposes layout resource ids as constants of this class, each holding the R.layout id with the
 * same name, so code in the module can pick a layout through LayoutIds. The class has only static
 * int fields and no behavior. Adding a constant here needs a matching layout resource, or R.layout
 * has no such field and the build fails.
 */
package com.caltavia.library;

public final class LayoutIds {

    /**
     * This entry stands outside the prefixed groups below, but like them it copies the R.layout id
     * of identical name, so renaming the resource means renaming this field too.
     */
    public static final int view_empty_data = R.layout.view_empty_data;

    /**
     * The abc_ group starts here; each value is an int copy of the R.layout field of the same name
     * and changes only when resource ids are regenerated.
     */
    public static final int abc_action_bar_title_item=R.layout.abc_action_bar_title_item;
    public static final int abc_action_bar_up_container=R.layout.abc_action_bar_up_container;
    public static final int abc_action_bar_view_list_nav_layout=R.layout.abc_action_bar_view_list_nav_layout;
    public static final int abc_action_menu_item_layout=R.layout.abc_action_menu_item_layout;
    public static final int abc_action_menu_layout=R.layout.abc_action_menu_layout;
    public static final int abc_action_mode_bar=R.layout.abc_action_mode_bar;
    public static final int abc_action_mode_close_item_material=R.layout.abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view=R.layout.abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_list_item=R.layout.abc_activity_chooser_view_list_item;
    public static final int abc_alert_dialog_material=R.layout.abc_alert_dialog_material;
    public static final int abc_dialog_title_material=R.layout.abc_dialog_title_material;
    public static final int abc_expanded_menu_layout=R.layout.abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox=R.layout.abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon=R.layout.abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout=R.layout.abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio=R.layout.abc_list_menu_item_radio;
    public static final int abc_popup_menu_item_layout=R.layout.abc_popup_menu_item_layout;
    public static final int abc_screen_content_include=R.layout.abc_screen_content_include;
    public static final int abc_screen_simple=R.layout.abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode=R.layout.abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar=R.layout.abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line=R.layout.abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view=R.layout.abc_search_view;
    public static final int abc_select_dialog_material=R.layout.abc_select_dialog_material;
    public static final int abc_simple_dropdown_hint=R.layout.abc_simple_dropdown_hint;
    /**
     * The design_ group follows, again one constant per R.layout field of identical name.
     */
    public static final int design_navigation_item=R.layout.design_navigation_item;
    public static final int design_navigation_item_header=R.layout.design_navigation_item_header;
    public static final int design_navigation_item_separator=R.layout.design_navigation_item_separator;
    public static final int design_navigation_item_subheader=R.layout.design_navigation_item_subheader;
    public static final int design_navigation_menu=R.layout.design_navigation_menu;
    /**
     * dialog_message and the layout_ constants keep the exact names of their layout resources.
     */
    public static final int dialog_message=R.layout.dialog_message;
    public static final int layout_snackbar=R.layout.layout_snackbar;
    public static final int layout_snackbar_include=R.layout.layout_snackbar_include;
    public static final int layout_tab_icon=R.layout.layout_tab_icon;
    public static final int layout_tab_text=R.layout.layout_tab_text;
    /**
     * The notification_ group maps the template and part_ layouts, each to its own id.
     */
    public static final int notification_media_action=R.layout.notification_media_action;
    public static final int notification_media_cancel_action=R.layout.notification_media_cancel_action;
    public static final int notification_template_big_media=R.layout.notification_template_big_media;
    public static final int notification_template_big_media_narrow=R.layout.notification_template_big_media_narrow;
    public static final int notification_template_lines=R.layout.notification_template_lines;
    public static final int notification_template_media=R.layout.notification_template_media;
    public static final int notification_template_part_chronometer=R.layout.notification_template_part_chronometer;
    public static final int notification_template_part_time=R.layout.notification_template_part_time;
    /**
     * The last group keeps the select_dialog_ and support_ resource names unchanged.
     */
    public static final int select_dialog_item_material=R.layout.select_dialog_item_material;
    public static final int select_dialog_multichoice_material=R.layout.select_dialog_multichoice_material;
    public static final int select_dialog_singlechoice_material=R.layout.select_dialog_singlechoice_material;
    public static final int support_simple_spinner_dropdown_item=R.layout.support_simple_spinner_dropdown_item;
}
