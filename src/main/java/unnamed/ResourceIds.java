/*
 * Holds a flat table of named int identifiers as public static fields, one per name, with no
 * methods or logic of its own. Callers read a field by name, such as ResourceIds.line, and get its
 * int value. The fields are not final, so none is a compile-time constant: each read loads the
 * field's current value from the class, and no value is copied into calling code when it is
 * compiled. Values strictly increase from the first field to the last, so no two fields share a
 * value. Most runs of neighbouring fields step by exactly one.
 */
package unnamed;

/**
 * Being abstract with no declared constructor, the class cannot be created with new. It is only
 * used through its static fields. All values are set when the class is first initialized, which
 * happens on the first read of any field.
 */
public abstract class ResourceIds {
	public static int abc_ab_share_pack_mtrl_alpha = 2131165234;
	public static int abc_action_bar_item_background_material = 2131165235;
	public static int abc_btn_borderless_material = 2131165236;
	public static int abc_btn_check_material = 2131165237;
	public static int abc_btn_check_material_anim = 2131165238;
	public static int abc_btn_check_to_on_mtrl_000 = 2131165239;
	public static int abc_btn_check_to_on_mtrl_015 = 2131165240;
	public static int abc_btn_colored_material = 2131165241;
	public static int abc_btn_default_mtrl_shape = 2131165242;
	public static int abc_btn_radio_material = 2131165243;
	public static int abc_btn_radio_material_anim = 2131165244;
	public static int abc_btn_radio_to_on_mtrl_000 = 2131165245;
	public static int abc_btn_radio_to_on_mtrl_015 = 2131165246;
	public static int abc_btn_switch_to_on_mtrl_00001 = 2131165247;
	public static int abc_btn_switch_to_on_mtrl_00012 = 2131165248;
	public static int abc_cab_background_internal_bg = 2131165249;
	public static int abc_cab_background_top_material = 2131165250;
	public static int abc_cab_background_top_mtrl_alpha = 2131165251;
	public static int abc_control_background_material = 2131165252;
	public static int abc_dialog_material_background = 2131165253;
	public static int abc_edit_text_material = 2131165254;
	public static int abc_ic_ab_back_material = 2131165255;
	public static int abc_ic_arrow_drop_right_black_24dp = 2131165256;
	public static int abc_ic_clear_material = 2131165257;
	public static int abc_ic_commit_search_api_mtrl_alpha = 2131165258;
	public static int abc_ic_go_search_api_material = 2131165259;
	public static int abc_ic_menu_copy_mtrl_am_alpha = 2131165260;
	public static int abc_ic_menu_cut_mtrl_alpha = 2131165261;
	public static int abc_ic_menu_overflow_material = 2131165262;
	public static int abc_ic_menu_paste_mtrl_am_alpha = 2131165263;
	public static int abc_ic_menu_selectall_mtrl_alpha = 2131165264;
	public static int abc_ic_menu_share_mtrl_alpha = 2131165265;
	public static int abc_ic_search_api_material = 2131165266;
	public static int abc_ic_voice_search_api_material = 2131165267;
	public static int abc_item_background_holo_dark = 2131165268;
	public static int abc_item_background_holo_light = 2131165269;
	public static int abc_list_divider_material = 2131165270;
	public static int abc_list_divider_mtrl_alpha = 2131165271;
	public static int abc_list_focused_holo = 2131165272;
	public static int abc_list_longpressed_holo = 2131165273;
	public static int abc_list_pressed_holo_dark = 2131165274;
	public static int abc_list_pressed_holo_light = 2131165275;
	public static int abc_list_selector_background_transition_holo_dark = 2131165276;
	public static int abc_list_selector_background_transition_holo_light = 2131165277;
	public static int abc_list_selector_disabled_holo_dark = 2131165278;
	public static int abc_list_selector_disabled_holo_light = 2131165279;
	public static int abc_list_selector_holo_dark = 2131165280;
	public static int abc_list_selector_holo_light = 2131165281;
	public static int abc_menu_hardkey_panel_mtrl_mult = 2131165282;
	public static int abc_popup_background_mtrl_mult = 2131165283;
	public static int abc_ratingbar_indicator_material = 2131165284;
	public static int abc_ratingbar_material = 2131165285;
	public static int abc_ratingbar_small_material = 2131165286;
	public static int abc_scrubber_control_off_mtrl_alpha = 2131165287;
	public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131165288;
	public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131165289;
	public static int abc_scrubber_primary_mtrl_alpha = 2131165290;
	public static int abc_scrubber_track_mtrl_alpha = 2131165291;
	public static int abc_seekbar_thumb_material = 2131165292;
	public static int abc_seekbar_tick_mark_material = 2131165293;
	public static int abc_seekbar_track_material = 2131165294;
	public static int abc_spinner_mtrl_am_alpha = 2131165295;
	public static int abc_spinner_textfield_background_material = 2131165296;
	public static int abc_star_black_48dp = 2131165297;
	public static int abc_star_half_black_48dp = 2131165298;
	public static int abc_switch_thumb_material = 2131165299;
	public static int abc_switch_track_mtrl_alpha = 2131165300;
	public static int abc_tab_indicator_material = 2131165301;
	public static int abc_tab_indicator_mtrl_alpha = 2131165302;
	public static int abc_text_cursor_material = 2131165303;
	public static int abc_text_select_handle_left_mtrl = 2131165304;
	public static int abc_text_select_handle_middle_mtrl = 2131165305;
	public static int abc_text_select_handle_right_mtrl = 2131165306;
	public static int abc_textfield_activated_mtrl_alpha = 2131165307;
	public static int abc_textfield_default_mtrl_alpha = 2131165308;
	public static int abc_textfield_search_activated_mtrl_alpha = 2131165309;
	public static int abc_textfield_search_default_mtrl_alpha = 2131165310;
	public static int abc_textfield_search_material = 2131165311;
	public static int abc_vector_test = 2131165312;
	/**
	 * The value jumps from 2131165312 to 2131165362 here, so the 49 values 2131165313 through
	 * 2131165361 belong to no field in this class. The pair of fields below then takes two
	 * consecutive values.
	 */
	public static int avd_hide_password = 2131165362;
	public static int avd_show_password = 2131165363;
	/**
	 * The four btn_checkbox fields run from 2131165807 to 2131165810. The btn_radio fields below
	 * start at 2131165816, so the five values 2131165811 to 2131165815 are unused in this class.
	 */
	public static int btn_checkbox_checked_mtrl = 2131165807;
	public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165808;
	public static int btn_checkbox_unchecked_mtrl = 2131165809;
	public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165810;
	/**
	 * Four consecutive values, 2131165816 through 2131165819, in the same order as the
	 * btn_checkbox run above.
	 */
	public static int btn_radio_off_mtrl = 2131165816;
	public static int btn_radio_off_to_on_mtrl_animation = 2131165817;
	public static int btn_radio_on_mtrl = 2131165818;
	public static int btn_radio_on_to_off_mtrl_animation = 2131165819;
	/**
	 * The button and check_box fields together form a run of nine consecutive values, 2131165826
	 * through 2131165834.
	 */
	public static int button_brand_yellow = 2131165826;
	public static int button_click_brand_yellow = 2131165827;
	public static int button_stroke = 2131165828;
	public static int check_box_brand = 2131165829;
	public static int check_box_brand_cover = 2131165830;
	public static int check_box_brand_cover_default = 2131165831;
	public static int check_box_brand_default = 2131165832;
	public static int check_box_brand_enable = 2131165833;
	public static int check_box_brand_selected = 2131165834;
	/**
	 * 2131165835 is skipped between check_box_brand_selected and this field, so this pair takes
	 * 2131165836 and 2131165837.
	 */
	public static int checkbox_new_user_interests_default = 2131165836;
	public static int checkbox_new_user_interests_selected = 2131165837;
	/**
	 * Two consecutive values, 2131165851 and 2131165852, well past the pair above, which ends at
	 * 2131165837.
	 */
	public static int circle_red_f654_18dp = 2131165851;
	public static int circle_red_f654_6dp = 2131165852;
	/**
	 * The corners fields take 37 values between 2131165898 and 2131165936. That span holds 39
	 * numbers, and exactly two are left out: 2131165902 (between corners_black_a04_round8 and
	 * corners_black_a06) and 2131165935 (between corners_stroke_black_a06_width_1 and
	 * corners_yellow_ffd1_left_bottom_straight).
	 */
	public static int corners_bebe_a15_round4 = 2131165898;
	public static int corners_black_a04 = 2131165899;
	public static int corners_black_a04_round4 = 2131165900;
	public static int corners_black_a04_round8 = 2131165901;
	public static int corners_black_a06 = 2131165903;
	public static int corners_black_a06_color_round4 = 2131165904;
	public static int corners_black_a15 = 2131165905;
	public static int corners_black_a60_color_round4 = 2131165906;
	public static int corners_brand_yellow = 2131165907;
	public static int corners_brand_yellow_left_round4 = 2131165908;
	public static int corners_brand_yellow_round4 = 2131165909;
	public static int corners_brand_yellow_round8 = 2131165910;
	public static int corners_brand_yellow_select = 2131165911;
	public static int corners_brand_yellow_select_f5f5 = 2131165912;
	public static int corners_c7c7_a20_round18 = 2131165913;
	public static int corners_ebeb = 2131165914;
	public static int corners_ebeb_color = 2131165915;
	public static int corners_ebeb_dark_4848 = 2131165916;
	public static int corners_f5f5 = 2131165917;
	public static int corners_fa8c_left_bottom = 2131165918;
	public static int corners_fa8c_round8_without_left_top_right_bottom_ = 2131165919;
	public static int corners_fee0_round8 = 2131165920;
	public static int corners_ff8c = 2131165921;
	public static int corners_ff8c_round6 = 2131165922;
	public static int corners_ffd1_stroke_f8ac_round4 = 2131165923;
	public static int corners_ffed_round4 = 2131165924;
	public static int corners_ffff_stroke_ebeb = 2131165925;
	public static int corners_red_ea4c_round4 = 2131165926;
	public static int corners_red_ea4c_round4_bottom = 2131165927;
	public static int corners_red_f654 = 2131165928;
	public static int corners_red_f654_left_bottom_straight = 2131165929;
	public static int corners_red_f654_right = 2131165930;
	public static int corners_red_f654_round4 = 2131165931;
	public static int corners_red_ff62_left_bottom_straight = 2131165932;
	/**
	 * This field and the one below differ only by the _width_1 suffix, yet hold separate
	 * consecutive values, 2131165933 and 2131165934.
	 */
	public static int corners_stroke_black_a06 = 2131165933;
	public static int corners_stroke_black_a06_width_1 = 2131165934;
	public static int corners_yellow_ffd1_left_bottom_straight = 2131165936;
	/**
	 * Five consecutive values, 2131165939 through 2131165943, after a gap that skips 2131165937
	 * and 2131165938.
	 */
	public static int design_fab_background = 2131165939;
	public static int design_ic_visibility = 2131165940;
	public static int design_ic_visibility_off = 2131165941;
	public static int design_password_eye = 2131165942;
	public static int design_snackbar_background = 2131165943;
	/**
	 * A single field, 2131165958, with no neighbour one above or one below it in this class.
	 */
	public static int gray_f6f6 = 2131165958;
	/**
	 * The ic_ fields from here to ic_warning_black are sparse: they rise from 2131165980 to
	 * 2131166641 in short runs with many unused values between them.
	 */
	public static int ic_arrow_back_24pxgary1 = 2131165980;
	public static int ic_arrow_back_black_24 = 2131165981;
	public static int ic_arrow_chevron_left_black = 2131165983;
	public static int ic_arrow_chevron_right_black = 2131165984;
	public static int ic_arrow_chevron_right_black_12 = 2131165985;
	public static int ic_arrow_chevron_right_black_color = 2131165986;
	public static int ic_arrow_chevron_right_white = 2131165987;
	public static int ic_arrow_chevron_right_white_color = 2131165988;
	/**
	 * Five consecutive values, 2131165992 through 2131165996. 2131165997 is unused before the two
	 * ic_arrow_expand fields at 2131165998 and 2131165999.
	 */
	public static int ic_arrow_down_16px3 = 2131165992;
	public static int ic_arrow_down_16pxgary3 = 2131165993;
	public static int ic_arrow_down_24pxgary1 = 2131165994;
	public static int ic_arrow_down_24pxgary2 = 2131165995;
	public static int ic_arrow_down_28dp = 2131165996;
	public static int ic_arrow_expand_16pxgary1 = 2131165998;
	public static int ic_arrow_expand_16pxgary2 = 2131165999;
	/**
	 * The ic_arrow_next fields plus ic_arrow_nextsolid form a run of five, 2131166004 through
	 * 2131166008.
	 */
	public static int ic_arrow_next_12pxgary1 = 2131166004;
	public static int ic_arrow_next_16pxgary1 = 2131166005;
	public static int ic_arrow_next_16pxgary2 = 2131166006;
	public static int ic_arrow_next_16pxgary3 = 2131166007;
	public static int ic_arrow_nextsolid_16px5 = 2131166008;
	public static int ic_arrow_up_28dp = 2131166012;
	/**
	 * The six ic_call fields form one unbroken run, 2131166041 through 2131166046. Each _low field
	 * sits exactly one above the field without the suffix, for example ic_call_decline at
	 * 2131166045 and ic_call_decline_low at 2131166046.
	 */
	public static int ic_call_answer = 2131166041;
	public static int ic_call_answer_low = 2131166042;
	public static int ic_call_answer_video = 2131166043;
	public static int ic_call_answer_video_low = 2131166044;
	public static int ic_call_decline = 2131166045;
	public static int ic_call_decline_low = 2131166046;
	/**
	 * Three consecutive values, 2131166048 through 2131166050. 2131166047 falls between this run
	 * and the ic_call run above and is unused.
	 */
	public static int ic_cancel_line_24pxgary1 = 2131166048;
	public static int ic_cancel_line_dark16px = 2131166049;
	public static int ic_cancel_solid_16pxgary3 = 2131166050;
	/**
	 * From here to ic_warning_black, the fields mostly come in singles, pairs or triples, each
	 * well apart from the next, for example 2131166077 and 2131166078, then 2131166085.
	 */
	public static int ic_clear_black_24 = 2131166077;
	public static int ic_clock_black_24dp = 2131166078;
	public static int ic_close_gray = 2131166085;
	public static int ic_close_settings = 2131166090;
	public static int ic_close_white_14px = 2131166092;
	public static int ic_close_white_72 = 2131166093;
	public static int ic_control_radio_deselected = 2131166120;
	public static int ic_control_radio_selected = 2131166121;
	public static int ic_expand_less_22px = 2131166179;
	public static int ic_expand_more_22px = 2131166180;
	public static int ic_heart_black = 2131166285;
	public static int ic_heart_black_color = 2131166286;
	public static int ic_heart_fill_red = 2131166287;
	public static int ic_help_16pxgary3 = 2131166291;
	public static int ic_help_24pxgary1 = 2131166292;
	public static int ic_info_grey = 2131166307;
	public static int ic_info_grey2 = 2131166308;
	public static int ic_keyboard_black_24dp = 2131166314;
	public static int ic_language_more = 2131166319;
	/**
	 * The three ic_m3_chip fields hold 2131166344 through 2131166346. The five ic_mtrl fields
	 * below hold another unbroken run, 2131166371 through 2131166375.
	 */
	public static int ic_m3_chip_check = 2131166344;
	public static int ic_m3_chip_checked_circle = 2131166345;
	public static int ic_m3_chip_close = 2131166346;
	public static int ic_mtrl_arrow_circle = 2131166371;
	public static int ic_mtrl_checked_circle = 2131166372;
	public static int ic_mtrl_chip_checked_black = 2131166373;
	public static int ic_mtrl_chip_checked_circle = 2131166374;
	public static int ic_mtrl_chip_close_circle = 2131166375;
	public static int ic_pen_black_24px = 2131166400;
	/**
	 * Three consecutive values, 2131166529 through 2131166531. After them come only single fields
	 * at 2131166555 and 2131166641 before the img_ group.
	 */
	public static int ic_search_24pxgary1 = 2131166529;
	public static int ic_search_24pxgary2 = 2131166530;
	public static int ic_search_black_24 = 2131166531;
	public static int ic_slider_control = 2131166555;
	public static int ic_warning_black = 2131166641;
	/**
	 * img_avatar_default stands alone at 2131166687. The six img_cover_logo fields below form an
	 * unbroken run from 2131166704 to 2131166709, in large, medium, small order with each _round
	 * field one above its plain partner.
	 */
	public static int img_avatar_default = 2131166687;
	public static int img_cover_logo_large = 2131166704;
	public static int img_cover_logo_large_round = 2131166705;
	public static int img_cover_logo_medium = 2131166706;
	public static int img_cover_logo_medium_round = 2131166707;
	public static int img_cover_logo_small = 2131166708;
	public static int img_cover_logo_small_round = 2131166709;
	/**
	 * The item_click values are not all adjacent. The first two are 2131166809 and 2131166810, but
	 * item_click_img jumps to 2131166822.
	 */
	public static int item_click_borderless = 2131166809;
	public static int item_click_common = 2131166810;
	public static int item_click_img = 2131166822;
	public static int line = 2131166829;
	/**
	 * The 45 loading_small fields form one unbroken run from 2131166834 to 2131166878. Each
	 * field's value equals 2131166834 plus the number in its name: for example,
	 * loading_small_00020 holds 2131166834 + 20 = 2131166854, and loading_small_00044 holds
	 * 2131166878.
	 */
	public static int loading_small_00000 = 2131166834;
	public static int loading_small_00001 = 2131166835;
	public static int loading_small_00002 = 2131166836;
	public static int loading_small_00003 = 2131166837;
	public static int loading_small_00004 = 2131166838;
	public static int loading_small_00005 = 2131166839;
	public static int loading_small_00006 = 2131166840;
	public static int loading_small_00007 = 2131166841;
	public static int loading_small_00008 = 2131166842;
	public static int loading_small_00009 = 2131166843;
	public static int loading_small_00010 = 2131166844;
	public static int loading_small_00011 = 2131166845;
	public static int loading_small_00012 = 2131166846;
	public static int loading_small_00013 = 2131166847;
	public static int loading_small_00014 = 2131166848;
	public static int loading_small_00015 = 2131166849;
	public static int loading_small_00016 = 2131166850;
	public static int loading_small_00017 = 2131166851;
	public static int loading_small_00018 = 2131166852;
	public static int loading_small_00019 = 2131166853;
	public static int loading_small_00020 = 2131166854;
	public static int loading_small_00021 = 2131166855;
	public static int loading_small_00022 = 2131166856;
	public static int loading_small_00023 = 2131166857;
	public static int loading_small_00024 = 2131166858;
	public static int loading_small_00025 = 2131166859;
	public static int loading_small_00026 = 2131166860;
	public static int loading_small_00027 = 2131166861;
	public static int loading_small_00028 = 2131166862;
	public static int loading_small_00029 = 2131166863;
	public static int loading_small_00030 = 2131166864;
	public static int loading_small_00031 = 2131166865;
	public static int loading_small_00032 = 2131166866;
	public static int loading_small_00033 = 2131166867;
	public static int loading_small_00034 = 2131166868;
	public static int loading_small_00035 = 2131166869;
	public static int loading_small_00036 = 2131166870;
	public static int loading_small_00037 = 2131166871;
	public static int loading_small_00038 = 2131166872;
	public static int loading_small_00039 = 2131166873;
	public static int loading_small_00040 = 2131166874;
	public static int loading_small_00041 = 2131166875;
	public static int loading_small_00042 = 2131166876;
	public static int loading_small_00043 = 2131166877;
	public static int loading_small_00044 = 2131166878;
	/**
	 * These two fields are ordered by value, 2131166880 then 2131166881, not by name. 2131166879
	 * falls between the end of the loading_small run and this pair and is unused.
	 */
	public static int logo_about_main = 2131166880;
	public static int logo_about_elnonix = 2131166881;
	/**
	 * The m3_ fields form an unbroken run of 35 values, 2131166885 through 2131166919, so each
	 * field is exactly one above the field declared before it.
	 */
	public static int m3_action_bar_item_background = 2131166885;
	public static int m3_avd_hide_password = 2131166886;
	public static int m3_avd_show_password = 2131166887;
	public static int m3_bottom_sheet_drag_handle = 2131166888;
	public static int m3_default_action_bar_item_background = 2131166889;
	public static int m3_default_control_background = 2131166890;
	public static int m3_default_item_background = 2131166891;
	public static int m3_default_item_background_borderless = 2131166892;
	public static int m3_default_list_selector_background = 2131166893;
	public static int m3_focus_ring_action_bar_item_background = 2131166894;
	public static int m3_focus_ring_control_background = 2131166895;
	public static int m3_focus_ring_framework_button_background = 2131166896;
	public static int m3_focus_ring_framework_button_background_borderless = 2131166897;
	public static int m3_focus_ring_framework_button_background_shape = 2131166898;
	public static int m3_focus_ring_framework_checkbox_background = 2131166899;
	public static int m3_focus_ring_item_background = 2131166900;
	public static int m3_focus_ring_item_background_borderless = 2131166901;
	public static int m3_focus_ring_list_selector_background = 2131166902;
	public static int m3_focus_ring_toolbar_action_bar_item_background = 2131166903;
	public static int m3_focus_ring_toolbar_selectable_item_background = 2131166904;
	public static int m3_focus_ring_toolbar_selectable_item_background_borderless = 2131166905;
	public static int m3_ic_check_24px = 2131166906;
	public static int m3_overflow_item_checkbox = 2131166907;
	public static int m3_password_eye = 2131166908;
	public static int m3_popupmenu_background_overlay = 2131166909;
	public static int m3_radiobutton_ripple = 2131166910;
	public static int m3_selectable_item_background = 2131166911;
	public static int m3_selectable_item_background_borderless = 2131166912;
	public static int m3_selection_control_ripple = 2131166913;
	public static int m3_split_button_chevron_avd = 2131166914;
	public static int m3_tabs_background = 2131166915;
	public static int m3_tabs_line_indicator = 2131166916;
	public static int m3_tabs_rounded_line_indicator = 2131166917;
	public static int m3_tabs_transparent_background = 2131166918;
	public static int m3_toolbar_navigation_circle_background = 2131166919;
	/**
	 * The run goes on without a break through all the material_ fields, 2131166920 through
	 * 2131166964. That is 45 fields, of which the last 35, starting at material_shape_arch with
	 * 2131166930, are the material_shape entries.
	 */
	public static int material_cursor_drawable = 2131166920;
	public static int material_ic_calendar_black_24dp = 2131166921;
	public static int material_ic_clear_black_24dp = 2131166922;
	public static int material_ic_edit_black_24dp = 2131166923;
	public static int material_ic_keyboard_arrow_left_black_24dp = 2131166924;
	public static int material_ic_keyboard_arrow_next_black_24dp = 2131166925;
	public static int material_ic_keyboard_arrow_previous_black_24dp = 2131166926;
	public static int material_ic_keyboard_arrow_right_black_24dp = 2131166927;
	public static int material_ic_menu_arrow_down_black_24dp = 2131166928;
	public static int material_ic_menu_arrow_up_black_24dp = 2131166929;
	public static int material_shape_arch = 2131166930;
	public static int material_shape_arrow = 2131166931;
	public static int material_shape_boom = 2131166932;
	public static int material_shape_bun = 2131166933;
	public static int material_shape_burst = 2131166934;
	public static int material_shape_circle = 2131166935;
	public static int material_shape_clover_4 = 2131166936;
	public static int material_shape_clover_8 = 2131166937;
	public static int material_shape_cookie_12 = 2131166938;
	public static int material_shape_cookie_4 = 2131166939;
	public static int material_shape_cookie_6 = 2131166940;
	public static int material_shape_cookie_7 = 2131166941;
	public static int material_shape_cookie_9 = 2131166942;
	public static int material_shape_diamond = 2131166943;
	public static int material_shape_fan = 2131166944;
	public static int material_shape_flower = 2131166945;
	public static int material_shape_gem = 2131166946;
	public static int material_shape_ghostish = 2131166947;
	public static int material_shape_heart = 2131166948;
	public static int material_shape_hexagon = 2131166949;
	public static int material_shape_oval = 2131166950;
	public static int material_shape_pentagon = 2131166951;
	public static int material_shape_pill = 2131166952;
	public static int material_shape_pixel_circle = 2131166953;
	public static int material_shape_pixel_triangle = 2131166954;
	public static int material_shape_puffy = 2131166955;
	public static int material_shape_puffy_diamond = 2131166956;
	public static int material_shape_semicircle = 2131166957;
	public static int material_shape_slanted_square = 2131166958;
	public static int material_shape_soft_boom = 2131166959;
	public static int material_shape_soft_burst = 2131166960;
	public static int material_shape_square = 2131166961;
	public static int material_shape_sunny = 2131166962;
	public static int material_shape_triangle = 2131166963;
	public static int material_shape_very_sunny = 2131166964;
	/**
	 * The mtrl_ fields continue the same run with 38 more values, 2131166965 through 2131167002.
	 * Together with the m3_ and material_ fields above, that makes 118 consecutive values from
	 * 2131166885.
	 */
	public static int mtrl_bottomsheet_drag_handle = 2131166965;
	public static int mtrl_checkbox_button = 2131166966;
	public static int mtrl_checkbox_button_checked_unchecked = 2131166967;
	public static int mtrl_checkbox_button_icon = 2131166968;
	public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131166969;
	public static int mtrl_checkbox_button_icon_checked_unchecked = 2131166970;
	public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131166971;
	public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131166972;
	public static int mtrl_checkbox_button_icon_unchecked_checked = 2131166973;
	public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131166974;
	public static int mtrl_checkbox_button_unchecked_checked = 2131166975;
	public static int mtrl_close_24px = 2131166976;
	public static int mtrl_dialog_background = 2131166977;
	public static int mtrl_dropdown_arrow = 2131166978;
	public static int mtrl_ic_arrow_drop_down = 2131166979;
	public static int mtrl_ic_arrow_drop_up = 2131166980;
	public static int mtrl_ic_cancel = 2131166981;
	public static int mtrl_ic_check_mark = 2131166982;
	public static int mtrl_ic_checkbox_checked = 2131166983;
	public static int mtrl_ic_checkbox_unchecked = 2131166984;
	public static int mtrl_ic_error = 2131166985;
	public static int mtrl_ic_indeterminate = 2131166986;
	public static int mtrl_navigation_bar_item_background = 2131166987;
	public static int mtrl_popupmenu_background = 2131166988;
	public static int mtrl_popupmenu_background_overlay = 2131166989;
	/**
	 * The ten mtrl_switch_thumb fields hold 2131166990 through 2131166999. mtrl_switch_track,
	 * below, is the first field of this block whose value, 2131167000, needs a seventh trailing
	 * digit change.
	 */
	public static int mtrl_switch_thumb = 2131166990;
	public static int mtrl_switch_thumb_checked = 2131166991;
	public static int mtrl_switch_thumb_checked_pressed = 2131166992;
	public static int mtrl_switch_thumb_checked_unchecked = 2131166993;
	public static int mtrl_switch_thumb_pressed = 2131166994;
	public static int mtrl_switch_thumb_pressed_checked = 2131166995;
	public static int mtrl_switch_thumb_pressed_unchecked = 2131166996;
	public static int mtrl_switch_thumb_unchecked = 2131166997;
	public static int mtrl_switch_thumb_unchecked_checked = 2131166998;
	public static int mtrl_switch_thumb_unchecked_pressed = 2131166999;
	public static int mtrl_switch_track = 2131167000;
	public static int mtrl_switch_track_decoration = 2131167001;
	public static int mtrl_tabs_default_indicator = 2131167002;
	/**
	 * Fourteen more consecutive values, 2131167003 through 2131167016. This ends the long run that
	 * started at m3_action_bar_item_background, 132 fields in all with no value skipped.
	 */
	public static int navigation_empty_icon = 2131167003;
	public static int notification_action_background = 2131167004;
	public static int notification_bg = 2131167005;
	public static int notification_bg_low = 2131167006;
	public static int notification_bg_low_normal = 2131167007;
	public static int notification_bg_low_pressed = 2131167008;
	public static int notification_bg_normal = 2131167009;
	public static int notification_bg_normal_pressed = 2131167010;
	public static int notification_icon_background = 2131167011;
	public static int notification_oversize_large_icon_bg = 2131167012;
	public static int notification_template_icon_bg = 2131167013;
	public static int notification_template_icon_low_bg = 2131167014;
	public static int notification_tile_bg = 2131167015;
	public static int notify_panel_notification_icon_bg = 2131167016;
	/**
	 * After a gap of eight unused values, 2131167017 through 2131167024, four fields take
	 * 2131167025 through 2131167028.
	 */
	public static int radio_button_brand = 2131167025;
	public static int refresh_progress = 2131167026;
	public static int refresh_pull = 2131167027;
	public static int seekbar_progress = 2131167028;
	/**
	 * The last fields are sparse again: 2131167038, 2131167044, 2131167046, then the adjacent pair
	 * 2131167050 and 2131167051. The table ends with transparent at 2131167054, the largest value
	 * in the class.
	 */
	public static int tab_indicator_featured_8 = 2131167038;
	public static int tag_grey = 2131167044;
	public static int test_level_drawable = 2131167046;
	public static int tooltip_frame_dark = 2131167050;
	public static int tooltip_frame_light = 2131167051;
	public static int transparent = 2131167054;
}
