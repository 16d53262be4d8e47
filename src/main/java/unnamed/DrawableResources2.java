/*
 * Holds a flat table of named int values, all declared public static and each set by a field
 * initializer when the class is initialized. There are no methods: other code reads a value by
 * naming the field on the class. The values rise strictly in declaration order, from 2131165234 in
 * the first field to 2131167158 in the last, so no two fields share a value. The 1119 fields cover
 * only part of that span. Of the 1925 numbers between the two ends, 806 belong to no field here,
 * so code must not treat the range as dense or step through it by one.
 */
package unnamed;

/**
 * Declared abstract with no constructor, so new cannot create an instance of it, and no instance
 * state exists. Every field is static and not final. Java therefore does not treat the values as
 * compile-time constants: other classes read the current field value at run time instead of having
 * it copied in, and none of these names can serve as a case label in a switch. An assignment to
 * any field changes the value that every later reader sees.
 */
public abstract class DrawableResources2 {

  /**
   * Smallest value in the table. It starts an unbroken run of 132 fields, ending at
   * banner_dailybenefits with 2131165365, where each value is exactly one above the one before it.
   * Within that run, a field's value is 2131165234 plus its position counted from zero in
   * declaration order. For example, the eleventh field, abc_btn_switch_to_on_mtrl_00001, is
   * 2131165234 + 13? No: it is the fourteenth field (position 13), giving 2131165247, which is
   * what it holds.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 2131165234;

  public static int abc_action_bar_item_background_material = 2131165235;

  public static int abc_btn_borderless_material = 2131165236;

  public static int abc_btn_check_material = 2131165237;

  public static int abc_btn_check_material_anim = 2131165238;

  /**
   * The suffixes _000 and _015 on this pair do not carry into the values. The two fields differ by
   * exactly one, 2131165239 and 2131165240, because the run is sequential. Code that takes the
   * number in a name as an offset would reach 2131165254, which is abc_edit_text_material instead.
   */
  public static int abc_btn_check_to_on_mtrl_000 = 2131165239;

  public static int abc_btn_check_to_on_mtrl_015 = 2131165240;

  public static int abc_btn_colored_material = 2131165241;

  public static int abc_btn_default_mtrl_shape = 2131165242;

  public static int abc_btn_radio_material = 2131165243;

  public static int abc_btn_radio_material_anim = 2131165244;

  public static int abc_btn_radio_to_on_mtrl_000 = 2131165245;

  public static int abc_btn_radio_to_on_mtrl_015 = 2131165246;

  /**
   * Same pattern with larger suffixes: _00001 holds 2131165247 and _00012 holds 2131165248. The
   * suffix gap of 11 becomes a value gap of 1, so the name suffix cannot be used to compute the
   * neighbouring value.
   */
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

  /**
   * The _000 and _005 suffixes again differ by one in value, 2131165288 and 2131165289, even
   * though the suffixes differ by five.
   */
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

  /**
   * Still inside the first unbroken run. Its value, 2131165312, is 78 above the first field,
   * matching its position as the seventy-ninth field.
   */
  public static int abc_vector_test = 2131165312;

  /**
   * The applovin_ prefix starts here, but the numbering does not restart or jump. This field is
   * 2131165313, one above abc_vector_test, so the two prefixes share a single unbroken sequence.
   */
  public static int applovin_creative_debugger_report_ad_rounded_button = 2131165313;

  public static int applovin_ic_baseline_add_circle_outline = 2131165314;

  public static int applovin_ic_check_mark_bordered = 2131165315;

  public static int applovin_ic_check_mark_borderless = 2131165316;

  public static int applovin_ic_disclosure_arrow = 2131165317;

  /**
   * Start of a 28-field applovin_ic_mediation_ run, 2131165318 through 2131165345, with no holes.
   * Its order is not alphabetical: this entry, applovin_ic_mediation_privonor, comes before
   * applovin_ic_mediation_admob, which holds 2131165319. Looking up a value by sorting the names
   * and counting would therefore give the wrong number.
   */
  public static int applovin_ic_mediation_privonor = 2131165318;

  public static int applovin_ic_mediation_admob = 2131165319;

  public static int applovin_ic_mediation_amazon_marketplace = 2131165320;

  public static int applovin_ic_mediation_applovin = 2131165321;

  public static int applovin_ic_mediation_bidmachine = 2131165322;

  public static int applovin_ic_mediation_bigo = 2131165323;

  public static int applovin_ic_mediation_chartboost = 2131165324;

  public static int applovin_ic_mediation_facebook = 2131165325;

  public static int applovin_ic_mediation_fyber = 2131165326;

  public static int applovin_ic_mediation_google_ad_manager = 2131165327;

  public static int applovin_ic_mediation_inmobi = 2131165328;

  public static int applovin_ic_mediation_ironsource = 2131165329;

  public static int applovin_ic_mediation_line = 2131165330;

  public static int applovin_ic_mediation_mintegral = 2131165331;

  public static int applovin_ic_mediation_mobilefuse = 2131165332;

  public static int applovin_ic_mediation_moloco = 2131165333;

  public static int applovin_ic_mediation_mytarget = 2131165334;

  public static int applovin_ic_mediation_ogury_presage = 2131165335;

  public static int applovin_ic_mediation_pangle = 2131165336;

  public static int applovin_ic_mediation_placeholder = 2131165337;

  public static int applovin_ic_mediation_pubmatic = 2131165338;

  public static int applovin_ic_mediation_smaato = 2131165339;

  public static int applovin_ic_mediation_tiktok = 2131165340;

  public static int applovin_ic_mediation_unity = 2131165341;

  public static int applovin_ic_mediation_verve = 2131165342;

  public static int applovin_ic_mediation_vungle = 2131165343;

  public static int applovin_ic_mediation_yandex = 2131165344;

  /**
   * Last value of the mediation run, 2131165345. The next field, applovin_ic_mute_to_unmute,
   * continues at 2131165346 with no hole.
   */
  public static int applovin_ic_mediation_yso = 2131165345;

  public static int applovin_ic_mute_to_unmute = 2131165346;

  public static int applovin_ic_pause_icon = 2131165347;

  public static int applovin_ic_play_icon = 2131165348;

  public static int applovin_ic_privacy_icon = 2131165349;

  public static int applovin_ic_privacy_icon_layered_list = 2131165350;

  public static int applovin_ic_replay_icon = 2131165351;

  public static int applovin_ic_unmute_to_mute = 2131165352;

  public static int applovin_ic_warning = 2131165353;

  public static int applovin_ic_warning_outline = 2131165354;

  public static int applovin_ic_white_small = 2131165355;

  public static int applovin_ic_x_mark = 2131165356;

  public static int applovin_mediation_debugger_switch_thumb = 2131165357;

  public static int applovin_mediation_debugger_switch_track = 2131165358;

  public static int applovin_rounded_black_background = 2131165359;

  public static int applovin_rounded_button = 2131165360;

  public static int applovin_rounded_text_view_border = 2131165361;

  /**
   * The hide and show pair are adjacent: avd_hide_password holds 2131165362 and avd_show_password
   * holds 2131165363.
   */
  public static int avd_hide_password = 2131165362;

  public static int avd_show_password = 2131165363;

  public static int background_login_btn = 2131165364;

  /**
   * End of the first unbroken run, at 2131165365. From here the values start to skip numbers, so
   * position in the file no longer determines a value.
   */
  public static int banner_dailybenefits = 2131165365;

  /**
   * First hole in the table. Values jump from 2131165365 to 2131165368, so no field in this class
   * holds 2131165366 or 2131165367.
   */
  public static int benefits_progress_bar = 2131165368;

  /**
   * Jumps by 7, from 2131165368 to 2131165375. The six numbers between them belong to no field
   * here.
   */
  public static int bg_category_filter = 2131165375;

  /**
   * Jumps by 15, from 2131165375 to 2131165390. Neighbouring lines in this part of the class are
   * not neighbouring values.
   */
  public static int bg_clock_cards = 2131165390;

  public static int bg_common_header = 2131165395;

  /**
   * Starts a short unbroken stretch of seven bg_corners_ fields, 2131165396 through 2131165402,
   * that ends at bg_corners_00bc_round4.
   */
  public static int bg_corners_0000_a18 = 2131165396;

  public static int bg_corners_0000_a8 = 2131165397;

  public static int bg_corners_00b8_round66 = 2131165398;

  public static int bg_corners_00bc_a12_round8 = 2131165399;

  public static int bg_corners_00bc_left_round8 = 2131165400;

  public static int bg_corners_00bc_round2 = 2131165401;

  public static int bg_corners_00bc_round4 = 2131165402;

  /**
   * Skips 2131165403 after the stretch that ends at 2131165402. It resumes at 2131165404 and runs
   * to 2131165409 over the next five fields.
   */
  public static int bg_corners_2121 = 2131165404;

  public static int bg_corners_2121_a60_round16 = 2131165405;

  public static int bg_corners_2121_a70_round8 = 2131165406;

  public static int bg_corners_2121_a70_round8_color = 2131165407;

  public static int bg_corners_2121_color_round4 = 2131165408;

  public static int bg_corners_2121_color_round8 = 2131165409;

  /**
   * Holes on both sides: 2131165410 lies before this value and 2131165412 before the next field.
   * Adjacent bg_corners_2121_ names here differ in value by two.
   */
  public static int bg_corners_2121_round2 = 2131165411;

  public static int bg_corners_2121_round8 = 2131165413;

  /**
   * Jumps from 2131165413 to 2131165416. The gaps in the bg_corners_ group vary from one to
   * several numbers, with no fixed stride.
   */
  public static int bg_corners_3369_a12_round8 = 2131165416;

  public static int bg_corners_35c1_round16 = 2131165417;

  public static int bg_corners_5555 = 2131165419;

  public static int bg_corners_7c4d_a08_round2 = 2131165422;

  public static int bg_corners_7c4d_a08_stroke_7c4d_round8 = 2131165423;

  public static int bg_corners_a4a4_round12 = 2131165425;

  public static int bg_corners_aeae = 2131165427;

  public static int bg_corners_aeae_a20 = 2131165428;

  public static int bg_corners_aeae_color_a20 = 2131165429;

  public static int bg_corners_aeae_left_round8 = 2131165430;

  public static int bg_corners_aeae_r4 = 2131165432;

  public static int bg_corners_aeae_right_round8 = 2131165433;

  public static int bg_corners_black_a04_round8 = 2131165434;

  public static int bg_corners_black_a15 = 2131165435;

  public static int bg_corners_black_a25_round6 = 2131165436;

  public static int bg_corners_black_a30 = 2131165437;

  public static int bg_corners_black_a30_color_round_left = 2131165438;

  public static int bg_corners_black_a30_round8 = 2131165439;

  public static int bg_corners_black_a40_color = 2131165440;

  public static int bg_corners_black_a50_color_right = 2131165443;

  public static int bg_corners_black_a50_color_round_bottom4 = 2131165444;

  public static int bg_corners_black_a50_color_top = 2131165445;

  public static int bg_corners_black_a60_color = 2131165446;

  public static int bg_corners_black_a60_color_round8 = 2131165447;

  public static int bg_corners_black_a60_round12 = 2131165448;

  public static int bg_corners_black_a60_round8 = 2131165449;

  public static int bg_corners_black_a80_color_round12 = 2131165450;

  public static int bg_corners_black_a80_round12 = 2131165451;

  public static int bg_corners_black_a80_round8 = 2131165452;

  public static int bg_corners_black_a80_round8_color = 2131165453;

  public static int bg_corners_black_round16_a60 = 2131165454;

  public static int bg_corners_black_round8 = 2131165455;

  public static int bg_corners_black_round8_bottom = 2131165456;

  public static int bg_corners_black_round8_top_bottom = 2131165457;

  public static int bg_corners_d8d8_left = 2131165460;

  public static int bg_corners_d8fb_round66 = 2131165461;

  public static int bg_corners_dot_black_a18 = 2131165462;

  public static int bg_corners_dot_black_a6 = 2131165463;

  public static int bg_corners_dot_normal = 2131165464;

  public static int bg_corners_dot_selected = 2131165465;

  public static int bg_corners_e9ec = 2131165466;

  public static int bg_corners_ec61 = 2131165467;

  public static int bg_corners_ec61_a12_round8 = 2131165468;

  public static int bg_corners_ec61_a5 = 2131165469;

  public static int bg_corners_ec61_round4 = 2131165470;

  public static int bg_corners_ec61_stroke_ec61_a10 = 2131165471;

  public static int bg_corners_ecec_round66 = 2131165472;

  public static int bg_corners_f0f0_round16 = 2131165474;

  public static int bg_corners_f0f0_round8 = 2131165475;

  public static int bg_corners_f1f1 = 2131165476;

  public static int bg_corners_f1f1_a95 = 2131165477;

  public static int bg_corners_f1f1_round8 = 2131165478;

  public static int bg_corners_f2f2_round24 = 2131165479;

  public static int bg_corners_f3f3 = 2131165480;

  public static int bg_corners_f5f5_round16 = 2131165482;

  public static int bg_corners_f5f5_round8 = 2131165484;

  public static int bg_corners_f5f5_round_top24 = 2131165485;

  public static int bg_corners_f654_a10_round4 = 2131165487;

  public static int bg_corners_f6f6 = 2131165489;

  public static int bg_corners_f6f6_dark_2c2c_round8 = 2131165490;

  public static int bg_corners_f6f6_round4 = 2131165491;

  public static int bg_corners_f6f6_round8 = 2131165492;

  public static int bg_corners_f6f6_select_ff58_a12_round8 = 2131165493;

  public static int bg_corners_f6f6_stroke_f1f1_round8 = 2131165494;

  public static int bg_corners_f7f7_bottom_round16 = 2131165496;

  public static int bg_corners_f7f7_round14 = 2131165497;

  public static int bg_corners_f8f8 = 2131165498;

  public static int bg_corners_f8f8_dark_2c2c_round8 = 2131165499;

  public static int bg_corners_f8f8_round4 = 2131165500;

  public static int bg_corners_f8f8_round8 = 2131165501;

  public static int bg_corners_f8f8_stroke_dddd_round8 = 2131165502;

  public static int bg_corners_f8f8_stroke_f1f1 = 2131165503;

  public static int bg_corners_f8f8_stroke_f1f1_round8 = 2131165504;

  public static int bg_corners_f8f9_round16 = 2131165505;

  public static int bg_corners_fafa_stroke_d6d6_round8 = 2131165506;

  public static int bg_corners_fcec_round4 = 2131165507;

  public static int bg_corners_fcfc_stroke_f1f1_round8 = 2131165508;

  /**
   * Jumps by 4, from 2131165508 to 2131165512. The three fe55 entries that follow, up to
   * 2131165514, are consecutive.
   */
  public static int bg_corners_fe55_left_bottom = 2131165512;

  public static int bg_corners_fe55_left_round8 = 2131165513;

  public static int bg_corners_fe55_round4 = 2131165514;

  public static int bg_corners_fed8_round181 = 2131165515;

  public static int bg_corners_fee0_round66 = 2131165516;

  public static int bg_corners_ff00_bottom_left_round8 = 2131165517;

  public static int bg_corners_ff3d_a12_round8 = 2131165518;

  /**
   * Jumps by 5 from the previous field, from 2131165518 to 2131165523.
   */
  public static int bg_corners_ff58_a12_round8 = 2131165523;

  public static int bg_corners_ff62_a06 = 2131165524;

  public static int bg_corners_ff98_a1_round2 = 2131165527;

  public static int bg_corners_ffb3_round2 = 2131165528;

  public static int bg_corners_ffb3_round4 = 2131165529;

  /**
   * Jumps by 8, from 2131165529 to 2131165537, one of the larger holes inside the bg_corners_
   * block.
   */
  public static int bg_corners_ffd1_stroke_fcc2_round12 = 2131165537;

  public static int bg_corners_ffd3_save = 2131165541;

  public static int bg_corners_ffd6_round4 = 2131165544;

  public static int bg_corners_ffd6_round8 = 2131165545;

  public static int bg_corners_ffd7 = 2131165546;

  public static int bg_corners_ffe8_round6 = 2131165548;

  public static int bg_corners_ffec_round5 = 2131165551;

  public static int bg_corners_ffef_round4 = 2131165552;

  public static int bg_corners_fff1_bottom_round8 = 2131165554;

  public static int bg_corners_fff6_round8 = 2131165555;

  public static int bg_corners_fff9_round8 = 2131165556;

  public static int bg_corners_ffff_a10_color_round8 = 2131165559;

  public static int bg_corners_ffff_a10_stroke_ffff_a20 = 2131165560;

  public static int bg_corners_ffff_round8_a6 = 2131165561;

  /**
   * The bg_corners_gradient_ names start here at 2131165565, 4 above the last plain bg_corners_
   * entry at 2131165561. The gradient entries are also gapped: for example, 2131165573 is followed
   * by 2131165575.
   */
  public static int bg_corners_gradient_4444_to2121_right_round8 = 2131165565;

  public static int bg_corners_gradient_4444_to_2121 = 2131165566;

  public static int bg_corners_gradient_bdbd_to_9e9e_round_top8 = 2131165570;

  public static int bg_corners_gradient_f563_to_fd80_round4 = 2131165573;

  public static int bg_corners_gradient_f7f7_to_ffff = 2131165575;

  public static int bg_corners_gradient_fc7e_to_df4b = 2131165576;

  public static int bg_corners_gradient_fc7e_to_df4b_round8 = 2131165577;

  public static int bg_corners_gradient_ff80_to_ffc3_right_round8 = 2131165579;

  public static int bg_corners_gradient_ff84_to_ffd2 = 2131165580;

  public static int bg_corners_gradient_ffa0_to_ffc1 = 2131165581;

  public static int bg_corners_gradient_ffac_to_ff80 = 2131165582;

  public static int bg_corners_gradient_ffac_to_ff80_round_top8 = 2131165583;

  public static int bg_corners_gradient_ffbd_to_ff6f = 2131165584;

  public static int bg_corners_gradient_ffcd_to_ffa0 = 2131165586;

  public static int bg_corners_gradient_ffd6_to_ffa0 = 2131165589;

  public static int bg_corners_gradient_ffda_to_ffda_a0_right_round6 = 2131165590;

  public static int bg_corners_gradient_ffee_to_ffd6_top = 2131165595;

  /**
   * This pair is consecutive, 2131165600 and 2131165601. The next field, bg_corners_stroke2_white,
   * jumps to 2131165607.
   */
  public static int bg_corners_gradient_trans_to_black_a50_bottom8 = 2131165600;

  public static int bg_corners_gradient_trans_to_black_a90_bottom8 = 2131165601;

  public static int bg_corners_stroke2_white = 2131165607;

  public static int bg_corners_stroke_2121 = 2131165608;

  public static int bg_corners_stroke_2_ffd8_round16 = 2131165609;

  public static int bg_corners_stroke_9595 = 2131165611;

  public static int bg_corners_stroke_aeae = 2131165612;

  public static int bg_corners_stroke_f1f1 = 2131165614;

  public static int bg_corners_stroke_ffd8_round8 = 2131165615;

  public static int bg_corners_stroke_white = 2131165619;

  public static int bg_corners_stroke_white_a18 = 2131165620;

  /**
   * Jumps by 11, from 2131165620 to 2131165631, between the stroke entries and the white_ entries
   * of the bg_corners_ block.
   */
  public static int bg_corners_white_a06_round4 = 2131165631;

  public static int bg_corners_white_a06_round4_tr_bl = 2131165632;

  public static int bg_corners_white_a06_round8 = 2131165633;

  public static int bg_corners_white_a10_round4 = 2131165634;

  public static int bg_corners_white_a12_round10 = 2131165635;

  public static int bg_corners_white_a12_round8 = 2131165636;

  public static int bg_corners_white_a14_color = 2131165637;

  public static int bg_corners_white_a15_color_round4 = 2131165638;

  public static int bg_corners_white_a15_color_round6 = 2131165639;

  public static int bg_corners_white_a50_round8 = 2131165640;

  public static int bg_corners_white_a98_stroke_f1f1 = 2131165643;

  public static int bg_corners_white_color = 2131165644;

  public static int bg_corners_white_color_round16 = 2131165645;

  /**
   * Skips 2131165646, which lies between bg_corners_white_color_round16 at 2131165645 and this
   * field at 2131165647.
   */
  public static int bg_corners_white_color_round_bottom24 = 2131165647;

  public static int bg_corners_white_dark_1212 = 2131165648;

  public static int bg_corners_white_dark_1212_round12 = 2131165649;

  public static int bg_corners_white_dark_1212_round_top12 = 2131165650;

  public static int bg_corners_white_dark_1212_round_top16 = 2131165651;

  public static int bg_corners_white_dark_1212_round_top8 = 2131165652;

  /**
   * Begins ten consecutive bg_corners_white_dark_1c1c_ fields, 2131165653 through 2131165662. The
   * bg_corners_white_dark_ entries then continue unbroken to 2131165670.
   */
  public static int bg_corners_white_dark_1c1c_round10 = 2131165653;

  public static int bg_corners_white_dark_1c1c_round16 = 2131165654;

  public static int bg_corners_white_dark_1c1c_round24 = 2131165655;

  public static int bg_corners_white_dark_1c1c_round4 = 2131165656;

  public static int bg_corners_white_dark_1c1c_round8 = 2131165657;

  public static int bg_corners_white_dark_1c1c_round_bottom16 = 2131165658;

  public static int bg_corners_white_dark_1c1c_round_bottom8 = 2131165659;

  public static int bg_corners_white_dark_1c1c_round_top16 = 2131165660;

  public static int bg_corners_white_dark_1c1c_round_top24 = 2131165661;

  public static int bg_corners_white_dark_1c1c_round_top8 = 2131165662;

  public static int bg_corners_white_dark_2c2c = 2131165663;

  public static int bg_corners_white_dark_2c2c_round12 = 2131165664;

  public static int bg_corners_white_dark_2c2c_round8 = 2131165665;

  public static int bg_corners_white_dark_2c2c_round_bottom24 = 2131165666;

  public static int bg_corners_white_dark_2c2c_round_top20 = 2131165667;

  public static int bg_corners_white_dark_2c2c_stroke_ebeb_round8 = 2131165668;

  public static int bg_corners_white_dark_round_bottom10 = 2131165669;

  public static int bg_corners_white_round12_a80 = 2131165670;

  public static int bg_corners_white_round16_top = 2131165671;

  public static int bg_corners_white_round6 = 2131165673;

  public static int bg_corners_white_stroke2 = 2131165674;

  public static int bg_corners_white_stroke_e0e0_round8 = 2131165676;

  public static int bg_corners_white_stroke_e9e9_round12 = 2131165677;

  public static int bg_corners_white_stroke_eaea = 2131165678;

  public static int bg_corners_white_stroke_f1f1 = 2131165679;

  public static int bg_corners_white_stroke_f1f1_round8 = 2131165680;

  /**
   * Last bg_corners_ field, at 2131165682. The next field is 25 higher.
   */
  public static int bg_corners_white_stroke_ffd1 = 2131165682;

  /**
   * Jumps from 2131165682 to 2131165707. The 24 numbers 2131165683 through 2131165706 have no
   * field in this class.
   */
  public static int bg_empty_refresh = 2131165707;

  public static int bg_flash_gemstore = 2131165714;

  public static int bg_follow_bt = 2131165715;

  public static int bg_follow_ico = 2131165716;

  public static int bg_gradient_7b1f_to_6200 = 2131165720;

  public static int bg_in_app = 2131165726;

  public static int bg_light_coins = 2131165730;

  public static int bg_light_draw = 2131165731;

  public static int bg_light_gem = 2131165732;

  public static int bg_light_redcoupon = 2131165733;

  public static int bg_light_redcoupon_task = 2131165734;

  public static int bg_mall_benefits = 2131165735;

  public static int bg_plus = 2131165737;

  public static int bg_pop_benefit = 2131165740;

  public static int bg_pop_withcat = 2131165744;

  /**
   * The following field, bg_rect_gradient_4444_to_2121, is 22 higher at 2131165768. This field's
   * value is 2131165746.
   */
  public static int bg_popup_draw_turntable = 2131165746;

  public static int bg_rect_gradient_4444_to_2121 = 2131165768;

  public static int bg_send_bt = 2131165770;

  public static int bg_sku = 2131165774;

  public static int bg_start = 2131165776;

  public static int bg_stroke_aeae = 2131165777;

  public static int bg_stroke_ffff_a30_color_round16 = 2131165778;

  public static int bg_ticket_circle_left = 2131165787;

  public static int bg_ticket_circle_right = 2131165788;

  public static int bg_title_dailybenefits = 2131165793;

  /**
   * The four bg_vip_frame_ fields are consecutive, 2131165799 through 2131165802. For the numbered
   * ones, frame n holds 2131165798 + n: frame 3 gives 2131165801, matching bg_vip_frame_03. The
   * _default entry follows as 2131165802 and is not part of that formula.
   */
  public static int bg_vip_frame_01 = 2131165799;

  public static int bg_vip_frame_02 = 2131165800;

  public static int bg_vip_frame_03 = 2131165801;

  public static int bg_vip_frame_default = 2131165802;

  public static int bg_waiting = 2131165803;

  public static int bg_web_pay = 2131165804;

  public static int bg_white_blurry_top = 2131165805;

  /**
   * Four consecutive btn_checkbox_ fields, 2131165807 through 2131165810. The following
   * btn_login_base skips 2131165811.
   */
  public static int btn_checkbox_checked_mtrl = 2131165807;

  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165808;

  public static int btn_checkbox_unchecked_mtrl = 2131165809;

  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165810;

  public static int btn_login_base = 2131165812;

  public static int btn_login_disable = 2131165813;

  public static int btn_login_press = 2131165814;

  /**
   * Skips 2131165815 before this field. The four btn_radio_ fields run from 2131165816 to
   * 2131165819 without holes.
   */
  public static int btn_radio_off_mtrl = 2131165816;

  public static int btn_radio_off_to_on_mtrl_animation = 2131165817;

  public static int btn_radio_on_mtrl = 2131165818;

  public static int btn_radio_on_to_off_mtrl_animation = 2131165819;

  public static int btn_start_default = 2131165821;

  public static int btn_start_disable = 2131165822;

  /**
   * button_01_disabled, _normal and _pressed are 2131165823, 2131165824 and 2131165825. The
   * consecutive run continues through check_box_brand_selected at 2131165834.
   */
  public static int button_01_disabled = 2131165823;

  public static int button_01_normal = 2131165824;

  public static int button_01_pressed = 2131165825;

  public static int button_brand_yellow = 2131165826;

  public static int button_click_brand_yellow = 2131165827;

  public static int button_stroke = 2131165828;

  public static int check_box_brand = 2131165829;

  public static int check_box_brand_cover = 2131165830;

  public static int check_box_brand_cover_default = 2131165831;

  public static int check_box_brand_default = 2131165832;

  public static int check_box_brand_enable = 2131165833;

  public static int check_box_brand_selected = 2131165834;

  public static int checkbox_new_user_interests_default = 2131165836;

  public static int checkbox_new_user_interests_selected = 2131165837;

  public static int circle_6464_4dp = 2131165838;

  public static int circle_6565 = 2131165839;

  public static int circle_aeae_8 = 2131165842;

  public static int circle_aeae_a50_8 = 2131165843;

  /**
   * Jumps by 8, from 2131165843 to 2131165851, among the circle_ names.
   */
  public static int circle_red_f654_18dp = 2131165851;

  public static int circle_red_f654_6dp = 2131165852;

  /**
   * Starts the longest unbroken run in the middle of the table: 81 fields from 2131165854 here to
   * corners_stroke_black_a06_width_1 at 2131165934. It spans the com_facebook_, common_ and
   * corners_ names without any skipped number.
   */
  public static int com_facebook_auth_dialog_background = 2131165854;

  public static int com_facebook_auth_dialog_cancel_background = 2131165855;

  public static int com_facebook_auth_dialog_header_background = 2131165856;

  public static int com_facebook_button_background = 2131165857;

  public static int com_facebook_button_icon = 2131165858;

  public static int com_facebook_button_like_background = 2131165859;

  public static int com_facebook_button_like_icon_selected = 2131165860;

  public static int com_facebook_close = 2131165861;

  public static int com_facebook_favicon_blue = 2131165862;

  public static int com_facebook_profile_picture_blank_portrait = 2131165863;

  public static int com_facebook_profile_picture_blank_square = 2131165864;

  public static int com_facebook_sso_close = 2131165865;

  public static int com_facebook_sso_logo = 2131165866;

  public static int com_facebook_sso_noapp_background = 2131165867;

  public static int com_facebook_sso_noapp_continue_button_bg = 2131165868;

  public static int com_facebook_sso_noapp_not_now_button_bg = 2131165869;

  public static int com_facebook_tooltip_black_background = 2131165870;

  public static int com_facebook_tooltip_black_bottomnub = 2131165871;

  public static int com_facebook_tooltip_black_topnub = 2131165872;

  public static int com_facebook_tooltip_black_xout = 2131165873;

  public static int com_facebook_tooltip_blue_background = 2131165874;

  public static int com_facebook_tooltip_blue_bottomnub = 2131165875;

  public static int com_facebook_tooltip_blue_topnub = 2131165876;

  public static int com_facebook_tooltip_blue_xout = 2131165877;

  public static int common_btn_background = 2131165878;

  public static int common_full_open_on_phone = 2131165879;

  /**
   * The 18 common_google_signin_btn_ fields hold 2131165880 through 2131165897 in the order
   * listed. The dark, light and disabled variants are neighbours in value only because they are
   * neighbours here.
   */
  public static int common_google_signin_btn_icon_dark = 2131165880;

  public static int common_google_signin_btn_icon_dark_focused = 2131165881;

  public static int common_google_signin_btn_icon_dark_normal = 2131165882;

  public static int common_google_signin_btn_icon_dark_normal_background = 2131165883;

  public static int common_google_signin_btn_icon_disabled = 2131165884;

  public static int common_google_signin_btn_icon_light = 2131165885;

  public static int common_google_signin_btn_icon_light_focused = 2131165886;

  public static int common_google_signin_btn_icon_light_normal = 2131165887;

  public static int common_google_signin_btn_icon_light_normal_background = 2131165888;

  public static int common_google_signin_btn_text_dark = 2131165889;

  public static int common_google_signin_btn_text_dark_focused = 2131165890;

  public static int common_google_signin_btn_text_dark_normal = 2131165891;

  public static int common_google_signin_btn_text_dark_normal_background = 2131165892;

  public static int common_google_signin_btn_text_disabled = 2131165893;

  public static int common_google_signin_btn_text_light = 2131165894;

  public static int common_google_signin_btn_text_light_focused = 2131165895;

  public static int common_google_signin_btn_text_light_normal = 2131165896;

  public static int common_google_signin_btn_text_light_normal_background = 2131165897;

  /**
   * The corners_ names continue the same unbroken run from the common_ names. The value 2131165898
   * is one above the last common_ entry.
   */
  public static int corners_bebe_a15_round4 = 2131165898;

  public static int corners_black_a04 = 2131165899;

  public static int corners_black_a04_round4 = 2131165900;

  public static int corners_black_a04_round8 = 2131165901;

  public static int corners_black_a04_select_brand = 2131165902;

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

  public static int corners_stroke_black_a06 = 2131165933;

  public static int corners_stroke_black_a06_width_1 = 2131165934;

  /**
   * Skips 2131165935. The 81-field run that began with com_facebook_auth_dialog_background ends
   * just before this field.
   */
  public static int corners_yellow_ffd1_left_bottom_straight = 2131165936;

  public static int cover_ticket = 2131165937;

  public static int design_fab_background = 2131165939;

  public static int design_ic_visibility = 2131165940;

  public static int design_ic_visibility_off = 2131165941;

  public static int design_password_eye = 2131165942;

  public static int design_snackbar_background = 2131165943;

  /**
   * Jumps from 2131165943 to 2131165946.
   */
  public static int friend_thumbnail = 2131165946;

  public static int googleg_disabled_color_18 = 2131165947;

  public static int googleg_standard_color_18 = 2131165948;

  public static int gradient_black_to_tran = 2131165949;

  public static int gradient_black_to_tran_corner = 2131165950;

  public static int gradient_brand_yellow_to_f6f6 = 2131165951;

  public static int gradient_brand_yellow_to_fff3 = 2131165952;

  public static int gradient_efe3_to_fff9_corner_round_24 = 2131165953;

  public static int gradient_white_to_f5f5 = 2131165954;

  public static int gradient_white_to_f5f5_list = 2131165955;

  public static int gradient_white_to_tran_left = 2131165956;

  public static int gradient_white_to_tran_right = 2131165957;

  public static int gray_f6f6 = 2131165958;

  public static int group_thumbnail = 2131165959;

  /**
   * Jumps from 2131165959 to 2131165964, where the ic_ names begin. The ic_ values are heavily
   * gapped from here on.
   */
  public static int ic_add_following = 2131165964;

  public static int ic_add_navi = 2131165966;

  public static int ic_alarm_popup = 2131165970;

  public static int ic_album_popup = 2131165971;

  public static int ic_apple_login = 2131165977;

  public static int ic_apple_login_button = 2131165978;

  public static int ic_apple_login_recently = 2131165979;

  public static int ic_arrow_back_24pxgary1 = 2131165980;

  public static int ic_arrow_back_black_24 = 2131165981;

  public static int ic_arrow_chevron_left_black = 2131165983;

  public static int ic_arrow_chevron_right_black = 2131165984;

  public static int ic_arrow_chevron_right_black_12 = 2131165985;

  public static int ic_arrow_chevron_right_black_color = 2131165986;

  public static int ic_arrow_chevron_right_white = 2131165987;

  public static int ic_arrow_chevron_right_white_color = 2131165988;

  public static int ic_arrow_description = 2131165990;

  public static int ic_arrow_down_16px3 = 2131165992;

  public static int ic_arrow_down_16pxgary3 = 2131165993;

  public static int ic_arrow_down_24pxgary1 = 2131165994;

  public static int ic_arrow_down_24pxgary2 = 2131165995;

  /**
   * ic_arrow_down_28dp holds 2131165996, but the similarly named ic_arrow_up_28dp holds
   * 2131166012, 16 higher. A value for one arrow direction cannot be derived from the other.
   */
  public static int ic_arrow_down_28dp = 2131165996;

  public static int ic_arrow_expand_16pxgary1 = 2131165998;

  public static int ic_arrow_expand_16pxgary2 = 2131165999;

  public static int ic_arrow_grey = 2131166000;

  public static int ic_arrow_grey_small = 2131166002;

  public static int ic_arrow_more = 2131166003;

  public static int ic_arrow_next_12pxgary1 = 2131166004;

  public static int ic_arrow_next_16pxgary1 = 2131166005;

  public static int ic_arrow_next_16pxgary2 = 2131166006;

  public static int ic_arrow_next_16pxgary3 = 2131166007;

  public static int ic_arrow_nextsolid_16px5 = 2131166008;

  public static int ic_arrow_up_28dp = 2131166012;

  public static int ic_author_tag = 2131166018;

  public static int ic_avatar_default = 2131166019;

  public static int ic_bell = 2131166023;

  public static int ic_book_winawrds = 2131166029;

  /**
   * Six consecutive ic_call_ fields, 2131166041 through 2131166046. Each _low variant is exactly
   * one above its base entry.
   */
  public static int ic_call_answer = 2131166041;

  public static int ic_call_answer_low = 2131166042;

  public static int ic_call_answer_video = 2131166043;

  public static int ic_call_answer_video_low = 2131166044;

  public static int ic_call_decline = 2131166045;

  public static int ic_call_decline_low = 2131166046;

  public static int ic_camera_popup = 2131166047;

  public static int ic_cancel_line_24pxgary1 = 2131166048;

  public static int ic_cancel_line_dark16px = 2131166049;

  public static int ic_cancel_solid_16pxgary3 = 2131166050;

  /**
   * Jumps by 22, from 2131166050 to 2131166072.
   */
  public static int ic_chevron_up_white = 2131166072;

  public static int ic_clear_black_24 = 2131166077;

  public static int ic_clock_black_24dp = 2131166078;

  public static int ic_clock_verification_white = 2131166080;

  public static int ic_close_black = 2131166082;

  public static int ic_close_gray = 2131166085;

  public static int ic_close_login = 2131166086;

  public static int ic_close_maturepopup = 2131166087;

  public static int ic_close_quick = 2131166088;

  public static int ic_close_quick_white = 2131166089;

  public static int ic_close_settings = 2131166090;

  public static int ic_close_toast = 2131166091;

  public static int ic_close_white_14px = 2131166092;

  public static int ic_close_white_72 = 2131166093;

  /**
   * Jumps from 2131166093 to 2131166102, skipping eight numbers.
   */
  public static int ic_coin_big = 2131166102;

  public static int ic_coin_gift_premium = 2131166103;

  public static int ic_coin_singlebtn = 2131166104;

  /**
   * Six consecutive fields, 2131166109 through 2131166114, covering the ic_coins_ and
   * ic_coinstore_ names.
   */
  public static int ic_coins_large = 2131166109;

  public static int ic_coins_mini = 2131166110;

  public static int ic_coins_small = 2131166111;

  public static int ic_coins_success = 2131166112;

  public static int ic_coinstore_default_bottombar = 2131166113;

  public static int ic_coinstore_selected_bottombar = 2131166114;

  public static int ic_comment = 2131166115;

  public static int ic_complete_chapter = 2131166118;

  public static int ic_control_radio_deselected = 2131166120;

  public static int ic_control_radio_selected = 2131166121;

  public static int ic_copy_url = 2131166122;

  public static int ic_cover_default = 2131166123;

  public static int ic_crown_profile_header = 2131166128;

  public static int ic_crown_profile_header_grey = 2131166129;

  public static int ic_crygirl_failed_pop = 2131166134;

  public static int ic_delete_recent = 2131166137;

  public static int ic_discription_detail = 2131166150;

  public static int ic_download_image = 2131166152;

  public static int ic_editor_tag = 2131166160;

  public static int ic_email = 2131166161;

  public static int ic_empty_comics = 2131166165;

  public static int ic_empty_comments = 2131166166;

  public static int ic_empty_fansranking = 2131166167;

  public static int ic_empty_follow = 2131166168;

  public static int ic_empty_limit = 2131166169;

  public static int ic_empty_list = 2131166170;

  public static int ic_empty_messages = 2131166171;

  public static int ic_empty_network = 2131166172;

  public static int ic_empty_subscribe = 2131166173;

  public static int ic_expand_less_22px = 2131166179;

  public static int ic_expand_more_22px = 2131166180;

  public static int ic_expired_seal = 2131166181;

  public static int ic_eye_visibility = 2131166183;

  public static int ic_eye_visibility_off = 2131166184;

  public static int ic_facebook_login = 2131166186;

  public static int ic_facebook_login_recently = 2131166187;

  public static int ic_faecbook_share = 2131166188;

  public static int ic_fastforward = 2131166192;

  public static int ic_fb_login_button = 2131166198;

  public static int ic_following_personal = 2131166204;

  public static int ic_following_profile = 2131166205;

  public static int ic_fragments_big = 2131166206;

  public static int ic_fragments_small = 2131166207;

  public static int ic_fragments_success = 2131166208;

  public static int ic_freecard_mall_benefit = 2131166221;

  public static int ic_freecard_purchase = 2131166222;

  public static int ic_freecard_specialoffer = 2131166223;

  public static int ic_freelogo_cards = 2131166224;

  /**
   * The suffixes 30, 36, 50 and 60 do not appear in the values, which are simply 2131166230
   * through 2131166233.
   */
  public static int ic_gems_30 = 2131166230;

  public static int ic_gems_36 = 2131166231;

  public static int ic_gems_50 = 2131166232;

  public static int ic_gems_60 = 2131166233;

  /**
   * Skips 2131166234 after ic_gems_60.
   */
  public static int ic_gems_big = 2131166235;

  public static int ic_gems_gift_premium = 2131166236;

  public static int ic_gems_gift_premium_pay = 2131166237;

  public static int ic_gems_large = 2131166238;

  public static int ic_gems_mini = 2131166239;

  public static int ic_gems_small = 2131166240;

  public static int ic_gems_subscribe_premium = 2131166241;

  public static int ic_gems_success = 2131166242;

  public static int ic_gemsgift_premium = 2131166245;

  public static int ic_gemstore_default_bottombar = 2131166247;

  public static int ic_gemstore_selected_bottombar = 2131166248;

  /**
   * Jumps by 23, from 2131166248 to 2131166271.
   */
  public static int ic_giftbox_support = 2131166271;

  public static int ic_giftbox_yellow = 2131166272;

  public static int ic_google_login = 2131166275;

  public static int ic_google_login_button = 2131166276;

  public static int ic_google_login_recently = 2131166277;

  /**
   * Four consecutive ic_greencoupon_ fields, 2131166278 through 2131166281, in the order 36, big,
   * mid, purchased.
   */
  public static int ic_greencoupon_36 = 2131166278;

  public static int ic_greencoupon_big = 2131166279;

  public static int ic_greencoupon_mid = 2131166280;

  public static int ic_greencoupon_purchased = 2131166281;

  public static int ic_hand_guide = 2131166284;

  public static int ic_heart_black = 2131166285;

  public static int ic_heart_black_color = 2131166286;

  public static int ic_heart_fill_red = 2131166287;

  public static int ic_help_16pxgary3 = 2131166291;

  public static int ic_help_24pxgary1 = 2131166292;

  public static int ic_hide_profile = 2131166295;

  public static int ic_homestore_default_bottombar = 2131166301;

  public static int ic_homestore_selected_bottombar = 2131166302;

  public static int ic_horizontal_white_bg = 2131166303;

  public static int ic_info_grey = 2131166307;

  public static int ic_info_grey2 = 2131166308;

  public static int ic_info_red = 2131166310;

  public static int ic_instagram_share_circular = 2131166313;

  public static int ic_keyboard_black_24dp = 2131166314;

  public static int ic_language_more = 2131166319;

  public static int ic_launcher = 2131166320;

  public static int ic_light_red = 2131166325;

  public static int ic_light_white = 2131166326;

  public static int ic_limitedfree_premium = 2131166330;

  public static int ic_line_login = 2131166332;

  public static int ic_line_login_button = 2131166333;

  public static int ic_line_login_recently = 2131166334;

  public static int ic_line_process = 2131166335;

  public static int ic_lock_short = 2131166339;

  /**
   * The background and foreground pair are adjacent, 2131166340 and 2131166341.
   */
  public static int ic_logo_background = 2131166340;

  public static int ic_logo_foreground = 2131166341;

  public static int ic_logout_popup = 2131166343;

  public static int ic_m3_chip_check = 2131166344;

  public static int ic_m3_chip_checked_circle = 2131166345;

  public static int ic_m3_chip_close = 2131166346;

  public static int ic_mail_account = 2131166347;

  public static int ic_mail_login = 2131166348;

  public static int ic_mail_login_button = 2131166349;

  public static int ic_mail_login_recently = 2131166350;

  public static int ic_mall_coins = 2131166352;

  public static int ic_mall_gems = 2131166353;

  public static int ic_mall_home = 2131166354;

  public static int ic_messenger_share_circular = 2131166359;

  public static int ic_more_feature = 2131166361;

  public static int ic_more_share = 2131166366;

  public static int ic_morebenefits_premium = 2131166369;

  public static int ic_moregems_gift_premium = 2131166370;

  public static int ic_mtrl_arrow_circle = 2131166371;

  public static int ic_mtrl_checked_circle = 2131166372;

  public static int ic_mtrl_chip_checked_black = 2131166373;

  public static int ic_mtrl_chip_checked_circle = 2131166374;

  public static int ic_mtrl_chip_close_circle = 2131166375;

  public static int ic_other_sign_in = 2131166388;

  public static int ic_passkey = 2131166392;

  public static int ic_password = 2131166393;

  public static int ic_password_eye = 2131166394;

  public static int ic_pen_black_24px = 2131166400;

  public static int ic_pointer = 2131166413;

  public static int ic_pre_toast = 2131166426;

  /**
   * The six a-series fields are consecutive: a_n holds 2131166426 + n for n from 1 to 6. For
   * example, a4 gives 2131166430.
   */
  public static int ic_premium1_award_a1 = 2131166427;

  public static int ic_premium1_award_a2 = 2131166428;

  public static int ic_premium1_award_a3 = 2131166429;

  public static int ic_premium1_award_a4 = 2131166430;

  public static int ic_premium1_award_a5 = 2131166431;

  public static int ic_premium1_award_a6 = 2131166432;

  /**
   * The extra b1_2 entry at 2131166434 shifts the b series by one. For n from 2 to 6, b_n holds
   * 2131166433 + n, so b5 gives 2131166438. The a-series formula cannot be carried over unchanged.
   */
  public static int ic_premium1_award_b1 = 2131166433;

  public static int ic_premium1_award_b1_2 = 2131166434;

  public static int ic_premium1_award_b2 = 2131166435;

  public static int ic_premium1_award_b3 = 2131166436;

  public static int ic_premium1_award_b4 = 2131166437;

  public static int ic_premium1_award_b5 = 2131166438;

  public static int ic_premium1_award_b6 = 2131166439;

  /**
   * The c series, c1 through c6, runs 2131166440 to 2131166445. c_n holds 2131166439 + n, so c3 is
   * 2131166442.
   */
  public static int ic_premium1_award_c1 = 2131166440;

  public static int ic_premium1_award_c2 = 2131166441;

  public static int ic_premium1_award_c3 = 2131166442;

  public static int ic_premium1_award_c4 = 2131166443;

  public static int ic_premium1_award_c5 = 2131166444;

  public static int ic_premium1_award_c6 = 2131166445;

  public static int ic_premium1_award_merge1 = 2131166446;

  /**
   * Jumps from 2131166446 to 2131166452, just after the ic_premium1_award_merge1 entry.
   */
  public static int ic_premium_mall_benefit = 2131166452;

  public static int ic_premium_small_store = 2131166458;

  public static int ic_premium_tag_daily = 2131166463;

  public static int ic_premium_trial_purchase = 2131166464;

  public static int ic_premium_white = 2131166465;

  /**
   * The three ranking fields are consecutive. ic_rankingNN holds 2131166469 + NN, so 02 gives
   * 2131166471.
   */
  public static int ic_ranking01 = 2131166470;

  public static int ic_ranking02 = 2131166471;

  public static int ic_ranking03 = 2131166472;

  /**
   * Jumps by 28, from 2131166472 to 2131166500.
   */
  public static int ic_reader_bottombar_chapters = 2131166500;

  public static int ic_record_empty = 2131166509;

  /**
   * ic_redcoupon_36 holds 2131166511 and ic_redcoupon_big holds 2131166513. The number between
   * them, 2131166512, belongs to no field here.
   */
  public static int ic_redcoupon_36 = 2131166511;

  public static int ic_redcoupon_big = 2131166513;

  public static int ic_redcoupon_purchase = 2131166514;

  public static int ic_redcoupon_small = 2131166515;

  public static int ic_redcoupon_success = 2131166516;

  public static int ic_redcoupon_task_success = 2131166517;

  public static int ic_refresh_batch = 2131166519;

  public static int ic_remind_popup = 2131166520;

  public static int ic_report_comment = 2131166521;

  public static int ic_resupply_mall_benefit = 2131166522;

  public static int ic_resupply_purchase = 2131166523;

  public static int ic_savings_card_purchase = 2131166528;

  public static int ic_search_24pxgary1 = 2131166529;

  public static int ic_search_24pxgary2 = 2131166530;

  public static int ic_search_black_24 = 2131166531;

  public static int ic_selected_purple = 2131166542;

  public static int ic_send = 2131166543;

  public static int ic_send_disable = 2131166544;

  public static int ic_slider_control = 2131166555;

  public static int ic_sms = 2131166556;

  public static int ic_success_big_red = 2131166575;

  /**
   * Twelve consecutive ic_tabbar_ fields, 2131166579 through 2131166590, grouped by tab with three
   * variants each. The premium pair then skips 2131166591.
   */
  public static int ic_tabbar_discover_default_c2c2 = 2131166579;

  public static int ic_tabbar_discover_default_dark = 2131166580;

  public static int ic_tabbar_discover_selected_dark = 2131166581;

  public static int ic_tabbar_genres_default_c2c2 = 2131166582;

  public static int ic_tabbar_genres_default_dark = 2131166583;

  public static int ic_tabbar_genres_selected_dark = 2131166584;

  public static int ic_tabbar_libary_default_c2c2 = 2131166585;

  public static int ic_tabbar_libary_default_dark = 2131166586;

  public static int ic_tabbar_libary_selected_dark = 2131166587;

  public static int ic_tabbar_more_default_c2c2 = 2131166588;

  public static int ic_tabbar_more_default_dark = 2131166589;

  public static int ic_tabbar_more_selected_dark = 2131166590;

  public static int ic_tabbar_premium_default_dark = 2131166592;

  public static int ic_tabbar_premium_selected_dark = 2131166593;

  /**
   * Jumps from 2131166593 to 2131166608.
   */
  public static int ic_time_premium = 2131166608;

  public static int ic_toast_corner_black = 2131166614;

  public static int ic_toast_ticket = 2131166615;

  public static int ic_twitter = 2131166620;

  public static int ic_twitter_login = 2131166621;

  public static int ic_twitter_login_recently = 2131166622;

  public static int ic_used_seal = 2131166633;

  public static int ic_video_winawards = 2131166634;

  public static int ic_waitfree_medium = 2131166636;

  public static int ic_warning_black = 2131166641;

  public static int ic_warning_verification = 2131166644;

  public static int ic_whatsapp_share_circular = 2131166645;

  public static int ic_write = 2131166648;

  public static int ic_x_login_button = 2131166650;

  /**
   * Jumps by 37, from 2131166650 to 2131166687, where the img_ names begin.
   */
  public static int img_avatar_default = 2131166687;

  public static int img_cover = 2131166703;

  public static int img_cover_logo_large = 2131166704;

  public static int img_cover_logo_large_round = 2131166705;

  public static int img_cover_logo_medium = 2131166706;

  public static int img_cover_logo_medium_round = 2131166707;

  public static int img_cover_logo_small = 2131166708;

  public static int img_cover_logo_small_round = 2131166709;

  public static int img_failed_topic = 2131166718;

  public static int img_guide_handsup = 2131166728;

  public static int img_popup_draw_turntable = 2131166750;

  public static int img_popup_draw_turntable_arrow = 2131166751;

  public static int img_popup_draw_turntable_go2 = 2131166752;

  public static int img_popup_draw_turntable_light = 2131166754;

  /**
   * img_premium1_award_d1 through d3 are 2131166761 through 2131166763. img_premium1_award_merge
   * is 2131166764, a value separate from ic_premium1_award_merge1 at 2131166446.
   */
  public static int img_premium1_award_d1 = 2131166761;

  public static int img_premium1_award_d2 = 2131166762;

  public static int img_premium1_award_d3 = 2131166763;

  public static int img_premium1_award_merge = 2131166764;

  /**
   * The six img_spin_round_ fields run 2131166789 to 2131166794, so round n holds 2131166788 + n;
   * round 4 gives 2131166792.
   */
  public static int img_spin_round_1 = 2131166789;

  public static int img_spin_round_2 = 2131166790;

  public static int img_spin_round_3 = 2131166791;

  public static int img_spin_round_4 = 2131166792;

  public static int img_spin_round_5 = 2131166793;

  public static int img_spin_round_6 = 2131166794;

  /**
   * light_off and light_on are adjacent, 2131166795 and 2131166796, right after the six numbered
   * rounds.
   */
  public static int img_spin_round_light_off = 2131166795;

  public static int img_spin_round_light_on = 2131166796;

  public static int img_toast_library = 2131166804;

  public static int img_x = 2131166807;

  /**
   * Skips 2131166808 after img_x at 2131166807.
   */
  public static int item_click_borderless = 2131166809;

  public static int item_click_common = 2131166810;

  public static int item_click_ec61_corner = 2131166812;

  public static int item_click_f3f3_corner = 2131166813;

  public static int item_click_f6f6 = 2131166814;

  public static int item_click_f6f6_corner = 2131166815;

  public static int item_click_f8f8_corners = 2131166816;

  public static int item_click_gradient_df4b_to_fc7e_corners = 2131166817;

  public static int item_click_gradient_df4b_to_fc7e_enable_aeae = 2131166818;

  public static int item_click_gradient_df4b_to_fc7e_enable_stroke_aeae = 2131166819;

  public static int item_click_gradient_ffac_to_ff80_corners = 2131166820;

  /**
   * Skips 2131166821. From here an unbroken run of 60 fields reaches logo_about_elnonix at
   * 2131166881.
   */
  public static int item_click_img = 2131166822;

  public static int item_click_stroke_2121_corners = 2131166823;

  public static int item_click_stroke_f1f1_corners = 2131166824;

  public static int item_click_stroke_white_corners = 2131166825;

  public static int item_click_white_corner = 2131166826;

  public static int liftoff_icon_mute = 2131166827;

  public static int liftoff_icon_unmute = 2131166828;

  public static int line = 2131166829;

  public static int list_checkbox_img = 2131166830;

  public static int list_checkbox_img_normal = 2131166831;

  public static int list_checkbox_img_normal_dark = 2131166832;

  public static int list_checkbox_img_selected = 2131166833;

  /**
   * Forty-five numbered frames follow in strict sequence. Frame i, for i from 0 to 44, holds
   * 2131166834 + i. For example, loading_small_00020 gives 2131166854, and loading_small_00044
   * gives 2131166878. Any index outside 0 to 44 falls on a value no loading_small_ field holds.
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

  /**
   * Last loading_small_ frame. The next field, loginwith_unfold, continues at 2131166879.
   */
  public static int loading_small_00044 = 2131166878;

  public static int loginwith_unfold = 2131166879;

  public static int logo_about_main = 2131166880;

  public static int logo_about_elnonix = 2131166881;

  /**
   * Skips 2131166882 and 2131166883. From this field an unbroken run of 133 fields continues to
   * notify_panel_notification_icon_bg at 2131167016.
   */
  public static int logo_launch_vertical_yellow = 2131166884;

  /**
   * The m3_, material_ and mtrl_ names form 118 consecutive values, from 2131166885 here to
   * mtrl_tabs_default_indicator at 2131167002.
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

  /**
   * Thirty-five consecutive material_shape_ fields, 2131166930 through 2131166964, in the order
   * listed.
   */
  public static int material_shape_arch = 2131166930;

  public static int material_shape_arrow = 2131166931;

  public static int material_shape_boom = 2131166932;

  public static int material_shape_bun = 2131166933;

  public static int material_shape_burst = 2131166934;

  public static int material_shape_circle = 2131166935;

  public static int material_shape_clover_4 = 2131166936;

  public static int material_shape_clover_8 = 2131166937;

  /**
   * The cookie suffixes 12, 4, 6, 7 and 9 do not match the value order by size. cookie_12 comes
   * first at 2131166938, and cookie_4 follows at 2131166939.
   */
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

  public static int mtrl_bottomsheet_drag_handle = 2131166965;

  /**
   * The ten mtrl_checkbox_button fields run from 2131166966 to 2131166975 without holes.
   */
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
   * Ten consecutive mtrl_switch_thumb fields, 2131166990 through 2131166999. mtrl_switch_track
   * follows at 2131167000.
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
   * Fourteen consecutive fields, 2131167003 through 2131167016, covering the navigation_,
   * notification_ and notify_ names.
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
   * Jumps from 2131167016 to 2131167020. The run of 133 fields that began at
   * logo_launch_vertical_yellow ends just before this field.
   */
  public static int progress_bar_f1f1_fe55 = 2131167020;

  /**
   * Jumps from 2131167020 to 2131167025. The next three fields, up to 2131167028, are consecutive.
   */
  public static int radio_button_brand = 2131167025;

  public static int refresh_progress = 2131167026;

  public static int refresh_pull = 2131167027;

  public static int seekbar_progress = 2131167028;

  /**
   * Jumps by 9, from 2131167028 to 2131167037.
   */
  public static int tab_background = 2131167037;

  public static int tab_indicator_featured_8 = 2131167038;

  /**
   * tag_author_plus holds 2131167039 and tag_editor_plus holds 2131167042. tag_grey then skips to
   * 2131167044.
   */
  public static int tag_author_plus = 2131167039;

  public static int tag_editor_plus = 2131167042;

  public static int tag_grey = 2131167044;

  public static int target_item_selector = 2131167045;

  public static int test_level_drawable = 2131167046;

  public static int thumb_check_in_push = 2131167047;

  public static int title_banner_dailybenefits = 2131167048;

  /**
   * Starts the final unbroken run: 109 fields from 2131167050 here to tt_wriggle_union_white at
   * 2131167158. It spans the tooltip_, topup_, track_, transparent and tt_ names.
   */
  public static int tooltip_frame_dark = 2131167050;

  public static int tooltip_frame_light = 2131167051;

  public static int topup_close_popup = 2131167052;

  public static int track_check_in_push = 2131167053;

  public static int transparent = 2131167054;

  /**
   * The tt_ names are 104 consecutive values, from 2131167055 to the end of the table.
   */
  public static int tt_ad_arrow_backward = 2131167055;

  public static int tt_ad_arrow_forward = 2131167056;

  public static int tt_ad_arrow_right = 2131167057;

  public static int tt_ad_bg_header_gradient = 2131167058;

  public static int tt_ad_close_backup = 2131167059;

  /**
   * The _300_250 and _320_50 suffixes do not show up in the values. The two fields are the
   * neighbours 2131167060 and 2131167061.
   */
  public static int tt_ad_closed_background_300_250 = 2131167060;

  public static int tt_ad_closed_background_320_50 = 2131167061;

  public static int tt_ad_feedback = 2131167062;

  public static int tt_ad_feedback_new = 2131167063;

  public static int tt_ad_link = 2131167064;

  public static int tt_ad_logo = 2131167065;

  public static int tt_ad_refresh = 2131167066;

  public static int tt_ad_threedots = 2131167067;

  public static int tt_ad_xmark = 2131167068;

  public static int tt_ad_zoom_down = 2131167069;

  public static int tt_ad_zoom_up = 2131167070;

  public static int tt_app_open_top_bg = 2131167071;

  public static int tt_back = 2131167072;

  public static int tt_blue_hand = 2131167073;

  public static int tt_button_back = 2131167074;

  public static int tt_button_blue_back = 2131167075;

  public static int tt_close_btn = 2131167076;

  public static int tt_close_move_details_normal = 2131167077;

  public static int tt_close_move_details_pressed = 2131167078;

  public static int tt_dislike_icon = 2131167079;

  public static int tt_dislike_icon2 = 2131167080;

  public static int tt_dislike_toast = 2131167081;

  public static int tt_enlarge_video = 2131167082;

  public static int tt_history_empty_icon = 2131167083;

  public static int tt_history_placeholder = 2131167084;

  public static int tt_history_titlebar_delete = 2131167085;

  public static int tt_item_background_material = 2131167086;

  public static int tt_lefterbackicon_titlebar = 2131167087;

  public static int tt_lefterbackicon_titlebar_for_dark = 2131167088;

  public static int tt_lefterbackicon_titlebar_press = 2131167089;

  public static int tt_lefterbackicon_titlebar_press_for_dark = 2131167090;

  public static int tt_loading = 2131167091;

  public static int tt_more_browser_icon = 2131167092;

  public static int tt_more_copy_icon = 2131167093;

  public static int tt_more_history_icon = 2131167094;

  public static int tt_more_privacy_icon = 2131167095;

  public static int tt_more_report_icon = 2131167096;

  public static int tt_more_retry_icon = 2131167097;

  public static int tt_mute = 2131167098;

  public static int tt_new_pause_video = 2131167099;

  public static int tt_new_pause_video_press = 2131167100;

  public static int tt_new_play_video = 2131167101;

  public static int tt_normalscreen_loading = 2131167102;

  public static int tt_pangle_ad_close_drawable = 2131167103;

  public static int tt_refreshing_video_textpage_normal = 2131167104;

  public static int tt_refreshing_video_textpage_pressed = 2131167105;

  public static int tt_report_ad_arrow = 2131167106;

  public static int tt_reward_full_feedback = 2131167107;

  public static int tt_reward_full_mute = 2131167108;

  public static int tt_reward_full_unmute = 2131167109;

  public static int tt_shadow_fullscreen_top = 2131167110;

  public static int tt_shadow_lefterback_titlebar = 2131167111;

  public static int tt_shadow_lefterback_titlebar_press = 2131167112;

  public static int tt_shadow_lefterback_titlebar_press_withoutnight = 2131167113;

  public static int tt_shadow_lefterback_titlebar_withoutnight = 2131167114;

  public static int tt_shrink_fullscreen = 2131167115;

  public static int tt_shrink_video = 2131167116;

  public static int tt_skip_btn = 2131167117;

  public static int tt_splash_hand = 2131167118;

  public static int tt_splash_hand2 = 2131167119;

  public static int tt_splash_rock = 2131167120;

  public static int tt_splash_shake_hand = 2131167121;

  public static int tt_splash_slide_right_bg = 2131167122;

  public static int tt_splash_slide_right_circle = 2131167123;

  public static int tt_splash_slide_up_10 = 2131167124;

  public static int tt_splash_slide_up_arrow = 2131167125;

  public static int tt_splash_slide_up_bg = 2131167126;

  public static int tt_splash_slide_up_circle = 2131167127;

  public static int tt_splash_slide_up_finger = 2131167128;

  public static int tt_splash_twist = 2131167129;

  public static int tt_splash_unlock_btn_bg = 2131167130;

  public static int tt_splash_unlock_icon_empty = 2131167131;

  public static int tt_splash_unlock_image_arrow = 2131167132;

  public static int tt_splash_unlock_image_go = 2131167133;

  public static int tt_star = 2131167134;

  public static int tt_star_thick = 2131167135;

  public static int tt_star_thick_dark = 2131167136;

  public static int tt_suggestion_logo = 2131167137;

  public static int tt_titlebar_backward = 2131167138;

  public static int tt_titlebar_close_drawable = 2131167139;

  public static int tt_titlebar_close_for_dark = 2131167140;

  public static int tt_titlebar_close_new = 2131167141;

  public static int tt_titlebar_close_press = 2131167142;

  public static int tt_titlebar_close_press_for_dark = 2131167143;

  public static int tt_titlebar_forward = 2131167144;

  public static int tt_titlebar_lock = 2131167145;

  public static int tt_ugen_rating_star = 2131167146;

  public static int tt_unmute = 2131167147;

  public static int tt_up_slide = 2131167148;

  public static int tt_user = 2131167149;

  public static int tt_user_info = 2131167150;

  public static int tt_video_close_drawable = 2131167151;

  public static int tt_white_hand = 2131167152;

  public static int tt_white_lefterbackicon_titlebar = 2131167153;

  public static int tt_white_lefterbackicon_titlebar_press = 2131167154;

  public static int tt_white_righterbackicon_titlebar = 2131167155;

  public static int tt_white_slide_up = 2131167156;

  public static int tt_wriggle_union = 2131167157;

  /**
   * Largest value and last field, 2131167158, which is 1924 above the first field. It lies
   * 16316489 below Integer.MAX_VALUE, so arithmetic on these values has that much room before int
   * overflow turns the result negative.
   */
  public static int tt_wriggle_union_white = 2131167158;
}
