/*
 * Holds a flat table of public static int fields, one per color-like name, each set to a
 * hexadecimal literal; the class has no methods and no logic. Other code reads a value as
 * ColorResources2.name and gets back the integer. Every literal shares the upper half 0x7f06, and
 * the lower 16 bits rise by one from each field to the next in declaration order, starting at
 * 0x0000, with a single skip of two values further down. No two fields hold the same value.
 * Nothing here maps a number back to a color.
 */
package unnamed;

/**
 * Declared abstract and given no constructor, so callers cannot write new ColorResources2(). The
 * fields are static, so no instance is needed to read them. The class is not final, so a subclass
 * could still be declared, but it would only inherit the same shared static fields. No method
 * declared here reads any field. The values just sit ready for code elsewhere to reference them by
 * name.
 */
public abstract class ColorResources2 {

  /**
   * The base of the numbering: lower half 0x0000, so this literal is 0x7f060000, which is
   * 2131099648 in decimal. It is useful to know that when a log prints the decimal form. The field
   * is not final, so it is not a compile-time constant. A reader in another class loads it through
   * the class at run time instead of having 2131099648 copied into its own bytecode. Nothing in
   * the language stops any code from assigning it a new value.
   */
  public static int abc_background_cache_hint_selector_material_dark =
    0x7f060000;

  /**
   * Pairs with the field just above: the names differ only in the last word, and the one ending in
   * _dark comes first because 'd' sorts before 'l'. Their values are adjacent, 0x0000 and 0x0001.
   * The same dark-then-light adjacency repeats for many paired names further down.
   */
  public static int abc_background_cache_hint_selector_material_light =
    0x7f060001;

  /**
   * A declaration whose initializer wraps onto a second line is still one field with one value.
   * The line break only keeps the source narrow. 0x0002 follows 0x0001 with no gap.
   */
  public static int abc_btn_colored_borderless_text_material =
    0x7f060002;

  /**
   * Shares the prefix abc_btn_colored_ with the field above but lacks its _borderless part. It
   * comes second because "text" sorts after "borderless", so the values 0x0002 and 0x0003 follow
   * name order, not name length.
   */
  public static int abc_btn_colored_text_material = 0x7f060003;

  /**
   * Offset 0x0004. The lower 16 bits of a value give the zero-based index of its field, counting
   * from the first field at 0x0000. That holds for every field up to the skip noted later. Here
   * index 4 means this is the fifth field.
   */
  public static int abc_color_highlight_material = 0x7f060004;

  /**
   * This name and the one after it share abc_decor_view_status_guard. The bare form sorts first
   * because a name that is a prefix of another comes before it, which gives 0x0005 here and 0x0006
   * for the _light form.
   */
  public static int abc_decor_view_status_guard = 0x7f060005;

  public static int abc_decor_view_status_guard_light = 0x7f060006;

  /**
   * Another dark and light pair, at 0x0007 and 0x0008. A caller choosing between the two must pick
   * the field by name. The numbers carry no flag that tells the two apart beyond their order.
   */
  public static int abc_hint_foreground_material_dark = 0x7f060007;

  public static int abc_hint_foreground_material_light = 0x7f060008;

  /**
   * Initializer wrapped onto the next line. The value 0x0009 is still the next step after 0x0008,
   * so the wrap does not interrupt the run.
   */
  public static int abc_primary_text_disable_only_material_dark =
    0x7f060009;

  public static int abc_primary_text_disable_only_material_light =
    0x7f06000a;

  /**
   * 0x000b and 0x000c continue the abc_primary_text_ family. They follow the two _disable_only_
   * fields because "material" sorts after "disable". The whole family stays in one unbroken block
   * of values.
   */
  public static int abc_primary_text_material_dark = 0x7f06000b;

  public static int abc_primary_text_material_light = 0x7f06000c;

  /**
   * The bare abc_search_url_text precedes its three suffixed forms, _normal, _pressed and
   * _selected, at 0x000d through 0x0010. Those four consecutive values differ only in their last
   * hex digits, 0xd, 0xe, 0xf and then 0x10. The carry into the next hex digit is ordinary
   * arithmetic, not a new group.
   */
  public static int abc_search_url_text = 0x7f06000d;

  public static int abc_search_url_text_normal = 0x7f06000e;

  public static int abc_search_url_text_pressed = 0x7f06000f;

  /**
   * 0x0010 is 16, the first index needing two hex digits. Counting from 0x0000, this is the
   * seventeenth field.
   */
  public static int abc_search_url_text_selected = 0x7f060010;

  public static int abc_secondary_text_material_dark = 0x7f060011;

  public static int abc_secondary_text_material_light = 0x7f060012;

  /**
   * The abc_tint_ fields run from 0x0013 to 0x0018 in the character order of their last word:
   * btn_checkable, default, edittext, seek_thumb, spinner, switch_track. Values follow that order
   * exactly.
   */
  public static int abc_tint_btn_checkable = 0x7f060013;

  public static int abc_tint_default = 0x7f060014;

  public static int abc_tint_edittext = 0x7f060015;

  public static int abc_tint_seek_thumb = 0x7f060016;

  public static int abc_tint_spinner = 0x7f060017;

  public static int abc_tint_switch_track = 0x7f060018;

  /**
   * accent_material_dark at 0x0019, index 25. The abc_ run ends just above because "accent" sorts
   * after "abc_" ('c' > 'b').
   */
  public static int accent_material_dark = 0x7f060019;

  public static int accent_material_light = 0x7f06001a;

  /**
   * This name begins with letters that sort between "accent" and "androidx", so it sits here at
   * 0x001b, index 27, rather than near other fields sharing its later words. Declaration order
   * follows the characters of the whole name, not any grouping by meaning.
   */
  public static int aeae_select_fa8c = 0x7f06001b;

  /**
   * Two androidx_core_ names, at 0x001c and 0x001d. The second has its initializer wrapped, and
   * its value follows directly.
   */
  public static int androidx_core_ripple_material_light = 0x7f06001c;

  public static int androidx_core_secondary_text_default_material_light =
    0x7f06001d;

  /**
   * Starts a run whose names mix capital letters into the last word, up to the field holding
   * 0x7f060032. Within that run the order still follows character codes. "adBadgeTextColor" comes
   * before "adControlbutton..." because 'B' sorts before 'C'. 0x001e is index 30.
   */
  public static int applovin_sdk_adBadgeTextColor = 0x7f06001e;

  public static int applovin_sdk_adControlbutton_brightBlueColor =
    0x7f06001f;

  /**
   * "brand_color" precedes "brand_color_dark", at 0x0020 and 0x0021, because the shorter name is a
   * prefix of the longer one.
   */
  public static int applovin_sdk_brand_color = 0x7f060020;

  public static int applovin_sdk_brand_color_dark = 0x7f060021;

  public static int applovin_sdk_checkmarkColor = 0x7f060022;

  public static int applovin_sdk_ctaButtonColor = 0x7f060023;

  public static int applovin_sdk_ctaButtonPressedColor = 0x7f060024;

  public static int applovin_sdk_disclosureButtonColor = 0x7f060025;

  public static int applovin_sdk_grayColor = 0x7f060026;

  public static int applovin_sdk_greenColor = 0x7f060027;

  /**
   * The two names beginning "highlight" are ordered by their next letter. Capital 'L' sorts before
   * capital 'T', giving 0x0028 for the ListItem form and 0x0029 for the Text form.
   */
  public static int applovin_sdk_highlightListItemColor = 0x7f060028;

  public static int applovin_sdk_highlightTextColor = 0x7f060029;

  public static int applovin_sdk_listViewBackground = 0x7f06002a;

  public static int applovin_sdk_listViewSectionTextColor = 0x7f06002b;

  public static int applovin_sdk_orangeColor = 0x7f06002c;

  public static int applovin_sdk_starColor = 0x7f06002d;

  /**
   * Names starting "switch" follow "starColor" because 'w' sorts after 't'. Between themselves
   * they order by "Thumb" before "Track" at 0x002e and 0x002f.
   */
  public static int applovin_sdk_switchThumbColor = 0x7f06002e;

  public static int applovin_sdk_switchTrackDisabledColor = 0x7f06002f;

  public static int applovin_sdk_textColorPrimary = 0x7f060030;

  public static int applovin_sdk_warningColor = 0x7f060031;

  /**
   * Last field of the mixed-case run, at 0x0032, index 50. The next field is the bare name
   * background at 0x0033, so the run occupies 0x001e through 0x0032.
   */
  public static int applovin_sdk_xmarkColor = 0x7f060032;

  /**
   * Offset 0x0033, index 51, decimal 2131099699. The bare name comes before the four background_
   * names that extend it, which take 0x0034 through 0x0037.
   */
  public static int background = 0x7f060033;

  public static int background_floating_material_dark = 0x7f060034;

  /**
   * The background_floating_material_ pair precedes background_material_ because "floating" sorts
   * before "material". Each pair still lists _dark before _light.
   */
  public static int background_floating_material_light = 0x7f060035;

  public static int background_material_dark = 0x7f060036;

  public static int background_material_light = 0x7f060037;

  /**
   * bg_premium2 at 0x0038. The trailing digit is part of the name, and no other field shares the
   * bg_ prefix.
   */
  public static int bg_premium2 = 0x7f060038;

  /**
   * The bare name black at 0x0039, index 57, decimal 2131099705. Every longer name that begins
   * with black_ follows it, starting at 0x003a.
   */
  public static int black = 0x7f060039;

  /**
   * Names made of black_ plus a hex-looking suffix sort by character code. Digits come before
   * letters, so black_0909 through black_4444 precede black_7852_a50, which precedes the black_a..
   * names.
   */
  public static int black_0909 = 0x7f06003a;

  public static int black_1202 = 0x7f06003b;

  public static int black_1212_color = 0x7f06003c;

  public static int black_1a1a_dark_4848 = 0x7f06003d;

  public static int black_1c1c_color = 0x7f06003e;

  /**
   * black_2121 opens the largest sub-run of the black_ names, 0x003f to 0x004d. Its _aNN forms
   * come first, then _color, then the _dark_ forms, because 'a' < 'c' < 'd'.
   */
  public static int black_2121 = 0x7f06003f;

  /**
   * The _aNN suffixes run a10, a16, a22, a30, a40, a50, a60, a70, a78. Because every suffix here
   * has exactly two digits, character order and numeric order agree, and the values climb 0x0040
   * to 0x0049 with them.
   */
  public static int black_2121_a10 = 0x7f060040;

  public static int black_2121_a16 = 0x7f060041;

  public static int black_2121_a22 = 0x7f060042;

  public static int black_2121_a30 = 0x7f060043;

  public static int black_2121_a40 = 0x7f060044;

  public static int black_2121_a50 = 0x7f060045;

  public static int black_2121_a60 = 0x7f060046;

  public static int black_2121_a70 = 0x7f060047;

  /**
   * black_2121_a70_color lands between a70 and a78. It extends a70, so it follows that name. Its
   * next character, '_', is compared with '8' only against a78, which it does not share beyond
   * "a7". The '0' after "a7" sorts before '8', placing it at 0x0048.
   */
  public static int black_2121_a70_color = 0x7f060048;

  public static int black_2121_a78 = 0x7f060049;

  /**
   * black_2121_color at 0x004a comes after every black_2121_a.. name. It comes before the three
   * black_2121_dark_ names at 0x004b to 0x004d.
   */
  public static int black_2121_color = 0x7f06004a;

  public static int black_2121_dark_4848 = 0x7f06004b;

  public static int black_2121_dark_6363 = 0x7f06004c;

  public static int black_2121_dark_c2c2 = 0x7f06004d;

  public static int black_2828 = 0x7f06004e;

  public static int black_2c2c_color = 0x7f06004f;

  /**
   * black_3333 and black_3333_dark_7878 sit together at 0x0050 and 0x0051. The bare form is first
   * because it is a prefix of the other.
   */
  public static int black_3333 = 0x7f060050;

  public static int black_3333_dark_7878 = 0x7f060051;

  public static int black_3d3d = 0x7f060052;

  public static int black_3d3d_color = 0x7f060053;

  public static int black_4444 = 0x7f060054;

  public static int black_7852_a50 = 0x7f060055;

  /**
   * The black_a.. names begin at 0x0056. 'a' sorts after every digit, so all black_ names with a
   * digit after the underscore end before this point.
   */
  public static int black_a02 = 0x7f060056;

  public static int black_a04 = 0x7f060057;

  /**
   * black_a04 and its three extensions occupy 0x0057 to 0x005a. "_check_brand" sorts before
   * "_dark_1212", which sorts before "_dark_2c2c".
   */
  public static int black_a04_check_brand = 0x7f060058;

  public static int black_a04_dark_1212 = 0x7f060059;

  public static int black_a04_dark_2c2c = 0x7f06005a;

  public static int black_a06 = 0x7f06005b;

  public static int black_a06_color = 0x7f06005c;

  public static int black_a07 = 0x7f06005d;

  public static int black_a08 = 0x7f06005e;

  public static int black_a12 = 0x7f06005f;

  public static int black_a15 = 0x7f060060;

  public static int black_a18 = 0x7f060061;

  public static int black_a20 = 0x7f060062;

  public static int black_a24 = 0x7f060063;

  public static int black_a30 = 0x7f060064;

  /**
   * Where a black_aNN name has a _color twin, the twin follows at the next value. Here black_a30
   * is 0x0064 and black_a30_color is 0x0065.
   */
  public static int black_a30_color = 0x7f060065;

  public static int black_a40 = 0x7f060066;

  public static int black_a40_color = 0x7f060067;

  public static int black_a45 = 0x7f060068;

  public static int black_a50 = 0x7f060069;

  public static int black_a50_color = 0x7f06006a;

  public static int black_a60 = 0x7f06006b;

  public static int black_a60_color = 0x7f06006c;

  public static int black_a70 = 0x7f06006d;

  public static int black_a80 = 0x7f06006e;

  public static int black_a80_color = 0x7f06006f;

  /**
   * black_a90_color has no bare black_a90 beside it, so it directly follows black_a80_color.
   * Values need not come in bare-and-_color pairs.
   */
  public static int black_a90_color = 0x7f060070;

  /**
   * black_color at 0x0071 follows all black_a.. names because 'c' sorts after 'a'. black_f3f3 and
   * black_f4f4_dark_2121 come after it, and black_select_orange_fa8c at 0x0074 closes the black_
   * names, since 's' sorts after 'f'.
   */
  public static int black_color = 0x7f060071;

  public static int black_f3f3 = 0x7f060072;

  public static int black_f4f4_dark_2121 = 0x7f060073;

  public static int black_select_orange_fa8c = 0x7f060074;

  /**
   * The blue_ names start at 0x0075, index 117. Their order follows digit-first character order,
   * from blue_00b0 to blue_d8fb at 0x007f.
   */
  public static int blue_00b0 = 0x7f060075;

  public static int blue_00b8 = 0x7f060076;

  public static int blue_00bf = 0x7f060077;

  /**
   * blue_00bf_a01 follows blue_00bf because it extends it. blue_00d4 comes next since "00d" sorts
   * after "00b".
   */
  public static int blue_00bf_a01 = 0x7f060078;

  public static int blue_00d4 = 0x7f060079;

  public static int blue_1890 = 0x7f06007a;

  public static int blue_2a9d = 0x7f06007b;

  public static int blue_3369_a12 = 0x7f06007c;

  public static int blue_536d = 0x7f06007d;

  public static int blue_636e = 0x7f06007e;

  public static int blue_d8fb = 0x7f06007f;

  /**
   * box_stroke_color at 0x0080, index 128. It sorts after every blue_ name because 'o' comes after
   * 'l'.
   */
  public static int box_stroke_color = 0x7f060080;

  public static int brand_yellow = 0x7f060081;

  /**
   * First of the bright_foreground_ names, whose initializers wrap. The four _disabled_ and
   * _inverse_ forms, 0x0082 to 0x0085, come before the plain bright_foreground_material_ pair,
   * because "disabled" and "inverse" both sort before "material".
   */
  public static int bright_foreground_disabled_material_dark =
    0x7f060082;

  public static int bright_foreground_disabled_material_light =
    0x7f060083;

  public static int bright_foreground_inverse_material_dark =
    0x7f060084;

  public static int bright_foreground_inverse_material_light =
    0x7f060085;

  public static int bright_foreground_material_dark = 0x7f060086;

  public static int bright_foreground_material_light = 0x7f060087;

  /**
   * Four browser_actions_ names occupy 0x0088 to 0x008b in the order bg_grey, divider_color,
   * text_color, title_color. That is plain character order on the word after the prefix.
   */
  public static int browser_actions_bg_grey = 0x7f060088;

  public static int browser_actions_divider_color = 0x7f060089;

  public static int browser_actions_text_color = 0x7f06008a;

  public static int browser_actions_title_color = 0x7f06008b;

  /**
   * button_brand_text at 0x008c. It comes before button_material_dark because 'b' sorts before
   * 'm', and button_stroke_text at 0x008f closes the button_ names.
   */
  public static int button_brand_text = 0x7f06008c;

  public static int button_material_dark = 0x7f06008d;

  public static int button_material_light = 0x7f06008e;

  public static int button_stroke_text = 0x7f06008f;

  /**
   * The two call_notification_ names are adjacent, at 0x0090 and 0x0091, with "answer" before
   * "decline".
   */
  public static int call_notification_answer_color = 0x7f060090;

  public static int call_notification_decline_color = 0x7f060091;

  /**
   * Four cardview_ names run 0x0092 to 0x0095. The shadow pair orders _end_ before _start_.
   */
  public static int cardview_dark_background = 0x7f060092;

  public static int cardview_light_background = 0x7f060093;

  public static int cardview_shadow_end_color = 0x7f060094;

  public static int cardview_shadow_start_color = 0x7f060095;

  /**
   * The color_ names, 0x0096 to 0x009c, sort on the characters after "color_". Digits in
   * color_636e_... come first, then color_aeae_..., then color_black_..., color_comment_...,
   * color_ec61_... and color_white_....
   */
  public static int color_636e_enable_aeae = 0x7f060096;

  public static int color_aeae_select_ff55 = 0x7f060097;

  public static int color_black_select_aeae = 0x7f060098;

  public static int color_black_select_ff55 = 0x7f060099;

  public static int color_comment_praise = 0x7f06009a;

  public static int color_ec61_aeae_enable = 0x7f06009b;

  public static int color_white_enable_aeae = 0x7f06009c;

  public static int com_facebook_blue = 0x7f06009d;

  public static int com_facebook_button_background_color = 0x7f06009e;

  public static int com_facebook_button_background_color_disabled =
    0x7f06009f;

  public static int com_facebook_button_background_color_pressed =
    0x7f0600a0;

  public static int com_facebook_button_text_color = 0x7f0600a1;

  public static int com_facebook_device_auth_text = 0x7f0600a2;

  public static int com_facebook_likeboxcountview_border_color =
    0x7f0600a3;

  public static int com_facebook_likeboxcountview_text_color =
    0x7f0600a4;

  public static int com_facebook_likeview_text_color = 0x7f0600a5;

  public static int com_facebook_primary_button_disabled_text_color =
    0x7f0600a6;

  public static int com_facebook_primary_button_pressed_text_color =
    0x7f0600a7;

  public static int com_facebook_primary_button_text_color = 0x7f0600a8;

  public static int com_smart_login_code = 0x7f0600a9;

  public static int common_google_signin_btn_text_dark = 0x7f0600aa;

  public static int common_google_signin_btn_text_dark_default =
    0x7f0600ab;

  public static int common_google_signin_btn_text_dark_disabled =
    0x7f0600ac;

  public static int common_google_signin_btn_text_dark_focused =
    0x7f0600ad;

  public static int common_google_signin_btn_text_dark_pressed =
    0x7f0600ae;

  public static int common_google_signin_btn_text_light = 0x7f0600af;

  public static int common_google_signin_btn_text_light_default =
    0x7f0600b0;

  public static int common_google_signin_btn_text_light_disabled =
    0x7f0600b1;

  public static int common_google_signin_btn_text_light_focused =
    0x7f0600b2;

  public static int common_google_signin_btn_text_light_pressed =
    0x7f0600b3;

  public static int common_google_signin_btn_tint = 0x7f0600b4;

  /**
   * The daily_free_ names sit at 0x00b5 to 0x00b7. "gray" and "orange" sort before "read_gray", so
   * the two-word name comes last.
   */
  public static int daily_free_gray = 0x7f0600b5;

  public static int daily_free_orange = 0x7f0600b6;

  public static int daily_free_read_gray = 0x7f0600b7;

  /**
   * The design_ names span 0x00b8 to 0x00dd. Within them design_dark_default_color_ precedes
   * design_default_color_ because "dark" sorts before "default" at the third letter, 'r' versus
   * 'f'.
   */
  public static int design_bottom_navigation_shadow_color = 0x7f0600b8;

  public static int design_box_stroke_color = 0x7f0600b9;

  /**
   * The design_dark_default_color_ block runs 0x00ba to 0x00c6. Its suffixes go background, error,
   * the on_ forms, primary and its variants, secondary and its variant, then surface.
   */
  public static int design_dark_default_color_background = 0x7f0600ba;

  public static int design_dark_default_color_error = 0x7f0600bb;

  public static int design_dark_default_color_on_background =
    0x7f0600bc;

  public static int design_dark_default_color_on_error = 0x7f0600bd;

  public static int design_dark_default_color_on_primary = 0x7f0600be;

  public static int design_dark_default_color_on_secondary = 0x7f0600bf;

  public static int design_dark_default_color_on_surface = 0x7f0600c0;

  public static int design_dark_default_color_primary = 0x7f0600c1;

  public static int design_dark_default_color_primary_dark =
    0x7f0600c2;

  public static int design_dark_default_color_primary_variant =
    0x7f0600c3;

  public static int design_dark_default_color_secondary = 0x7f0600c4;

  public static int design_dark_default_color_secondary_variant =
    0x7f0600c5;

  public static int design_dark_default_color_surface = 0x7f0600c6;

  /**
   * design_default_color_ repeats the same suffix list as the dark block above, from 0x00c7 to
   * 0x00d3. Each suffix in the second block sits 13 values after its twin in the first, since
   * 0x00c7 - 0x00ba = 13.
   */
  public static int design_default_color_background = 0x7f0600c7;

  public static int design_default_color_error = 0x7f0600c8;

  public static int design_default_color_on_background = 0x7f0600c9;

  public static int design_default_color_on_error = 0x7f0600ca;

  public static int design_default_color_on_primary = 0x7f0600cb;

  public static int design_default_color_on_secondary = 0x7f0600cc;

  public static int design_default_color_on_surface = 0x7f0600cd;

  public static int design_default_color_primary = 0x7f0600ce;

  public static int design_default_color_primary_dark = 0x7f0600cf;

  public static int design_default_color_primary_variant = 0x7f0600d0;

  public static int design_default_color_secondary = 0x7f0600d1;

  public static int design_default_color_secondary_variant = 0x7f0600d2;

  public static int design_default_color_surface = 0x7f0600d3;

  /**
   * design_error at 0x00d4 follows the design_default_ block because 'e' sorts after 'd'. The
   * design_fab_ names that follow are ordered shadow_end, shadow_mid, shadow_start, then the four
   * stroke_ forms.
   */
  public static int design_error = 0x7f0600d4;

  public static int design_fab_shadow_end_color = 0x7f0600d5;

  public static int design_fab_shadow_mid_color = 0x7f0600d6;

  public static int design_fab_shadow_start_color = 0x7f0600d7;

  public static int design_fab_stroke_end_inner_color = 0x7f0600d8;

  public static int design_fab_stroke_end_outer_color = 0x7f0600d9;

  public static int design_fab_stroke_top_inner_color = 0x7f0600da;

  public static int design_fab_stroke_top_outer_color = 0x7f0600db;

  public static int design_icon_tint = 0x7f0600dc;

  public static int design_snackbar_background_color = 0x7f0600dd;

  /**
   * The dim_foreground_ names put _disabled_ forms before the plain _material_ pair, at 0x00de to
   * 0x00e1. The same prefix-word rule applies as for bright_foreground_.
   */
  public static int dim_foreground_disabled_material_dark = 0x7f0600de;

  public static int dim_foreground_disabled_material_light = 0x7f0600df;

  public static int dim_foreground_material_dark = 0x7f0600e0;

  public static int dim_foreground_material_light = 0x7f0600e1;

  public static int error_color_material_dark = 0x7f0600e2;

  public static int error_color_material_light = 0x7f0600e3;

  /**
   * Five exit_ names at 0x00e4 to 0x00e8. exit_black_a12 sorts before the exit_recommend_ names,
   * and those end with tag_end before tag_start.
   */
  public static int exit_black_a12 = 0x7f0600e4;

  public static int exit_recommend_dec = 0x7f0600e5;

  public static int exit_recommend_main_bg = 0x7f0600e6;

  public static int exit_recommend_tag_end = 0x7f0600e7;

  public static int exit_recommend_tag_start = 0x7f0600e8;

  public static int foreground_material_dark = 0x7f0600e9;

  public static int foreground_material_light = 0x7f0600ea;

  /**
   * The gray_ names begin at 0x00eb, index 235, and run to gray_fffb at 0x0130, index 304.
   * gray_302c_a90 comes first because its suffix starts with the lowest digit among them.
   */
  public static int gray_302c_a90 = 0x7f0600eb;

  public static int gray_5555 = 0x7f0600ec;

  public static int gray_6464 = 0x7f0600ed;

  public static int gray_6464_color = 0x7f0600ee;

  public static int gray_6464_dark_9797 = 0x7f0600ef;

  public static int gray_6464_dark_e8e8 = 0x7f0600f0;

  public static int gray_6565 = 0x7f0600f1;

  public static int gray_9595 = 0x7f0600f2;

  /**
   * gray_9595_dark_97979b comes before gray_9595_dark_aeae because '9' sorts before 'a'. A
   * six-character suffix sorts with the four-character ones by its leading characters, not by its
   * length.
   */
  public static int gray_9595_dark_97979b = 0x7f0600f3;

  public static int gray_9595_dark_aeae = 0x7f0600f4;

  public static int gray_9595_dark_f2f2 = 0x7f0600f5;

  public static int gray_9999 = 0x7f0600f6;

  public static int gray_9999_color = 0x7f0600f7;

  public static int gray_9c9e = 0x7f0600f8;

  public static int gray_9d9d = 0x7f0600f9;

  public static int gray_9e9e = 0x7f0600fa;

  public static int gray_aeae = 0x7f0600fb;

  public static int gray_aeae_a20 = 0x7f0600fc;

  public static int gray_aeae_a50 = 0x7f0600fd;

  public static int gray_aeae_color = 0x7f0600fe;

  public static int gray_aeae_color_a20 = 0x7f0600ff;

  /**
   * 0x7f060100, decimal 2131099904, is the first value whose lower half needs three hex digits.
   * With index 256 this is the 257th field, so a lookup that assumed indexes fit in one byte would
   * fail from here on.
   */
  public static int gray_bdbd = 0x7f060100;

  public static int gray_bebe_a15 = 0x7f060101;

  public static int gray_c2c2 = 0x7f060102;

  public static int gray_c2c2_color = 0x7f060103;

  public static int gray_c5c5 = 0x7f060104;

  public static int gray_c7c7_a20 = 0x7f060105;

  public static int gray_cdcd = 0x7f060106;

  public static int gray_d1d1 = 0x7f060107;

  public static int gray_d4d4 = 0x7f060108;

  public static int gray_d6d6 = 0x7f060109;

  public static int gray_d8d8 = 0x7f06010a;

  public static int gray_d8d8_a20 = 0x7f06010b;

  public static int gray_dddd = 0x7f06010c;

  public static int gray_dddd_color = 0x7f06010d;

  /**
   * gray_dddd_dark_48484a extends gray_dddd_color's shared stem gray_dddd_. "color" sorts before
   * "dark", so it takes 0x010e after gray_dddd_color at 0x010d.
   */
  public static int gray_dddd_dark_48484a = 0x7f06010e;

  public static int gray_e0e0 = 0x7f06010f;

  public static int gray_e0e0_color = 0x7f060110;

  public static int gray_e3e3 = 0x7f060111;

  public static int gray_e5e5 = 0x7f060112;

  public static int gray_eaea_dark = 0x7f060113;

  public static int gray_ebeb = 0x7f060114;

  public static int gray_ebeb_color = 0x7f060115;

  public static int gray_ebeb_dark_4848 = 0x7f060116;

  public static int gray_ecec = 0x7f060117;

  public static int gray_f0f0 = 0x7f060118;

  public static int gray_f1f1 = 0x7f060119;

  public static int gray_f1f1_a95 = 0x7f06011a;

  public static int gray_f1f1_dark_2c2c = 0x7f06011b;

  public static int gray_f5f5 = 0x7f06011c;

  /**
   * Four gray_f5f5_dark_ names run 0x011d to 0x0120 in suffix order 1212, 1c1c, 4848, 6363. The
   * digit after "dark_" decides first, and '2' sorts before 'c' at the next position.
   */
  public static int gray_f5f5_dark_1212 = 0x7f06011d;

  public static int gray_f5f5_dark_1c1c = 0x7f06011e;

  public static int gray_f5f5_dark_4848 = 0x7f06011f;

  public static int gray_f5f5_dark_6363 = 0x7f060120;

  /**
   * gray_f5f5_online at 0x0121 follows the gray_f5f5_dark_ names because 'o' sorts after 'd'.
   */
  public static int gray_f5f5_online = 0x7f060121;

  public static int gray_f6f6 = 0x7f060122;

  /**
   * gray_f6f6 has four _dark_ extensions at 0x0123 to 0x0126, ordered 0000, 1212, 2c2c, 4444 by
   * their leading digit.
   */
  public static int gray_f6f6_dark_0000 = 0x7f060123;

  public static int gray_f6f6_dark_1212 = 0x7f060124;

  public static int gray_f6f6_dark_2c2c = 0x7f060125;

  public static int gray_f6f6_dark_4444 = 0x7f060126;

  public static int gray_f7f7 = 0x7f060127;

  public static int gray_f8f8 = 0x7f060128;

  public static int gray_f8f8_dark_2c2c = 0x7f060129;

  /**
   * gray_f8f9 follows gray_f8f8_dark_2c2c and precedes gray_f9f9. At the last differing character,
   * '9' sorts after '8' but the third character, '8', sorts before '9'.
   */
  public static int gray_f8f9 = 0x7f06012a;

  public static int gray_f9f9 = 0x7f06012b;

  public static int gray_f9f9_color = 0x7f06012c;

  public static int gray_fafa = 0x7f06012d;

  public static int gray_fafa_dark_2c2c = 0x7f06012e;

  public static int gray_fcfc = 0x7f06012f;

  public static int gray_fffb = 0x7f060130;

  /**
   * The green_ names run 0x0131 to 0x0139. green_00bc_a12 and green_12b2_a06 each follow their
   * bare form directly.
   */
  public static int green_00bc = 0x7f060131;

  public static int green_00bc_a12 = 0x7f060132;

  public static int green_0b8e = 0x7f060133;

  public static int green_12b2 = 0x7f060134;

  public static int green_12b2_a06 = 0x7f060135;

  public static int green_13ac = 0x7f060136;

  public static int green_27a1 = 0x7f060137;

  public static int green_36c1 = 0x7f060138;

  public static int green_40c5 = 0x7f060139;

  /**
   * header_background and header_text at 0x013a and 0x013b. They come before
   * highlighted_text_material_, where "hi" sorts after "he".
   */
  public static int header_background = 0x7f06013a;

  public static int header_text = 0x7f06013b;

  public static int highlighted_text_material_dark = 0x7f06013c;

  public static int highlighted_text_material_light = 0x7f06013d;

  /**
   * line_color_d6d6 at 0x013e. The next field begins the m3_ names at 0x013f, index 319.
   */
  public static int line_color_d6d6 = 0x7f06013e;

  /**
   * The m3_ names start here and continue to 0x03a3. That block holds component names first, then
   * the m3_ref_palette_ and m3_sys_color_ tables, then more component names after them.
   */
  public static int m3_appbar_overlay_color = 0x7f06013f;

  public static int m3_assist_chip_icon_tint_color = 0x7f060140;

  public static int m3_assist_chip_stroke_color = 0x7f060141;

  public static int m3_bottom_sheet_drag_handle_color = 0x7f060142;

  /**
   * The m3_button_ names at 0x0143 to 0x0147 end with _ripple_color before _ripple_color_selector.
   * The shorter name is a prefix of the longer one.
   */
  public static int m3_button_background_color_selector = 0x7f060143;

  public static int m3_button_foreground_color_selector = 0x7f060144;

  public static int m3_button_outline_color_selector = 0x7f060145;

  public static int m3_button_ripple_color = 0x7f060146;

  public static int m3_button_ripple_color_selector = 0x7f060147;

  public static int m3_calendar_item_disabled_text = 0x7f060148;

  public static int m3_calendar_item_stroke_color = 0x7f060149;

  public static int m3_card_foreground_color = 0x7f06014a;

  public static int m3_card_ripple_color = 0x7f06014b;

  public static int m3_card_stroke_color = 0x7f06014c;

  public static int m3_checkbox_button_icon_tint = 0x7f06014d;

  public static int m3_checkbox_button_tint = 0x7f06014e;

  public static int m3_chip_assist_text_color = 0x7f06014f;

  public static int m3_chip_background_color = 0x7f060150;

  public static int m3_chip_ripple_color = 0x7f060151;

  public static int m3_chip_stroke_color = 0x7f060152;

  public static int m3_chip_text_color = 0x7f060153;

  public static int m3_control_highlight = 0x7f060154;

  public static int m3_control_ripple_color_selector = 0x7f060155;

  /**
   * The m3_dark_ names at 0x0156 to 0x015a precede the m3_default_ names, 'a' < 'e'. The
   * m3_dynamic_ names from 0x015d repeat both groups with "dynamic_" inserted.
   */
  public static int m3_dark_default_color_primary_text = 0x7f060156;

  public static int m3_dark_default_color_secondary_text = 0x7f060157;

  public static int m3_dark_highlighted_text = 0x7f060158;

  public static int m3_dark_hint_foreground = 0x7f060159;

  public static int m3_dark_primary_text_disable_only = 0x7f06015a;

  public static int m3_default_color_primary_text = 0x7f06015b;

  public static int m3_default_color_secondary_text = 0x7f06015c;

  /**
   * m3_dynamic_dark_default_color_primary_text begins the dynamic block at 0x015d. It mirrors
   * m3_dark_default_color_primary_text at 0x0156, seven values earlier.
   */
  public static int m3_dynamic_dark_default_color_primary_text =
    0x7f06015d;

  public static int m3_dynamic_dark_default_color_secondary_text =
    0x7f06015e;

  public static int m3_dynamic_dark_highlighted_text = 0x7f06015f;

  public static int m3_dynamic_dark_hint_foreground = 0x7f060160;

  public static int m3_dynamic_dark_primary_text_disable_only =
    0x7f060161;

  public static int m3_dynamic_default_color_primary_text = 0x7f060162;

  public static int m3_dynamic_default_color_secondary_text =
    0x7f060163;

  public static int m3_dynamic_highlighted_text = 0x7f060164;

  public static int m3_dynamic_hint_foreground = 0x7f060165;

  public static int m3_dynamic_primary_text_disable_only = 0x7f060166;

  public static int m3_efab_ripple_color_selector = 0x7f060167;

  public static int m3_elevated_chip_background_color = 0x7f060168;

  public static int m3_fab_efab_background_color_selector = 0x7f060169;

  public static int m3_fab_efab_foreground_color_selector = 0x7f06016a;

  public static int m3_fab_ripple_color_selector = 0x7f06016b;

  public static int m3_filled_icon_button_container_color_selector =
    0x7f06016c;

  /**
   * The declaration is split after "int" so the long name gets its own line. It remains one field
   * holding 0x016d, and the next declaration holds 0x016e.
   */
  public static int
    m3_floating_toolbar_vibrant_icon_button_container_color_selector =
    0x7f06016d;

  public static int
    m3_floating_toolbar_vibrant_icon_button_text_color_selector = 0x7f06016e;

  public static int m3_highlighted_text = 0x7f06016f;

  public static int m3_hint_foreground = 0x7f060170;

  public static int m3_icon_button_icon_color_selector = 0x7f060171;

  public static int m3_list_highlight = 0x7f060172;

  /**
   * The m3_list_item_ names run 0x0173 to 0x017d. They sort by the word after the prefix:
   * background, checkbox, label, leading, overline, radio, ripple, supporting, switch, trailing.
   */
  public static int m3_list_item_background_color_selector = 0x7f060173;

  public static int m3_list_item_checkbox_button_tint_selector =
    0x7f060174;

  public static int m3_list_item_label_text_color_selector = 0x7f060175;

  public static int m3_list_item_leading_icon_color_selector =
    0x7f060176;

  public static int m3_list_item_overline_color_selector = 0x7f060177;

  public static int m3_list_item_radio_button_tint_selector = 0x7f060178;

  public static int m3_list_item_ripple_color_selector = 0x7f060179;

  public static int m3_list_item_supporting_text_color_selector =
    0x7f06017a;

  public static int m3_list_item_switch_track_tint_selector = 0x7f06017b;

  public static int m3_list_item_trailing_icon_color_selector =
    0x7f06017c;

  /**
   * The longest m3_list_item_ name closes that block at 0x017d. It follows
   * m3_list_item_trailing_icon_... because "s" in "supporting" sorts after "i" in "icon".
   */
  public static int m3_list_item_trailing_supporting_text_color_selector =
    0x7f06017d;

  /**
   * The m3_navigation_ names span 0x017e to 0x0187. bar_ forms come first, then item_ forms, then
   * rail_ forms, in character order of that word.
   */
  public static int m3_navigation_bar_item_with_indicator_icon_tint =
    0x7f06017e;

  public static int m3_navigation_bar_item_with_indicator_label_tint =
    0x7f06017f;

  public static int m3_navigation_bar_ripple_color_selector = 0x7f060180;

  public static int m3_navigation_item_background_color = 0x7f060181;

  public static int m3_navigation_item_icon_tint = 0x7f060182;

  public static int m3_navigation_item_ripple_color = 0x7f060183;

  public static int m3_navigation_item_text_color = 0x7f060184;

  public static int m3_navigation_rail_item_with_indicator_icon_tint =
    0x7f060185;

  public static int m3_navigation_rail_item_with_indicator_label_tint =
    0x7f060186;

  public static int m3_navigation_rail_ripple_color_selector = 0x7f060187;

  public static int m3_popupmenu_overlay_color = 0x7f060188;

  public static int m3_primary_text_disable_only = 0x7f060189;

  public static int m3_radiobutton_button_tint = 0x7f06018a;

  public static int m3_radiobutton_ripple_tint = 0x7f06018b;

  /**
   * The m3_ref_palette_ table starts at 0x018c, index 396, with the bare color black. It runs in
   * character order through white at 0x02c7 and the yellow entries ending at 0x02d4.
   */
  public static int m3_ref_palette_black = 0x7f06018c;

  /**
   * Numeric suffixes here follow character order, not numeric order. blue0, blue10, blue100,
   * blue20 take 0x018d, 0x018e, 0x018f and 0x0190, so blue100 sits between blue10 and blue20
   * instead of at the end.
   */
  public static int m3_ref_palette_blue0 = 0x7f06018d;

  public static int m3_ref_palette_blue10 = 0x7f06018e;

  public static int m3_ref_palette_blue100 = 0x7f06018f;

  public static int m3_ref_palette_blue20 = 0x7f060190;

  public static int m3_ref_palette_blue30 = 0x7f060191;

  public static int m3_ref_palette_blue40 = 0x7f060192;

  public static int m3_ref_palette_blue50 = 0x7f060193;

  public static int m3_ref_palette_blue60 = 0x7f060194;

  public static int m3_ref_palette_blue70 = 0x7f060195;

  public static int m3_ref_palette_blue80 = 0x7f060196;

  public static int m3_ref_palette_blue90 = 0x7f060197;

  public static int m3_ref_palette_blue95 = 0x7f060198;

  /**
   * blue98 at 0x0199 is the last plain blue entry. blue_variant0 follows at 0x019a because '_' has
   * a higher character code than '9', so every underscore form sorts after the digit forms.
   */
  public static int m3_ref_palette_blue98 = 0x7f060199;

  public static int m3_ref_palette_blue_variant0 = 0x7f06019a;

  public static int m3_ref_palette_blue_variant10 = 0x7f06019b;

  public static int m3_ref_palette_blue_variant100 = 0x7f06019c;

  public static int m3_ref_palette_blue_variant20 = 0x7f06019d;

  public static int m3_ref_palette_blue_variant30 = 0x7f06019e;

  public static int m3_ref_palette_blue_variant40 = 0x7f06019f;

  public static int m3_ref_palette_blue_variant50 = 0x7f0601a0;

  public static int m3_ref_palette_blue_variant60 = 0x7f0601a1;

  public static int m3_ref_palette_blue_variant70 = 0x7f0601a2;

  public static int m3_ref_palette_blue_variant80 = 0x7f0601a3;

  public static int m3_ref_palette_blue_variant90 = 0x7f0601a4;

  public static int m3_ref_palette_blue_variant95 = 0x7f0601a5;

  public static int m3_ref_palette_blue_variant98 = 0x7f0601a6;

  public static int m3_ref_palette_cyan0 = 0x7f0601a7;

  public static int m3_ref_palette_cyan10 = 0x7f0601a8;

  public static int m3_ref_palette_cyan100 = 0x7f0601a9;

  public static int m3_ref_palette_cyan20 = 0x7f0601aa;

  public static int m3_ref_palette_cyan30 = 0x7f0601ab;

  public static int m3_ref_palette_cyan40 = 0x7f0601ac;

  public static int m3_ref_palette_cyan50 = 0x7f0601ad;

  public static int m3_ref_palette_cyan60 = 0x7f0601ae;

  public static int m3_ref_palette_cyan70 = 0x7f0601af;

  public static int m3_ref_palette_cyan80 = 0x7f0601b0;

  public static int m3_ref_palette_cyan90 = 0x7f0601b1;

  public static int m3_ref_palette_cyan95 = 0x7f0601b2;

  public static int m3_ref_palette_cyan98 = 0x7f0601b3;

  /**
   * The dynamic_neutral entries show the same order with one- and two-digit tones mixed. neutral4
   * falls between neutral30 and neutral40, and neutral6 between neutral50 and neutral60.
   */
  public static int m3_ref_palette_dynamic_neutral0 = 0x7f0601b4;

  public static int m3_ref_palette_dynamic_neutral10 = 0x7f0601b5;

  public static int m3_ref_palette_dynamic_neutral100 = 0x7f0601b6;

  public static int m3_ref_palette_dynamic_neutral12 = 0x7f0601b7;

  public static int m3_ref_palette_dynamic_neutral17 = 0x7f0601b8;

  public static int m3_ref_palette_dynamic_neutral20 = 0x7f0601b9;

  public static int m3_ref_palette_dynamic_neutral22 = 0x7f0601ba;

  public static int m3_ref_palette_dynamic_neutral24 = 0x7f0601bb;

  public static int m3_ref_palette_dynamic_neutral30 = 0x7f0601bc;

  /**
   * neutral4 at 0x01bd, index 445. It is a one-digit tone placed after neutral30 at 0x01bc because
   * "4" is compared character by character with "30" and '4' sorts after '3'.
   */
  public static int m3_ref_palette_dynamic_neutral4 = 0x7f0601bd;

  public static int m3_ref_palette_dynamic_neutral40 = 0x7f0601be;

  public static int m3_ref_palette_dynamic_neutral50 = 0x7f0601bf;

  public static int m3_ref_palette_dynamic_neutral6 = 0x7f0601c0;

  public static int m3_ref_palette_dynamic_neutral60 = 0x7f0601c1;

  public static int m3_ref_palette_dynamic_neutral70 = 0x7f0601c2;

  public static int m3_ref_palette_dynamic_neutral80 = 0x7f0601c3;

  public static int m3_ref_palette_dynamic_neutral87 = 0x7f0601c4;

  public static int m3_ref_palette_dynamic_neutral90 = 0x7f0601c5;

  public static int m3_ref_palette_dynamic_neutral92 = 0x7f0601c6;

  public static int m3_ref_palette_dynamic_neutral94 = 0x7f0601c7;

  public static int m3_ref_palette_dynamic_neutral95 = 0x7f0601c8;

  public static int m3_ref_palette_dynamic_neutral96 = 0x7f0601c9;

  public static int m3_ref_palette_dynamic_neutral98 = 0x7f0601ca;

  public static int m3_ref_palette_dynamic_neutral99 = 0x7f0601cb;

  /**
   * The dynamic_neutral_variant entries follow dynamic_neutral99 for the same
   * underscore-after-digit reason as blue_variant. They repeat the tone list 0 through 99 at
   * 0x01cc to 0x01e3.
   */
  public static int m3_ref_palette_dynamic_neutral_variant0 =
    0x7f0601cc;

  public static int m3_ref_palette_dynamic_neutral_variant10 =
    0x7f0601cd;

  public static int m3_ref_palette_dynamic_neutral_variant100 =
    0x7f0601ce;

  public static int m3_ref_palette_dynamic_neutral_variant12 =
    0x7f0601cf;

  public static int m3_ref_palette_dynamic_neutral_variant17 =
    0x7f0601d0;

  public static int m3_ref_palette_dynamic_neutral_variant20 =
    0x7f0601d1;

  public static int m3_ref_palette_dynamic_neutral_variant22 =
    0x7f0601d2;

  public static int m3_ref_palette_dynamic_neutral_variant24 =
    0x7f0601d3;

  public static int m3_ref_palette_dynamic_neutral_variant30 =
    0x7f0601d4;

  public static int m3_ref_palette_dynamic_neutral_variant4 =
    0x7f0601d5;

  public static int m3_ref_palette_dynamic_neutral_variant40 =
    0x7f0601d6;

  public static int m3_ref_palette_dynamic_neutral_variant50 =
    0x7f0601d7;

  public static int m3_ref_palette_dynamic_neutral_variant6 =
    0x7f0601d8;

  public static int m3_ref_palette_dynamic_neutral_variant60 =
    0x7f0601d9;

  public static int m3_ref_palette_dynamic_neutral_variant70 =
    0x7f0601da;

  public static int m3_ref_palette_dynamic_neutral_variant80 =
    0x7f0601db;

  public static int m3_ref_palette_dynamic_neutral_variant87 =
    0x7f0601dc;

  public static int m3_ref_palette_dynamic_neutral_variant90 =
    0x7f0601dd;

  public static int m3_ref_palette_dynamic_neutral_variant92 =
    0x7f0601de;

  public static int m3_ref_palette_dynamic_neutral_variant94 =
    0x7f0601df;

  public static int m3_ref_palette_dynamic_neutral_variant95 =
    0x7f0601e0;

  public static int m3_ref_palette_dynamic_neutral_variant96 =
    0x7f0601e1;

  public static int m3_ref_palette_dynamic_neutral_variant98 =
    0x7f0601e2;

  public static int m3_ref_palette_dynamic_neutral_variant99 =
    0x7f0601e3;

  /**
   * The dynamic_primary tones run 0x01e4 to 0x01f1 without the extra 4, 6, 12 and similar tones
   * the neutral lists have. Each tone list here has its own length, so tone positions cannot be
   * found by adding a fixed stride from another list.
   */
  public static int m3_ref_palette_dynamic_primary0 = 0x7f0601e4;

  public static int m3_ref_palette_dynamic_primary10 = 0x7f0601e5;

  public static int m3_ref_palette_dynamic_primary100 = 0x7f0601e6;

  public static int m3_ref_palette_dynamic_primary20 = 0x7f0601e7;

  public static int m3_ref_palette_dynamic_primary30 = 0x7f0601e8;

  public static int m3_ref_palette_dynamic_primary40 = 0x7f0601e9;

  public static int m3_ref_palette_dynamic_primary50 = 0x7f0601ea;

  public static int m3_ref_palette_dynamic_primary60 = 0x7f0601eb;

  public static int m3_ref_palette_dynamic_primary70 = 0x7f0601ec;

  public static int m3_ref_palette_dynamic_primary80 = 0x7f0601ed;

  public static int m3_ref_palette_dynamic_primary90 = 0x7f0601ee;

  public static int m3_ref_palette_dynamic_primary95 = 0x7f0601ef;

  public static int m3_ref_palette_dynamic_primary98 = 0x7f0601f0;

  public static int m3_ref_palette_dynamic_primary99 = 0x7f0601f1;

  public static int m3_ref_palette_dynamic_secondary0 = 0x7f0601f2;

  public static int m3_ref_palette_dynamic_secondary10 = 0x7f0601f3;

  public static int m3_ref_palette_dynamic_secondary100 = 0x7f0601f4;

  public static int m3_ref_palette_dynamic_secondary20 = 0x7f0601f5;

  public static int m3_ref_palette_dynamic_secondary30 = 0x7f0601f6;

  public static int m3_ref_palette_dynamic_secondary40 = 0x7f0601f7;

  public static int m3_ref_palette_dynamic_secondary50 = 0x7f0601f8;

  public static int m3_ref_palette_dynamic_secondary60 = 0x7f0601f9;

  public static int m3_ref_palette_dynamic_secondary70 = 0x7f0601fa;

  public static int m3_ref_palette_dynamic_secondary80 = 0x7f0601fb;

  public static int m3_ref_palette_dynamic_secondary90 = 0x7f0601fc;

  public static int m3_ref_palette_dynamic_secondary95 = 0x7f0601fd;

  public static int m3_ref_palette_dynamic_secondary98 = 0x7f0601fe;

  public static int m3_ref_palette_dynamic_secondary99 = 0x7f0601ff;

  /**
   * dynamic_tertiary0 sits at 0x0200, index 512, decimal 2131100160. It is an ordinary step in the
   * run. Only the hex digits carry over.
   */
  public static int m3_ref_palette_dynamic_tertiary0 = 0x7f060200;

  public static int m3_ref_palette_dynamic_tertiary10 = 0x7f060201;

  public static int m3_ref_palette_dynamic_tertiary100 = 0x7f060202;

  public static int m3_ref_palette_dynamic_tertiary20 = 0x7f060203;

  public static int m3_ref_palette_dynamic_tertiary30 = 0x7f060204;

  public static int m3_ref_palette_dynamic_tertiary40 = 0x7f060205;

  public static int m3_ref_palette_dynamic_tertiary50 = 0x7f060206;

  public static int m3_ref_palette_dynamic_tertiary60 = 0x7f060207;

  public static int m3_ref_palette_dynamic_tertiary70 = 0x7f060208;

  public static int m3_ref_palette_dynamic_tertiary80 = 0x7f060209;

  public static int m3_ref_palette_dynamic_tertiary90 = 0x7f06020a;

  public static int m3_ref_palette_dynamic_tertiary95 = 0x7f06020b;

  public static int m3_ref_palette_dynamic_tertiary98 = 0x7f06020c;

  public static int m3_ref_palette_dynamic_tertiary99 = 0x7f06020d;

  /**
   * The m3_ref_palette_error tones run 0x020e to 0x021b and include 99, unlike the green and grey
   * lists, which stop at 98.
   */
  public static int m3_ref_palette_error0 = 0x7f06020e;

  public static int m3_ref_palette_error10 = 0x7f06020f;

  public static int m3_ref_palette_error100 = 0x7f060210;

  public static int m3_ref_palette_error20 = 0x7f060211;

  public static int m3_ref_palette_error30 = 0x7f060212;

  public static int m3_ref_palette_error40 = 0x7f060213;

  public static int m3_ref_palette_error50 = 0x7f060214;

  public static int m3_ref_palette_error60 = 0x7f060215;

  public static int m3_ref_palette_error70 = 0x7f060216;

  public static int m3_ref_palette_error80 = 0x7f060217;

  public static int m3_ref_palette_error90 = 0x7f060218;

  public static int m3_ref_palette_error95 = 0x7f060219;

  public static int m3_ref_palette_error98 = 0x7f06021a;

  public static int m3_ref_palette_error99 = 0x7f06021b;

  public static int m3_ref_palette_green0 = 0x7f06021c;

  public static int m3_ref_palette_green10 = 0x7f06021d;

  public static int m3_ref_palette_green100 = 0x7f06021e;

  public static int m3_ref_palette_green20 = 0x7f06021f;

  public static int m3_ref_palette_green30 = 0x7f060220;

  public static int m3_ref_palette_green40 = 0x7f060221;

  public static int m3_ref_palette_green50 = 0x7f060222;

  public static int m3_ref_palette_green60 = 0x7f060223;

  public static int m3_ref_palette_green70 = 0x7f060224;

  public static int m3_ref_palette_green80 = 0x7f060225;

  public static int m3_ref_palette_green90 = 0x7f060226;

  public static int m3_ref_palette_green95 = 0x7f060227;

  public static int m3_ref_palette_green98 = 0x7f060228;

  /**
   * The grey tones, then grey_variant tones, span 0x0229 to 0x0242. They use the same
   * underscore-after-digit order as blue and blue_variant.
   */
  public static int m3_ref_palette_grey0 = 0x7f060229;

  public static int m3_ref_palette_grey10 = 0x7f06022a;

  public static int m3_ref_palette_grey100 = 0x7f06022b;

  public static int m3_ref_palette_grey20 = 0x7f06022c;

  public static int m3_ref_palette_grey30 = 0x7f06022d;

  public static int m3_ref_palette_grey40 = 0x7f06022e;

  public static int m3_ref_palette_grey50 = 0x7f06022f;

  public static int m3_ref_palette_grey60 = 0x7f060230;

  public static int m3_ref_palette_grey70 = 0x7f060231;

  public static int m3_ref_palette_grey80 = 0x7f060232;

  public static int m3_ref_palette_grey90 = 0x7f060233;

  public static int m3_ref_palette_grey95 = 0x7f060234;

  public static int m3_ref_palette_grey98 = 0x7f060235;

  public static int m3_ref_palette_grey_variant0 = 0x7f060236;

  public static int m3_ref_palette_grey_variant10 = 0x7f060237;

  public static int m3_ref_palette_grey_variant100 = 0x7f060238;

  public static int m3_ref_palette_grey_variant20 = 0x7f060239;

  public static int m3_ref_palette_grey_variant30 = 0x7f06023a;

  public static int m3_ref_palette_grey_variant40 = 0x7f06023b;

  public static int m3_ref_palette_grey_variant50 = 0x7f06023c;

  public static int m3_ref_palette_grey_variant60 = 0x7f06023d;

  public static int m3_ref_palette_grey_variant70 = 0x7f06023e;

  public static int m3_ref_palette_grey_variant80 = 0x7f06023f;

  public static int m3_ref_palette_grey_variant90 = 0x7f060240;

  public static int m3_ref_palette_grey_variant95 = 0x7f060241;

  public static int m3_ref_palette_grey_variant98 = 0x7f060242;

  /**
   * The non-dynamic neutral list, 0x0243 to 0x025a, repeats the same tone set and order as
   * dynamic_neutral. Each entry sits 0x8f, or 143, values after its dynamic twin: neutral0 at
   * 0x0243 against dynamic_neutral0 at 0x01b4.
   */
  public static int m3_ref_palette_neutral0 = 0x7f060243;

  public static int m3_ref_palette_neutral10 = 0x7f060244;

  public static int m3_ref_palette_neutral100 = 0x7f060245;

  public static int m3_ref_palette_neutral12 = 0x7f060246;

  public static int m3_ref_palette_neutral17 = 0x7f060247;

  public static int m3_ref_palette_neutral20 = 0x7f060248;

  public static int m3_ref_palette_neutral22 = 0x7f060249;

  public static int m3_ref_palette_neutral24 = 0x7f06024a;

  public static int m3_ref_palette_neutral30 = 0x7f06024b;

  public static int m3_ref_palette_neutral4 = 0x7f06024c;

  public static int m3_ref_palette_neutral40 = 0x7f06024d;

  public static int m3_ref_palette_neutral50 = 0x7f06024e;

  public static int m3_ref_palette_neutral6 = 0x7f06024f;

  public static int m3_ref_palette_neutral60 = 0x7f060250;

  public static int m3_ref_palette_neutral70 = 0x7f060251;

  public static int m3_ref_palette_neutral80 = 0x7f060252;

  public static int m3_ref_palette_neutral87 = 0x7f060253;

  public static int m3_ref_palette_neutral90 = 0x7f060254;

  public static int m3_ref_palette_neutral92 = 0x7f060255;

  public static int m3_ref_palette_neutral94 = 0x7f060256;

  public static int m3_ref_palette_neutral95 = 0x7f060257;

  public static int m3_ref_palette_neutral96 = 0x7f060258;

  public static int m3_ref_palette_neutral98 = 0x7f060259;

  public static int m3_ref_palette_neutral99 = 0x7f06025a;

  public static int m3_ref_palette_neutral_variant0 = 0x7f06025b;

  public static int m3_ref_palette_neutral_variant10 = 0x7f06025c;

  public static int m3_ref_palette_neutral_variant100 = 0x7f06025d;

  public static int m3_ref_palette_neutral_variant20 = 0x7f06025e;

  public static int m3_ref_palette_neutral_variant30 = 0x7f06025f;

  public static int m3_ref_palette_neutral_variant40 = 0x7f060260;

  public static int m3_ref_palette_neutral_variant50 = 0x7f060261;

  public static int m3_ref_palette_neutral_variant60 = 0x7f060262;

  public static int m3_ref_palette_neutral_variant70 = 0x7f060263;

  public static int m3_ref_palette_neutral_variant80 = 0x7f060264;

  public static int m3_ref_palette_neutral_variant90 = 0x7f060265;

  public static int m3_ref_palette_neutral_variant95 = 0x7f060266;

  public static int m3_ref_palette_neutral_variant98 = 0x7f060267;

  public static int m3_ref_palette_neutral_variant99 = 0x7f060268;

  public static int m3_ref_palette_orange0 = 0x7f060269;

  public static int m3_ref_palette_orange10 = 0x7f06026a;

  public static int m3_ref_palette_orange100 = 0x7f06026b;

  public static int m3_ref_palette_orange20 = 0x7f06026c;

  public static int m3_ref_palette_orange30 = 0x7f06026d;

  public static int m3_ref_palette_orange40 = 0x7f06026e;

  public static int m3_ref_palette_orange50 = 0x7f06026f;

  public static int m3_ref_palette_orange60 = 0x7f060270;

  public static int m3_ref_palette_orange70 = 0x7f060271;

  public static int m3_ref_palette_orange80 = 0x7f060272;

  public static int m3_ref_palette_orange90 = 0x7f060273;

  public static int m3_ref_palette_orange95 = 0x7f060274;

  public static int m3_ref_palette_orange98 = 0x7f060275;

  public static int m3_ref_palette_pink0 = 0x7f060276;

  public static int m3_ref_palette_pink10 = 0x7f060277;

  public static int m3_ref_palette_pink100 = 0x7f060278;

  public static int m3_ref_palette_pink20 = 0x7f060279;

  public static int m3_ref_palette_pink30 = 0x7f06027a;

  public static int m3_ref_palette_pink40 = 0x7f06027b;

  public static int m3_ref_palette_pink50 = 0x7f06027c;

  public static int m3_ref_palette_pink60 = 0x7f06027d;

  public static int m3_ref_palette_pink70 = 0x7f06027e;

  public static int m3_ref_palette_pink80 = 0x7f06027f;

  public static int m3_ref_palette_pink90 = 0x7f060280;

  public static int m3_ref_palette_pink95 = 0x7f060281;

  public static int m3_ref_palette_pink98 = 0x7f060282;

  /**
   * The primary tones start at 0x0283. They come after pink98 because "pr" sorts after "pi", and
   * before purple because 'i' in "primary" sorts before 'u' in "purple".
   */
  public static int m3_ref_palette_primary0 = 0x7f060283;

  public static int m3_ref_palette_primary10 = 0x7f060284;

  public static int m3_ref_palette_primary100 = 0x7f060285;

  public static int m3_ref_palette_primary20 = 0x7f060286;

  public static int m3_ref_palette_primary30 = 0x7f060287;

  public static int m3_ref_palette_primary40 = 0x7f060288;

  public static int m3_ref_palette_primary50 = 0x7f060289;

  public static int m3_ref_palette_primary60 = 0x7f06028a;

  public static int m3_ref_palette_primary70 = 0x7f06028b;

  public static int m3_ref_palette_primary80 = 0x7f06028c;

  public static int m3_ref_palette_primary90 = 0x7f06028d;

  public static int m3_ref_palette_primary95 = 0x7f06028e;

  public static int m3_ref_palette_primary98 = 0x7f06028f;

  public static int m3_ref_palette_primary99 = 0x7f060290;

  public static int m3_ref_palette_purple0 = 0x7f060291;

  public static int m3_ref_palette_purple10 = 0x7f060292;

  public static int m3_ref_palette_purple100 = 0x7f060293;

  public static int m3_ref_palette_purple20 = 0x7f060294;

  public static int m3_ref_palette_purple30 = 0x7f060295;

  public static int m3_ref_palette_purple40 = 0x7f060296;

  public static int m3_ref_palette_purple50 = 0x7f060297;

  public static int m3_ref_palette_purple60 = 0x7f060298;

  public static int m3_ref_palette_purple70 = 0x7f060299;

  public static int m3_ref_palette_purple80 = 0x7f06029a;

  public static int m3_ref_palette_purple90 = 0x7f06029b;

  public static int m3_ref_palette_purple95 = 0x7f06029c;

  public static int m3_ref_palette_purple98 = 0x7f06029d;

  public static int m3_ref_palette_red0 = 0x7f06029e;

  public static int m3_ref_palette_red10 = 0x7f06029f;

  public static int m3_ref_palette_red100 = 0x7f0602a0;

  public static int m3_ref_palette_red20 = 0x7f0602a1;

  public static int m3_ref_palette_red30 = 0x7f0602a2;

  public static int m3_ref_palette_red40 = 0x7f0602a3;

  public static int m3_ref_palette_red50 = 0x7f0602a4;

  public static int m3_ref_palette_red60 = 0x7f0602a5;

  public static int m3_ref_palette_red70 = 0x7f0602a6;

  public static int m3_ref_palette_red80 = 0x7f0602a7;

  public static int m3_ref_palette_red90 = 0x7f0602a8;

  public static int m3_ref_palette_red95 = 0x7f0602a9;

  public static int m3_ref_palette_red98 = 0x7f0602aa;

  public static int m3_ref_palette_secondary0 = 0x7f0602ab;

  public static int m3_ref_palette_secondary10 = 0x7f0602ac;

  public static int m3_ref_palette_secondary100 = 0x7f0602ad;

  public static int m3_ref_palette_secondary20 = 0x7f0602ae;

  public static int m3_ref_palette_secondary30 = 0x7f0602af;

  public static int m3_ref_palette_secondary40 = 0x7f0602b0;

  public static int m3_ref_palette_secondary50 = 0x7f0602b1;

  public static int m3_ref_palette_secondary60 = 0x7f0602b2;

  public static int m3_ref_palette_secondary70 = 0x7f0602b3;

  public static int m3_ref_palette_secondary80 = 0x7f0602b4;

  public static int m3_ref_palette_secondary90 = 0x7f0602b5;

  public static int m3_ref_palette_secondary95 = 0x7f0602b6;

  public static int m3_ref_palette_secondary98 = 0x7f0602b7;

  public static int m3_ref_palette_secondary99 = 0x7f0602b8;

  public static int m3_ref_palette_tertiary0 = 0x7f0602b9;

  public static int m3_ref_palette_tertiary10 = 0x7f0602ba;

  public static int m3_ref_palette_tertiary100 = 0x7f0602bb;

  public static int m3_ref_palette_tertiary20 = 0x7f0602bc;

  public static int m3_ref_palette_tertiary30 = 0x7f0602bd;

  public static int m3_ref_palette_tertiary40 = 0x7f0602be;

  public static int m3_ref_palette_tertiary50 = 0x7f0602bf;

  public static int m3_ref_palette_tertiary60 = 0x7f0602c0;

  public static int m3_ref_palette_tertiary70 = 0x7f0602c1;

  public static int m3_ref_palette_tertiary80 = 0x7f0602c2;

  public static int m3_ref_palette_tertiary90 = 0x7f0602c3;

  public static int m3_ref_palette_tertiary95 = 0x7f0602c4;

  public static int m3_ref_palette_tertiary98 = 0x7f0602c5;

  public static int m3_ref_palette_tertiary99 = 0x7f0602c6;

  /**
   * m3_ref_palette_white at 0x02c7, index 711, follows tertiary99 because 'w' sorts after 't'. The
   * yellow tones at 0x02c8 to 0x02d4 close the table.
   */
  public static int m3_ref_palette_white = 0x7f0602c7;

  public static int m3_ref_palette_yellow0 = 0x7f0602c8;

  public static int m3_ref_palette_yellow10 = 0x7f0602c9;

  public static int m3_ref_palette_yellow100 = 0x7f0602ca;

  public static int m3_ref_palette_yellow20 = 0x7f0602cb;

  public static int m3_ref_palette_yellow30 = 0x7f0602cc;

  public static int m3_ref_palette_yellow40 = 0x7f0602cd;

  public static int m3_ref_palette_yellow50 = 0x7f0602ce;

  public static int m3_ref_palette_yellow60 = 0x7f0602cf;

  public static int m3_ref_palette_yellow70 = 0x7f0602d0;

  public static int m3_ref_palette_yellow80 = 0x7f0602d1;

  public static int m3_ref_palette_yellow90 = 0x7f0602d2;

  public static int m3_ref_palette_yellow95 = 0x7f0602d3;

  public static int m3_ref_palette_yellow98 = 0x7f0602d4;

  /**
   * m3_segmented_... resumes the component names at 0x02d5. 's' in "segmented" sorts after 'r' in
   * "ref_palette", so the whole palette table sits between m3_radiobutton_ and this name.
   */
  public static int m3_segmented_list_item_background_color_selector =
    0x7f0602d5;

  public static int m3_selection_control_ripple_color_selector =
    0x7f0602d6;

  public static int m3_simple_item_ripple_color = 0x7f0602d7;

  /**
   * The m3_slider_ names at 0x02d8 to 0x02e0 put each _legacy form right after its plain form.
   * Examples are active_track_color at 0x02d9 and active_track_color_legacy at 0x02da.
   */
  public static int m3_slider_active_tick_marks_color = 0x7f0602d8;

  public static int m3_slider_active_track_color = 0x7f0602d9;

  public static int m3_slider_active_track_color_legacy = 0x7f0602da;

  public static int m3_slider_halo_color_legacy = 0x7f0602db;

  public static int m3_slider_inactive_tick_marks_color = 0x7f0602dc;

  public static int m3_slider_inactive_track_color = 0x7f0602dd;

  public static int m3_slider_inactive_track_color_legacy = 0x7f0602de;

  public static int m3_slider_thumb_color = 0x7f0602df;

  public static int m3_slider_thumb_color_legacy = 0x7f0602e0;

  public static int m3_standard_toolbar_button_text_color_selector =
    0x7f0602e1;

  /**
   * The modifiers stand on one line and "int" plus the name on the next. It is still a single
   * declaration of 0x02e2.
   */
  public static
    int m3_standard_toolbar_icon_button_container_color_selector = 0x7f0602e2;

  public static
    int m3_standard_toolbar_icon_button_icon_color_selector = 0x7f0602e3;

  public static
    int m3_standard_toolbar_icon_button_ripple_color_selector = 0x7f0602e4;

  public static int m3_switch_thumb_tint = 0x7f0602e5;

  public static int m3_switch_track_tint = 0x7f0602e6;

  /**
   * The m3_sys_color_ table starts at 0x02e7, index 743. Its blocks go dark_, dynamic_dark_,
   * dynamic_light_, dynamic_ fixed forms, light_, then the fixed forms without "dynamic_". That is
   * the character order of the word after "m3_sys_color_".
   */
  public static int m3_sys_color_dark_background = 0x7f0602e7;

  public static int m3_sys_color_dark_error = 0x7f0602e8;

  public static int m3_sys_color_dark_error_container = 0x7f0602e9;

  public static int m3_sys_color_dark_inverse_on_surface = 0x7f0602ea;

  public static int m3_sys_color_dark_inverse_primary = 0x7f0602eb;

  public static int m3_sys_color_dark_inverse_surface = 0x7f0602ec;

  public static int m3_sys_color_dark_on_background = 0x7f0602ed;

  public static int m3_sys_color_dark_on_error = 0x7f0602ee;

  public static int m3_sys_color_dark_on_error_container = 0x7f0602ef;

  public static int m3_sys_color_dark_on_primary = 0x7f0602f0;

  public static int m3_sys_color_dark_on_primary_container = 0x7f0602f1;

  public static int m3_sys_color_dark_on_secondary = 0x7f0602f2;

  public static int m3_sys_color_dark_on_secondary_container = 0x7f0602f3;

  public static int m3_sys_color_dark_on_surface = 0x7f0602f4;

  public static int m3_sys_color_dark_on_surface_variant = 0x7f0602f5;

  public static int m3_sys_color_dark_on_tertiary = 0x7f0602f6;

  public static int m3_sys_color_dark_on_tertiary_container = 0x7f0602f7;

  public static int m3_sys_color_dark_outline = 0x7f0602f8;

  public static int m3_sys_color_dark_outline_variant = 0x7f0602f9;

  public static int m3_sys_color_dark_primary = 0x7f0602fa;

  public static int m3_sys_color_dark_primary_container = 0x7f0602fb;

  public static int m3_sys_color_dark_secondary = 0x7f0602fc;

  public static int m3_sys_color_dark_secondary_container = 0x7f0602fd;

  /**
   * The surface entries order bare surface, then bright, then container and its high, highest, low
   * and lowest extensions, then dim and variant. container_high precedes container_highest because
   * it is a prefix of it.
   */
  public static int m3_sys_color_dark_surface = 0x7f0602fe;

  public static int m3_sys_color_dark_surface_bright = 0x7f0602ff;

  public static int m3_sys_color_dark_surface_container = 0x7f060300;

  public static int m3_sys_color_dark_surface_container_high =
    0x7f060301;

  public static int m3_sys_color_dark_surface_container_highest =
    0x7f060302;

  public static int m3_sys_color_dark_surface_container_low = 0x7f060303;

  public static int m3_sys_color_dark_surface_container_lowest =
    0x7f060304;

  public static int m3_sys_color_dark_surface_dim = 0x7f060305;

  public static int m3_sys_color_dark_surface_variant = 0x7f060306;

  public static int m3_sys_color_dark_tertiary = 0x7f060307;

  public static int m3_sys_color_dark_tertiary_container = 0x7f060308;

  /**
   * The dynamic_dark_ block at 0x0309 to 0x032a repeats the dark_ suffixes in the same order. Its
   * first entry is 0x22, or 34, values after m3_sys_color_dark_background at 0x02e7.
   */
  public static int m3_sys_color_dynamic_dark_background = 0x7f060309;

  public static int m3_sys_color_dynamic_dark_error = 0x7f06030a;

  public static int m3_sys_color_dynamic_dark_error_container =
    0x7f06030b;

  public static int m3_sys_color_dynamic_dark_inverse_on_surface =
    0x7f06030c;

  public static int m3_sys_color_dynamic_dark_inverse_primary =
    0x7f06030d;

  public static int m3_sys_color_dynamic_dark_inverse_surface =
    0x7f06030e;

  public static int m3_sys_color_dynamic_dark_on_background =
    0x7f06030f;

  public static int m3_sys_color_dynamic_dark_on_error = 0x7f060310;

  public static int m3_sys_color_dynamic_dark_on_error_container =
    0x7f060311;

  public static int m3_sys_color_dynamic_dark_on_primary = 0x7f060312;

  public static int m3_sys_color_dynamic_dark_on_primary_container =
    0x7f060313;

  public static int m3_sys_color_dynamic_dark_on_secondary = 0x7f060314;

  public static int m3_sys_color_dynamic_dark_on_secondary_container =
    0x7f060315;

  public static int m3_sys_color_dynamic_dark_on_surface = 0x7f060316;

  public static int m3_sys_color_dynamic_dark_on_surface_variant =
    0x7f060317;

  public static int m3_sys_color_dynamic_dark_on_tertiary = 0x7f060318;

  public static int m3_sys_color_dynamic_dark_on_tertiary_container =
    0x7f060319;

  public static int m3_sys_color_dynamic_dark_outline = 0x7f06031a;

  public static int m3_sys_color_dynamic_dark_outline_variant =
    0x7f06031b;

  public static int m3_sys_color_dynamic_dark_primary = 0x7f06031c;

  public static int m3_sys_color_dynamic_dark_primary_container =
    0x7f06031d;

  public static int m3_sys_color_dynamic_dark_secondary = 0x7f06031e;

  public static int m3_sys_color_dynamic_dark_secondary_container =
    0x7f06031f;

  public static int m3_sys_color_dynamic_dark_surface = 0x7f060320;

  public static int m3_sys_color_dynamic_dark_surface_bright =
    0x7f060321;

  public static int m3_sys_color_dynamic_dark_surface_container =
    0x7f060322;

  public static int m3_sys_color_dynamic_dark_surface_container_high =
    0x7f060323;

  public static int m3_sys_color_dynamic_dark_surface_container_highest =
    0x7f060324;

  public static int m3_sys_color_dynamic_dark_surface_container_low =
    0x7f060325;

  public static int m3_sys_color_dynamic_dark_surface_container_lowest =
    0x7f060326;

  public static int m3_sys_color_dynamic_dark_surface_dim = 0x7f060327;

  public static int m3_sys_color_dynamic_dark_surface_variant =
    0x7f060328;

  public static int m3_sys_color_dynamic_dark_tertiary = 0x7f060329;

  public static int m3_sys_color_dynamic_dark_tertiary_container =
    0x7f06032a;

  /**
   * The dynamic_light_ block begins at 0x032b, directly after dynamic_dark_tertiary_container. 'l'
   * sorts after 'd', so light always follows dark within the same stem.
   */
  public static int m3_sys_color_dynamic_light_background = 0x7f06032b;

  public static int m3_sys_color_dynamic_light_error = 0x7f06032c;

  public static int m3_sys_color_dynamic_light_error_container =
    0x7f06032d;

  public static int m3_sys_color_dynamic_light_inverse_on_surface =
    0x7f06032e;

  public static int m3_sys_color_dynamic_light_inverse_primary =
    0x7f06032f;

  public static int m3_sys_color_dynamic_light_inverse_surface =
    0x7f060330;

  public static int m3_sys_color_dynamic_light_on_background =
    0x7f060331;

  public static int m3_sys_color_dynamic_light_on_error = 0x7f060332;

  public static int m3_sys_color_dynamic_light_on_error_container =
    0x7f060333;

  public static int m3_sys_color_dynamic_light_on_primary = 0x7f060334;

  public static int m3_sys_color_dynamic_light_on_primary_container =
    0x7f060335;

  public static int m3_sys_color_dynamic_light_on_secondary = 0x7f060336;

  public static int m3_sys_color_dynamic_light_on_secondary_container =
    0x7f060337;

  public static int m3_sys_color_dynamic_light_on_surface = 0x7f060338;

  public static int m3_sys_color_dynamic_light_on_surface_variant =
    0x7f060339;

  public static int m3_sys_color_dynamic_light_on_tertiary = 0x7f06033a;

  public static int m3_sys_color_dynamic_light_on_tertiary_container =
    0x7f06033b;

  public static int m3_sys_color_dynamic_light_outline = 0x7f06033c;

  public static int m3_sys_color_dynamic_light_outline_variant =
    0x7f06033d;

  public static int m3_sys_color_dynamic_light_primary = 0x7f06033e;

  public static int m3_sys_color_dynamic_light_primary_container =
    0x7f06033f;

  public static int m3_sys_color_dynamic_light_secondary = 0x7f060340;

  public static int m3_sys_color_dynamic_light_secondary_container =
    0x7f060341;

  public static int m3_sys_color_dynamic_light_surface = 0x7f060342;

  public static int m3_sys_color_dynamic_light_surface_bright =
    0x7f060343;

  public static int m3_sys_color_dynamic_light_surface_container =
    0x7f060344;

  public static int m3_sys_color_dynamic_light_surface_container_high =
    0x7f060345;

  public static int m3_sys_color_dynamic_light_surface_container_highest =
    0x7f060346;

  public static int m3_sys_color_dynamic_light_surface_container_low =
    0x7f060347;

  public static int m3_sys_color_dynamic_light_surface_container_lowest =
    0x7f060348;

  public static int m3_sys_color_dynamic_light_surface_dim =
    0x7f060349;

  public static int m3_sys_color_dynamic_light_surface_variant =
    0x7f06034a;

  public static int m3_sys_color_dynamic_light_tertiary = 0x7f06034b;

  public static int m3_sys_color_dynamic_light_tertiary_container =
    0x7f06034c;

  /**
   * The dynamic_ fixed names follow dynamic_light_ because 'o' in "on_" sorts after 'l'. They run
   * 0x034d to 0x0358, on_ forms first, then primary, secondary and tertiary with their _dim forms.
   */
  public static int m3_sys_color_dynamic_on_primary_fixed = 0x7f06034d;

  public static int m3_sys_color_dynamic_on_primary_fixed_variant =
    0x7f06034e;

  public static int m3_sys_color_dynamic_on_secondary_fixed =
    0x7f06034f;

  public static int m3_sys_color_dynamic_on_secondary_fixed_variant =
    0x7f060350;

  public static int m3_sys_color_dynamic_on_tertiary_fixed =
    0x7f060351;

  public static int m3_sys_color_dynamic_on_tertiary_fixed_variant =
    0x7f060352;

  public static int m3_sys_color_dynamic_primary_fixed = 0x7f060353;

  public static int m3_sys_color_dynamic_primary_fixed_dim = 0x7f060354;

  public static int m3_sys_color_dynamic_secondary_fixed = 0x7f060355;

  public static int m3_sys_color_dynamic_secondary_fixed_dim =
    0x7f060356;

  public static int m3_sys_color_dynamic_tertiary_fixed = 0x7f060357;

  public static int m3_sys_color_dynamic_tertiary_fixed_dim =
    0x7f060358;

  /**
   * The plain light_ block starts at 0x0359. It sorts after every dynamic_ name because 'l' sorts
   * after 'd' at the first letter past "m3_sys_color_".
   */
  public static int m3_sys_color_light_background = 0x7f060359;

  public static int m3_sys_color_light_error = 0x7f06035a;

  public static int m3_sys_color_light_error_container = 0x7f06035b;

  public static int m3_sys_color_light_inverse_on_surface = 0x7f06035c;

  public static int m3_sys_color_light_inverse_primary = 0x7f06035d;

  public static int m3_sys_color_light_inverse_surface = 0x7f06035e;

  public static int m3_sys_color_light_on_background = 0x7f06035f;

  public static int m3_sys_color_light_on_error = 0x7f060360;

  public static int m3_sys_color_light_on_error_container = 0x7f060361;

  public static int m3_sys_color_light_on_primary = 0x7f060362;

  public static int m3_sys_color_light_on_primary_container = 0x7f060363;

  public static int m3_sys_color_light_on_secondary = 0x7f060364;

  public static int m3_sys_color_light_on_secondary_container =
    0x7f060365;

  public static int m3_sys_color_light_on_surface = 0x7f060366;

  public static int m3_sys_color_light_on_surface_variant = 0x7f060367;

  public static int m3_sys_color_light_on_tertiary = 0x7f060368;

  public static int m3_sys_color_light_on_tertiary_container =
    0x7f060369;

  public static int m3_sys_color_light_outline = 0x7f06036a;

  public static int m3_sys_color_light_outline_variant = 0x7f06036b;

  public static int m3_sys_color_light_primary = 0x7f06036c;

  public static int m3_sys_color_light_primary_container = 0x7f06036d;

  public static int m3_sys_color_light_secondary = 0x7f06036e;

  public static int m3_sys_color_light_secondary_container = 0x7f06036f;

  public static int m3_sys_color_light_surface = 0x7f060370;

  public static int m3_sys_color_light_surface_bright = 0x7f060371;

  public static int m3_sys_color_light_surface_container = 0x7f060372;

  public static int m3_sys_color_light_surface_container_high =
    0x7f060373;

  public static int m3_sys_color_light_surface_container_highest =
    0x7f060374;

  public static int m3_sys_color_light_surface_container_low =
    0x7f060375;

  public static int m3_sys_color_light_surface_container_lowest =
    0x7f060376;

  public static int m3_sys_color_light_surface_dim = 0x7f060377;

  public static int m3_sys_color_light_surface_variant = 0x7f060378;

  public static int m3_sys_color_light_tertiary = 0x7f060379;

  public static int m3_sys_color_light_tertiary_container = 0x7f06037a;

  /**
   * The non-dynamic fixed names at 0x037b to 0x0386 use the same suffix list and order as the
   * dynamic fixed names at 0x034d to 0x0358. Each sits 0x2e, or 46, values later.
   */
  public static int m3_sys_color_on_primary_fixed = 0x7f06037b;

  public static int m3_sys_color_on_primary_fixed_variant = 0x7f06037c;

  public static int m3_sys_color_on_secondary_fixed = 0x7f06037d;

  public static int m3_sys_color_on_secondary_fixed_variant = 0x7f06037e;

  public static int m3_sys_color_on_tertiary_fixed = 0x7f06037f;

  public static int m3_sys_color_on_tertiary_fixed_variant = 0x7f060380;

  public static int m3_sys_color_primary_fixed = 0x7f060381;

  public static int m3_sys_color_primary_fixed_dim = 0x7f060382;

  public static int m3_sys_color_secondary_fixed = 0x7f060383;

  public static int m3_sys_color_secondary_fixed_dim = 0x7f060384;

  public static int m3_sys_color_tertiary_fixed = 0x7f060385;

  public static int m3_sys_color_tertiary_fixed_dim = 0x7f060386;

  /**
   * The m3_tabs_ names at 0x0387 to 0x038c pair each plain form with a _secondary form directly
   * after it.
   */
  public static int m3_tabs_icon_color = 0x7f060387;

  public static int m3_tabs_icon_color_secondary = 0x7f060388;

  public static int m3_tabs_ripple_color = 0x7f060389;

  public static int m3_tabs_ripple_color_secondary = 0x7f06038a;

  public static int m3_tabs_text_color = 0x7f06038b;

  public static int m3_tabs_text_color_secondary = 0x7f06038c;

  public static int m3_text_button_background_color_selector = 0x7f06038d;

  public static int m3_text_button_foreground_color_selector = 0x7f06038e;

  public static int m3_text_button_ripple_color_selector = 0x7f06038f;

  public static int m3_textfield_filled_background_color = 0x7f060390;

  public static int m3_textfield_indicator_text_color = 0x7f060391;

  public static int m3_textfield_input_text_color = 0x7f060392;

  public static int m3_textfield_label_color = 0x7f060393;

  public static int m3_textfield_stroke_color = 0x7f060394;

  public static int m3_timepicker_button_background_color = 0x7f060395;

  public static int m3_timepicker_button_ripple_color = 0x7f060396;

  public static int m3_timepicker_button_text_color = 0x7f060397;

  public static int m3_timepicker_clock_text_color = 0x7f060398;

  public static int m3_timepicker_display_background_color = 0x7f060399;

  public static int m3_timepicker_display_ripple_color = 0x7f06039a;

  public static int m3_timepicker_display_text_color = 0x7f06039b;

  /**
   * Split declaration again. "public static" and "int name = value" are one field at 0x039c.
   */
  public static
    int m3_timepicker_secondary_text_button_ripple_color = 0x7f06039c;

  public static
    int m3_timepicker_secondary_text_button_text_color = 0x7f06039d;

  public static int m3_timepicker_time_input_stroke_color = 0x7f06039e;

  public static int m3_tonal_button_ripple_color_selector = 0x7f06039f;

  public static int m3_vibrant_toolbar_button_text_color_selector =
    0x7f0603a0;

  public static
    int m3_vibrant_toolbar_icon_button_container_color_selector = 0x7f0603a1;

  public static
    int m3_vibrant_toolbar_icon_button_icon_color_selector = 0x7f0603a2;

  public static
    int m3_vibrant_toolbar_icon_button_ripple_color_selector = 0x7f0603a3;

  /**
   * m3expressive_ names follow every m3_ name because '_' sorts before 'e'. They occupy 0x03a4,
   * index 932, to 0x03ab.
   */
  public static int m3expressive_bottom_nav_item_icon_tint = 0x7f0603a4;

  public static int m3expressive_bottom_nav_item_label_tint =
    0x7f0603a5;

  public static int m3expressive_bottom_nav_item_ripple_tint =
    0x7f0603a6;

  public static int m3expressive_button_outline_color_selector =
    0x7f0603a7;

  public static
    int m3expressive_button_outlined_background_color_selector = 0x7f0603a8;

  public static int m3expressive_nav_rail_item_icon_tint = 0x7f0603a9;

  public static int m3expressive_nav_rail_item_label_tint = 0x7f0603aa;

  public static int m3expressive_nav_rail_item_ripple_tint = 0x7f0603ab;

  /**
   * The material_ names begin at 0x03ac, index 940, decimal 2131100588. material_blue_grey_ comes
   * first with its 800, 900 and 950 entries in plain character order.
   */
  public static int material_blue_grey_800 = 0x7f0603ac;

  public static int material_blue_grey_900 = 0x7f0603ad;

  public static int material_blue_grey_950 = 0x7f0603ae;

  public static int material_cursor_color = 0x7f0603af;

  public static int material_deep_teal_200 = 0x7f0603b0;

  public static int material_deep_teal_500 = 0x7f0603b1;

  public static int material_divider_color = 0x7f0603b2;

  /**
   * The material_dynamic_color_ names put dark before light. Within each, the order is error,
   * error_container, on_error, on_error_container.
   */
  public static int material_dynamic_color_dark_error = 0x7f0603b3;

  public static int material_dynamic_color_dark_error_container =
    0x7f0603b4;

  public static int material_dynamic_color_dark_on_error = 0x7f0603b5;

  public static int material_dynamic_color_dark_on_error_container =
    0x7f0603b6;

  public static int material_dynamic_color_light_error = 0x7f0603b7;

  public static int material_dynamic_color_light_error_container =
    0x7f0603b8;

  public static int material_dynamic_color_light_on_error = 0x7f0603b9;

  public static int material_dynamic_color_light_on_error_container =
    0x7f0603ba;

  /**
   * The material_dynamic_ tone lists use 0, 10, 100, 20 through 95, then 99, with no 98. They run
   * neutral, neutral_variant, primary, secondary, tertiary up to 0x03fb.
   */
  public static int material_dynamic_neutral0 = 0x7f0603bb;

  public static int material_dynamic_neutral10 = 0x7f0603bc;

  public static int material_dynamic_neutral100 = 0x7f0603bd;

  public static int material_dynamic_neutral20 = 0x7f0603be;

  public static int material_dynamic_neutral30 = 0x7f0603bf;

  public static int material_dynamic_neutral40 = 0x7f0603c0;

  public static int material_dynamic_neutral50 = 0x7f0603c1;

  public static int material_dynamic_neutral60 = 0x7f0603c2;

  public static int material_dynamic_neutral70 = 0x7f0603c3;

  public static int material_dynamic_neutral80 = 0x7f0603c4;

  public static int material_dynamic_neutral90 = 0x7f0603c5;

  public static int material_dynamic_neutral95 = 0x7f0603c6;

  public static int material_dynamic_neutral99 = 0x7f0603c7;

  public static int material_dynamic_neutral_variant0 = 0x7f0603c8;

  public static int material_dynamic_neutral_variant10 = 0x7f0603c9;

  public static int material_dynamic_neutral_variant100 = 0x7f0603ca;

  public static int material_dynamic_neutral_variant20 = 0x7f0603cb;

  public static int material_dynamic_neutral_variant30 = 0x7f0603cc;

  public static int material_dynamic_neutral_variant40 = 0x7f0603cd;

  public static int material_dynamic_neutral_variant50 = 0x7f0603ce;

  public static int material_dynamic_neutral_variant60 = 0x7f0603cf;

  public static int material_dynamic_neutral_variant70 = 0x7f0603d0;

  public static int material_dynamic_neutral_variant80 = 0x7f0603d1;

  public static int material_dynamic_neutral_variant90 = 0x7f0603d2;

  public static int material_dynamic_neutral_variant95 = 0x7f0603d3;

  public static int material_dynamic_neutral_variant99 = 0x7f0603d4;

  public static int material_dynamic_primary0 = 0x7f0603d5;

  public static int material_dynamic_primary10 = 0x7f0603d6;

  public static int material_dynamic_primary100 = 0x7f0603d7;

  public static int material_dynamic_primary20 = 0x7f0603d8;

  public static int material_dynamic_primary30 = 0x7f0603d9;

  public static int material_dynamic_primary40 = 0x7f0603da;

  public static int material_dynamic_primary50 = 0x7f0603db;

  public static int material_dynamic_primary60 = 0x7f0603dc;

  public static int material_dynamic_primary70 = 0x7f0603dd;

  public static int material_dynamic_primary80 = 0x7f0603de;

  public static int material_dynamic_primary90 = 0x7f0603df;

  public static int material_dynamic_primary95 = 0x7f0603e0;

  public static int material_dynamic_primary99 = 0x7f0603e1;

  public static int material_dynamic_secondary0 = 0x7f0603e2;

  public static int material_dynamic_secondary10 = 0x7f0603e3;

  public static int material_dynamic_secondary100 = 0x7f0603e4;

  public static int material_dynamic_secondary20 = 0x7f0603e5;

  public static int material_dynamic_secondary30 = 0x7f0603e6;

  public static int material_dynamic_secondary40 = 0x7f0603e7;

  public static int material_dynamic_secondary50 = 0x7f0603e8;

  public static int material_dynamic_secondary60 = 0x7f0603e9;

  public static int material_dynamic_secondary70 = 0x7f0603ea;

  public static int material_dynamic_secondary80 = 0x7f0603eb;

  public static int material_dynamic_secondary90 = 0x7f0603ec;

  public static int material_dynamic_secondary95 = 0x7f0603ed;

  public static int material_dynamic_secondary99 = 0x7f0603ee;

  public static int material_dynamic_tertiary0 = 0x7f0603ef;

  public static int material_dynamic_tertiary10 = 0x7f0603f0;

  public static int material_dynamic_tertiary100 = 0x7f0603f1;

  public static int material_dynamic_tertiary20 = 0x7f0603f2;

  public static int material_dynamic_tertiary30 = 0x7f0603f3;

  public static int material_dynamic_tertiary40 = 0x7f0603f4;

  public static int material_dynamic_tertiary50 = 0x7f0603f5;

  public static int material_dynamic_tertiary60 = 0x7f0603f6;

  public static int material_dynamic_tertiary70 = 0x7f0603f7;

  public static int material_dynamic_tertiary80 = 0x7f0603f8;

  public static int material_dynamic_tertiary90 = 0x7f0603f9;

  public static int material_dynamic_tertiary95 = 0x7f0603fa;

  public static int material_dynamic_tertiary99 = 0x7f0603fb;

  /**
   * material_grey_ has tones 100, 300, 50, 600, 800, 850, 900 at 0x03fc to 0x0402. 50 sorts after
   * 300 because '5' sorts after '3', so the list is not in numeric order.
   */
  public static int material_grey_100 = 0x7f0603fc;

  public static int material_grey_300 = 0x7f0603fd;

  public static int material_grey_50 = 0x7f0603fe;

  public static int material_grey_600 = 0x7f0603ff;

  /**
   * material_grey_800 sits at 0x0400, index 1024, where the lower half first needs a fourth hex
   * digit. It is still an ordinary step from 0x03ff.
   */
  public static int material_grey_800 = 0x7f060400;

  public static int material_grey_850 = 0x7f060401;

  public static int material_grey_900 = 0x7f060402;

  public static int material_harmonized_color_error = 0x7f060403;

  public static int material_harmonized_color_error_container =
    0x7f060404;

  public static int material_harmonized_color_on_error = 0x7f060405;

  public static int material_harmonized_color_on_error_container =
    0x7f060406;

  public static int material_on_background_disabled = 0x7f060407;

  public static int material_on_background_emphasis_high_type =
    0x7f060408;

  public static int material_on_background_emphasis_medium = 0x7f060409;

  public static int material_on_primary_disabled = 0x7f06040a;

  public static int material_on_primary_emphasis_high_type = 0x7f06040b;

  public static int material_on_primary_emphasis_medium = 0x7f06040c;

  public static int material_on_surface_disabled = 0x7f06040d;

  public static int material_on_surface_emphasis_high_type = 0x7f06040e;

  public static int material_on_surface_emphasis_medium = 0x7f06040f;

  public static int material_on_surface_stroke = 0x7f060410;

  /**
   * The double underscore in material_personalized__highlighted_text makes it sort before
   * material_personalized_color_... . After "personalized_" the second '_' is compared with 'c'
   * and has the lower code, which puts these two at 0x0411 and 0x0412.
   */
  public static int material_personalized__highlighted_text =
    0x7f060411;

  public static int material_personalized__highlighted_text_inverse =
    0x7f060412;

  public static int material_personalized_color_background = 0x7f060413;

  public static int material_personalized_color_control_activated =
    0x7f060414;

  public static int material_personalized_color_control_highlight =
    0x7f060415;

  public static int material_personalized_color_control_normal =
    0x7f060416;

  public static int material_personalized_color_error = 0x7f060417;

  public static int material_personalized_color_error_container =
    0x7f060418;

  public static int material_personalized_color_on_background =
    0x7f060419;

  public static int material_personalized_color_on_error = 0x7f06041a;

  public static int material_personalized_color_on_error_container =
    0x7f06041b;

  public static int material_personalized_color_on_primary =
    0x7f06041c;

  public static int material_personalized_color_on_primary_container =
    0x7f06041d;

  public static int material_personalized_color_on_secondary =
    0x7f06041e;

  public static int material_personalized_color_on_secondary_container =
    0x7f06041f;

  public static int material_personalized_color_on_surface =
    0x7f060420;

  public static int material_personalized_color_on_surface_inverse =
    0x7f060421;

  public static int material_personalized_color_on_surface_variant =
    0x7f060422;

  public static int material_personalized_color_on_tertiary =
    0x7f060423;

  public static int material_personalized_color_on_tertiary_container =
    0x7f060424;

  public static int material_personalized_color_outline = 0x7f060425;

  public static int material_personalized_color_outline_variant =
    0x7f060426;

  public static int material_personalized_color_primary = 0x7f060427;

  public static int material_personalized_color_primary_container =
    0x7f060428;

  public static int material_personalized_color_primary_inverse =
    0x7f060429;

  public static int material_personalized_color_primary_text =
    0x7f06042a;

  public static int material_personalized_color_primary_text_inverse =
    0x7f06042b;

  public static int material_personalized_color_secondary = 0x7f06042c;

  public static int material_personalized_color_secondary_container =
    0x7f06042d;

  public static int material_personalized_color_secondary_text =
    0x7f06042e;

  public static int
    material_personalized_color_secondary_text_inverse = 0x7f06042f;

  public static int material_personalized_color_surface = 0x7f060430;

  public static int material_personalized_color_surface_bright =
    0x7f060431;

  public static int material_personalized_color_surface_container =
    0x7f060432;

  public static int
    material_personalized_color_surface_container_high = 0x7f060433;

  public static int
    material_personalized_color_surface_container_highest = 0x7f060434;

  public static int material_personalized_color_surface_container_low =
    0x7f060435;

  public static int material_personalized_color_surface_container_lowest =
    0x7f060436;

  public static int material_personalized_color_surface_dim =
    0x7f060437;

  public static int material_personalized_color_surface_inverse =
    0x7f060438;

  public static int material_personalized_color_surface_variant =
    0x7f060439;

  public static int material_personalized_color_tertiary = 0x7f06043a;

  public static int material_personalized_color_tertiary_container =
    0x7f06043b;

  public static int
    material_personalized_color_text_hint_foreground_inverse = 0x7f06043c;

  public static int material_personalized_color_text_primary_inverse =
    0x7f06043d;

  public static
    int material_personalized_color_text_primary_inverse_disable_only =
    0x7f06043e;

  public static
    int material_personalized_color_text_secondary_and_tertiary_inverse =
    0x7f06043f;

  /**
   * The longest declaration is spread over four lines: modifiers, type, name, value. It is still
   * one field holding 0x0440.
   */
  public static
    int
    material_personalized_color_text_secondary_and_tertiary_inverse_disabled =
    0x7f060440;

  public static int material_personalized_hint_foreground = 0x7f060441;

  public static int material_personalized_hint_foreground_inverse =
    0x7f060442;

  /**
   * material_personalized_primary_inverse_text_disable_only at 0x0443 follows the hint_foreground
   * names because 'p' sorts after 'h'. The primary_text_disable_only name follows it, since
   * "inverse" sorts before "text".
   */
  public static int material_personalized_primary_inverse_text_disable_only =
    0x7f060443;

  public static int material_personalized_primary_text_disable_only =
    0x7f060444;

  public static int material_slider_active_tick_marks_color =
    0x7f060445;

  public static int material_slider_active_track_color = 0x7f060446;

  public static int material_slider_halo_color = 0x7f060447;

  public static int material_slider_inactive_tick_marks_color =
    0x7f060448;

  public static int material_slider_inactive_track_color = 0x7f060449;

  public static int material_slider_thumb_color = 0x7f06044a;

  public static int material_timepicker_button_background = 0x7f06044b;

  public static int material_timepicker_button_stroke = 0x7f06044c;

  public static int material_timepicker_clock_text_color = 0x7f06044d;

  public static int material_timepicker_clockface = 0x7f06044e;

  public static int material_timepicker_modebutton_tint = 0x7f06044f;

  /**
   * The mtrl_ names begin at 0x0450, index 1104, decimal 2131100752. They sort after every
   * material_ name because 't' in "mtrl" sorts after 'a' in "material".
   */
  public static int mtrl_btn_bg_color_selector = 0x7f060450;

  public static int mtrl_btn_ripple_color = 0x7f060451;

  public static int mtrl_btn_stroke_color_selector = 0x7f060452;

  public static int mtrl_btn_text_btn_bg_color_selector = 0x7f060453;

  public static int mtrl_btn_text_btn_ripple_color = 0x7f060454;

  public static int mtrl_btn_text_color_disabled = 0x7f060455;

  public static int mtrl_btn_text_color_selector = 0x7f060456;

  public static int mtrl_btn_transparent_bg_color = 0x7f060457;

  public static int mtrl_calendar_item_stroke_color = 0x7f060458;

  public static int mtrl_calendar_selected_range = 0x7f060459;

  public static int mtrl_card_view_foreground = 0x7f06045a;

  public static int mtrl_card_view_ripple = 0x7f06045b;

  public static int mtrl_chip_background_color = 0x7f06045c;

  public static int mtrl_chip_close_icon_tint = 0x7f06045d;

  public static int mtrl_chip_surface_color = 0x7f06045e;

  public static int mtrl_chip_text_color = 0x7f06045f;

  public static int mtrl_choice_chip_background_color = 0x7f060460;

  public static int mtrl_choice_chip_ripple_color = 0x7f060461;

  public static int mtrl_choice_chip_text_color = 0x7f060462;

  public static int mtrl_error = 0x7f060463;

  public static int mtrl_fab_bg_color_selector = 0x7f060464;

  public static int mtrl_fab_icon_text_color_selector = 0x7f060465;

  public static int mtrl_fab_ripple_color = 0x7f060466;

  public static int mtrl_filled_background_color = 0x7f060467;

  public static int mtrl_filled_icon_tint = 0x7f060468;

  public static int mtrl_filled_stroke_color = 0x7f060469;

  public static int mtrl_indicator_text_color = 0x7f06046a;

  /**
   * The mtrl_navigation_bar_ names put colored forms before plain ones: colored_item_tint,
   * colored_ripple_color, item_tint, ripple_color. "colored" sorts before "item".
   */
  public static int mtrl_navigation_bar_colored_item_tint = 0x7f06046b;

  public static int mtrl_navigation_bar_colored_ripple_color =
    0x7f06046c;

  public static int mtrl_navigation_bar_item_tint = 0x7f06046d;

  public static int mtrl_navigation_bar_ripple_color = 0x7f06046e;

  public static int mtrl_navigation_item_background_color = 0x7f06046f;

  public static int mtrl_navigation_item_icon_tint = 0x7f060470;

  public static int mtrl_navigation_item_text_color = 0x7f060471;

  public static int mtrl_on_primary_text_btn_text_color_selector =
    0x7f060472;

  public static int mtrl_on_surface_ripple_color = 0x7f060473;

  public static int mtrl_outlined_icon_tint = 0x7f060474;

  public static int mtrl_outlined_stroke_color = 0x7f060475;

  public static int mtrl_popupmenu_overlay_color = 0x7f060476;

  public static int mtrl_scrim_color = 0x7f060477;

  public static int mtrl_switch_thumb_icon_tint = 0x7f060478;

  public static int mtrl_switch_thumb_tint = 0x7f060479;

  public static int mtrl_switch_track_decoration_tint = 0x7f06047a;

  public static int mtrl_switch_track_tint = 0x7f06047b;

  public static int mtrl_tabs_colored_ripple_color = 0x7f06047c;

  public static int mtrl_tabs_icon_color_selector = 0x7f06047d;

  public static int mtrl_tabs_icon_color_selector_colored = 0x7f06047e;

  public static int mtrl_tabs_legacy_text_color_selector = 0x7f06047f;

  public static int mtrl_tabs_ripple_color = 0x7f060480;

  public static int mtrl_text_btn_text_color_selector = 0x7f060481;

  /**
   * The mtrl_textinput_ names at 0x0482 to 0x0486 order default_box_stroke_color, disabled_color,
   * filled_box_default_background_color, focused_box_stroke_color, hovered_box_stroke_color.
   */
  public static int mtrl_textinput_default_box_stroke_color =
    0x7f060482;

  public static int mtrl_textinput_disabled_color = 0x7f060483;

  public static int mtrl_textinput_filled_box_default_background_color =
    0x7f060484;

  public static int mtrl_textinput_focused_box_stroke_color =
    0x7f060485;

  public static int mtrl_textinput_hovered_box_stroke_color =
    0x7f060486;

  /**
   * The three notification_ names at 0x0487 to 0x0489 come after the mtrl_ names because 'n' sorts
   * after 'm'.
   */
  public static int notification_action_color_filter = 0x7f060487;

  public static int notification_icon_bg_color = 0x7f060488;

  public static int notification_material_background_media_default_color =
    0x7f060489;

  public static int openchat_background = 0x7f06048a;

  public static int openchat_category = 0x7f06048b;

  public static int openchat_divider = 0x7f06048c;

  public static int openchat_text_color = 0x7f06048d;

  /**
   * The orange_ names begin at 0x048e, index 1166. They run through four-digit, six-digit and
   * suffixed forms, all in character order.
   */
  public static int orange_6f4a = 0x7f06048e;

  public static int orange_9e5f = 0x7f06048f;

  public static int orange_ba52 = 0x7f060490;

  public static int orange_ca77 = 0x7f060491;

  public static int orange_f99c = 0x7f060492;

  public static int orange_fa8c = 0x7f060493;

  public static int orange_fc70 = 0x7f060494;

  public static int orange_ff3d_a12 = 0x7f060495;

  /**
   * orange_ff6200 is a six-character suffix between orange_ff3d_a12 and orange_ff6f. After "ff6"
   * its '2' sorts before 'f', and its _a06 extension follows at 0x0497.
   */
  public static int orange_ff6200 = 0x7f060496;

  public static int orange_ff6200_a06 = 0x7f060497;

  public static int orange_ff6f = 0x7f060498;

  public static int orange_ff74 = 0x7f060499;

  public static int orange_ff84 = 0x7f06049a;

  public static int orange_ff85 = 0x7f06049b;

  public static int orange_ff8c = 0x7f06049c;

  public static int orange_ffa0 = 0x7f06049d;

  /**
   * orange_ffa04b extends the characters of orange_ffa0, so it follows that name directly at
   * 0x049e. It precedes orange_ffa9.
   */
  public static int orange_ffa04b = 0x7f06049e;

  public static int orange_ffa9 = 0x7f06049f;

  public static int orange_ffaa = 0x7f0604a0;

  public static int orange_ffac = 0x7f0604a1;

  public static int orange_ffb3 = 0x7f0604a2;

  public static int orange_ffbd = 0x7f0604a3;

  public static int orange_ffc1 = 0x7f0604a4;

  public static int orange_ffc3 = 0x7f0604a5;

  public static int orange_ffc30c = 0x7f0604a6;

  public static int orange_ffd2 = 0x7f0604a7;

  public static int orange_fff2 = 0x7f0604a8;

  public static int orange_fff5 = 0x7f0604a9;

  /**
   * orange_red_ names follow the orange_ hex names because 'r' sorts after 'f'. They run 0x04aa to
   * 0x04b2.
   */
  public static int orange_red_b34a = 0x7f0604aa;

  public static int orange_red_df4b = 0x7f0604ab;

  public static int orange_red_ec61 = 0x7f0604ac;

  public static int orange_red_ec61_a05 = 0x7f0604ad;

  public static int orange_red_ec61_a12 = 0x7f0604ae;

  /**
   * The longest orange_red_ name extends orange_red_ec61_a12 and follows it at 0x04af.
   * orange_red_ec61_a30 comes after, since '3' sorts after '1'.
   */
  public static int orange_red_ec61_a12_dark_fee0_a16 = 0x7f0604af;

  public static int orange_red_ec61_a30 = 0x7f0604b0;

  public static int orange_red_fc7e = 0x7f0604b1;

  public static int orange_red_ffdb = 0x7f0604b2;

  /**
   * The pink_ names run 0x04b3 to 0x04c6. Suffixed forms such as pink_ff58_a12 and pink_ff8e_a06
   * sit in place among the bare four-character ones.
   */
  public static int pink_ce33 = 0x7f0604b3;

  public static int pink_f0d2 = 0x7f0604b4;

  public static int pink_f423 = 0x7f0604b5;

  public static int pink_f7de = 0x7f0604b6;

  public static int pink_fb44 = 0x7f0604b7;

  public static int pink_fcec = 0x7f0604b8;

  public static int pink_fe55 = 0x7f0604b9;

  public static int pink_fed7 = 0x7f0604ba;

  public static int pink_ff25 = 0x7f0604bb;

  public static int pink_ff3e = 0x7f0604bc;

  public static int pink_ff53 = 0x7f0604bd;

  public static int pink_ff55 = 0x7f0604be;

  public static int pink_ff58_a12 = 0x7f0604bf;

  public static int pink_ff80 = 0x7f0604c0;

  public static int pink_ff8e_a06 = 0x7f0604c1;

  public static int pink_ffd0 = 0x7f0604c2;

  public static int pink_ffd4 = 0x7f0604c3;

  public static int pink_ffe6 = 0x7f0604c4;

  public static int pink_ffec = 0x7f0604c5;

  public static int pink_fff9 = 0x7f0604c6;

  /**
   * press_color at 0x04c7 precedes the primary_ names because 'e' sorts before 'i'.
   */
  public static int press_color = 0x7f0604c7;

  public static int primary_dark_material_dark = 0x7f0604c8;

  public static int primary_dark_material_light = 0x7f0604c9;

  public static int primary_material_dark = 0x7f0604ca;

  public static int primary_material_light = 0x7f0604cb;

  /**
   * The bare primary_text at 0x04cc comes after primary_material_light and before
   * primary_text_default_material_dark. "material" sorts before "text", and the bare name is a
   * prefix of its extensions.
   */
  public static int primary_text = 0x7f0604cc;

  public static int primary_text_default_material_dark = 0x7f0604cd;

  public static int primary_text_default_material_light = 0x7f0604ce;

  public static int primary_text_disabled_material_dark = 0x7f0604cf;

  public static int primary_text_disabled_material_light = 0x7f0604d0;

  /**
   * The purple_ names run 0x04d1 to 0x04dc. purple_7c4d_a08 follows purple_7c4d.
   */
  public static int purple_261c = 0x7f0604d1;

  public static int purple_291d = 0x7f0604d2;

  public static int purple_3c28 = 0x7f0604d3;

  public static int purple_6200 = 0x7f0604d4;

  public static int purple_757e = 0x7f0604d5;

  public static int purple_767e = 0x7f0604d6;

  public static int purple_7b1f = 0x7f0604d7;

  public static int purple_7c4d = 0x7f0604d8;

  public static int purple_7c4d_a08 = 0x7f0604d9;

  public static int purple_c4ca = 0x7f0604da;

  public static int purple_e9ec = 0x7f0604db;

  public static int purple_efe3 = 0x7f0604dc;

  /**
   * The red_ names run 0x04dd to 0x04e8, with the _a10 and _a30 forms after their bare names.
   */
  public static int red_ea4c = 0x7f0604dd;

  public static int red_f654 = 0x7f0604de;

  public static int red_f654_a10 = 0x7f0604df;

  public static int red_fd57 = 0x7f0604e0;

  public static int red_fee0 = 0x7f0604e1;

  public static int red_ff00 = 0x7f0604e2;

  public static int red_ff3d = 0x7f0604e3;

  public static int red_ff3e = 0x7f0604e4;

  public static int red_ff43 = 0x7f0604e5;

  public static int red_ff43_a30 = 0x7f0604e6;

  public static int red_ff5b = 0x7f0604e7;

  public static int red_ff5c = 0x7f0604e8;

  /**
   * ripple_material_dark and ripple_material_light at 0x04e9 and 0x04ea follow red_ because 'i'
   * sorts after 'e'.
   */
  public static int ripple_material_dark = 0x7f0604e9;

  public static int ripple_material_light = 0x7f0604ea;

  public static int secondary_text_default_material_dark = 0x7f0604eb;

  public static int secondary_text_default_material_light = 0x7f0604ec;

  public static int secondary_text_disabled_material_dark = 0x7f0604ed;

  public static int secondary_text_disabled_material_light = 0x7f0604ee;

  /**
   * selected_panel_background holds 0x04ef, index 1263, decimal 2131100911. It is the last field
   * whose lower half equals its zero-based index.
   */
  public static int selected_panel_background = 0x7f0604ef;

  /**
   * The run skips here: the previous field holds 0x7f0604ef and this one 0x7f0604f2. No field
   * holds 0x7f0604f0 or 0x7f0604f1. From this field on, the zero-based index is the lower half
   * minus 2, so 0x04f2 = 1266 gives index 1264.
   */
  public static int share_button_text = 0x7f0604f2;

  /**
   * The switch_thumb_ names at 0x04f3 to 0x04f8 order disabled_, plain material_, then normal_,
   * each as a dark and light pair.
   */
  public static int switch_thumb_disabled_material_dark = 0x7f0604f3;

  public static int switch_thumb_disabled_material_light = 0x7f0604f4;

  public static int switch_thumb_material_dark = 0x7f0604f5;

  public static int switch_thumb_material_light = 0x7f0604f6;

  public static int switch_thumb_normal_material_dark = 0x7f0604f7;

  public static int switch_thumb_normal_material_light = 0x7f0604f8;

  /**
   * The tab_ names at 0x04f9 to 0x04fd order background, indicator, text, text2, text_selected.
   * '2' sorts before '_', so text2 precedes text_selected.
   */
  public static int tab_background = 0x7f0604f9;

  public static int tab_indicator = 0x7f0604fa;

  public static int tab_text = 0x7f0604fb;

  public static int tab_text2 = 0x7f0604fc;

  public static int tab_text_selected = 0x7f0604fd;

  /**
   * The target_ names at 0x04fe to 0x0502 order item_background_pressed, item_normal,
   * item_pressed, item_text, then user_thumbnail_text.
   */
  public static int target_item_background_pressed = 0x7f0604fe;

  public static int target_item_normal = 0x7f0604ff;

  public static int target_item_pressed = 0x7f060500;

  public static int target_item_text = 0x7f060501;

  public static int target_user_thumbnail_text = 0x7f060502;

  /**
   * The text_color_ names run 0x0503 to 0x051b. They sort by the characters after "text_color_":
   * digits first, then aeae, c2c2, c5c5, fa8c and the white_ forms.
   */
  public static int text_color_2121 = 0x7f060503;

  public static int text_color_2121_enable_aeae = 0x7f060504;

  public static int text_color_2121_select_2121_color = 0x7f060505;

  public static int text_color_2121_select_ec61 = 0x7f060506;

  public static int text_color_2121_select_white = 0x7f060507;

  /**
   * text_color_3418 and its _a70 and _color extensions are consecutive at 0x0508 to 0x050a. "a70"
   * sorts before "color".
   */
  public static int text_color_3418 = 0x7f060508;

  public static int text_color_3418_a70 = 0x7f060509;

  public static int text_color_3418_color = 0x7f06050a;

  public static int text_color_6464 = 0x7f06050b;

  public static int text_color_6464_select_f654 = 0x7f06050c;

  public static int text_color_6464_select_ff5c = 0x7f06050d;

  public static int text_color_9595_select_2121 = 0x7f06050e;

  public static int text_color_9595_select_2121_color = 0x7f06050f;

  public static int text_color_9999 = 0x7f060510;

  public static int text_color_aeae = 0x7f060511;

  public static int text_color_aeae_select_ec61 = 0x7f060512;

  public static int text_color_c2c2 = 0x7f060513;

  public static int text_color_c5c5_select_7c4d = 0x7f060514;

  public static int text_color_c5c5_select_black = 0x7f060515;

  public static int text_color_fa8c_enable_aeae = 0x7f060516;

  /**
   * The text_color_white_ names at 0x0517 to 0x051b order a40_select_white, enable_aeae,
   * press_dddd, select_9595, select_ffd1. Within the two select forms, '9' sorts before 'f'.
   */
  public static int text_color_white_a40_select_white = 0x7f060517;

  public static int text_color_white_enable_aeae = 0x7f060518;

  public static int text_color_white_press_dddd = 0x7f060519;

  public static int text_color_white_select_9595 = 0x7f06051a;

  public static int text_color_white_select_ffd1 = 0x7f06051b;

  /**
   * The text_ names without "color_" follow the text_color_ block at 0x051c to 0x051f.
   * "highlight", "hint", "login_btn" and "premium_item_label" all sort after "color".
   */
  public static int text_highlight = 0x7f06051c;

  public static int text_hint = 0x7f06051d;

  public static int text_login_btn = 0x7f06051e;

  public static int text_premium_item_label = 0x7f06051f;

  public static int tooltip_background_dark = 0x7f060520;

  public static int tooltip_background_light = 0x7f060521;

  /**
   * transparent holds 0x0522. With the skip of two it is at index 1312, decimal 2131100962.
   * transparent_black at 0x0523 extends the name and follows it.
   */
  public static int transparent = 0x7f060522;

  public static int transparent_black = 0x7f060523;

  /**
   * The tt_ names at 0x0524 to 0x0533 are all hex-digit strings after the prefix and sort by
   * character. Shorter strings come before longer strings that begin with them.
   */
  public static int tt_000000 = 0x7f060524;

  /**
   * tt_00000000 follows tt_000000 only because it extends the same characters. The value 0x0525
   * says nothing about the name's digits.
   */
  public static int tt_00000000 = 0x7f060525;

  public static int tt_1e000000 = 0x7f060526;

  public static int tt_2a90d7 = 0x7f060527;

  public static int tt_4a90e2 = 0x7f060528;

  public static int tt_72000000 = 0x7f060529;

  public static int tt_7f2a90d7 = 0x7f06052a;

  public static int tt_88000000 = 0x7f06052b;

  public static int tt_b2000000 = 0x7f06052c;

  public static int tt_bf161823 = 0x7f06052d;

  public static int tt_e0e0e0 = 0x7f06052e;

  public static int tt_e4ffffff = 0x7f06052f;

  public static int tt_fde6e6e6 = 0x7f060530;

  public static int tt_fdffffff = 0x7f060531;

  public static int tt_ff1a1a1a = 0x7f060532;

  public static int tt_ffffff = 0x7f060533;

  /**
   * The bare white holds 0x0534, index 1330, decimal 2131100980. Every white_ name follows it.
   */
  public static int white = 0x7f060534;

  /**
   * The white_aNN names pair a bare form with a _color twin where one exists, as with white_a10 at
   * 0x0538 and white_a10_color at 0x0539. Some appear only once, such as white_a02 and
   * white_a18_color.
   */
  public static int white_a02 = 0x7f060535;

  public static int white_a06 = 0x7f060536;

  public static int white_a07_color = 0x7f060537;

  public static int white_a10 = 0x7f060538;

  public static int white_a10_color = 0x7f060539;

  public static int white_a12 = 0x7f06053a;

  public static int white_a12_color = 0x7f06053b;

  public static int white_a14 = 0x7f06053c;

  public static int white_a14_color = 0x7f06053d;

  public static int white_a18_color = 0x7f06053e;

  public static int white_a20 = 0x7f06053f;

  public static int white_a20_color = 0x7f060540;

  public static int white_a30 = 0x7f060541;

  public static int white_a30_color = 0x7f060542;

  public static int white_a40 = 0x7f060543;

  public static int white_a40_color = 0x7f060544;

  public static int white_a50 = 0x7f060545;

  public static int white_a50_color = 0x7f060546;

  public static int white_a60_color = 0x7f060547;

  public static int white_a70 = 0x7f060548;

  public static int white_a70_color = 0x7f060549;

  public static int white_a80 = 0x7f06054a;

  public static int white_a80_color = 0x7f06054b;

  public static int white_a90 = 0x7f06054c;

  public static int white_a98 = 0x7f06054d;

  /**
   * white_color at 0x054e follows the white_a.. names because 'c' sorts after 'a'. The white_dark_
   * names that follow sort after it because 'd' sorts after 'c'.
   */
  public static int white_color = 0x7f06054e;

  /**
   * The white_dark_ names run 0x054f to 0x0555. white_dark_1212_a06 and white_dark_1c1c_a50 each
   * follow their bare form.
   */
  public static int white_dark_1212 = 0x7f06054f;

  public static int white_dark_1212_a06 = 0x7f060550;

  public static int white_dark_1c1c = 0x7f060551;

  public static int white_dark_1c1c_a50 = 0x7f060552;

  public static int white_dark_2c2c = 0x7f060553;

  public static int white_dark_4848 = 0x7f060554;

  public static int white_dark_6363 = 0x7f060555;

  /**
   * white_fff1 and white_fff1f0 are adjacent at 0x0556 and 0x0557, the longer extending the
   * shorter. white_fff7 and white_fff9 close the white_ names.
   */
  public static int white_fff1 = 0x7f060556;

  public static int white_fff1f0 = 0x7f060557;

  public static int white_fff7 = 0x7f060558;

  public static int white_fff9 = 0x7f060559;

  /**
   * The yellow_ names start at 0x055a. They run through digit-led forms, then ff.. forms with
   * their _a and _dark_ extensions, to the end of the class.
   */
  public static int yellow_9d6e = 0x7f06055a;

  public static int yellow_be83 = 0x7f06055b;

  public static int yellow_deb6 = 0x7f06055c;

  public static int yellow_f8e7 = 0x7f06055d;

  public static int yellow_ff98 = 0x7f06055e;

  /**
   * yellow_ff98_a1 follows yellow_ff98 at 0x055f. Its suffix has one digit where most others have
   * two, and it still sorts by character.
   */
  public static int yellow_ff98_a1 = 0x7f06055f;

  public static int yellow_ffcd = 0x7f060560;

  public static int yellow_ffd1 = 0x7f060561;

  public static int yellow_ffd1_a16 = 0x7f060562;

  public static int yellow_ffd1_a20 = 0x7f060563;

  /**
   * yellow_ffd1 has three extensions at 0x0562 to 0x0564: _a16, _a20 and _dark_1212. 'a' sorts
   * before 'd', and '1' before '2'.
   */
  public static int yellow_ffd1_dark_1212 = 0x7f060564;

  public static int yellow_ffd3 = 0x7f060565;

  public static int yellow_ffd6 = 0x7f060566;

  public static int yellow_ffd6_a24 = 0x7f060567;

  public static int yellow_ffd6_a48 = 0x7f060568;

  public static int yellow_ffd7 = 0x7f060569;

  public static int yellow_ffed = 0x7f06056a;

  public static int yellow_ffef = 0x7f06056b;

  public static int yellow_fff6 = 0x7f06056c;

  /**
   * The last field holds 0x7f06056d, index 1387, decimal 2131101037. Within this class, the first
   * value above the run is 0x7f06056e, and the only unused values inside the run are the two
   * skipped after selected_panel_background.
   */
  public static int yellow_fff7_dark_ff40 = 0x7f06056d;
}
