package unnamed;

/**
 * Holds 1390 public static int fields and no methods. Being abstract, it can't be created with
 * new, so the fields are read as ColorIds.name. Values start at 2131034112 and rise by exactly one
 * per declaration, and the names ascend in String.compareTo (code-point) order. So a field's value
 * equals 2131034112 plus its zero-based rank among the sorted names, and no two fields share a
 * value.
 */
public abstract class ColorIds {

    /**
     * Rank 0, so it holds the lowest value. The fields are static but not final, so they are not
     * constant variables in the Java language sense. They can't be switch case labels, any code in
     * the program can reassign them, and every read returns the field's current value. The
     * inclusive range 2131034112 to 2131035501 holds 1390 values, the same as the field count, so
     * the range has no gaps.
     */
    public static int abc_background_cache_hint_selector_material_dark = 2131034112;
    public static int abc_background_cache_hint_selector_material_light = 2131034113;
    public static int abc_btn_colored_borderless_text_material = 2131034114;
    public static int abc_btn_colored_text_material = 2131034115;
    public static int abc_color_highlight_material = 2131034116;
    public static int abc_decor_view_status_guard = 2131034117;
    public static int abc_decor_view_status_guard_light = 2131034118;
    public static int abc_hint_foreground_material_dark = 2131034119;
    public static int abc_hint_foreground_material_light = 2131034120;
    public static int abc_primary_text_disable_only_material_dark = 2131034121;
    public static int abc_primary_text_disable_only_material_light = 2131034122;
    public static int abc_primary_text_material_dark = 2131034123;
    public static int abc_primary_text_material_light = 2131034124;
    public static int abc_search_url_text = 2131034125;
    public static int abc_search_url_text_normal = 2131034126;
    public static int abc_search_url_text_pressed = 2131034127;
    public static int abc_search_url_text_selected = 2131034128;
    public static int abc_secondary_text_material_dark = 2131034129;
    public static int abc_secondary_text_material_light = 2131034130;
    public static int abc_tint_btn_checkable = 2131034131;
    public static int abc_tint_default = 2131034132;
    public static int abc_tint_edittext = 2131034133;
    public static int abc_tint_seek_thumb = 2131034134;
    public static int abc_tint_spinner = 2131034135;
    public static int abc_tint_switch_track = 2131034136;
    /**
     * The abc_ names above fill ranks 0 to 24, values 2131034112 to 2131034136. This name follows
     * them at rank 25: 2131034112 + 25 = 2131034137, the value assigned here.
     */
    public static int accent_material_dark = 2131034137;
    public static int accent_material_light = 2131034138;
    public static int aeae_select_fa8c = 2131034139;
    public static int androidx_core_ripple_material_light = 2131034140;
    public static int androidx_core_secondary_text_default_material_light = 2131034141;
    /**
     * Rank 30, so 2131034112 + 30 = 2131034142. Inside this run, uppercase letters compare by code
     * point: adBadgeTextColor sorts before adControlbutton because 'B' (0x42) is below 'C' (0x43).
     */
    public static int applovin_sdk_adBadgeTextColor = 2131034142;
    public static int applovin_sdk_adControlbutton_brightBlueColor = 2131034143;
    public static int applovin_sdk_brand_color = 2131034144;
    public static int applovin_sdk_brand_color_dark = 2131034145;
    public static int applovin_sdk_checkmarkColor = 2131034146;
    public static int applovin_sdk_ctaButtonColor = 2131034147;
    public static int applovin_sdk_ctaButtonPressedColor = 2131034148;
    public static int applovin_sdk_disclosureButtonColor = 2131034149;
    public static int applovin_sdk_grayColor = 2131034150;
    public static int applovin_sdk_greenColor = 2131034151;
    public static int applovin_sdk_highlightListItemColor = 2131034152;
    public static int applovin_sdk_highlightTextColor = 2131034153;
    public static int applovin_sdk_listViewBackground = 2131034154;
    public static int applovin_sdk_listViewSectionTextColor = 2131034155;
    public static int applovin_sdk_orangeColor = 2131034156;
    public static int applovin_sdk_starColor = 2131034157;
    /**
     * switchThumbColor sorts before switchTrackDisabledColor on the next line because 'h' is below
     * 'r'. Both precede textColorPrimary because 's' is below 't'.
     */
    public static int applovin_sdk_switchThumbColor = 2131034158;
    public static int applovin_sdk_switchTrackDisabledColor = 2131034159;
    public static int applovin_sdk_textColorPrimary = 2131034160;
    public static int applovin_sdk_warningColor = 2131034161;
    public static int applovin_sdk_xmarkColor = 2131034162;
    /**
     * Rank 51, giving 2131034163. It is a strict prefix of the four names after it, and a prefix
     * always sorts before its longer forms.
     */
    public static int background = 2131034163;
    public static int background_floating_material_dark = 2131034164;
    public static int background_floating_material_light = 2131034165;
    public static int background_material_dark = 2131034166;
    public static int background_material_light = 2131034167;
    public static int bg_premium2 = 2131034168;
    /**
     * Rank 57, value 2131034169. The names beginning black_ run from here to rank 116, which is 60
     * consecutive values.
     */
    public static int black = 2131034169;
    public static int black_0909 = 2131034170;
    /**
     * Rank 59. This name sorts before black_1a1a_dark_4848 two lines down because, at the fifth
     * character after the underscore, '2' (0x32) is below 'a' (0x61). Digits always sort ahead of
     * lowercase letters in this table.
     */
    public static int black_1202 = 2131034171;
    public static int black_1212_color = 2131034172;
    public static int black_1a1a_dark_4848 = 2131034173;
    public static int black_1c1c_color = 2131034174;
    public static int black_2121 = 2131034175;
    public static int black_2121_a10 = 2131034176;
    public static int black_2121_a16 = 2131034177;
    public static int black_2121_a22 = 2131034178;
    public static int black_2121_a30 = 2131034179;
    public static int black_2121_a40 = 2131034180;
    public static int black_2121_a50 = 2131034181;
    public static int black_2121_a60 = 2131034182;
    public static int black_2121_a70 = 2131034183;
    public static int black_2121_a70_color = 2131034184;
    public static int black_2121_a78 = 2131034185;
    public static int black_2121_color = 2131034186;
    public static int black_2121_dark_4848 = 2131034187;
    public static int black_2121_dark_6363 = 2131034188;
    public static int black_2121_dark_c2c2 = 2131034189;
    public static int black_2828 = 2131034190;
    public static int black_2c2c_color = 2131034191;
    public static int black_3333 = 2131034192;
    public static int black_3333_dark_7878 = 2131034193;
    public static int black_3d3d = 2131034194;
    public static int black_3d3d_color = 2131034195;
    public static int black_4444 = 2131034196;
    public static int black_7852_a50 = 2131034197;
    /**
     * Rank 86, so 2131034112 + 86 = 2131034198. It is the first black_ name whose next character
     * is a letter, so every black_ name continuing with a digit has a lower value.
     */
    public static int black_a02 = 2131034198;
    public static int black_a04 = 2131034199;
    /**
     * black_a04_check_brand sorts before black_a04_dark_1212 because 'c' is below 'd', and both
     * follow the bare black_a04 because a prefix comes first.
     */
    public static int black_a04_check_brand = 2131034200;
    public static int black_a04_dark_1212 = 2131034201;
    public static int black_a04_dark_2c2c = 2131034202;
    public static int black_a06 = 2131034203;
    public static int black_a06_color = 2131034204;
    public static int black_a07 = 2131034205;
    public static int black_a08 = 2131034206;
    public static int black_a12 = 2131034207;
    public static int black_a15 = 2131034208;
    public static int black_a18 = 2131034209;
    public static int black_a20 = 2131034210;
    public static int black_a24 = 2131034211;
    /**
     * Rank 100, value 2131034212. The black_a30_color on the next line is this name plus a suffix,
     * so it takes the very next rank, 101, and value 2131034213. The same adjacency holds for
     * every bare name and its _color form.
     */
    public static int black_a30 = 2131034212;
    public static int black_a30_color = 2131034213;
    public static int black_a40 = 2131034214;
    public static int black_a40_color = 2131034215;
    public static int black_a45 = 2131034216;
    public static int black_a50 = 2131034217;
    public static int black_a50_color = 2131034218;
    public static int black_a60 = 2131034219;
    public static int black_a60_color = 2131034220;
    public static int black_a70 = 2131034221;
    public static int black_a80 = 2131034222;
    public static int black_a80_color = 2131034223;
    public static int black_a90_color = 2131034224;
    /**
     * Rank 113, value 2131034225. It comes after all the black_a names because 'c' is above 'a',
     * and before black_f3f3 because 'c' is below 'f'.
     */
    public static int black_color = 2131034225;
    public static int black_f3f3 = 2131034226;
    public static int black_f4f4_dark_2121 = 2131034227;
    public static int black_select_orange_fa8c = 2131034228;
    /**
     * Rank 117, value 2131034229. The blue_ names end at rank 127, and box_stroke_color follows
     * because 'l' is below 'o'.
     */
    public static int blue_00b0 = 2131034229;
    public static int blue_00b8 = 2131034230;
    public static int blue_00bf = 2131034231;
    public static int blue_00bf_a01 = 2131034232;
    public static int blue_00d4 = 2131034233;
    public static int blue_1890 = 2131034234;
    public static int blue_2a9d = 2131034235;
    public static int blue_3369_a12 = 2131034236;
    public static int blue_536d = 2131034237;
    public static int blue_636e = 2131034238;
    public static int blue_d8fb = 2131034239;
    public static int box_stroke_color = 2131034240;
    public static int brand_yellow = 2131034241;
    public static int bright_foreground_disabled_material_dark = 2131034242;
    public static int bright_foreground_disabled_material_light = 2131034243;
    public static int bright_foreground_inverse_material_dark = 2131034244;
    public static int bright_foreground_inverse_material_light = 2131034245;
    public static int bright_foreground_material_dark = 2131034246;
    public static int bright_foreground_material_light = 2131034247;
    public static int browser_actions_bg_grey = 2131034248;
    public static int browser_actions_divider_color = 2131034249;
    public static int browser_actions_text_color = 2131034250;
    public static int browser_actions_title_color = 2131034251;
    public static int button_brand_text = 2131034252;
    public static int button_material_dark = 2131034253;
    public static int button_material_light = 2131034254;
    public static int button_stroke_text = 2131034255;
    public static int call_notification_answer_color = 2131034256;
    public static int call_notification_decline_color = 2131034257;
    public static int cardview_dark_background = 2131034258;
    public static int cardview_light_background = 2131034259;
    public static int cardview_shadow_end_color = 2131034260;
    public static int cardview_shadow_start_color = 2131034261;
    /**
     * The color_ names sort before com_ because, after the shared "co", 'l' is below 'm'.
     */
    public static int color_636e_enable_aeae = 2131034262;
    public static int color_aeae_select_ff55 = 2131034263;
    public static int color_black_select_aeae = 2131034264;
    public static int color_black_select_ff55 = 2131034265;
    public static int color_comment_praise = 2131034266;
    public static int color_ec61_aeae_enable = 2131034267;
    public static int color_white_enable_aeae = 2131034268;
    /**
     * Rank 157, value 2131034269. All com_facebook_ and com_smart_ names come before
     * common_google_ at rank 170 (2131034282), because '_' (0x5F) is below 'm' (0x6D) at the
     * fourth character.
     */
    public static int com_facebook_blue = 2131034269;
    public static int com_facebook_button_background_color = 2131034270;
    public static int com_facebook_button_background_color_disabled = 2131034271;
    public static int com_facebook_button_background_color_pressed = 2131034272;
    public static int com_facebook_button_text_color = 2131034273;
    public static int com_facebook_device_auth_text = 2131034274;
    public static int com_facebook_likeboxcountview_border_color = 2131034275;
    public static int com_facebook_likeboxcountview_text_color = 2131034276;
    public static int com_facebook_likeview_text_color = 2131034277;
    public static int com_facebook_primary_button_disabled_text_color = 2131034278;
    public static int com_facebook_primary_button_pressed_text_color = 2131034279;
    public static int com_facebook_primary_button_text_color = 2131034280;
    public static int com_smart_login_code = 2131034281;
    public static int common_google_signin_btn_text_dark = 2131034282;
    public static int common_google_signin_btn_text_dark_default = 2131034283;
    public static int common_google_signin_btn_text_dark_disabled = 2131034284;
    public static int common_google_signin_btn_text_dark_focused = 2131034285;
    public static int common_google_signin_btn_text_dark_pressed = 2131034286;
    public static int common_google_signin_btn_text_light = 2131034287;
    public static int common_google_signin_btn_text_light_default = 2131034288;
    public static int common_google_signin_btn_text_light_disabled = 2131034289;
    public static int common_google_signin_btn_text_light_focused = 2131034290;
    public static int common_google_signin_btn_text_light_pressed = 2131034291;
    public static int common_google_signin_btn_tint = 2131034292;
    public static int daily_free_gray = 2131034293;
    public static int daily_free_orange = 2131034294;
    public static int daily_free_read_gray = 2131034295;
    /**
     * Rank 184, so 2131034112 + 184 = 2131034296. design_dark_ names come before design_default_
     * because 'a' is below 'e' at their second differing letter.
     */
    public static int design_bottom_navigation_shadow_color = 2131034296;
    public static int design_box_stroke_color = 2131034297;
    public static int design_dark_default_color_background = 2131034298;
    public static int design_dark_default_color_error = 2131034299;
    public static int design_dark_default_color_on_background = 2131034300;
    public static int design_dark_default_color_on_error = 2131034301;
    public static int design_dark_default_color_on_primary = 2131034302;
    public static int design_dark_default_color_on_secondary = 2131034303;
    public static int design_dark_default_color_on_surface = 2131034304;
    public static int design_dark_default_color_primary = 2131034305;
    public static int design_dark_default_color_primary_dark = 2131034306;
    public static int design_dark_default_color_primary_variant = 2131034307;
    public static int design_dark_default_color_secondary = 2131034308;
    public static int design_dark_default_color_secondary_variant = 2131034309;
    public static int design_dark_default_color_surface = 2131034310;
    public static int design_default_color_background = 2131034311;
    public static int design_default_color_error = 2131034312;
    public static int design_default_color_on_background = 2131034313;
    public static int design_default_color_on_error = 2131034314;
    public static int design_default_color_on_primary = 2131034315;
    public static int design_default_color_on_secondary = 2131034316;
    public static int design_default_color_on_surface = 2131034317;
    public static int design_default_color_primary = 2131034318;
    public static int design_default_color_primary_dark = 2131034319;
    public static int design_default_color_primary_variant = 2131034320;
    public static int design_default_color_secondary = 2131034321;
    public static int design_default_color_secondary_variant = 2131034322;
    public static int design_default_color_surface = 2131034323;
    public static int design_error = 2131034324;
    public static int design_fab_shadow_end_color = 2131034325;
    public static int design_fab_shadow_mid_color = 2131034326;
    public static int design_fab_shadow_start_color = 2131034327;
    public static int design_fab_stroke_end_inner_color = 2131034328;
    public static int design_fab_stroke_end_outer_color = 2131034329;
    public static int design_fab_stroke_top_inner_color = 2131034330;
    public static int design_fab_stroke_top_outer_color = 2131034331;
    public static int design_icon_tint = 2131034332;
    public static int design_snackbar_background_color = 2131034333;
    public static int dim_foreground_disabled_material_dark = 2131034334;
    public static int dim_foreground_disabled_material_light = 2131034335;
    public static int dim_foreground_material_dark = 2131034336;
    public static int dim_foreground_material_light = 2131034337;
    public static int error_color_material_dark = 2131034338;
    public static int error_color_material_light = 2131034339;
    public static int exit_black_a12 = 2131034340;
    public static int exit_recommend_dec = 2131034341;
    public static int exit_recommend_main_bg = 2131034342;
    public static int exit_recommend_tag_end = 2131034343;
    public static int exit_recommend_tag_start = 2131034344;
    public static int foreground_material_dark = 2131034345;
    public static int foreground_material_light = 2131034346;
    /**
     * Rank 235, value 2131034347. The gray_ names run to rank 304, which is 70 values. Within
     * them, digit-led suffixes such as 5555 precede letter-led ones such as aeae.
     */
    public static int gray_302c_a90 = 2131034347;
    public static int gray_5555 = 2131034348;
    public static int gray_6464 = 2131034349;
    public static int gray_6464_color = 2131034350;
    public static int gray_6464_dark_9797 = 2131034351;
    public static int gray_6464_dark_e8e8 = 2131034352;
    public static int gray_6565 = 2131034353;
    public static int gray_9595 = 2131034354;
    /**
     * gray_9595_dark_97979b sorts before gray_9595_dark_aeae because '9' is below 'a', although
     * its suffix is longer. Length never decides order unless one name is a prefix of the other.
     */
    public static int gray_9595_dark_97979b = 2131034355;
    public static int gray_9595_dark_aeae = 2131034356;
    public static int gray_9595_dark_f2f2 = 2131034357;
    public static int gray_9999 = 2131034358;
    public static int gray_9999_color = 2131034359;
    public static int gray_9c9e = 2131034360;
    public static int gray_9d9d = 2131034361;
    public static int gray_9e9e = 2131034362;
    public static int gray_aeae = 2131034363;
    public static int gray_aeae_a20 = 2131034364;
    public static int gray_aeae_a50 = 2131034365;
    public static int gray_aeae_color = 2131034366;
    public static int gray_aeae_color_a20 = 2131034367;
    public static int gray_bdbd = 2131034368;
    public static int gray_bebe_a15 = 2131034369;
    public static int gray_c2c2 = 2131034370;
    public static int gray_c2c2_color = 2131034371;
    public static int gray_c5c5 = 2131034372;
    public static int gray_c7c7_a20 = 2131034373;
    public static int gray_cdcd = 2131034374;
    public static int gray_d1d1 = 2131034375;
    public static int gray_d4d4 = 2131034376;
    public static int gray_d6d6 = 2131034377;
    public static int gray_d8d8 = 2131034378;
    public static int gray_d8d8_a20 = 2131034379;
    public static int gray_dddd = 2131034380;
    public static int gray_dddd_color = 2131034381;
    public static int gray_dddd_dark_48484a = 2131034382;
    public static int gray_e0e0 = 2131034383;
    public static int gray_e0e0_color = 2131034384;
    public static int gray_e3e3 = 2131034385;
    public static int gray_e5e5 = 2131034386;
    public static int gray_eaea_dark = 2131034387;
    public static int gray_ebeb = 2131034388;
    public static int gray_ebeb_color = 2131034389;
    public static int gray_ebeb_dark_4848 = 2131034390;
    public static int gray_ecec = 2131034391;
    public static int gray_f0f0 = 2131034392;
    public static int gray_f1f1 = 2131034393;
    public static int gray_f1f1_a95 = 2131034394;
    public static int gray_f1f1_dark_2c2c = 2131034395;
    public static int gray_f5f5 = 2131034396;
    public static int gray_f5f5_dark_1212 = 2131034397;
    public static int gray_f5f5_dark_1c1c = 2131034398;
    public static int gray_f5f5_dark_4848 = 2131034399;
    public static int gray_f5f5_dark_6363 = 2131034400;
    /**
     * gray_f5f5_online follows every gray_f5f5_dark_ name because 'o' is above 'd'.
     */
    public static int gray_f5f5_online = 2131034401;
    public static int gray_f6f6 = 2131034402;
    public static int gray_f6f6_dark_0000 = 2131034403;
    public static int gray_f6f6_dark_1212 = 2131034404;
    public static int gray_f6f6_dark_2c2c = 2131034405;
    public static int gray_f6f6_dark_4444 = 2131034406;
    public static int gray_f7f7 = 2131034407;
    public static int gray_f8f8 = 2131034408;
    public static int gray_f8f8_dark_2c2c = 2131034409;
    /**
     * gray_f8f9 follows gray_f8f8_dark_2c2c because the first difference is '9' against '8', and
     * the rest of the longer name never gets compared.
     */
    public static int gray_f8f9 = 2131034410;
    public static int gray_f9f9 = 2131034411;
    public static int gray_f9f9_color = 2131034412;
    public static int gray_fafa = 2131034413;
    public static int gray_fafa_dark_2c2c = 2131034414;
    public static int gray_fcfc = 2131034415;
    public static int gray_fffb = 2131034416;
    /**
     * Rank 305, value 2131034417. The green_ names take ranks 305 to 313 before header_background
     * at rank 314.
     */
    public static int green_00bc = 2131034417;
    public static int green_00bc_a12 = 2131034418;
    public static int green_0b8e = 2131034419;
    public static int green_12b2 = 2131034420;
    public static int green_12b2_a06 = 2131034421;
    public static int green_13ac = 2131034422;
    public static int green_27a1 = 2131034423;
    public static int green_36c1 = 2131034424;
    public static int green_40c5 = 2131034425;
    public static int header_background = 2131034426;
    public static int header_text = 2131034427;
    public static int highlighted_text_material_dark = 2131034428;
    public static int highlighted_text_material_light = 2131034429;
    public static int line_color_d6d6 = 2131034430;
    /**
     * Rank 319, giving 2131034431. The names beginning m3_ followed by an underscore run from here
     * to rank 931, and the m3expressive names come after them.
     */
    public static int m3_appbar_overlay_color = 2131034431;
    public static int m3_assist_chip_icon_tint_color = 2131034432;
    public static int m3_assist_chip_stroke_color = 2131034433;
    public static int m3_bottom_sheet_drag_handle_color = 2131034434;
    public static int m3_button_background_color_selector = 2131034435;
    public static int m3_button_foreground_color_selector = 2131034436;
    public static int m3_button_outline_color_selector = 2131034437;
    public static int m3_button_ripple_color = 2131034438;
    public static int m3_button_ripple_color_selector = 2131034439;
    public static int m3_calendar_item_disabled_text = 2131034440;
    public static int m3_calendar_item_stroke_color = 2131034441;
    public static int m3_card_foreground_color = 2131034442;
    public static int m3_card_ripple_color = 2131034443;
    public static int m3_card_stroke_color = 2131034444;
    public static int m3_checkbox_button_icon_tint = 2131034445;
    public static int m3_checkbox_button_tint = 2131034446;
    public static int m3_chip_assist_text_color = 2131034447;
    public static int m3_chip_background_color = 2131034448;
    public static int m3_chip_ripple_color = 2131034449;
    public static int m3_chip_stroke_color = 2131034450;
    public static int m3_chip_text_color = 2131034451;
    public static int m3_control_highlight = 2131034452;
    public static int m3_control_ripple_color_selector = 2131034453;
    public static int m3_dark_default_color_primary_text = 2131034454;
    public static int m3_dark_default_color_secondary_text = 2131034455;
    public static int m3_dark_highlighted_text = 2131034456;
    public static int m3_dark_hint_foreground = 2131034457;
    public static int m3_dark_primary_text_disable_only = 2131034458;
    public static int m3_default_color_primary_text = 2131034459;
    public static int m3_default_color_secondary_text = 2131034460;
    public static int m3_dynamic_dark_default_color_primary_text = 2131034461;
    public static int m3_dynamic_dark_default_color_secondary_text = 2131034462;
    public static int m3_dynamic_dark_highlighted_text = 2131034463;
    public static int m3_dynamic_dark_hint_foreground = 2131034464;
    public static int m3_dynamic_dark_primary_text_disable_only = 2131034465;
    public static int m3_dynamic_default_color_primary_text = 2131034466;
    public static int m3_dynamic_default_color_secondary_text = 2131034467;
    public static int m3_dynamic_highlighted_text = 2131034468;
    public static int m3_dynamic_hint_foreground = 2131034469;
    public static int m3_dynamic_primary_text_disable_only = 2131034470;
    public static int m3_efab_ripple_color_selector = 2131034471;
    public static int m3_elevated_chip_background_color = 2131034472;
    public static int m3_fab_efab_background_color_selector = 2131034473;
    public static int m3_fab_efab_foreground_color_selector = 2131034474;
    public static int m3_fab_ripple_color_selector = 2131034475;
    public static int m3_filled_icon_button_container_color_selector = 2131034476;
    public static int m3_floating_toolbar_vibrant_icon_button_container_color_selector = 2131034477;
    public static int m3_floating_toolbar_vibrant_icon_button_text_color_selector = 2131034478;
    public static int m3_highlighted_text = 2131034479;
    public static int m3_hint_foreground = 2131034480;
    public static int m3_icon_button_icon_color_selector = 2131034481;
    public static int m3_list_highlight = 2131034482;
    public static int m3_list_item_background_color_selector = 2131034483;
    public static int m3_list_item_checkbox_button_tint_selector = 2131034484;
    public static int m3_list_item_label_text_color_selector = 2131034485;
    public static int m3_list_item_leading_icon_color_selector = 2131034486;
    public static int m3_list_item_overline_color_selector = 2131034487;
    public static int m3_list_item_radio_button_tint_selector = 2131034488;
    public static int m3_list_item_ripple_color_selector = 2131034489;
    public static int m3_list_item_supporting_text_color_selector = 2131034490;
    public static int m3_list_item_switch_track_tint_selector = 2131034491;
    public static int m3_list_item_trailing_icon_color_selector = 2131034492;
    public static int m3_list_item_trailing_supporting_text_color_selector = 2131034493;
    public static int m3_navigation_bar_item_with_indicator_icon_tint = 2131034494;
    public static int m3_navigation_bar_item_with_indicator_label_tint = 2131034495;
    public static int m3_navigation_bar_ripple_color_selector = 2131034496;
    public static int m3_navigation_item_background_color = 2131034497;
    public static int m3_navigation_item_icon_tint = 2131034498;
    public static int m3_navigation_item_ripple_color = 2131034499;
    public static int m3_navigation_item_text_color = 2131034500;
    public static int m3_navigation_rail_item_with_indicator_icon_tint = 2131034501;
    public static int m3_navigation_rail_item_with_indicator_label_tint = 2131034502;
    public static int m3_navigation_rail_ripple_color_selector = 2131034503;
    public static int m3_popupmenu_overlay_color = 2131034504;
    public static int m3_primary_text_disable_only = 2131034505;
    public static int m3_radiobutton_button_tint = 2131034506;
    public static int m3_radiobutton_ripple_tint = 2131034507;
    /**
     * Rank 396, so 2131034112 + 396 = 2131034508. The palette names that follow use numeric
     * suffixes, but they are ordered as text, not as numbers.
     */
    public static int m3_ref_palette_black = 2131034508;
    public static int m3_ref_palette_blue0 = 2131034509;
    /**
     * blue10 is rank 398, and blue100 on the next line is rank 399 (2131034511), ahead of blue20
     * at rank 400. This is because "10" is a prefix of "100". A value therefore can't be found by
     * adding a step to the suffix number.
     */
    public static int m3_ref_palette_blue10 = 2131034510;
    public static int m3_ref_palette_blue100 = 2131034511;
    public static int m3_ref_palette_blue20 = 2131034512;
    public static int m3_ref_palette_blue30 = 2131034513;
    public static int m3_ref_palette_blue40 = 2131034514;
    public static int m3_ref_palette_blue50 = 2131034515;
    public static int m3_ref_palette_blue60 = 2131034516;
    public static int m3_ref_palette_blue70 = 2131034517;
    public static int m3_ref_palette_blue80 = 2131034518;
    public static int m3_ref_palette_blue90 = 2131034519;
    public static int m3_ref_palette_blue95 = 2131034520;
    public static int m3_ref_palette_blue98 = 2131034521;
    public static int m3_ref_palette_blue_variant0 = 2131034522;
    public static int m3_ref_palette_blue_variant10 = 2131034523;
    public static int m3_ref_palette_blue_variant100 = 2131034524;
    public static int m3_ref_palette_blue_variant20 = 2131034525;
    public static int m3_ref_palette_blue_variant30 = 2131034526;
    public static int m3_ref_palette_blue_variant40 = 2131034527;
    public static int m3_ref_palette_blue_variant50 = 2131034528;
    public static int m3_ref_palette_blue_variant60 = 2131034529;
    public static int m3_ref_palette_blue_variant70 = 2131034530;
    public static int m3_ref_palette_blue_variant80 = 2131034531;
    public static int m3_ref_palette_blue_variant90 = 2131034532;
    public static int m3_ref_palette_blue_variant95 = 2131034533;
    public static int m3_ref_palette_blue_variant98 = 2131034534;
    public static int m3_ref_palette_cyan0 = 2131034535;
    public static int m3_ref_palette_cyan10 = 2131034536;
    public static int m3_ref_palette_cyan100 = 2131034537;
    public static int m3_ref_palette_cyan20 = 2131034538;
    public static int m3_ref_palette_cyan30 = 2131034539;
    public static int m3_ref_palette_cyan40 = 2131034540;
    public static int m3_ref_palette_cyan50 = 2131034541;
    public static int m3_ref_palette_cyan60 = 2131034542;
    public static int m3_ref_palette_cyan70 = 2131034543;
    public static int m3_ref_palette_cyan80 = 2131034544;
    public static int m3_ref_palette_cyan90 = 2131034545;
    public static int m3_ref_palette_cyan95 = 2131034546;
    public static int m3_ref_palette_cyan98 = 2131034547;
    public static int m3_ref_palette_dynamic_neutral0 = 2131034548;
    public static int m3_ref_palette_dynamic_neutral10 = 2131034549;
    public static int m3_ref_palette_dynamic_neutral100 = 2131034550;
    /**
     * neutral12 (rank 439, 2131034551) sorts after neutral100 because, after the shared
     * "neutral1", '2' is above '0'. It sorts before neutral17 because '2' is below '7'.
     */
    public static int m3_ref_palette_dynamic_neutral12 = 2131034551;
    public static int m3_ref_palette_dynamic_neutral17 = 2131034552;
    public static int m3_ref_palette_dynamic_neutral20 = 2131034553;
    public static int m3_ref_palette_dynamic_neutral22 = 2131034554;
    public static int m3_ref_palette_dynamic_neutral24 = 2131034555;
    public static int m3_ref_palette_dynamic_neutral30 = 2131034556;
    /**
     * neutral4 is rank 445 (2131034557), between neutral30 and neutral40. A single-digit suffix
     * lands among the two-digit ones that share its first digit, after any that start with a lower
     * digit.
     */
    public static int m3_ref_palette_dynamic_neutral4 = 2131034557;
    public static int m3_ref_palette_dynamic_neutral40 = 2131034558;
    public static int m3_ref_palette_dynamic_neutral50 = 2131034559;
    /**
     * neutral6 follows neutral50 and precedes neutral60 for the same reason, so it gets rank 448
     * and value 2131034560.
     */
    public static int m3_ref_palette_dynamic_neutral6 = 2131034560;
    public static int m3_ref_palette_dynamic_neutral60 = 2131034561;
    public static int m3_ref_palette_dynamic_neutral70 = 2131034562;
    public static int m3_ref_palette_dynamic_neutral80 = 2131034563;
    public static int m3_ref_palette_dynamic_neutral87 = 2131034564;
    public static int m3_ref_palette_dynamic_neutral90 = 2131034565;
    public static int m3_ref_palette_dynamic_neutral92 = 2131034566;
    public static int m3_ref_palette_dynamic_neutral94 = 2131034567;
    public static int m3_ref_palette_dynamic_neutral95 = 2131034568;
    public static int m3_ref_palette_dynamic_neutral96 = 2131034569;
    public static int m3_ref_palette_dynamic_neutral98 = 2131034570;
    public static int m3_ref_palette_dynamic_neutral99 = 2131034571;
    public static int m3_ref_palette_dynamic_neutral_variant0 = 2131034572;
    public static int m3_ref_palette_dynamic_neutral_variant10 = 2131034573;
    public static int m3_ref_palette_dynamic_neutral_variant100 = 2131034574;
    public static int m3_ref_palette_dynamic_neutral_variant12 = 2131034575;
    public static int m3_ref_palette_dynamic_neutral_variant17 = 2131034576;
    public static int m3_ref_palette_dynamic_neutral_variant20 = 2131034577;
    public static int m3_ref_palette_dynamic_neutral_variant22 = 2131034578;
    public static int m3_ref_palette_dynamic_neutral_variant24 = 2131034579;
    public static int m3_ref_palette_dynamic_neutral_variant30 = 2131034580;
    /**
     * The variant4 name here and the variant6 name three lines down repeat the same placement
     * inside the neutral_variant run, so the two runs keep parallel orders.
     */
    public static int m3_ref_palette_dynamic_neutral_variant4 = 2131034581;
    public static int m3_ref_palette_dynamic_neutral_variant40 = 2131034582;
    public static int m3_ref_palette_dynamic_neutral_variant50 = 2131034583;
    public static int m3_ref_palette_dynamic_neutral_variant6 = 2131034584;
    public static int m3_ref_palette_dynamic_neutral_variant60 = 2131034585;
    public static int m3_ref_palette_dynamic_neutral_variant70 = 2131034586;
    public static int m3_ref_palette_dynamic_neutral_variant80 = 2131034587;
    public static int m3_ref_palette_dynamic_neutral_variant87 = 2131034588;
    public static int m3_ref_palette_dynamic_neutral_variant90 = 2131034589;
    public static int m3_ref_palette_dynamic_neutral_variant92 = 2131034590;
    public static int m3_ref_palette_dynamic_neutral_variant94 = 2131034591;
    public static int m3_ref_palette_dynamic_neutral_variant95 = 2131034592;
    public static int m3_ref_palette_dynamic_neutral_variant96 = 2131034593;
    public static int m3_ref_palette_dynamic_neutral_variant98 = 2131034594;
    public static int m3_ref_palette_dynamic_neutral_variant99 = 2131034595;
    public static int m3_ref_palette_dynamic_primary0 = 2131034596;
    public static int m3_ref_palette_dynamic_primary10 = 2131034597;
    public static int m3_ref_palette_dynamic_primary100 = 2131034598;
    public static int m3_ref_palette_dynamic_primary20 = 2131034599;
    public static int m3_ref_palette_dynamic_primary30 = 2131034600;
    public static int m3_ref_palette_dynamic_primary40 = 2131034601;
    public static int m3_ref_palette_dynamic_primary50 = 2131034602;
    public static int m3_ref_palette_dynamic_primary60 = 2131034603;
    public static int m3_ref_palette_dynamic_primary70 = 2131034604;
    public static int m3_ref_palette_dynamic_primary80 = 2131034605;
    public static int m3_ref_palette_dynamic_primary90 = 2131034606;
    public static int m3_ref_palette_dynamic_primary95 = 2131034607;
    public static int m3_ref_palette_dynamic_primary98 = 2131034608;
    public static int m3_ref_palette_dynamic_primary99 = 2131034609;
    public static int m3_ref_palette_dynamic_secondary0 = 2131034610;
    public static int m3_ref_palette_dynamic_secondary10 = 2131034611;
    public static int m3_ref_palette_dynamic_secondary100 = 2131034612;
    public static int m3_ref_palette_dynamic_secondary20 = 2131034613;
    public static int m3_ref_palette_dynamic_secondary30 = 2131034614;
    public static int m3_ref_palette_dynamic_secondary40 = 2131034615;
    public static int m3_ref_palette_dynamic_secondary50 = 2131034616;
    public static int m3_ref_palette_dynamic_secondary60 = 2131034617;
    public static int m3_ref_palette_dynamic_secondary70 = 2131034618;
    public static int m3_ref_palette_dynamic_secondary80 = 2131034619;
    public static int m3_ref_palette_dynamic_secondary90 = 2131034620;
    public static int m3_ref_palette_dynamic_secondary95 = 2131034621;
    public static int m3_ref_palette_dynamic_secondary98 = 2131034622;
    public static int m3_ref_palette_dynamic_secondary99 = 2131034623;
    public static int m3_ref_palette_dynamic_tertiary0 = 2131034624;
    public static int m3_ref_palette_dynamic_tertiary10 = 2131034625;
    public static int m3_ref_palette_dynamic_tertiary100 = 2131034626;
    public static int m3_ref_palette_dynamic_tertiary20 = 2131034627;
    public static int m3_ref_palette_dynamic_tertiary30 = 2131034628;
    public static int m3_ref_palette_dynamic_tertiary40 = 2131034629;
    public static int m3_ref_palette_dynamic_tertiary50 = 2131034630;
    public static int m3_ref_palette_dynamic_tertiary60 = 2131034631;
    public static int m3_ref_palette_dynamic_tertiary70 = 2131034632;
    public static int m3_ref_palette_dynamic_tertiary80 = 2131034633;
    public static int m3_ref_palette_dynamic_tertiary90 = 2131034634;
    public static int m3_ref_palette_dynamic_tertiary95 = 2131034635;
    public static int m3_ref_palette_dynamic_tertiary98 = 2131034636;
    public static int m3_ref_palette_dynamic_tertiary99 = 2131034637;
    public static int m3_ref_palette_error0 = 2131034638;
    public static int m3_ref_palette_error10 = 2131034639;
    public static int m3_ref_palette_error100 = 2131034640;
    public static int m3_ref_palette_error20 = 2131034641;
    public static int m3_ref_palette_error30 = 2131034642;
    public static int m3_ref_palette_error40 = 2131034643;
    public static int m3_ref_palette_error50 = 2131034644;
    public static int m3_ref_palette_error60 = 2131034645;
    public static int m3_ref_palette_error70 = 2131034646;
    public static int m3_ref_palette_error80 = 2131034647;
    public static int m3_ref_palette_error90 = 2131034648;
    public static int m3_ref_palette_error95 = 2131034649;
    public static int m3_ref_palette_error98 = 2131034650;
    public static int m3_ref_palette_error99 = 2131034651;
    public static int m3_ref_palette_green0 = 2131034652;
    public static int m3_ref_palette_green10 = 2131034653;
    public static int m3_ref_palette_green100 = 2131034654;
    public static int m3_ref_palette_green20 = 2131034655;
    public static int m3_ref_palette_green30 = 2131034656;
    public static int m3_ref_palette_green40 = 2131034657;
    public static int m3_ref_palette_green50 = 2131034658;
    public static int m3_ref_palette_green60 = 2131034659;
    public static int m3_ref_palette_green70 = 2131034660;
    public static int m3_ref_palette_green80 = 2131034661;
    public static int m3_ref_palette_green90 = 2131034662;
    public static int m3_ref_palette_green95 = 2131034663;
    public static int m3_ref_palette_green98 = 2131034664;
    public static int m3_ref_palette_grey0 = 2131034665;
    public static int m3_ref_palette_grey10 = 2131034666;
    public static int m3_ref_palette_grey100 = 2131034667;
    public static int m3_ref_palette_grey20 = 2131034668;
    public static int m3_ref_palette_grey30 = 2131034669;
    public static int m3_ref_palette_grey40 = 2131034670;
    public static int m3_ref_palette_grey50 = 2131034671;
    public static int m3_ref_palette_grey60 = 2131034672;
    public static int m3_ref_palette_grey70 = 2131034673;
    public static int m3_ref_palette_grey80 = 2131034674;
    public static int m3_ref_palette_grey90 = 2131034675;
    public static int m3_ref_palette_grey95 = 2131034676;
    public static int m3_ref_palette_grey98 = 2131034677;
    public static int m3_ref_palette_grey_variant0 = 2131034678;
    public static int m3_ref_palette_grey_variant10 = 2131034679;
    public static int m3_ref_palette_grey_variant100 = 2131034680;
    public static int m3_ref_palette_grey_variant20 = 2131034681;
    public static int m3_ref_palette_grey_variant30 = 2131034682;
    public static int m3_ref_palette_grey_variant40 = 2131034683;
    public static int m3_ref_palette_grey_variant50 = 2131034684;
    public static int m3_ref_palette_grey_variant60 = 2131034685;
    public static int m3_ref_palette_grey_variant70 = 2131034686;
    public static int m3_ref_palette_grey_variant80 = 2131034687;
    public static int m3_ref_palette_grey_variant90 = 2131034688;
    public static int m3_ref_palette_grey_variant95 = 2131034689;
    public static int m3_ref_palette_grey_variant98 = 2131034690;
    public static int m3_ref_palette_neutral0 = 2131034691;
    public static int m3_ref_palette_neutral10 = 2131034692;
    public static int m3_ref_palette_neutral100 = 2131034693;
    public static int m3_ref_palette_neutral12 = 2131034694;
    public static int m3_ref_palette_neutral17 = 2131034695;
    public static int m3_ref_palette_neutral20 = 2131034696;
    public static int m3_ref_palette_neutral22 = 2131034697;
    public static int m3_ref_palette_neutral24 = 2131034698;
    public static int m3_ref_palette_neutral30 = 2131034699;
    public static int m3_ref_palette_neutral4 = 2131034700;
    public static int m3_ref_palette_neutral40 = 2131034701;
    public static int m3_ref_palette_neutral50 = 2131034702;
    public static int m3_ref_palette_neutral6 = 2131034703;
    public static int m3_ref_palette_neutral60 = 2131034704;
    public static int m3_ref_palette_neutral70 = 2131034705;
    public static int m3_ref_palette_neutral80 = 2131034706;
    public static int m3_ref_palette_neutral87 = 2131034707;
    public static int m3_ref_palette_neutral90 = 2131034708;
    public static int m3_ref_palette_neutral92 = 2131034709;
    public static int m3_ref_palette_neutral94 = 2131034710;
    public static int m3_ref_palette_neutral95 = 2131034711;
    public static int m3_ref_palette_neutral96 = 2131034712;
    public static int m3_ref_palette_neutral98 = 2131034713;
    public static int m3_ref_palette_neutral99 = 2131034714;
    public static int m3_ref_palette_neutral_variant0 = 2131034715;
    public static int m3_ref_palette_neutral_variant10 = 2131034716;
    public static int m3_ref_palette_neutral_variant100 = 2131034717;
    public static int m3_ref_palette_neutral_variant20 = 2131034718;
    public static int m3_ref_palette_neutral_variant30 = 2131034719;
    public static int m3_ref_palette_neutral_variant40 = 2131034720;
    public static int m3_ref_palette_neutral_variant50 = 2131034721;
    public static int m3_ref_palette_neutral_variant60 = 2131034722;
    public static int m3_ref_palette_neutral_variant70 = 2131034723;
    public static int m3_ref_palette_neutral_variant80 = 2131034724;
    public static int m3_ref_palette_neutral_variant90 = 2131034725;
    public static int m3_ref_palette_neutral_variant95 = 2131034726;
    public static int m3_ref_palette_neutral_variant98 = 2131034727;
    public static int m3_ref_palette_neutral_variant99 = 2131034728;
    public static int m3_ref_palette_orange0 = 2131034729;
    public static int m3_ref_palette_orange10 = 2131034730;
    public static int m3_ref_palette_orange100 = 2131034731;
    public static int m3_ref_palette_orange20 = 2131034732;
    public static int m3_ref_palette_orange30 = 2131034733;
    public static int m3_ref_palette_orange40 = 2131034734;
    public static int m3_ref_palette_orange50 = 2131034735;
    public static int m3_ref_palette_orange60 = 2131034736;
    public static int m3_ref_palette_orange70 = 2131034737;
    public static int m3_ref_palette_orange80 = 2131034738;
    public static int m3_ref_palette_orange90 = 2131034739;
    public static int m3_ref_palette_orange95 = 2131034740;
    public static int m3_ref_palette_orange98 = 2131034741;
    public static int m3_ref_palette_pink0 = 2131034742;
    public static int m3_ref_palette_pink10 = 2131034743;
    public static int m3_ref_palette_pink100 = 2131034744;
    public static int m3_ref_palette_pink20 = 2131034745;
    public static int m3_ref_palette_pink30 = 2131034746;
    public static int m3_ref_palette_pink40 = 2131034747;
    public static int m3_ref_palette_pink50 = 2131034748;
    public static int m3_ref_palette_pink60 = 2131034749;
    public static int m3_ref_palette_pink70 = 2131034750;
    public static int m3_ref_palette_pink80 = 2131034751;
    public static int m3_ref_palette_pink90 = 2131034752;
    public static int m3_ref_palette_pink95 = 2131034753;
    public static int m3_ref_palette_pink98 = 2131034754;
    public static int m3_ref_palette_primary0 = 2131034755;
    public static int m3_ref_palette_primary10 = 2131034756;
    public static int m3_ref_palette_primary100 = 2131034757;
    public static int m3_ref_palette_primary20 = 2131034758;
    public static int m3_ref_palette_primary30 = 2131034759;
    public static int m3_ref_palette_primary40 = 2131034760;
    public static int m3_ref_palette_primary50 = 2131034761;
    public static int m3_ref_palette_primary60 = 2131034762;
    public static int m3_ref_palette_primary70 = 2131034763;
    public static int m3_ref_palette_primary80 = 2131034764;
    public static int m3_ref_palette_primary90 = 2131034765;
    public static int m3_ref_palette_primary95 = 2131034766;
    public static int m3_ref_palette_primary98 = 2131034767;
    public static int m3_ref_palette_primary99 = 2131034768;
    public static int m3_ref_palette_purple0 = 2131034769;
    public static int m3_ref_palette_purple10 = 2131034770;
    public static int m3_ref_palette_purple100 = 2131034771;
    public static int m3_ref_palette_purple20 = 2131034772;
    public static int m3_ref_palette_purple30 = 2131034773;
    public static int m3_ref_palette_purple40 = 2131034774;
    public static int m3_ref_palette_purple50 = 2131034775;
    public static int m3_ref_palette_purple60 = 2131034776;
    public static int m3_ref_palette_purple70 = 2131034777;
    public static int m3_ref_palette_purple80 = 2131034778;
    public static int m3_ref_palette_purple90 = 2131034779;
    public static int m3_ref_palette_purple95 = 2131034780;
    public static int m3_ref_palette_purple98 = 2131034781;
    public static int m3_ref_palette_red0 = 2131034782;
    public static int m3_ref_palette_red10 = 2131034783;
    public static int m3_ref_palette_red100 = 2131034784;
    public static int m3_ref_palette_red20 = 2131034785;
    public static int m3_ref_palette_red30 = 2131034786;
    public static int m3_ref_palette_red40 = 2131034787;
    public static int m3_ref_palette_red50 = 2131034788;
    public static int m3_ref_palette_red60 = 2131034789;
    public static int m3_ref_palette_red70 = 2131034790;
    public static int m3_ref_palette_red80 = 2131034791;
    public static int m3_ref_palette_red90 = 2131034792;
    public static int m3_ref_palette_red95 = 2131034793;
    public static int m3_ref_palette_red98 = 2131034794;
    public static int m3_ref_palette_secondary0 = 2131034795;
    public static int m3_ref_palette_secondary10 = 2131034796;
    public static int m3_ref_palette_secondary100 = 2131034797;
    public static int m3_ref_palette_secondary20 = 2131034798;
    public static int m3_ref_palette_secondary30 = 2131034799;
    public static int m3_ref_palette_secondary40 = 2131034800;
    public static int m3_ref_palette_secondary50 = 2131034801;
    public static int m3_ref_palette_secondary60 = 2131034802;
    public static int m3_ref_palette_secondary70 = 2131034803;
    public static int m3_ref_palette_secondary80 = 2131034804;
    public static int m3_ref_palette_secondary90 = 2131034805;
    public static int m3_ref_palette_secondary95 = 2131034806;
    public static int m3_ref_palette_secondary98 = 2131034807;
    public static int m3_ref_palette_secondary99 = 2131034808;
    public static int m3_ref_palette_tertiary0 = 2131034809;
    public static int m3_ref_palette_tertiary10 = 2131034810;
    public static int m3_ref_palette_tertiary100 = 2131034811;
    public static int m3_ref_palette_tertiary20 = 2131034812;
    public static int m3_ref_palette_tertiary30 = 2131034813;
    public static int m3_ref_palette_tertiary40 = 2131034814;
    public static int m3_ref_palette_tertiary50 = 2131034815;
    public static int m3_ref_palette_tertiary60 = 2131034816;
    public static int m3_ref_palette_tertiary70 = 2131034817;
    public static int m3_ref_palette_tertiary80 = 2131034818;
    public static int m3_ref_palette_tertiary90 = 2131034819;
    public static int m3_ref_palette_tertiary95 = 2131034820;
    public static int m3_ref_palette_tertiary98 = 2131034821;
    public static int m3_ref_palette_tertiary99 = 2131034822;
    /**
     * white sorts after tertiary99 and before yellow0 because 't' < 'w' < 'y' at the first letter
     * after "palette_".
     */
    public static int m3_ref_palette_white = 2131034823;
    public static int m3_ref_palette_yellow0 = 2131034824;
    public static int m3_ref_palette_yellow10 = 2131034825;
    public static int m3_ref_palette_yellow100 = 2131034826;
    public static int m3_ref_palette_yellow20 = 2131034827;
    public static int m3_ref_palette_yellow30 = 2131034828;
    public static int m3_ref_palette_yellow40 = 2131034829;
    public static int m3_ref_palette_yellow50 = 2131034830;
    public static int m3_ref_palette_yellow60 = 2131034831;
    public static int m3_ref_palette_yellow70 = 2131034832;
    public static int m3_ref_palette_yellow80 = 2131034833;
    public static int m3_ref_palette_yellow90 = 2131034834;
    public static int m3_ref_palette_yellow95 = 2131034835;
    public static int m3_ref_palette_yellow98 = 2131034836;
    public static int m3_segmented_list_item_background_color_selector = 2131034837;
    public static int m3_selection_control_ripple_color_selector = 2131034838;
    public static int m3_simple_item_ripple_color = 2131034839;
    public static int m3_slider_active_tick_marks_color = 2131034840;
    public static int m3_slider_active_track_color = 2131034841;
    public static int m3_slider_active_track_color_legacy = 2131034842;
    public static int m3_slider_halo_color_legacy = 2131034843;
    public static int m3_slider_inactive_tick_marks_color = 2131034844;
    public static int m3_slider_inactive_track_color = 2131034845;
    public static int m3_slider_inactive_track_color_legacy = 2131034846;
    public static int m3_slider_thumb_color = 2131034847;
    public static int m3_slider_thumb_color_legacy = 2131034848;
    public static int m3_standard_toolbar_button_text_color_selector = 2131034849;
    public static int m3_standard_toolbar_icon_button_container_color_selector = 2131034850;
    public static int m3_standard_toolbar_icon_button_icon_color_selector = 2131034851;
    public static int m3_standard_toolbar_icon_button_ripple_color_selector = 2131034852;
    public static int m3_switch_thumb_tint = 2131034853;
    public static int m3_switch_track_tint = 2131034854;
    /**
     * Rank 743, value 2131034855. The names with the prefix m3_sys_color_ run from here to rank
     * 902. dark_ comes before dynamic_, which comes before light_, and the unqualified on_ and
     * primary_ names follow.
     */
    public static int m3_sys_color_dark_background = 2131034855;
    public static int m3_sys_color_dark_error = 2131034856;
    public static int m3_sys_color_dark_error_container = 2131034857;
    public static int m3_sys_color_dark_inverse_on_surface = 2131034858;
    public static int m3_sys_color_dark_inverse_primary = 2131034859;
    public static int m3_sys_color_dark_inverse_surface = 2131034860;
    public static int m3_sys_color_dark_on_background = 2131034861;
    public static int m3_sys_color_dark_on_error = 2131034862;
    public static int m3_sys_color_dark_on_error_container = 2131034863;
    public static int m3_sys_color_dark_on_primary = 2131034864;
    public static int m3_sys_color_dark_on_primary_container = 2131034865;
    public static int m3_sys_color_dark_on_secondary = 2131034866;
    public static int m3_sys_color_dark_on_secondary_container = 2131034867;
    public static int m3_sys_color_dark_on_surface = 2131034868;
    public static int m3_sys_color_dark_on_surface_variant = 2131034869;
    public static int m3_sys_color_dark_on_tertiary = 2131034870;
    public static int m3_sys_color_dark_on_tertiary_container = 2131034871;
    public static int m3_sys_color_dark_outline = 2131034872;
    public static int m3_sys_color_dark_outline_variant = 2131034873;
    public static int m3_sys_color_dark_primary = 2131034874;
    public static int m3_sys_color_dark_primary_container = 2131034875;
    public static int m3_sys_color_dark_secondary = 2131034876;
    public static int m3_sys_color_dark_secondary_container = 2131034877;
    public static int m3_sys_color_dark_surface = 2131034878;
    public static int m3_sys_color_dark_surface_bright = 2131034879;
    public static int m3_sys_color_dark_surface_container = 2131034880;
    public static int m3_sys_color_dark_surface_container_high = 2131034881;
    public static int m3_sys_color_dark_surface_container_highest = 2131034882;
    public static int m3_sys_color_dark_surface_container_low = 2131034883;
    public static int m3_sys_color_dark_surface_container_lowest = 2131034884;
    public static int m3_sys_color_dark_surface_dim = 2131034885;
    public static int m3_sys_color_dark_surface_variant = 2131034886;
    public static int m3_sys_color_dark_tertiary = 2131034887;
    public static int m3_sys_color_dark_tertiary_container = 2131034888;
    public static int m3_sys_color_dynamic_dark_background = 2131034889;
    public static int m3_sys_color_dynamic_dark_error = 2131034890;
    public static int m3_sys_color_dynamic_dark_error_container = 2131034891;
    public static int m3_sys_color_dynamic_dark_inverse_on_surface = 2131034892;
    public static int m3_sys_color_dynamic_dark_inverse_primary = 2131034893;
    public static int m3_sys_color_dynamic_dark_inverse_surface = 2131034894;
    public static int m3_sys_color_dynamic_dark_on_background = 2131034895;
    public static int m3_sys_color_dynamic_dark_on_error = 2131034896;
    public static int m3_sys_color_dynamic_dark_on_error_container = 2131034897;
    public static int m3_sys_color_dynamic_dark_on_primary = 2131034898;
    public static int m3_sys_color_dynamic_dark_on_primary_container = 2131034899;
    public static int m3_sys_color_dynamic_dark_on_secondary = 2131034900;
    public static int m3_sys_color_dynamic_dark_on_secondary_container = 2131034901;
    public static int m3_sys_color_dynamic_dark_on_surface = 2131034902;
    public static int m3_sys_color_dynamic_dark_on_surface_variant = 2131034903;
    public static int m3_sys_color_dynamic_dark_on_tertiary = 2131034904;
    public static int m3_sys_color_dynamic_dark_on_tertiary_container = 2131034905;
    public static int m3_sys_color_dynamic_dark_outline = 2131034906;
    public static int m3_sys_color_dynamic_dark_outline_variant = 2131034907;
    public static int m3_sys_color_dynamic_dark_primary = 2131034908;
    public static int m3_sys_color_dynamic_dark_primary_container = 2131034909;
    public static int m3_sys_color_dynamic_dark_secondary = 2131034910;
    public static int m3_sys_color_dynamic_dark_secondary_container = 2131034911;
    public static int m3_sys_color_dynamic_dark_surface = 2131034912;
    public static int m3_sys_color_dynamic_dark_surface_bright = 2131034913;
    public static int m3_sys_color_dynamic_dark_surface_container = 2131034914;
    public static int m3_sys_color_dynamic_dark_surface_container_high = 2131034915;
    public static int m3_sys_color_dynamic_dark_surface_container_highest = 2131034916;
    public static int m3_sys_color_dynamic_dark_surface_container_low = 2131034917;
    public static int m3_sys_color_dynamic_dark_surface_container_lowest = 2131034918;
    public static int m3_sys_color_dynamic_dark_surface_dim = 2131034919;
    public static int m3_sys_color_dynamic_dark_surface_variant = 2131034920;
    public static int m3_sys_color_dynamic_dark_tertiary = 2131034921;
    public static int m3_sys_color_dynamic_dark_tertiary_container = 2131034922;
    public static int m3_sys_color_dynamic_light_background = 2131034923;
    public static int m3_sys_color_dynamic_light_error = 2131034924;
    public static int m3_sys_color_dynamic_light_error_container = 2131034925;
    public static int m3_sys_color_dynamic_light_inverse_on_surface = 2131034926;
    public static int m3_sys_color_dynamic_light_inverse_primary = 2131034927;
    public static int m3_sys_color_dynamic_light_inverse_surface = 2131034928;
    public static int m3_sys_color_dynamic_light_on_background = 2131034929;
    public static int m3_sys_color_dynamic_light_on_error = 2131034930;
    public static int m3_sys_color_dynamic_light_on_error_container = 2131034931;
    public static int m3_sys_color_dynamic_light_on_primary = 2131034932;
    public static int m3_sys_color_dynamic_light_on_primary_container = 2131034933;
    public static int m3_sys_color_dynamic_light_on_secondary = 2131034934;
    public static int m3_sys_color_dynamic_light_on_secondary_container = 2131034935;
    public static int m3_sys_color_dynamic_light_on_surface = 2131034936;
    public static int m3_sys_color_dynamic_light_on_surface_variant = 2131034937;
    public static int m3_sys_color_dynamic_light_on_tertiary = 2131034938;
    public static int m3_sys_color_dynamic_light_on_tertiary_container = 2131034939;
    public static int m3_sys_color_dynamic_light_outline = 2131034940;
    public static int m3_sys_color_dynamic_light_outline_variant = 2131034941;
    public static int m3_sys_color_dynamic_light_primary = 2131034942;
    public static int m3_sys_color_dynamic_light_primary_container = 2131034943;
    public static int m3_sys_color_dynamic_light_secondary = 2131034944;
    public static int m3_sys_color_dynamic_light_secondary_container = 2131034945;
    public static int m3_sys_color_dynamic_light_surface = 2131034946;
    public static int m3_sys_color_dynamic_light_surface_bright = 2131034947;
    public static int m3_sys_color_dynamic_light_surface_container = 2131034948;
    public static int m3_sys_color_dynamic_light_surface_container_high = 2131034949;
    public static int m3_sys_color_dynamic_light_surface_container_highest = 2131034950;
    public static int m3_sys_color_dynamic_light_surface_container_low = 2131034951;
    public static int m3_sys_color_dynamic_light_surface_container_lowest = 2131034952;
    public static int m3_sys_color_dynamic_light_surface_dim = 2131034953;
    public static int m3_sys_color_dynamic_light_surface_variant = 2131034954;
    public static int m3_sys_color_dynamic_light_tertiary = 2131034955;
    public static int m3_sys_color_dynamic_light_tertiary_container = 2131034956;
    /**
     * dynamic_on_primary_fixed follows every dynamic_light_ name because 'o' is above 'l', and it
     * precedes dynamic_primary_fixed because 'o' is below 'p'.
     */
    public static int m3_sys_color_dynamic_on_primary_fixed = 2131034957;
    public static int m3_sys_color_dynamic_on_primary_fixed_variant = 2131034958;
    public static int m3_sys_color_dynamic_on_secondary_fixed = 2131034959;
    public static int m3_sys_color_dynamic_on_secondary_fixed_variant = 2131034960;
    public static int m3_sys_color_dynamic_on_tertiary_fixed = 2131034961;
    public static int m3_sys_color_dynamic_on_tertiary_fixed_variant = 2131034962;
    public static int m3_sys_color_dynamic_primary_fixed = 2131034963;
    public static int m3_sys_color_dynamic_primary_fixed_dim = 2131034964;
    public static int m3_sys_color_dynamic_secondary_fixed = 2131034965;
    public static int m3_sys_color_dynamic_secondary_fixed_dim = 2131034966;
    public static int m3_sys_color_dynamic_tertiary_fixed = 2131034967;
    public static int m3_sys_color_dynamic_tertiary_fixed_dim = 2131034968;
    public static int m3_sys_color_light_background = 2131034969;
    public static int m3_sys_color_light_error = 2131034970;
    public static int m3_sys_color_light_error_container = 2131034971;
    public static int m3_sys_color_light_inverse_on_surface = 2131034972;
    public static int m3_sys_color_light_inverse_primary = 2131034973;
    public static int m3_sys_color_light_inverse_surface = 2131034974;
    public static int m3_sys_color_light_on_background = 2131034975;
    public static int m3_sys_color_light_on_error = 2131034976;
    public static int m3_sys_color_light_on_error_container = 2131034977;
    public static int m3_sys_color_light_on_primary = 2131034978;
    public static int m3_sys_color_light_on_primary_container = 2131034979;
    public static int m3_sys_color_light_on_secondary = 2131034980;
    public static int m3_sys_color_light_on_secondary_container = 2131034981;
    public static int m3_sys_color_light_on_surface = 2131034982;
    public static int m3_sys_color_light_on_surface_variant = 2131034983;
    public static int m3_sys_color_light_on_tertiary = 2131034984;
    public static int m3_sys_color_light_on_tertiary_container = 2131034985;
    public static int m3_sys_color_light_outline = 2131034986;
    public static int m3_sys_color_light_outline_variant = 2131034987;
    public static int m3_sys_color_light_primary = 2131034988;
    public static int m3_sys_color_light_primary_container = 2131034989;
    public static int m3_sys_color_light_secondary = 2131034990;
    public static int m3_sys_color_light_secondary_container = 2131034991;
    public static int m3_sys_color_light_surface = 2131034992;
    public static int m3_sys_color_light_surface_bright = 2131034993;
    public static int m3_sys_color_light_surface_container = 2131034994;
    public static int m3_sys_color_light_surface_container_high = 2131034995;
    public static int m3_sys_color_light_surface_container_highest = 2131034996;
    public static int m3_sys_color_light_surface_container_low = 2131034997;
    public static int m3_sys_color_light_surface_container_lowest = 2131034998;
    public static int m3_sys_color_light_surface_dim = 2131034999;
    public static int m3_sys_color_light_surface_variant = 2131035000;
    public static int m3_sys_color_light_tertiary = 2131035001;
    public static int m3_sys_color_light_tertiary_container = 2131035002;
    public static int m3_sys_color_on_primary_fixed = 2131035003;
    public static int m3_sys_color_on_primary_fixed_variant = 2131035004;
    public static int m3_sys_color_on_secondary_fixed = 2131035005;
    public static int m3_sys_color_on_secondary_fixed_variant = 2131035006;
    public static int m3_sys_color_on_tertiary_fixed = 2131035007;
    public static int m3_sys_color_on_tertiary_fixed_variant = 2131035008;
    public static int m3_sys_color_primary_fixed = 2131035009;
    public static int m3_sys_color_primary_fixed_dim = 2131035010;
    public static int m3_sys_color_secondary_fixed = 2131035011;
    public static int m3_sys_color_secondary_fixed_dim = 2131035012;
    public static int m3_sys_color_tertiary_fixed = 2131035013;
    public static int m3_sys_color_tertiary_fixed_dim = 2131035014;
    public static int m3_tabs_icon_color = 2131035015;
    public static int m3_tabs_icon_color_secondary = 2131035016;
    public static int m3_tabs_ripple_color = 2131035017;
    public static int m3_tabs_ripple_color_secondary = 2131035018;
    public static int m3_tabs_text_color = 2131035019;
    public static int m3_tabs_text_color_secondary = 2131035020;
    public static int m3_text_button_background_color_selector = 2131035021;
    public static int m3_text_button_foreground_color_selector = 2131035022;
    public static int m3_text_button_ripple_color_selector = 2131035023;
    public static int m3_textfield_filled_background_color = 2131035024;
    public static int m3_textfield_indicator_text_color = 2131035025;
    public static int m3_textfield_input_text_color = 2131035026;
    public static int m3_textfield_label_color = 2131035027;
    public static int m3_textfield_stroke_color = 2131035028;
    public static int m3_timepicker_button_background_color = 2131035029;
    public static int m3_timepicker_button_ripple_color = 2131035030;
    public static int m3_timepicker_button_text_color = 2131035031;
    public static int m3_timepicker_clock_text_color = 2131035032;
    public static int m3_timepicker_display_background_color = 2131035033;
    public static int m3_timepicker_display_ripple_color = 2131035034;
    public static int m3_timepicker_display_text_color = 2131035035;
    public static int m3_timepicker_secondary_text_button_ripple_color = 2131035036;
    public static int m3_timepicker_secondary_text_button_text_color = 2131035037;
    public static int m3_timepicker_time_input_stroke_color = 2131035038;
    public static int m3_tonal_button_ripple_color_selector = 2131035039;
    public static int m3_vibrant_toolbar_button_text_color_selector = 2131035040;
    public static int m3_vibrant_toolbar_icon_button_container_color_selector = 2131035041;
    public static int m3_vibrant_toolbar_icon_button_icon_color_selector = 2131035042;
    /**
     * Rank 931, value 2131035043, the last of the m3_ names.
     */
    public static int m3_vibrant_toolbar_icon_button_ripple_color_selector = 2131035043;
    /**
     * Rank 932, value 2131035044. m3expressive sorts after all m3_ names because '_' (0x5F) is
     * below 'e' (0x65) at the third character.
     */
    public static int m3expressive_bottom_nav_item_icon_tint = 2131035044;
    public static int m3expressive_bottom_nav_item_label_tint = 2131035045;
    public static int m3expressive_bottom_nav_item_ripple_tint = 2131035046;
    public static int m3expressive_button_outline_color_selector = 2131035047;
    public static int m3expressive_button_outlined_background_color_selector = 2131035048;
    public static int m3expressive_nav_rail_item_icon_tint = 2131035049;
    public static int m3expressive_nav_rail_item_label_tint = 2131035050;
    public static int m3expressive_nav_rail_item_ripple_tint = 2131035051;
    /**
     * Rank 940, so 2131034112 + 940 = 2131035052. The material_ names run to rank 1103.
     */
    public static int material_blue_grey_800 = 2131035052;
    public static int material_blue_grey_900 = 2131035053;
    public static int material_blue_grey_950 = 2131035054;
    public static int material_cursor_color = 2131035055;
    public static int material_deep_teal_200 = 2131035056;
    public static int material_deep_teal_500 = 2131035057;
    public static int material_divider_color = 2131035058;
    public static int material_dynamic_color_dark_error = 2131035059;
    public static int material_dynamic_color_dark_error_container = 2131035060;
    public static int material_dynamic_color_dark_on_error = 2131035061;
    public static int material_dynamic_color_dark_on_error_container = 2131035062;
    public static int material_dynamic_color_light_error = 2131035063;
    public static int material_dynamic_color_light_error_container = 2131035064;
    public static int material_dynamic_color_light_on_error = 2131035065;
    public static int material_dynamic_color_light_on_error_container = 2131035066;
    public static int material_dynamic_neutral0 = 2131035067;
    public static int material_dynamic_neutral10 = 2131035068;
    public static int material_dynamic_neutral100 = 2131035069;
    public static int material_dynamic_neutral20 = 2131035070;
    public static int material_dynamic_neutral30 = 2131035071;
    public static int material_dynamic_neutral40 = 2131035072;
    public static int material_dynamic_neutral50 = 2131035073;
    public static int material_dynamic_neutral60 = 2131035074;
    public static int material_dynamic_neutral70 = 2131035075;
    public static int material_dynamic_neutral80 = 2131035076;
    public static int material_dynamic_neutral90 = 2131035077;
    public static int material_dynamic_neutral95 = 2131035078;
    public static int material_dynamic_neutral99 = 2131035079;
    public static int material_dynamic_neutral_variant0 = 2131035080;
    public static int material_dynamic_neutral_variant10 = 2131035081;
    public static int material_dynamic_neutral_variant100 = 2131035082;
    public static int material_dynamic_neutral_variant20 = 2131035083;
    public static int material_dynamic_neutral_variant30 = 2131035084;
    public static int material_dynamic_neutral_variant40 = 2131035085;
    public static int material_dynamic_neutral_variant50 = 2131035086;
    public static int material_dynamic_neutral_variant60 = 2131035087;
    public static int material_dynamic_neutral_variant70 = 2131035088;
    public static int material_dynamic_neutral_variant80 = 2131035089;
    public static int material_dynamic_neutral_variant90 = 2131035090;
    public static int material_dynamic_neutral_variant95 = 2131035091;
    public static int material_dynamic_neutral_variant99 = 2131035092;
    public static int material_dynamic_primary0 = 2131035093;
    public static int material_dynamic_primary10 = 2131035094;
    public static int material_dynamic_primary100 = 2131035095;
    public static int material_dynamic_primary20 = 2131035096;
    public static int material_dynamic_primary30 = 2131035097;
    public static int material_dynamic_primary40 = 2131035098;
    public static int material_dynamic_primary50 = 2131035099;
    public static int material_dynamic_primary60 = 2131035100;
    public static int material_dynamic_primary70 = 2131035101;
    public static int material_dynamic_primary80 = 2131035102;
    public static int material_dynamic_primary90 = 2131035103;
    public static int material_dynamic_primary95 = 2131035104;
    public static int material_dynamic_primary99 = 2131035105;
    public static int material_dynamic_secondary0 = 2131035106;
    public static int material_dynamic_secondary10 = 2131035107;
    public static int material_dynamic_secondary100 = 2131035108;
    public static int material_dynamic_secondary20 = 2131035109;
    public static int material_dynamic_secondary30 = 2131035110;
    public static int material_dynamic_secondary40 = 2131035111;
    public static int material_dynamic_secondary50 = 2131035112;
    public static int material_dynamic_secondary60 = 2131035113;
    public static int material_dynamic_secondary70 = 2131035114;
    public static int material_dynamic_secondary80 = 2131035115;
    public static int material_dynamic_secondary90 = 2131035116;
    public static int material_dynamic_secondary95 = 2131035117;
    public static int material_dynamic_secondary99 = 2131035118;
    public static int material_dynamic_tertiary0 = 2131035119;
    public static int material_dynamic_tertiary10 = 2131035120;
    public static int material_dynamic_tertiary100 = 2131035121;
    public static int material_dynamic_tertiary20 = 2131035122;
    public static int material_dynamic_tertiary30 = 2131035123;
    public static int material_dynamic_tertiary40 = 2131035124;
    public static int material_dynamic_tertiary50 = 2131035125;
    public static int material_dynamic_tertiary60 = 2131035126;
    public static int material_dynamic_tertiary70 = 2131035127;
    public static int material_dynamic_tertiary80 = 2131035128;
    public static int material_dynamic_tertiary90 = 2131035129;
    public static int material_dynamic_tertiary95 = 2131035130;
    public static int material_dynamic_tertiary99 = 2131035131;
    /**
     * material_grey_100 precedes material_grey_300 and material_grey_50 because the suffixes
     * compare as text: '1' < '3' < '5'.
     */
    public static int material_grey_100 = 2131035132;
    public static int material_grey_300 = 2131035133;
    public static int material_grey_50 = 2131035134;
    public static int material_grey_600 = 2131035135;
    public static int material_grey_800 = 2131035136;
    public static int material_grey_850 = 2131035137;
    public static int material_grey_900 = 2131035138;
    public static int material_harmonized_color_error = 2131035139;
    public static int material_harmonized_color_error_container = 2131035140;
    public static int material_harmonized_color_on_error = 2131035141;
    public static int material_harmonized_color_on_error_container = 2131035142;
    public static int material_on_background_disabled = 2131035143;
    public static int material_on_background_emphasis_high_type = 2131035144;
    public static int material_on_background_emphasis_medium = 2131035145;
    public static int material_on_primary_disabled = 2131035146;
    public static int material_on_primary_emphasis_high_type = 2131035147;
    public static int material_on_primary_emphasis_medium = 2131035148;
    public static int material_on_surface_disabled = 2131035149;
    public static int material_on_surface_emphasis_high_type = 2131035150;
    public static int material_on_surface_emphasis_medium = 2131035151;
    public static int material_on_surface_stroke = 2131035152;
    /**
     * Rank 1041, value 2131035153. The doubled underscore puts this name and the next one before
     * every material_personalized_color_ name, since '_' (0x5F) is below 'c' (0x63).
     */
    public static int material_personalized__highlighted_text = 2131035153;
    public static int material_personalized__highlighted_text_inverse = 2131035154;
    public static int material_personalized_color_background = 2131035155;
    public static int material_personalized_color_control_activated = 2131035156;
    public static int material_personalized_color_control_highlight = 2131035157;
    public static int material_personalized_color_control_normal = 2131035158;
    public static int material_personalized_color_error = 2131035159;
    public static int material_personalized_color_error_container = 2131035160;
    public static int material_personalized_color_on_background = 2131035161;
    public static int material_personalized_color_on_error = 2131035162;
    public static int material_personalized_color_on_error_container = 2131035163;
    public static int material_personalized_color_on_primary = 2131035164;
    public static int material_personalized_color_on_primary_container = 2131035165;
    public static int material_personalized_color_on_secondary = 2131035166;
    public static int material_personalized_color_on_secondary_container = 2131035167;
    public static int material_personalized_color_on_surface = 2131035168;
    public static int material_personalized_color_on_surface_inverse = 2131035169;
    public static int material_personalized_color_on_surface_variant = 2131035170;
    public static int material_personalized_color_on_tertiary = 2131035171;
    public static int material_personalized_color_on_tertiary_container = 2131035172;
    public static int material_personalized_color_outline = 2131035173;
    public static int material_personalized_color_outline_variant = 2131035174;
    public static int material_personalized_color_primary = 2131035175;
    public static int material_personalized_color_primary_container = 2131035176;
    public static int material_personalized_color_primary_inverse = 2131035177;
    public static int material_personalized_color_primary_text = 2131035178;
    public static int material_personalized_color_primary_text_inverse = 2131035179;
    public static int material_personalized_color_secondary = 2131035180;
    public static int material_personalized_color_secondary_container = 2131035181;
    public static int material_personalized_color_secondary_text = 2131035182;
    public static int material_personalized_color_secondary_text_inverse = 2131035183;
    public static int material_personalized_color_surface = 2131035184;
    public static int material_personalized_color_surface_bright = 2131035185;
    public static int material_personalized_color_surface_container = 2131035186;
    public static int material_personalized_color_surface_container_high = 2131035187;
    public static int material_personalized_color_surface_container_highest = 2131035188;
    public static int material_personalized_color_surface_container_low = 2131035189;
    public static int material_personalized_color_surface_container_lowest = 2131035190;
    public static int material_personalized_color_surface_dim = 2131035191;
    public static int material_personalized_color_surface_inverse = 2131035192;
    public static int material_personalized_color_surface_variant = 2131035193;
    public static int material_personalized_color_tertiary = 2131035194;
    public static int material_personalized_color_tertiary_container = 2131035195;
    public static int material_personalized_color_text_hint_foreground_inverse = 2131035196;
    public static int material_personalized_color_text_primary_inverse = 2131035197;
    public static int material_personalized_color_text_primary_inverse_disable_only = 2131035198;
    public static int material_personalized_color_text_secondary_and_tertiary_inverse = 2131035199;
    public static int material_personalized_color_text_secondary_and_tertiary_inverse_disabled = 2131035200;
    /**
     * material_personalized_hint_foreground follows all material_personalized_color_ names because
     * 'h' is above 'c'.
     */
    public static int material_personalized_hint_foreground = 2131035201;
    public static int material_personalized_hint_foreground_inverse = 2131035202;
    public static int material_personalized_primary_inverse_text_disable_only = 2131035203;
    public static int material_personalized_primary_text_disable_only = 2131035204;
    public static int material_slider_active_tick_marks_color = 2131035205;
    public static int material_slider_active_track_color = 2131035206;
    public static int material_slider_halo_color = 2131035207;
    public static int material_slider_inactive_tick_marks_color = 2131035208;
    public static int material_slider_inactive_track_color = 2131035209;
    public static int material_slider_thumb_color = 2131035210;
    public static int material_timepicker_button_background = 2131035211;
    public static int material_timepicker_button_stroke = 2131035212;
    public static int material_timepicker_clock_text_color = 2131035213;
    public static int material_timepicker_clockface = 2131035214;
    public static int material_timepicker_modebutton_tint = 2131035215;
    /**
     * Rank 1104, value 2131035216. The mtrl_ names follow material_ because 't' is above 'a' at
     * the second character.
     */
    public static int mtrl_btn_bg_color_selector = 2131035216;
    public static int mtrl_btn_ripple_color = 2131035217;
    public static int mtrl_btn_stroke_color_selector = 2131035218;
    public static int mtrl_btn_text_btn_bg_color_selector = 2131035219;
    public static int mtrl_btn_text_btn_ripple_color = 2131035220;
    public static int mtrl_btn_text_color_disabled = 2131035221;
    public static int mtrl_btn_text_color_selector = 2131035222;
    public static int mtrl_btn_transparent_bg_color = 2131035223;
    public static int mtrl_calendar_item_stroke_color = 2131035224;
    public static int mtrl_calendar_selected_range = 2131035225;
    public static int mtrl_card_view_foreground = 2131035226;
    public static int mtrl_card_view_ripple = 2131035227;
    public static int mtrl_chip_background_color = 2131035228;
    public static int mtrl_chip_close_icon_tint = 2131035229;
    public static int mtrl_chip_surface_color = 2131035230;
    public static int mtrl_chip_text_color = 2131035231;
    public static int mtrl_choice_chip_background_color = 2131035232;
    public static int mtrl_choice_chip_ripple_color = 2131035233;
    public static int mtrl_choice_chip_text_color = 2131035234;
    public static int mtrl_error = 2131035235;
    public static int mtrl_fab_bg_color_selector = 2131035236;
    public static int mtrl_fab_icon_text_color_selector = 2131035237;
    public static int mtrl_fab_ripple_color = 2131035238;
    public static int mtrl_filled_background_color = 2131035239;
    public static int mtrl_filled_icon_tint = 2131035240;
    public static int mtrl_filled_stroke_color = 2131035241;
    public static int mtrl_indicator_text_color = 2131035242;
    public static int mtrl_navigation_bar_colored_item_tint = 2131035243;
    public static int mtrl_navigation_bar_colored_ripple_color = 2131035244;
    public static int mtrl_navigation_bar_item_tint = 2131035245;
    public static int mtrl_navigation_bar_ripple_color = 2131035246;
    public static int mtrl_navigation_item_background_color = 2131035247;
    public static int mtrl_navigation_item_icon_tint = 2131035248;
    public static int mtrl_navigation_item_text_color = 2131035249;
    public static int mtrl_on_primary_text_btn_text_color_selector = 2131035250;
    public static int mtrl_on_surface_ripple_color = 2131035251;
    public static int mtrl_outlined_icon_tint = 2131035252;
    public static int mtrl_outlined_stroke_color = 2131035253;
    public static int mtrl_popupmenu_overlay_color = 2131035254;
    public static int mtrl_scrim_color = 2131035255;
    public static int mtrl_switch_thumb_icon_tint = 2131035256;
    public static int mtrl_switch_thumb_tint = 2131035257;
    public static int mtrl_switch_track_decoration_tint = 2131035258;
    public static int mtrl_switch_track_tint = 2131035259;
    public static int mtrl_tabs_colored_ripple_color = 2131035260;
    public static int mtrl_tabs_icon_color_selector = 2131035261;
    public static int mtrl_tabs_icon_color_selector_colored = 2131035262;
    public static int mtrl_tabs_legacy_text_color_selector = 2131035263;
    public static int mtrl_tabs_ripple_color = 2131035264;
    public static int mtrl_text_btn_text_color_selector = 2131035265;
    public static int mtrl_textinput_default_box_stroke_color = 2131035266;
    public static int mtrl_textinput_disabled_color = 2131035267;
    public static int mtrl_textinput_filled_box_default_background_color = 2131035268;
    public static int mtrl_textinput_focused_box_stroke_color = 2131035269;
    public static int mtrl_textinput_hovered_box_stroke_color = 2131035270;
    /**
     * Rank 1159, value 2131035271. Three notification_ names sit between the mtrl_ and openchat_
     * runs.
     */
    public static int notification_action_color_filter = 2131035271;
    public static int notification_icon_bg_color = 2131035272;
    public static int notification_material_background_media_default_color = 2131035273;
    public static int openchat_background = 2131035274;
    public static int openchat_category = 2131035275;
    public static int openchat_divider = 2131035276;
    public static int openchat_text_color = 2131035277;
    /**
     * Rank 1166, value 2131035278. The orange_ names with digit or letter suffixes run to rank
     * 1193.
     */
    public static int orange_6f4a = 2131035278;
    public static int orange_9e5f = 2131035279;
    public static int orange_ba52 = 2131035280;
    public static int orange_ca77 = 2131035281;
    public static int orange_f99c = 2131035282;
    public static int orange_fa8c = 2131035283;
    public static int orange_fc70 = 2131035284;
    public static int orange_ff3d_a12 = 2131035285;
    /**
     * orange_ff6200 is rank 1174 (2131035286). It precedes orange_ff6f at rank 1176 because '2' is
     * below 'f', even though its suffix is longer.
     */
    public static int orange_ff6200 = 2131035286;
    public static int orange_ff6200_a06 = 2131035287;
    public static int orange_ff6f = 2131035288;
    public static int orange_ff74 = 2131035289;
    public static int orange_ff84 = 2131035290;
    public static int orange_ff85 = 2131035291;
    public static int orange_ff8c = 2131035292;
    /**
     * orange_ffa0 is rank 1181 and orange_ffa04b is rank 1182, adjacent because the first name is
     * a prefix of the second.
     */
    public static int orange_ffa0 = 2131035293;
    public static int orange_ffa04b = 2131035294;
    public static int orange_ffa9 = 2131035295;
    public static int orange_ffaa = 2131035296;
    public static int orange_ffac = 2131035297;
    public static int orange_ffb3 = 2131035298;
    public static int orange_ffbd = 2131035299;
    public static int orange_ffc1 = 2131035300;
    public static int orange_ffc3 = 2131035301;
    public static int orange_ffc30c = 2131035302;
    public static int orange_ffd2 = 2131035303;
    public static int orange_fff2 = 2131035304;
    public static int orange_fff5 = 2131035305;
    /**
     * Rank 1194, value 2131035306. orange_red_ follows every orange_ffxx name because 'r' is above
     * 'f' at the first character after "orange_".
     */
    public static int orange_red_b34a = 2131035306;
    public static int orange_red_df4b = 2131035307;
    public static int orange_red_ec61 = 2131035308;
    public static int orange_red_ec61_a05 = 2131035309;
    public static int orange_red_ec61_a12 = 2131035310;
    public static int orange_red_ec61_a12_dark_fee0_a16 = 2131035311;
    public static int orange_red_ec61_a30 = 2131035312;
    public static int orange_red_fc7e = 2131035313;
    public static int orange_red_ffdb = 2131035314;
    /**
     * Rank 1203, value 2131035315. The pink_ names run to rank 1222.
     */
    public static int pink_ce33 = 2131035315;
    public static int pink_f0d2 = 2131035316;
    public static int pink_f423 = 2131035317;
    public static int pink_f7de = 2131035318;
    public static int pink_fb44 = 2131035319;
    public static int pink_fcec = 2131035320;
    public static int pink_fe55 = 2131035321;
    public static int pink_fed7 = 2131035322;
    public static int pink_ff25 = 2131035323;
    public static int pink_ff3e = 2131035324;
    public static int pink_ff53 = 2131035325;
    public static int pink_ff55 = 2131035326;
    public static int pink_ff58_a12 = 2131035327;
    public static int pink_ff80 = 2131035328;
    public static int pink_ff8e_a06 = 2131035329;
    public static int pink_ffd0 = 2131035330;
    public static int pink_ffd4 = 2131035331;
    public static int pink_ffe6 = 2131035332;
    public static int pink_ffec = 2131035333;
    public static int pink_fff9 = 2131035334;
    /**
     * Rank 1223. The names from press_color through primary_text_disabled_material_light follow
     * pink_ because 'r' is above 'i' at the second letter.
     */
    public static int press_color = 2131035335;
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
     * Rank 1233, value 2131035345. purple_6200 and purple_7c4d_a08 keep digit-before-letter order
     * within their run.
     */
    public static int purple_261c = 2131035345;
    public static int purple_291d = 2131035346;
    public static int purple_3c28 = 2131035347;
    public static int purple_6200 = 2131035348;
    public static int purple_757e = 2131035349;
    public static int purple_767e = 2131035350;
    public static int purple_7b1f = 2131035351;
    public static int purple_7c4d = 2131035352;
    public static int purple_7c4d_a08 = 2131035353;
    public static int purple_c4ca = 2131035354;
    public static int purple_e9ec = 2131035355;
    public static int purple_efe3 = 2131035356;
    /**
     * Rank 1245, value 2131035357. The red_ names run to rank 1256, and ripple_ follows because
     * 'i' is above 'e'.
     */
    public static int red_ea4c = 2131035357;
    public static int red_f654 = 2131035358;
    public static int red_f654_a10 = 2131035359;
    public static int red_fd57 = 2131035360;
    public static int red_fee0 = 2131035361;
    public static int red_ff00 = 2131035362;
    public static int red_ff3d = 2131035363;
    public static int red_ff3e = 2131035364;
    public static int red_ff43 = 2131035365;
    public static int red_ff43_a30 = 2131035366;
    public static int red_ff5b = 2131035367;
    public static int red_ff5c = 2131035368;
    public static int ripple_material_dark = 2131035369;
    public static int ripple_material_light = 2131035370;
    public static int secondary_text_default_material_dark = 2131035371;
    public static int secondary_text_default_material_light = 2131035372;
    public static int secondary_text_disabled_material_dark = 2131035373;
    public static int secondary_text_disabled_material_light = 2131035374;
    /**
     * selected_panel_background precedes selector_premium_bookshelf_category_text because, after
     * "selec", 't' is the same and then '_' and 'e'... more exactly, "selected" vs "selector"
     * differ at 'e' versus 'o', and 'e' is lower.
     */
    public static int selected_panel_background = 2131035375;
    public static int selector_premium_bookshelf_category_text = 2131035376;
    public static int selector_switch_yellow = 2131035377;
    public static int share_button_text = 2131035378;
    public static int switch_thumb_disabled_material_dark = 2131035379;
    public static int switch_thumb_disabled_material_light = 2131035380;
    public static int switch_thumb_material_dark = 2131035381;
    public static int switch_thumb_material_light = 2131035382;
    public static int switch_thumb_normal_material_dark = 2131035383;
    public static int switch_thumb_normal_material_light = 2131035384;
    public static int tab_background = 2131035385;
    public static int tab_indicator = 2131035386;
    public static int tab_text = 2131035387;
    /**
     * Rank 1276, value 2131035388. tab_text2 sorts before tab_text_selected because '2' (0x32) is
     * below '_' (0x5F), while the bare tab_text on the line above takes rank 1275 as their shared
     * prefix.
     */
    public static int tab_text2 = 2131035388;
    public static int tab_text_selected = 2131035389;
    public static int target_item_background_pressed = 2131035390;
    public static int target_item_normal = 2131035391;
    public static int target_item_pressed = 2131035392;
    public static int target_item_text = 2131035393;
    public static int target_user_thumbnail_text = 2131035394;
    /**
     * Rank 1283, value 2131035395. The text_color_ names run to rank 1313, with digit-led suffixes
     * before aeae, c2c2 and the rest.
     */
    public static int text_color_2121 = 2131035395;
    public static int text_color_2121_enable_aeae = 2131035396;
    /**
     * text_color_2121_select_2121_color precedes text_color_2121_select_ec61 because '2' is below
     * 'e'. That in turn precedes text_color_2121_select_white because 'e' is below 'w'.
     */
    public static int text_color_2121_select_2121_color = 2131035397;
    public static int text_color_2121_select_ec61 = 2131035398;
    public static int text_color_2121_select_white = 2131035399;
    public static int text_color_3418 = 2131035400;
    public static int text_color_3418_a70 = 2131035401;
    public static int text_color_3418_color = 2131035402;
    public static int text_color_6464 = 2131035403;
    public static int text_color_6464_select_f654 = 2131035404;
    public static int text_color_6464_select_ff5c = 2131035405;
    public static int text_color_9595_select_2121 = 2131035406;
    public static int text_color_9595_select_2121_color = 2131035407;
    public static int text_color_9999 = 2131035408;
    public static int text_color_aeae = 2131035409;
    public static int text_color_aeae_select_ec61 = 2131035410;
    public static int text_color_c2c2 = 2131035411;
    public static int text_color_c5c5_select_7c4d = 2131035412;
    public static int text_color_c5c5_select_black = 2131035413;
    public static int text_color_fa8c_enable_aeae = 2131035414;
    public static int text_color_white_a40_select_white = 2131035415;
    public static int text_color_white_enable_aeae = 2131035416;
    public static int text_color_white_press_dddd = 2131035417;
    public static int text_color_white_select_9595 = 2131035418;
    public static int text_color_white_select_ffd1 = 2131035419;
    /**
     * text_highlight follows every text_color_ name because 'h' is above 'c' after "text_", and
     * text_hint follows it because 'g' is below 'n'.
     */
    public static int text_highlight = 2131035420;
    public static int text_hint = 2131035421;
    public static int text_login_btn = 2131035422;
    public static int text_premium_item_label = 2131035423;
    public static int tooltip_background_dark = 2131035424;
    public static int tooltip_background_light = 2131035425;
    /**
     * Rank 1314. transparent_black takes the next rank, 1315, because transparent is its prefix.
     */
    public static int transparent = 2131035426;
    public static int transparent_black = 2131035427;
    /**
     * Rank 1316, value 2131035428. tt_ follows transparent because 't' is above 'r' at the second
     * character. These suffixes also sort as text, so tt_000000 precedes tt_00000000.
     */
    public static int tt_000000 = 2131035428;
    public static int tt_00000000 = 2131035429;
    public static int tt_1e000000 = 2131035430;
    public static int tt_2a90d7 = 2131035431;
    public static int tt_4a90e2 = 2131035432;
    public static int tt_72000000 = 2131035433;
    public static int tt_7f2a90d7 = 2131035434;
    public static int tt_88000000 = 2131035435;
    public static int tt_b2000000 = 2131035436;
    public static int tt_bf161823 = 2131035437;
    public static int tt_e0e0e0 = 2131035438;
    public static int tt_e4ffffff = 2131035439;
    public static int tt_fde6e6e6 = 2131035440;
    public static int tt_fdffffff = 2131035441;
    public static int tt_ff1a1a1a = 2131035442;
    public static int tt_ffffff = 2131035443;
    /**
     * Rank 1332, value 2131035444. The white_ names run to rank 1369. white_a07_color precedes
     * white_a10 because '0' is below '1'.
     */
    public static int white = 2131035444;
    public static int white_a02 = 2131035445;
    public static int white_a06 = 2131035446;
    public static int white_a07_color = 2131035447;
    public static int white_a10 = 2131035448;
    public static int white_a10_color = 2131035449;
    public static int white_a12 = 2131035450;
    public static int white_a12_color = 2131035451;
    public static int white_a14 = 2131035452;
    public static int white_a14_color = 2131035453;
    public static int white_a18_color = 2131035454;
    public static int white_a20 = 2131035455;
    public static int white_a20_color = 2131035456;
    public static int white_a30 = 2131035457;
    public static int white_a30_color = 2131035458;
    public static int white_a40 = 2131035459;
    public static int white_a40_color = 2131035460;
    public static int white_a50 = 2131035461;
    public static int white_a50_color = 2131035462;
    public static int white_a60_color = 2131035463;
    public static int white_a70 = 2131035464;
    public static int white_a70_color = 2131035465;
    public static int white_a80 = 2131035466;
    public static int white_a80_color = 2131035467;
    public static int white_a90 = 2131035468;
    public static int white_a98 = 2131035469;
    public static int white_color = 2131035470;
    /**
     * The white_dark_ names follow white_color because 'd' is above 'c', and they precede
     * white_fff1 because 'd' is below 'f'.
     */
    public static int white_dark_1212 = 2131035471;
    public static int white_dark_1212_a06 = 2131035472;
    public static int white_dark_1c1c = 2131035473;
    public static int white_dark_1c1c_a50 = 2131035474;
    public static int white_dark_2c2c = 2131035475;
    public static int white_dark_4848 = 2131035476;
    public static int white_dark_6363 = 2131035477;
    public static int white_fff1 = 2131035478;
    public static int white_fff1f0 = 2131035479;
    public static int white_fff7 = 2131035480;
    public static int white_fff9 = 2131035481;
    /**
     * Rank 1370, value 2131035482. The yellow_ names fill the last twenty ranks.
     */
    public static int yellow_9d6e = 2131035482;
    public static int yellow_be83 = 2131035483;
    public static int yellow_deb6 = 2131035484;
    public static int yellow_f8e7 = 2131035485;
    public static int yellow_ff98 = 2131035486;
    public static int yellow_ff98_a1 = 2131035487;
    public static int yellow_ffcd = 2131035488;
    public static int yellow_ffd1 = 2131035489;
    public static int yellow_ffd1_a16 = 2131035490;
    public static int yellow_ffd1_a20 = 2131035491;
    public static int yellow_ffd1_dark_1212 = 2131035492;
    public static int yellow_ffd3 = 2131035493;
    public static int yellow_ffd6 = 2131035494;
    public static int yellow_ffd6_a24 = 2131035495;
    public static int yellow_ffd6_a48 = 2131035496;
    public static int yellow_ffd7 = 2131035497;
    public static int yellow_ffed = 2131035498;
    public static int yellow_ffef = 2131035499;
    public static int yellow_fff6 = 2131035500;
    /**
     * Rank 1389, the highest value: 2131034112 + 1389 = 2131035501. A name inserted at its sorted
     * place would break the one-to-one match between rank and value unless every field after it
     * moved up by one. A name sorting after this one would take 2131035502 without disturbing the
     * others.
     */
    public static int yellow_fff7_dark_ff40 = 2131035501;
}
