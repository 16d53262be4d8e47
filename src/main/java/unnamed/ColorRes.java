/*
 * Holds one public static int per named color entry, listed in name order, with values that rise
 * in that same order. No code here reads or computes with them. The fields are not final, so they
 * are not compile-time constants: they are read at runtime, cannot serve as switch case labels,
 * and any code may assign them.
 */
package unnamed;

/**
 * Abstract and all-static, so the class cannot be instantiated directly and its fields are reached
 * through the class name.
 */
public abstract class ColorRes {
    /**
     * Within each dark/light pair the _dark name sorts first and takes the lower value, with
     * _light exactly one higher, here 2131034112 then 2131034113.
     */
    public static int abc_background_cache_hint_selector_material_dark = 2131034112;
    public static int abc_background_cache_hint_selector_material_light = 2131034113;
    /**
     * borderless sorts before text, so abc_btn_colored_borderless_text_material (2131034114)
     * precedes abc_btn_colored_text_material (2131034115) even though its name is longer.
     */
    public static int abc_btn_colored_borderless_text_material = 2131034114;
    public static int abc_btn_colored_text_material = 2131034115;
    public static int abc_color_highlight_material = 2131034116;
    /**
     * The value steps from 2131034116 to 2131034119 here, so adding an offset to one field does
     * not reliably give the next field's value.
     */
    public static int abc_hint_foreground_material_dark = 2131034119;
    public static int abc_hint_foreground_material_light = 2131034120;
    public static int abc_primary_text_disable_only_material_dark = 2131034121;
    public static int abc_primary_text_disable_only_material_light = 2131034122;
    public static int abc_primary_text_material_dark = 2131034123;
    public static int abc_primary_text_material_light = 2131034124;
    /**
     * The bare name sorts before its _normal, _pressed and _selected variants, which take the next
     * three values, 2131034126 to 2131034128.
     */
    public static int abc_search_url_text = 2131034125;
    public static int abc_search_url_text_normal = 2131034126;
    public static int abc_search_url_text_pressed = 2131034127;
    public static int abc_search_url_text_selected = 2131034128;
    public static int abc_secondary_text_material_dark = 2131034129;
    public static int abc_secondary_text_material_light = 2131034130;
    /**
     * The six abc_tint_ entries hold consecutive values, 2131034131 through 2131034136, in name
     * order.
     */
    public static int abc_tint_btn_checkable = 2131034131;
    public static int abc_tint_default = 2131034132;
    public static int abc_tint_edittext = 2131034133;
    public static int abc_tint_seek_thumb = 2131034134;
    public static int abc_tint_spinner = 2131034135;
    public static int abc_tint_switch_track = 2131034136;
    /**
     * The accent pair follows the same one-apart rule: dark 2131034137, light 2131034138.
     */
    public static int accent_material_dark = 2131034137;
    public static int accent_material_light = 2131034138;
    /**
     * background has no suffix, so it sorts ahead of background_floating_* and
     * background_material_* and takes the lowest value of the group.
     */
    public static int background = 2131034163;
    public static int background_floating_material_dark = 2131034164;
    public static int background_floating_material_light = 2131034165;
    public static int background_material_dark = 2131034166;
    public static int background_material_light = 2131034167;
    /**
     * Three dark/light pairs run 2131034242 to 2131034247; disabled and inverse sort before
     * material, so the plain bright_foreground_material pair comes last.
     */
    public static int bright_foreground_disabled_material_dark = 2131034242;
    public static int bright_foreground_disabled_material_light = 2131034243;
    public static int bright_foreground_inverse_material_dark = 2131034244;
    public static int bright_foreground_inverse_material_light = 2131034245;
    public static int bright_foreground_material_dark = 2131034246;
    public static int bright_foreground_material_light = 2131034247;
    /**
     * Four browser_actions_ entries take consecutive values in name order: bg_grey, divider_color,
     * text_color, title_color.
     */
    public static int browser_actions_bg_grey = 2131034248;
    public static int browser_actions_divider_color = 2131034249;
    public static int browser_actions_text_color = 2131034250;
    public static int browser_actions_title_color = 2131034251;
    public static int button_material_dark = 2131034253;
    public static int button_material_light = 2131034254;
    /**
     * dark_background and light_background differ mid-name rather than by a suffix, yet still sit
     * one apart, 2131034258 and 2131034259, because dark sorts before light.
     */
    public static int cardview_dark_background = 2131034258;
    public static int cardview_light_background = 2131034259;
    public static int cardview_shadow_end_color = 2131034260;
    public static int cardview_shadow_start_color = 2131034261;
    /**
     * Values jump from 2131034296 here to 2131034318 on the next line, another case where
     * neighbouring fields are not one apart.
     */
    public static int design_bottom_navigation_shadow_color = 2131034296;
    /**
     * The _dark name extends this one, so it sorts right after it and is one higher, 2131034319.
     */
    public static int design_default_color_primary = 2131034318;
    public static int design_default_color_primary_dark = 2131034319;
    public static int design_error = 2131034324;
    public static int design_fab_shadow_end_color = 2131034325;
    public static int design_fab_shadow_mid_color = 2131034326;
    public static int design_fab_shadow_start_color = 2131034327;
    public static int design_fab_stroke_end_inner_color = 2131034328;
    public static int design_fab_stroke_end_outer_color = 2131034329;
    public static int design_fab_stroke_top_inner_color = 2131034330;
    public static int design_fab_stroke_top_outer_color = 2131034331;
    public static int design_snackbar_background_color = 2131034333;
    /**
     * disabled sorts before material, so each dim_foreground_disabled_* entry precedes the
     * matching dim_foreground_material_* entry.
     */
    public static int dim_foreground_disabled_material_dark = 2131034334;
    public static int dim_foreground_disabled_material_light = 2131034335;
    public static int dim_foreground_material_dark = 2131034336;
    public static int dim_foreground_material_light = 2131034337;
    public static int error_color_material_dark = 2131034338;
    public static int error_color_material_light = 2131034339;
    public static int foreground_material_dark = 2131034345;
    public static int foreground_material_light = 2131034346;
    public static int header_background = 2131034426;
    public static int header_text = 2131034427;
    public static int highlighted_text_material_dark = 2131034428;
    public static int highlighted_text_material_light = 2131034429;
    /**
     * material_grey_50 takes 2131035134, between material_grey_300 (2131035133) and
     * material_grey_600 (2131035135), because names compare as text and 50 sorts after 300.
     */
    public static int material_blue_grey_800 = 2131035052;
    public static int material_blue_grey_900 = 2131035053;
    public static int material_blue_grey_950 = 2131035054;
    public static int material_deep_teal_200 = 2131035056;
    public static int material_deep_teal_500 = 2131035057;
    public static int material_grey_100 = 2131035132;
    public static int material_grey_300 = 2131035133;
    public static int material_grey_50 = 2131035134;
    public static int material_grey_600 = 2131035135;
    public static int material_grey_800 = 2131035136;
    public static int material_grey_850 = 2131035137;
    public static int material_grey_900 = 2131035138;
    /**
     * mtrl_ entries follow name order too, with some steps greater than one, such as 2131035218 to
     * 2131035220.
     */
    public static int mtrl_btn_bg_color_selector = 2131035216;
    public static int mtrl_btn_ripple_color = 2131035217;
    public static int mtrl_btn_stroke_color_selector = 2131035218;
    public static int mtrl_btn_text_btn_ripple_color = 2131035220;
    public static int mtrl_btn_text_color_disabled = 2131035221;
    public static int mtrl_btn_text_color_selector = 2131035222;
    public static int mtrl_btn_transparent_bg_color = 2131035223;
    public static int mtrl_chip_background_color = 2131035228;
    public static int mtrl_chip_close_icon_tint = 2131035229;
    public static int mtrl_chip_text_color = 2131035231;
    public static int mtrl_fab_ripple_color = 2131035238;
    public static int mtrl_scrim_color = 2131035255;
    public static int mtrl_tabs_colored_ripple_color = 2131035260;
    public static int mtrl_tabs_icon_color_selector = 2131035261;
    public static int mtrl_tabs_icon_color_selector_colored = 2131035262;
    public static int mtrl_tabs_legacy_text_color_selector = 2131035263;
    public static int mtrl_tabs_ripple_color = 2131035264;
    public static int mtrl_text_btn_text_color_selector = 2131035265;
    public static int mtrl_textinput_default_box_stroke_color = 2131035266;
    public static int mtrl_textinput_disabled_color = 2131035267;
    public static int mtrl_textinput_filled_box_default_background_color = 2131035268;
    public static int mtrl_textinput_hovered_box_stroke_color = 2131035270;
    public static int notification_action_color_filter = 2131035271;
    public static int notification_icon_bg_color = 2131035272;
    public static int notification_material_background_media_default_color = 2131035273;
    /**
     * The four openchat_ entries are consecutive, 2131035274 through 2131035277.
     */
    public static int openchat_background = 2131035274;
    public static int openchat_category = 2131035275;
    public static int openchat_divider = 2131035276;
    public static int openchat_text_color = 2131035277;
    /**
     * dark sorts before material, so the primary_dark_material_* pair, 2131035336 and 2131035337,
     * precedes primary_material_*.
     */
    public static int primary_dark_material_dark = 2131035336;
    public static int primary_dark_material_light = 2131035337;
    public static int primary_material_dark = 2131035338;
    public static int primary_material_light = 2131035339;
    public static int primary_text = 2131035340;
    public static int primary_text_default_material_dark = 2131035341;
    public static int primary_text_default_material_light = 2131035342;
    public static int primary_text_disabled_material_dark = 2131035343;
    public static int primary_text_disabled_material_light = 2131035344;
    /**
     * The ripple pair keeps the rule: dark 2131035369, light 2131035370.
     */
    public static int ripple_material_dark = 2131035369;
    public static int ripple_material_light = 2131035370;
    public static int secondary_text_default_material_dark = 2131035371;
    public static int secondary_text_default_material_light = 2131035372;
    public static int secondary_text_disabled_material_dark = 2131035373;
    public static int secondary_text_disabled_material_light = 2131035374;
    public static int selected_panel_background = 2131035375;
    public static int share_button_text = 2131035378;
    /**
     * Three switch_thumb_ pairs run 2131035379 to 2131035384, ordered disabled, material, normal,
     * each with dark before light.
     */
    public static int switch_thumb_disabled_material_dark = 2131035379;
    public static int switch_thumb_disabled_material_light = 2131035380;
    public static int switch_thumb_material_dark = 2131035381;
    public static int switch_thumb_material_light = 2131035382;
    public static int switch_thumb_normal_material_dark = 2131035383;
    public static int switch_thumb_normal_material_light = 2131035384;
    public static int tab_background = 2131035385;
    public static int tab_indicator = 2131035386;
    public static int tab_text_selected = 2131035389;
    public static int target_item_background_pressed = 2131035390;
    public static int target_item_normal = 2131035391;
    public static int target_item_pressed = 2131035392;
    public static int target_item_text = 2131035393;
    public static int target_user_thumbnail_text = 2131035394;
    /**
     * text_ entries come in name order: highlight, hint, login_btn.
     */
    public static int text_highlight = 2131035420;
    public static int text_hint = 2131035421;
    public static int text_login_btn = 2131035422;
    /**
     * The last pair holds the highest values in the class, dark 2131035424 and light 2131035425.
     */
    public static int tooltip_background_dark = 2131035424;
    public static int tooltip_background_light = 2131035425;
}
