/*
 * Holds int constants, one per named color entry, in a final class with no methods. Each field is
 * a static final int set from a literal, so it is a compile-time constant. The compiler copies the
 * value into every class that reads it, and code compiled against an old value keeps that value
 * until it is recompiled. Being constants, the fields can also serve as switch case labels.
 */
package com.caltavia.library;

/**
 * 系统颜色常量。
 */
public final class ColorRes {

	/**
	 * Fields run in alphabetical order of name, not of value, so neighbours in the list need not
	 * be neighbours in number. Every dark/light pair holds consecutive values with the dark one
	 * lower, as here: 2131558513 and 2131558514.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 2131558513;
	public static final int abc_background_cache_hint_selector_material_light = 2131558514;
	/**
	 * 2131558400 is the smallest value in the class. No two fields share a value, so any of them
	 * can sit together as case labels in one switch.
	 */
	public static final int abc_input_method_navigation_guard = 2131558400;
	public static final int abc_primary_text_disable_only_material_dark = 2131558515;
	public static final int abc_primary_text_disable_only_material_light = 2131558516;
	public static final int abc_primary_text_material_dark = 2131558517;
	public static final int abc_primary_text_material_light = 2131558518;
	/**
	 * abc_search_url_text stands apart by value from its three suffixed siblings below: 2131558519
	 * against 2131558401 to 2131558403.
	 */
	public static final int abc_search_url_text = 2131558519;
	public static final int abc_search_url_text_normal = 2131558401;
	public static final int abc_search_url_text_pressed = 2131558402;
	public static final int abc_search_url_text_selected = 2131558403;
	public static final int abc_secondary_text_material_dark = 2131558520;
	public static final int abc_secondary_text_material_light = 2131558521;
	/**
	 * accent_color and primary_color carry no dark or light suffix and have no partner field.
	 */
	public static final int accent_color = 2131558404;
	public static final int accent_material_dark = 2131558405;
	public static final int accent_material_light = 2131558406;
	public static final int background_floating_material_dark = 2131558408;
	public static final int background_floating_material_light = 2131558409;
	public static final int background_material_dark = 2131558411;
	public static final int background_material_light = 2131558412;
	/**
	 * black, gray, red and white are single entries with no paired variant.
	 */
	public static final int black = 2131558415;
	public static final int bright_foreground_disabled_material_dark = 2131558416;
	public static final int bright_foreground_disabled_material_light = 2131558417;
	public static final int bright_foreground_inverse_material_dark = 2131558418;
	public static final int bright_foreground_inverse_material_light = 2131558419;
	public static final int bright_foreground_material_dark = 2131558420;
	public static final int bright_foreground_material_light = 2131558421;
	public static final int button_material_dark = 2131558422;
	public static final int button_material_light = 2131558423;
	public static final int comm_background = 2131558424;
	public static final int comm_line_between_color = 2131558425;
	public static final int comm_line_color = 2131558426;
	/**
	 * comm_text_login_selector, 2131558524, lies above 2131558512 with the abc_ fields near the
	 * top, settings_text and the switch_thumb_material pair. The other comm_ fields run from
	 * 2131558424 to 2131558426.
	 */
	public static final int comm_text_login_selector = 2131558524;
	public static final int common_background_color = 2131558427;
	public static final int common_btn_pressed_color = 2131558428;
	public static final int design_tab_indicator_color = 2131558429;
	public static final int design_tab_text_color = 2131558430;
	public static final int dialog_bg_color = 2131558431;
	public static final int dim_foreground_disabled_material_dark = 2131558432;
	public static final int dim_foreground_disabled_material_light = 2131558433;
	public static final int dim_foreground_material_dark = 2131558434;
	public static final int dim_foreground_material_light = 2131558435;
	public static final int error_color = 2131558436;
	public static final int exit_red = 2131558437;
	/**
	 * The four fab_stroke fields take consecutive values 2131558438 to 2131558441, in the same
	 * order as their names.
	 */
	public static final int fab_stroke_end_inner_color = 2131558438;
	public static final int fab_stroke_end_outer_color = 2131558439;
	public static final int fab_stroke_top_inner_color = 2131558440;
	public static final int fab_stroke_top_outer_color = 2131558441;
	public static final int gray = 2131558451;
	public static final int half_transparent = 2131558452;
	public static final int highlighted_text_material_dark = 2131558453;
	public static final int highlighted_text_material_light = 2131558454;
	public static final int hint_foreground_material_dark = 2131558455;
	public static final int hint_foreground_material_light = 2131558456;
	public static final int link_text_material_dark = 2131558458;
	public static final int link_text_material_light = 2131558459;
	/**
	 * The material_blue_grey and material_deep_teal fields likewise run consecutively, 2131558460
	 * to 2131558464.
	 */
	public static final int material_blue_grey_800 = 2131558460;
	public static final int material_blue_grey_900 = 2131558461;
	public static final int material_blue_grey_950 = 2131558462;
	public static final int material_deep_teal_200 = 2131558463;
	public static final int material_deep_teal_500 = 2131558464;
	public static final int primary_color = 2131558473;
	public static final int primary_dark_material_dark = 2131558474;
	public static final int primary_dark_material_light = 2131558475;
	public static final int primary_material_dark = 2131558476;
	public static final int primary_material_light = 2131558477;
	public static final int primary_text_default_material_dark = 2131558478;
	public static final int primary_text_default_material_light = 2131558479;
	public static final int primary_text_disabled_material_dark = 2131558480;
	public static final int primary_text_disabled_material_light = 2131558481;
	public static final int red = 2131558482;
	public static final int ripple_material_dark = 2131558483;
	public static final int ripple_material_light = 2131558484;
	public static final int secondary_text_default_material_dark = 2131558485;
	public static final int secondary_text_default_material_light = 2131558486;
	public static final int secondary_text_disabled_material_dark = 2131558487;
	public static final int secondary_text_disabled_material_light = 2131558488;
	public static final int settings_text = 2131558526;
	public static final int shadow_end_color = 2131558489;
	public static final int shadow_mid_color = 2131558490;
	public static final int shadow_start_color = 2131558491;
	public static final int snackbar_background_color = 2131558504;
	public static final int switch_thumb_disabled_material_dark = 2131558505;
	public static final int switch_thumb_disabled_material_light = 2131558506;
	/**
	 * The disabled and normal switch_thumb pairs use 2131558505 to 2131558508, but this pair takes
	 * 2131558527 and 2131558528.
	 */
	public static final int switch_thumb_material_dark = 2131558527;
	public static final int switch_thumb_material_light = 2131558528;
	public static final int switch_thumb_normal_material_dark = 2131558507;
	public static final int switch_thumb_normal_material_light = 2131558508;
	/**
	 * white, 2131558512, is the largest value below 2131558513. The range has gaps, 2131558407
	 * among them, so no field's value can be found by counting fields.
	 */
	public static final int white = 2131558512;
}
