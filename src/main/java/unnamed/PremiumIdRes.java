/*
 * Provides a flat table of named int values, one public static field per name and no methods, read
 * directly as PremiumIdRes.name. The values form one gap-free ascending run from 0x7f090000 to
 * 0x7f090a53, 2644 fields in all, handed out in the ASCII order of the field names. Subtracting
 * 0x7f090000 from a value therefore gives the zero-based position of its name in that order. The
 * fields are not final, so they are shared mutable state that any code with access can reassign,
 * and none of them is a compile-time constant, so readers get the value current at run time. The
 * JVM sets the initial values when the class is initialized on first access to any field, so no
 * call has to come first.
 */
package unnamed;

/**
 * Declared abstract, so new PremiumIdRes() does not compile; the implicit constructor still exists
 * for subclasses, but since each field is static there is no per-instance state, and a subclass
 * name reaches the same storage. The fields are plain static ints with no volatile or locking, so
 * under the Java memory model a reassignment made on one thread is not guaranteed to become
 * visible on another. Because the values are not constant expressions, they cannot be used as
 * switch case labels or annotation element values; matching a value against them needs if/else
 * chains or a lookup map.
 */
public abstract class PremiumIdRes {

    /**
     * ALT holds the first value of the run, 0x7f090000, at index 0. For any field, its value minus
     * 0x7f090000 is the number of fields whose names sort before it; for example tv_title is
     * 0x7f090925, so 0x925 = 2341 names precede it. Capital letters (0x41 to 0x5A) sort below
     * lowercase ones (0x61 to 0x7A) in ASCII, so every capitalised name in the table takes a value
     * below every lowercase name.
     */
    public static int ALT = 0x7f090000;

    public static int BOTTOM_END = 0x7f090001;

    public static int BOTTOM_START = 0x7f090002;

    public static int CTRL = 0x7f090003;

    public static int CropOverlayView = 0x7f090004;

    public static int CropProgressBar = 0x7f090005;

    /**
     * FUNCTION (0x7f090006) precedes FixedBehind (0x7f090007) because names are compared by
     * character code, not alphabetically ignoring case: at the second character 'U' is 0x55 and
     * 'i' is 0x69. Code that assumes a case-insensitive alphabetical order, for instance to reach
     * a neighbouring name by adding one, would pick a different field here.
     */
    public static int FUNCTION = 0x7f090006;

    public static int FixedBehind = 0x7f090007;

    public static int FixedFront = 0x7f090008;

    /**
     * ImageView_image (0x7f090009) is a separate field from imageView (0x7f09027b) and image_view
     * (0x7f09027e); Java identifiers are case-sensitive and the underscore counts, so the three
     * spellings give three values, 0x272 and 0x275 above this one. Using one where another was
     * meant still compiles and yields a valid member of the run, so a mix-up shows only at run
     * time.
     */
    public static int ImageView_image = 0x7f090009;

    public static int META = 0x7f09000a;

    public static int MatchLayout = 0x7f09000b;

    public static int NO_DEBUG = 0x7f09000c;

    public static int SHIFT = 0x7f09000d;

    public static int SHOW_ALL = 0x7f09000e;

    public static int SHOW_PATH = 0x7f09000f;

    public static int SHOW_PROGRESS = 0x7f090010;

    public static int SYM = 0x7f090011;

    /**
     * Scale (0x7f090012) and the lowercase scale (0x7f090599) differ only in the case of the first
     * letter yet are 0x587 = 1415 apart, because the capitalised names sit ahead of the whole
     * lowercase block. Comparing a stored number against the wrong one of the pair fails without
     * any error, since both are members of the same run.
     */
    public static int Scale = 0x7f090012;

    public static int TOP_END = 0x7f090013;

    public static int TOP_START = 0x7f090014;

    /**
     * Translate is the last capitalised name, at index 21 (0x15); the next value, 0x7f090016, goes
     * to above, the first lowercase name. Inserting another name anywhere while keeping the run
     * gap-free and in ASCII order would shift every later field up by one, so a number saved
     * outside this class would then resolve to a different name.
     */
    public static int Translate = 0x7f090015;

    /**
     * The lowercase part starts here at index 22 and runs to zd_img at index 2643, 2622 fields.
     * Within it, names sharing a prefix stay together because of the character-code ordering,
     * which is why the groups noted below can be walked by simple offsets when their suffixes sort
     * the way the code expects.
     */
    public static int above = 0x7f090016;

    public static int accelerate = 0x7f090017;

    public static int accessibility_action_clickable_span = 0x7f090018;

    /**
     * The 32 fields accessibility_custom_action_0 through _31 fill 0x7f090019 to 0x7f090038
     * without gaps, but their suffixes are sorted as text, not as numbers: _0, _1, _10 to _19, _2,
     * _20 to _29, _3, _30, _31, _4 to _9. So _0 plus k equals _k only for k = 0 and 1; for k = 2
     * the sum 0x7f09001b is _10, while _2 is 0x7f090025.
     */
    public static int accessibility_custom_action_0 = 0x7f090019;

    public static int accessibility_custom_action_1 = 0x7f09001a;

    /**
     * _10 sits directly after _1 at 0x7f09001b, so one step forward from _1 reaches _10, not _2.
     * Mapping an index i to a field of this group therefore needs an explicit table in numeric
     * order; adding i to the value of _0 only works for the first two entries.
     */
    public static int accessibility_custom_action_10 = 0x7f09001b;

    public static int accessibility_custom_action_11 = 0x7f09001c;

    public static int accessibility_custom_action_12 = 0x7f09001d;

    public static int accessibility_custom_action_13 = 0x7f09001e;

    public static int accessibility_custom_action_14 = 0x7f09001f;

    public static int accessibility_custom_action_15 = 0x7f090020;

    public static int accessibility_custom_action_16 = 0x7f090021;

    public static int accessibility_custom_action_17 = 0x7f090022;

    public static int accessibility_custom_action_18 = 0x7f090023;

    public static int accessibility_custom_action_19 = 0x7f090024;

    /**
     * _2 is 0x7f090025, twelve above _0 (0x7f090019), because the ten names _10 to _19 sort
     * between _1 and _2. The same pattern puts _3 at 0x7f090030, eleven above _2, after the ten
     * names _20 to _29.
     */
    public static int accessibility_custom_action_2 = 0x7f090025;

    public static int accessibility_custom_action_20 = 0x7f090026;

    public static int accessibility_custom_action_21 = 0x7f090027;

    public static int accessibility_custom_action_22 = 0x7f090028;

    public static int accessibility_custom_action_23 = 0x7f090029;

    public static int accessibility_custom_action_24 = 0x7f09002a;

    public static int accessibility_custom_action_25 = 0x7f09002b;

    public static int accessibility_custom_action_26 = 0x7f09002c;

    public static int accessibility_custom_action_27 = 0x7f09002d;

    public static int accessibility_custom_action_28 = 0x7f09002e;

    public static int accessibility_custom_action_29 = 0x7f09002f;

    /**
     * _3 (0x7f090030) is followed by _30 and _31 before _4; only two longer names begin with "3",
     * so the step from _3 to _4 is three values, 0x7f090030 to 0x7f090033, not one.
     */
    public static int accessibility_custom_action_3 = 0x7f090030;

    public static int accessibility_custom_action_30 = 0x7f090031;

    public static int accessibility_custom_action_31 = 0x7f090032;

    /**
     * From _4 at 0x7f090033 up to _9 at 0x7f090038 the suffixes are single digits with no longer
     * names between them, so in this stretch _k equals _4 plus (k minus 4); for k = 9 that is
     * 0x7f090033 + 5 = 0x7f090038.
     */
    public static int accessibility_custom_action_4 = 0x7f090033;

    public static int accessibility_custom_action_5 = 0x7f090034;

    public static int accessibility_custom_action_6 = 0x7f090035;

    public static int accessibility_custom_action_7 = 0x7f090036;

    public static int accessibility_custom_action_8 = 0x7f090037;

    /**
     * _9 closes the group at 0x7f090038, and action0 follows at 0x7f090039: "accessibility" and
     * "action0" first differ at the third character, where 'c' (0x63) sorts below 't' (0x74).
     */
    public static int accessibility_custom_action_9 = 0x7f090038;

    public static int action0 = 0x7f090039;

    /**
     * actionDown (0x7f09003a), actionDownUp and actionUp come before action_bar (0x7f09003d)
     * because the capitals 'D' (0x44) and 'U' (0x55) are below the underscore (0x5F). The action_
     * names then occupy 0x7f09003d to 0x7f09004f, nineteen values.
     */
    public static int actionDown = 0x7f09003a;

    public static int actionDownUp = 0x7f09003b;

    public static int actionUp = 0x7f09003c;

    public static int action_bar = 0x7f09003d;

    public static int action_bar_activity_content = 0x7f09003e;

    public static int action_bar_container = 0x7f09003f;

    public static int action_bar_root = 0x7f090040;

    public static int action_bar_spinner = 0x7f090041;

    public static int action_bar_subtitle = 0x7f090042;

    public static int action_bar_title = 0x7f090043;

    public static int action_clear = 0x7f090044;

    public static int action_container = 0x7f090045;

    public static int action_context_bar = 0x7f090046;

    public static int action_divider = 0x7f090047;

    public static int action_image = 0x7f090048;

    public static int action_menu_divider = 0x7f090049;

    public static int action_menu_presenter = 0x7f09004a;

    public static int action_mode_bar = 0x7f09004b;

    public static int action_mode_bar_stub = 0x7f09004c;

    public static int action_mode_close_button = 0x7f09004d;

    public static int action_share = 0x7f09004e;

    public static int action_text = 0x7f09004f;

    /**
     * actions (0x7f090050) comes after action_text (0x7f09004f), not next to action0, because
     * after the shared "action" the underscore (0x5F) sorts below 's' (0x73). A search that
     * expects all names beginning "action" to be adjacent finds them split around this point only
     * by accident of spelling.
     */
    public static int actions = 0x7f090050;

    public static int activity_chooser_view_content = 0x7f090051;

    public static int ad_control_button = 0x7f090052;

    public static int ad_controls_view = 0x7f090053;

    public static int ad_presenter_view = 0x7f090054;

    public static int ad_view_container = 0x7f090055;

    public static int add = 0x7f090056;

    public static int adjust_height = 0x7f090057;

    public static int adjust_width = 0x7f090058;

    public static int advance = 0x7f090059;

    public static int alertTitle = 0x7f09005a;

    public static int aligned = 0x7f09005b;

    public static int all = 0x7f09005c;

    public static int allStates = 0x7f09005d;

    public static int always = 0x7f09005e;

    public static int animateToEnd = 0x7f09005f;

    public static int animateToStart = 0x7f090060;

    public static int antiClockwise = 0x7f090061;

    public static int anticipate = 0x7f090062;

    public static int app_bar = 0x7f090063;

    public static int app_open_ad_control_button = 0x7f090064;

    public static int app_open_ad_control_view = 0x7f090065;

    public static int appbar = 0x7f090066;

    public static int applovin_native_ad_content_linear_layout = 0x7f090067;

    public static int applovin_native_ad_view_container = 0x7f090068;

    public static int applovin_native_advertiser_text_view = 0x7f090069;

    public static int applovin_native_badge_text_view = 0x7f09006a;

    public static int applovin_native_body_text_view = 0x7f09006b;

    public static int applovin_native_cta_button = 0x7f09006c;

    public static int applovin_native_icon_and_text_layout = 0x7f09006d;

    public static int applovin_native_icon_image_view = 0x7f09006e;

    public static int applovin_native_icon_view = 0x7f09006f;

    public static int applovin_native_inner_linear_layout = 0x7f090070;

    public static int applovin_native_inner_parent_layout = 0x7f090071;

    public static int applovin_native_leader_icon_and_text_layout = 0x7f090072;

    public static int applovin_native_media_content_view = 0x7f090073;

    public static int applovin_native_options_view = 0x7f090074;

    public static int applovin_native_star_rating_view = 0x7f090075;

    public static int applovin_native_title_text_view = 0x7f090076;

    public static int arc = 0x7f090077;

    public static int asConfigured = 0x7f090078;

    public static int async = 0x7f090079;

    public static int auto = 0x7f09007a;

    public static int autoComplete = 0x7f09007b;

    public static int autoCompleteToEnd = 0x7f09007c;

    public static int autoCompleteToStart = 0x7f09007d;

    public static int autoHide = 0x7f09007e;

    public static int autoLimit = 0x7f09007f;

    public static int automatic = 0x7f090080;

    public static int availableSpace = 0x7f090081;

    public static int axisRelative = 0x7f090082;

    public static int banner_ad_view_container = 0x7f090083;

    public static int banner_control_button = 0x7f090084;

    public static int banner_control_view = 0x7f090085;

    public static int banner_label = 0x7f090086;

    public static int barrier = 0x7f090087;

    public static int baseline = 0x7f090088;

    public static int beginOnFirstDraw = 0x7f090089;

    public static int beginning = 0x7f09008a;

    public static int below = 0x7f09008b;

    public static int benifits_line = 0x7f09008c;

    public static int bestChoice = 0x7f09008d;

    /**
     * bg (0x7f09008e) precedes its 27 bg_ relatives, bg_activity at 0x7f09008f through bg_top at
     * 0x7f0900a9, because a name that is a prefix of another sorts before it. The count comes from
     * 0xa9 minus 0x8f plus one, 0x1b = 27; black_italic follows at 0x7f0900aa.
     */
    public static int bg = 0x7f09008e;

    public static int bg_activity = 0x7f09008f;

    public static int bg_balance = 0x7f090090;

    public static int bg_banner = 0x7f090091;

    public static int bg_bottom = 0x7f090092;

    public static int bg_check_in_last_reward = 0x7f090093;

    public static int bg_check_in_step = 0x7f090094;

    public static int bg_check_step_bottom = 0x7f090095;

    public static int bg_check_step_top = 0x7f090096;

    public static int bg_check_step_vertical = 0x7f090097;

    /**
     * bg_content, bg_content1, bg_content2 and bg_content3 are consecutive (0x7f090098 to
     * 0x7f09009b), so bg_contentK equals bg_content plus K for K from 1 to 3; one step past
     * bg_content3 reaches bg_gift, not a fourth content field.
     */
    public static int bg_content = 0x7f090098;

    public static int bg_content1 = 0x7f090099;

    public static int bg_content2 = 0x7f09009a;

    public static int bg_content3 = 0x7f09009b;

    public static int bg_gift = 0x7f09009c;

    public static int bg_gift_b = 0x7f09009d;

    public static int bg_header = 0x7f09009e;

    public static int bg_invite1 = 0x7f09009f;

    public static int bg_invite2 = 0x7f0900a0;

    public static int bg_label = 0x7f0900a1;

    public static int bg_lottery = 0x7f0900a2;

    public static int bg_nav = 0x7f0900a3;

    public static int bg_receive = 0x7f0900a4;

    public static int bg_reward_gift = 0x7f0900a5;

    public static int bg_tab1 = 0x7f0900a6;

    public static int bg_tab2 = 0x7f0900a7;

    public static int bg_title = 0x7f0900a8;

    public static int bg_top = 0x7f0900a9;

    public static int black_italic = 0x7f0900aa;

    public static int blocking = 0x7f0900ab;

    public static int bold = 0x7f0900ac;

    public static int bold_italic = 0x7f0900ad;

    public static int bottom = 0x7f0900ae;

    public static int bottom_line = 0x7f0900af;

    public static int bottom_to_top = 0x7f0900b0;

    public static int bottom_toolbar = 0x7f0900b1;

    public static int bounce = 0x7f0900b2;

    public static int bounceBoth = 0x7f0900b3;

    public static int bounceEnd = 0x7f0900b4;

    public static int bounceStart = 0x7f0900b5;

    public static int box_count = 0x7f0900b6;

    public static int browser_actions_header_text = 0x7f0900b7;

    public static int browser_actions_menu_item_icon = 0x7f0900b8;

    public static int browser_actions_menu_item_text = 0x7f0900b9;

    public static int browser_actions_menu_items = 0x7f0900ba;

    public static int browser_actions_menu_view = 0x7f0900bb;

    public static int bt_save = 0x7f0900bc;

    public static int bt_sign = 0x7f0900bd;

    /**
     * btn0 through btn9 are the ten values 0x7f0900be to 0x7f0900c7 in numeric order, because each
     * suffix is a single digit; btnK equals btn0 plus K, so btn7 is 0x7f0900be + 7 = 0x7f0900c5.
     * One step past btn9 reaches btn_ad (0x7f0900c8), since the underscore sorts after the digits.
     */
    public static int btn0 = 0x7f0900be;

    public static int btn1 = 0x7f0900bf;

    public static int btn2 = 0x7f0900c0;

    public static int btn3 = 0x7f0900c1;

    public static int btn4 = 0x7f0900c2;

    public static int btn5 = 0x7f0900c3;

    public static int btn6 = 0x7f0900c4;

    public static int btn7 = 0x7f0900c5;

    public static int btn8 = 0x7f0900c6;

    public static int btn9 = 0x7f0900c7;

    public static int btn_ad = 0x7f0900c8;

    public static int btn_ad_free = 0x7f0900c9;

    public static int btn_award_premium_lock = 0x7f0900ca;

    public static int btn_award_premium_up = 0x7f0900cb;

    public static int btn_award_up = 0x7f0900cc;

    public static int btn_channel = 0x7f0900cd;

    public static int btn_check_in = 0x7f0900ce;

    public static int btn_close = 0x7f0900cf;

    public static int btn_del = 0x7f0900d0;

    public static int btn_detail = 0x7f0900d1;

    public static int btn_local_country = 0x7f0900d2;

    public static int btn_ok = 0x7f0900d3;

    public static int btn_read = 0x7f0900d4;

    public static int btn_receive = 0x7f0900d5;

    public static int btn_refresh = 0x7f0900d6;

    public static int btn_subscribe = 0x7f0900d7;

    /**
     * btn_task_1 to btn_task_3 (0x7f0900d8 to 0x7f0900da) share their suffixes with iv_task_,
     * line_task_, tv_task_ and tv_task_label_ groups, each of which is also three consecutive
     * values. Within every one of these groups the K-th member is its _1 value plus K minus 1.
     * Between groups the distances differ, for example iv_task_1 minus btn_task_1 is 0x2c8 (712)
     * and tv_task_1 minus iv_task_1 is 0x560 (1376).
     */
    public static int btn_task_1 = 0x7f0900d8;

    public static int btn_task_2 = 0x7f0900d9;

    public static int btn_task_3 = 0x7f0900da;

    public static int btn_watch = 0x7f0900db;

    public static int button = 0x7f0900dc;

    public static int buttonConfirm = 0x7f0900dd;

    public static int buttonPanel = 0x7f0900de;

    public static int cache_measures = 0x7f0900df;

    public static int callMeasure = 0x7f0900e0;

    public static int cancel_action = 0x7f0900e1;

    public static int cancel_button = 0x7f0900e2;

    public static int card = 0x7f0900e3;

    public static int card_cover = 0x7f0900e4;

    public static int card_view = 0x7f0900e5;

    public static int carryVelocity = 0x7f0900e6;

    public static int categoryLabelTextView = 0x7f0900e7;

    public static int category_divider = 0x7f0900e8;

    public static int category_guide = 0x7f0900e9;

    public static int category_title = 0x7f0900ea;

    public static int cb_auto_unlock = 0x7f0900eb;

    public static int cb_check = 0x7f0900ec;

    public static int cb_code = 0x7f0900ed;

    public static int cb_do_not_remind = 0x7f0900ee;

    public static int cb_download = 0x7f0900ef;

    public static int cb_favorite = 0x7f0900f0;

    public static int cb_history = 0x7f0900f1;

    public static int cb_language = 0x7f0900f2;

    public static int cb_name = 0x7f0900f3;

    public static int cb_normal = 0x7f0900f4;

    public static int cb_select = 0x7f0900f5;

    public static int center = 0x7f0900f6;

    public static int centerCrop = 0x7f0900f7;

    public static int centerInside = 0x7f0900f8;

    public static int center_horizontal = 0x7f0900f9;

    public static int center_vertical = 0x7f0900fa;

    public static int cg_pay_type = 0x7f0900fb;

    public static int cg_status = 0x7f0900fc;

    public static int cg_type_of_work = 0x7f0900fd;

    /**
     * chain (0x7f0900fe), chain2 and chains follow one another; chain2 sorts before chains because
     * '2' (0x32) is below 's' (0x73). So chain plus 1 is chain2 and chain plus 2 is chains, and
     * the run crosses from 0x7f0900ff to 0x7f090100 without a gap.
     */
    public static int chain = 0x7f0900fe;

    public static int chain2 = 0x7f0900ff;

    public static int chains = 0x7f090100;

    /**
     * checkBox (0x7f090101) and checkbox (0x7f090102) are adjacent but distinct: 'B' (0x42) sorts
     * before 'b' (0x62). Java treats them as two identifiers, so each resolves to its own value
     * and a caller must use the exact spelling that matches the value it compares against.
     */
    public static int checkBox = 0x7f090101;

    public static int checkbox = 0x7f090102;

    public static int checked = 0x7f090103;

    public static int chip_group = 0x7f090104;

    public static int chronometer = 0x7f090105;

    public static int circle_center = 0x7f090106;

    public static int circle_left = 0x7f090107;

    public static int circle_right = 0x7f090108;

    /**
     * cl_1, cl_2 and cl_3 (0x7f090109 to 0x7f09010b) come before cl_add because digits sort below
     * letters. The cl_ names then continue as one block up to cl_works at 0x7f090179, 113 values
     * counted as 0x179 minus 0x109 plus one.
     */
    public static int cl_1 = 0x7f090109;

    public static int cl_2 = 0x7f09010a;

    public static int cl_3 = 0x7f09010b;

    public static int cl_add = 0x7f09010c;

    public static int cl_add_empty = 0x7f09010d;

    public static int cl_advance = 0x7f09010e;

    public static int cl_ahead_book_container = 0x7f09010f;

    public static int cl_auto_favorite = 0x7f090110;

    public static int cl_avatar = 0x7f090111;

    public static int cl_award = 0x7f090112;

    public static int cl_award_up = 0x7f090113;

    public static int cl_banner = 0x7f090114;

    public static int cl_banner_btn = 0x7f090115;

    /**
     * cl_benefits (0x7f090116) and cl_benifits (0x7f090117) differ in one letter and hold
     * adjacent, different values, since 'e' (0x65) sorts before 'i' (0x69). Both spellings also
     * occur elsewhere, for example tv_benefits (0x7f090690) and tv_benifits1 (0x7f090695), so a
     * lookup keyed on one spelling does not find the other.
     */
    public static int cl_benefits = 0x7f090116;

    public static int cl_benifits = 0x7f090117;

    public static int cl_book = 0x7f090118;

    public static int cl_bottom = 0x7f090119;

    public static int cl_bottom_subscribe_premium = 0x7f09011a;

    /**
     * cl_box, cl_box1, cl_box2 and cl_box3 run from 0x7f09011b to 0x7f09011e, so cl_boxK equals
     * cl_box plus K for K from 1 to 3. cl_gift has the same shape only up to cl_gift2
     * (0x7f090140); the next value goes to cl_gift_container, because the underscore sorts after
     * the digits.
     */
    public static int cl_box = 0x7f09011b;

    public static int cl_box1 = 0x7f09011c;

    public static int cl_box2 = 0x7f09011d;

    public static int cl_box3 = 0x7f09011e;

    public static int cl_btn = 0x7f09011f;

    public static int cl_card_package = 0x7f090120;

    public static int cl_chapter = 0x7f090121;

    public static int cl_check_in = 0x7f090122;

    public static int cl_check_in_label_new_user = 0x7f090123;

    public static int cl_check_in_new = 0x7f090124;

    public static int cl_code = 0x7f090125;

    public static int cl_coins = 0x7f090126;

    public static int cl_common = 0x7f090127;

    public static int cl_container = 0x7f090128;

    public static int cl_content = 0x7f090129;

    public static int cl_count = 0x7f09012a;

    public static int cl_data = 0x7f09012b;

    public static int cl_desc = 0x7f09012c;

    public static int cl_dialog = 0x7f09012d;

    public static int cl_direction = 0x7f09012e;

    public static int cl_early = 0x7f09012f;

    public static int cl_empty = 0x7f090130;

    public static int cl_en = 0x7f090131;

    public static int cl_es = 0x7f090132;

    public static int cl_explore = 0x7f090133;

    public static int cl_fans_content = 0x7f090134;

    public static int cl_feedback = 0x7f090135;

    public static int cl_filter = 0x7f090136;

    public static int cl_float_window = 0x7f090137;

    public static int cl_fr = 0x7f090138;

    public static int cl_frame = 0x7f090139;

    public static int cl_free = 0x7f09013a;

    public static int cl_free_comics = 0x7f09013b;

    public static int cl_gems = 0x7f09013c;

    public static int cl_get = 0x7f09013d;

    public static int cl_gift = 0x7f09013e;

    public static int cl_gift1 = 0x7f09013f;

    public static int cl_gift2 = 0x7f090140;

    public static int cl_gift_container = 0x7f090141;

    public static int cl_guide = 0x7f090142;

    public static int cl_header = 0x7f090143;

    public static int cl_hot_picks = 0x7f090144;

    public static int cl_in = 0x7f090145;

    public static int cl_label = 0x7f090146;

    public static int cl_layout = 0x7f090147;

    public static int cl_limit_free = 0x7f090148;

    public static int cl_lottery = 0x7f090149;

    public static int cl_main = 0x7f09014a;

    public static int cl_mall = 0x7f09014b;

    public static int cl_manager = 0x7f09014c;

    public static int cl_meal = 0x7f09014d;

    public static int cl_my_list = 0x7f09014e;

    public static int cl_new_user_free = 0x7f09014f;

    public static int cl_no_ads = 0x7f090150;

    public static int cl_notification = 0x7f090151;

    public static int cl_online_time = 0x7f090152;

    public static int cl_online_time_progress_container = 0x7f090153;

    public static int cl_other = 0x7f090154;

    public static int cl_pay = 0x7f090155;

    public static int cl_pay_layout = 0x7f090156;

    public static int cl_personal = 0x7f090157;

    public static int cl_premium_benefits = 0x7f090158;

    public static int cl_present = 0x7f090159;

    public static int cl_present_tips = 0x7f09015a;

    public static int cl_price = 0x7f09015b;

    public static int cl_privileges = 0x7f09015c;

    public static int cl_pt = 0x7f09015d;

    public static int cl_rate = 0x7f09015e;

    public static int cl_read_ahead = 0x7f09015f;

    public static int cl_receive_push = 0x7f090160;

    public static int cl_request_limit = 0x7f090161;

    public static int cl_reward = 0x7f090162;

    public static int cl_reward_gift = 0x7f090163;

    public static int cl_right = 0x7f090164;

    public static int cl_root = 0x7f090165;

    public static int cl_select_book = 0x7f090166;

    public static int cl_special = 0x7f090167;

    public static int cl_sub = 0x7f090168;

    public static int cl_subscribe = 0x7f090169;

    public static int cl_subscribe_bar = 0x7f09016a;

    public static int cl_subscribe_right_bar = 0x7f09016b;

    public static int cl_switch = 0x7f09016c;

    public static int cl_sys = 0x7f09016d;

    public static int cl_tab = 0x7f09016e;

    public static int cl_tapjoy = 0x7f09016f;

    public static int cl_task = 0x7f090170;

    public static int cl_ticket = 0x7f090171;

    public static int cl_timer = 0x7f090172;

    public static int cl_top = 0x7f090173;

    public static int cl_top_up = 0x7f090174;

    public static int cl_trial = 0x7f090175;

    public static int cl_user_info = 0x7f090176;

    public static int cl_wait_free = 0x7f090177;

    public static int cl_wait_free_chapter = 0x7f090178;

    public static int cl_works = 0x7f090179;

    public static int clear_text = 0x7f09017a;

    public static int clip_horizontal = 0x7f09017b;

    public static int clip_vertical = 0x7f09017c;

    public static int clockwise = 0x7f09017d;

    public static int closest = 0x7f09017e;

    public static int collapseActionView = 0x7f09017f;

    public static int column = 0x7f090180;

    public static int column_reverse = 0x7f090181;

    public static int com_facebook_body_frame = 0x7f090182;

    public static int com_facebook_button_xout = 0x7f090183;

    public static int com_facebook_device_auth_instructions = 0x7f090184;

    public static int com_facebook_fragment_container = 0x7f090185;

    public static int com_facebook_login_fragment_progress_bar = 0x7f090186;

    public static int com_facebook_smart_instructions_0 = 0x7f090187;

    public static int com_facebook_smart_instructions_or = 0x7f090188;

    public static int com_facebook_sso_noapp_body = 0x7f090189;

    public static int com_facebook_sso_noapp_close = 0x7f09018a;

    public static int com_facebook_sso_noapp_continue = 0x7f09018b;

    public static int com_facebook_sso_noapp_not_now = 0x7f09018c;

    public static int com_facebook_sso_noapp_title = 0x7f09018d;

    public static int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f09018e;

    public static int com_facebook_tooltip_bubble_view_text_body = 0x7f09018f;

    public static int com_facebook_tooltip_bubble_view_top_pointer = 0x7f090190;

    public static int compress = 0x7f090191;

    public static int confirm_button = 0x7f090192;

    public static int confirmation_code = 0x7f090193;

    public static int constraint = 0x7f090194;

    public static int container = 0x7f090195;

    public static int content = 0x7f090196;

    public static int contentPanel = 0x7f090197;

    public static int contiguous = 0x7f090198;

    public static int continuousVelocity = 0x7f090199;

    public static int controller = 0x7f09019a;

    public static int coordinator = 0x7f09019b;

    public static int cos = 0x7f09019c;

    public static int counterclockwise = 0x7f09019d;

    /**
     * The eleven cp_ fields occupy 0x7f09019e to 0x7f0901a8 without gaps, counted as 0x1a8 minus
     * 0x19e plus one. Their order, with cp_pay_all before cp_type_all and cp_wait_4_free last,
     * comes from the name text alone.
     */
    public static int cp_advance = 0x7f09019e;

    public static int cp_all = 0x7f09019f;

    public static int cp_completed = 0x7f0901a0;

    public static int cp_free = 0x7f0901a1;

    public static int cp_ongoing = 0x7f0901a2;

    public static int cp_paid = 0x7f0901a3;

    public static int cp_pay_all = 0x7f0901a4;

    public static int cp_type_all = 0x7f0901a5;

    public static int cp_type_contributions = 0x7f0901a6;

    public static int cp_type_studio = 0x7f0901a7;

    public static int cp_wait_4_free = 0x7f0901a8;

    public static int cradle = 0x7f0901a9;

    public static int crpv = 0x7f0901aa;

    public static int ctl_category = 0x7f0901ab;

    public static int ctl_personal = 0x7f0901ac;

    public static int currentState = 0x7f0901ad;

    public static int custom = 0x7f0901ae;

    public static int customPanel = 0x7f0901af;

    public static int cut = 0x7f0901b0;

    public static int cv_cover = 0x7f0901b1;

    public static int cv_home_btn = 0x7f0901b2;

    public static int cv_root = 0x7f0901b3;

    public static int cv_tab = 0x7f0901b4;

    public static int dark = 0x7f0901b5;

    public static int dataBinding = 0x7f0901b6;

    public static int date_picker = 0x7f0901b7;

    public static int date_picker_actions = 0x7f0901b8;

    public static int decelerate = 0x7f0901b9;

    public static int decelerateAndComplete = 0x7f0901ba;

    public static int decor_content_parent = 0x7f0901bb;

    public static int default_activity_button = 0x7f0901bc;

    public static int deltaRelative = 0x7f0901bd;

    public static int dependency_ordering = 0x7f0901be;

    public static int descriptionEditText = 0x7f0901bf;

    public static int descriptionMaxTextView = 0x7f0901c0;

    public static int description_detail = 0x7f0901c1;

    public static int description_divider = 0x7f0901c2;

    public static int design_bottom_sheet = 0x7f0901c3;

    public static int design_menu_item_action_area = 0x7f0901c4;

    public static int design_menu_item_action_area_stub = 0x7f0901c5;

    public static int design_menu_item_text = 0x7f0901c6;

    public static int design_navigation_view = 0x7f0901c7;

    public static int detailImageView = 0x7f0901c8;

    public static int dialog_button = 0x7f0901c9;

    public static int dialog_view = 0x7f0901ca;

    public static int dimensions = 0x7f0901cb;

    public static int dinalt = 0x7f0901cc;

    public static int dinc = 0x7f0901cd;

    public static int direct = 0x7f0901ce;

    public static int disableHome = 0x7f0901cf;

    public static int disableIntraAutoTransition = 0x7f0901d0;

    public static int disablePostScroll = 0x7f0901d1;

    public static int disableScroll = 0x7f0901d2;

    public static int disabled = 0x7f0901d3;

    public static int disjoint = 0x7f0901d4;

    public static int displayNameEditText = 0x7f0901d5;

    public static int displayNameGuide = 0x7f0901d6;

    public static int display_always = 0x7f0901d7;

    public static int dragAnticlockwise = 0x7f0901d8;

    public static int dragClockwise = 0x7f0901d9;

    public static int dragDown = 0x7f0901da;

    public static int dragEnd = 0x7f0901db;

    public static int dragLeft = 0x7f0901dc;

    public static int dragRight = 0x7f0901dd;

    public static int dragStart = 0x7f0901de;

    public static int dragUp = 0x7f0901df;

    public static int drawer_layout = 0x7f0901e0;

    public static int dropdown_menu = 0x7f0901e1;

    public static int easeIn = 0x7f0901e2;

    public static int easeInOut = 0x7f0901e3;

    public static int easeOut = 0x7f0901e4;

    public static int east = 0x7f0901e5;

    public static int edge = 0x7f0901e6;

    public static int edit_query = 0x7f0901e7;

    public static int edit_text_id = 0x7f0901e8;

    public static int elastic = 0x7f0901e9;

    public static int email_report_tv = 0x7f0901ea;

    public static int embed = 0x7f0901eb;

    public static int emptyView = 0x7f0901ec;

    public static int emv_breakfast = 0x7f0901ed;

    public static int emv_dinner = 0x7f0901ee;

    public static int emv_lunch = 0x7f0901ef;

    public static int emv_night_snack = 0x7f0901f0;

    public static int enabled = 0x7f0901f1;

    public static int end = 0x7f0901f2;

    public static int endToStart = 0x7f0901f3;

    public static int end_padder = 0x7f0901f4;

    public static int enterAlways = 0x7f0901f5;

    public static int enterAlwaysCollapsed = 0x7f0901f6;

    public static int entireSpace = 0x7f0901f7;

    /**
     * error_1 to error_6 are 0x7f0901f8 to 0x7f0901fd, in numeric order because each suffix is a
     * single digit; error_K equals error_1 plus (K minus 1), so error_6 is 0x7f0901f8 + 5 =
     * 0x7f0901fd.
     */
    public static int error_1 = 0x7f0901f8;

    public static int error_2 = 0x7f0901f9;

    public static int error_3 = 0x7f0901fa;

    public static int error_4 = 0x7f0901fb;

    public static int error_5 = 0x7f0901fc;

    public static int error_6 = 0x7f0901fd;

    public static int escape = 0x7f0901fe;

    /**
     * The et_ names run from et_account_edit_email here (0x7f0901ff) to et_translations
     * (0x7f090219), 27 consecutive values; et_account_edit_email precedes et_account_edit_name
     * because 'e' sorts before 'n'.
     */
    public static int et_account_edit_email = 0x7f0901ff;

    public static int et_account_edit_name = 0x7f090200;

    public static int et_ad = 0x7f090201;

    public static int et_channel = 0x7f090202;

    /**
     * et_code (0x7f090203) is followed directly by et_code_1 to et_code_6 (0x7f090204 to
     * 0x7f090209), so et_code_K equals et_code plus K for K from 1 to 6. The next value,
     * 0x7f09020a, belongs to et_comment, so a loop that runs past K = 6 reaches an unrelated
     * field.
     */
    public static int et_code = 0x7f090203;

    public static int et_code_1 = 0x7f090204;

    public static int et_code_2 = 0x7f090205;

    public static int et_code_3 = 0x7f090206;

    public static int et_code_4 = 0x7f090207;

    public static int et_code_5 = 0x7f090208;

    public static int et_code_6 = 0x7f090209;

    public static int et_comment = 0x7f09020a;

    public static int et_comments_input = 0x7f09020b;

    public static int et_comments_reply_input = 0x7f09020c;

    public static int et_country = 0x7f09020d;

    public static int et_delete = 0x7f09020e;

    public static int et_describe = 0x7f09020f;

    public static int et_email = 0x7f090210;

    public static int et_email_password = 0x7f090211;

    public static int et_feedback = 0x7f090212;

    public static int et_input = 0x7f090213;

    public static int et_local_country = 0x7f090214;

    public static int et_password = 0x7f090215;

    public static int et_password_re = 0x7f090216;

    public static int et_reviews_input = 0x7f090217;

    public static int et_search = 0x7f090218;

    public static int et_translations = 0x7f090219;

    public static int exitUntilCollapsed = 0x7f09021a;

    public static int expand_activities_button = 0x7f09021b;

    public static int expand_collapse = 0x7f09021c;

    public static int expandable_text = 0x7f09021d;

    public static int expanded_menu = 0x7f09021e;

    public static int fade = 0x7f09021f;

    public static int fill = 0x7f090220;

    public static int fill_horizontal = 0x7f090221;

    public static int fill_vertical = 0x7f090222;

    public static int filled = 0x7f090223;

    public static int finish = 0x7f090224;

    public static int fitBottomStart = 0x7f090225;

    public static int fitCenter = 0x7f090226;

    public static int fitEnd = 0x7f090227;

    public static int fitStart = 0x7f090228;

    public static int fitToContents = 0x7f090229;

    public static int fitXY = 0x7f09022a;

    public static int fixed = 0x7f09022b;

    public static int fl_banner = 0x7f09022c;

    public static int fl_container = 0x7f09022d;

    /**
     * fl_content (0x7f09022e) is followed by fl_content_2 and fl_content_3; the name after
     * fl_content in this run is fl_content_2, so fl_content plus 1 is fl_content_2 and plus 2 is
     * fl_content_3.
     */
    public static int fl_content = 0x7f09022e;

    public static int fl_content_2 = 0x7f09022f;

    public static int fl_content_3 = 0x7f090230;

    public static int fl_download_progress = 0x7f090231;

    public static int fl_gift = 0x7f090232;

    public static int fl_point = 0x7f090233;

    public static int fl_sort = 0x7f090234;

    public static int fl_tab = 0x7f090235;

    public static int fl_title = 0x7f090236;

    public static int flash_offer = 0x7f090237;

    public static int flex_end = 0x7f090238;

    public static int flex_start = 0x7f090239;

    public static int flip = 0x7f09023a;

    public static int floating = 0x7f09023b;

    public static int flow_price_group = 0x7f09023c;

    public static int fm_comments = 0x7f09023d;

    public static int fm_container = 0x7f09023e;

    public static int focusCrop = 0x7f09023f;

    public static int forever = 0x7f090240;

    public static int fr_history = 0x7f090241;

    public static int fr_tips = 0x7f090242;

    public static int fragment_container_view_tag = 0x7f090243;

    public static int frost = 0x7f090244;

    public static int fullscreen_header = 0x7f090245;

    public static int ghost_view = 0x7f090246;

    public static int ghost_view_holder = 0x7f090247;

    public static int gone = 0x7f090248;

    public static int graph = 0x7f090249;

    public static int graph_wrap = 0x7f09024a;

    /**
     * The group_ names fill 0x7f09024b to 0x7f09025a, sixteen values; grouping and groups come
     * right after because the underscore (0x5F) sorts below 'i' (0x69) and 's' (0x73).
     */
    public static int group_banner = 0x7f09024b;

    public static int group_check_in_last_reward = 0x7f09024c;

    public static int group_check_in_step_tip = 0x7f09024d;

    public static int group_detail = 0x7f09024e;

    public static int group_divider = 0x7f09024f;

    public static int group_favorite = 0x7f090250;

    public static int group_future = 0x7f090251;

    public static int group_limit_free = 0x7f090252;

    public static int group_more = 0x7f090253;

    public static int group_normal = 0x7f090254;

    public static int group_ongoing = 0x7f090255;

    public static int group_other = 0x7f090256;

    public static int group_receive = 0x7f090257;

    public static int group_tab = 0x7f090258;

    public static int group_ticket = 0x7f090259;

    public static int group_wait_free = 0x7f09025a;

    public static int grouping = 0x7f09025b;

    public static int groups = 0x7f09025c;

    public static int guideline = 0x7f09025d;

    public static int hardware = 0x7f09025e;

    public static int header = 0x7f09025f;

    public static int header_title = 0x7f090260;

    public static int heavy = 0x7f090261;

    public static int hidden = 0x7f090262;

    public static int hide_ime_id = 0x7f090263;

    public static int hideable = 0x7f090264;

    public static int holder = 0x7f090265;

    public static int home = 0x7f090266;

    public static int homeAsUp = 0x7f090267;

    public static int honorRequest = 0x7f090268;

    public static int hor_scroll = 0x7f090269;

    public static int horizontal = 0x7f09026a;

    public static int horizontalScrollView = 0x7f09026b;

    public static int horizontal_only = 0x7f09026c;

    public static int ib_favorite = 0x7f09026d;

    public static int ic_title = 0x7f09026e;

    public static int icon = 0x7f09026f;

    public static int icon_group = 0x7f090270;

    public static int icon_only = 0x7f090271;

    public static int icon_premium_up = 0x7f090272;

    public static int icon_up = 0x7f090273;

    public static int id_space = 0x7f090274;

    public static int id_space_gift = 0x7f090275;

    public static int id_space_name = 0x7f090276;

    public static int ifRoom = 0x7f090277;

    public static int ignore = 0x7f090278;

    public static int ignoreRequest = 0x7f090279;

    /**
     * image (0x7f09027a), imageView (0x7f09027b), imageViewTargetUser, image_failed and image_view
     * (0x7f09027e) appear in this order because capital 'V' (0x56) sorts before the underscore.
     * Five distinct values share the stem, and imageView and image_view are three apart.
     */
    public static int image = 0x7f09027a;

    public static int imageView = 0x7f09027b;

    public static int imageViewTargetUser = 0x7f09027c;

    public static int image_failed = 0x7f09027d;

    public static int image_view = 0x7f09027e;

    public static int img_cancel = 0x7f09027f;

    public static int img_report_comment = 0x7f090280;

    /**
     * img_waiting0 to img_waiting2 are 0x7f090281 to 0x7f090283; the suffix starts at 0, so
     * img_waitingK equals img_waiting0 plus K for K from 0 to 2.
     */
    public static int img_waiting0 = 0x7f090281;

    public static int img_waiting1 = 0x7f090282;

    public static int img_waiting2 = 0x7f090283;

    public static int immediateStop = 0x7f090284;

    public static int include_follow_empty = 0x7f090285;

    public static int included = 0x7f090286;

    public static int indeterminate = 0x7f090287;

    public static int indirect = 0x7f090288;

    public static int info = 0x7f090289;

    public static int inline = 0x7f09028a;

    public static int inner_tab_layout = 0x7f09028b;

    public static int inner_view_pager = 0x7f09028c;

    public static int interstitial_control_button = 0x7f09028d;

    public static int interstitial_control_view = 0x7f09028e;

    public static int invisible = 0x7f09028f;

    public static int inward = 0x7f090290;

    public static int is_pooling_container_tag = 0x7f090291;

    public static int italic = 0x7f090292;

    public static int item_touch_helper_previous_elevation = 0x7f090293;

    /**
     * iv (0x7f090294) directly precedes the largest prefix block in the table, iv_about at
     * 0x7f090295 through iv_zoom_close at 0x7f0903ba, 294 values counted as 0x3ba minus 0x295 plus
     * one.
     */
    public static int iv = 0x7f090294;

    public static int iv_about = 0x7f090295;

    public static int iv_account_edit_avatar = 0x7f090296;

    public static int iv_account_edit_avatar_select = 0x7f090297;

    public static int iv_action = 0x7f090298;

    public static int iv_action_check = 0x7f090299;

    /**
     * iv_ahead_book (0x7f09029a) is followed by iv_ahead_book1 to iv_ahead_book3 (0x7f09029b to
     * 0x7f09029d), so iv_ahead_bookK equals the base plus K for K from 1 to 3.
     */
    public static int iv_ahead_book = 0x7f09029a;

    public static int iv_ahead_book1 = 0x7f09029b;

    public static int iv_ahead_book2 = 0x7f09029c;

    public static int iv_ahead_book3 = 0x7f09029d;

    public static int iv_arrow = 0x7f09029e;

    public static int iv_author = 0x7f09029f;

    public static int iv_author_avatar = 0x7f0902a0;

    public static int iv_auto_unlock = 0x7f0902a1;

    /**
     * iv_avatar (0x7f0902a2) and iv_avatar_1 to iv_avatar_7 (0x7f0902a3 to 0x7f0902a9) are
     * contiguous, so iv_avatar_K equals iv_avatar plus K. iv_rank with iv_rank_1 to _7 and
     * tv_nickname with tv_nickname_1 to _7 have the same base-plus-seven shape, each giving seven
     * numbered values right after the base.
     */
    public static int iv_avatar = 0x7f0902a2;

    public static int iv_avatar_1 = 0x7f0902a3;

    public static int iv_avatar_2 = 0x7f0902a4;

    public static int iv_avatar_3 = 0x7f0902a5;

    public static int iv_avatar_4 = 0x7f0902a6;

    public static int iv_avatar_5 = 0x7f0902a7;

    public static int iv_avatar_6 = 0x7f0902a8;

    public static int iv_avatar_7 = 0x7f0902a9;

    public static int iv_award = 0x7f0902aa;

    public static int iv_award_arrow = 0x7f0902ab;

    public static int iv_award_light = 0x7f0902ac;

    public static int iv_award_premium_up = 0x7f0902ad;

    public static int iv_award_up = 0x7f0902ae;

    public static int iv_award_up_info = 0x7f0902af;

    public static int iv_back = 0x7f0902b0;

    public static int iv_background = 0x7f0902b1;

    public static int iv_badge_free = 0x7f0902b2;

    public static int iv_banner = 0x7f0902b3;

    public static int iv_banner_early = 0x7f0902b4;

    public static int iv_banner_free = 0x7f0902b5;

    public static int iv_banner_gems = 0x7f0902b6;

    public static int iv_banner_plus_1 = 0x7f0902b7;

    public static int iv_banner_plus_2 = 0x7f0902b8;

    public static int iv_bell = 0x7f0902b9;

    public static int iv_benefits = 0x7f0902ba;

    public static int iv_bg = 0x7f0902bb;

    public static int iv_bg_color = 0x7f0902bc;

    public static int iv_bg_guide = 0x7f0902bd;

    public static int iv_bottom = 0x7f0902be;

    public static int iv_card = 0x7f0902bf;

    public static int iv_card_arrow = 0x7f0902c0;

    public static int iv_card_bg = 0x7f0902c1;

    public static int iv_cat = 0x7f0902c2;

    public static int iv_cat_tips = 0x7f0902c3;

    public static int iv_category = 0x7f0902c4;

    public static int iv_category_search = 0x7f0902c5;

    /**
     * iv_check_day_1 (0x7f0902c6) is followed directly by iv_check_day_10 (0x7f0902c7), then _2 to
     * _9 (0x7f0902c8 to 0x7f0902cf). So iv_check_day_K equals iv_check_day_1 plus K for K from 2
     * to 9, while day 10 sits at offset 1. A loop over days 1 to 10 using day_1 plus (K minus 1)
     * would return _10 for day 2 and _9 for day 10.
     */
    public static int iv_check_day_1 = 0x7f0902c6;

    public static int iv_check_day_10 = 0x7f0902c7;

    public static int iv_check_day_2 = 0x7f0902c8;

    public static int iv_check_day_3 = 0x7f0902c9;

    public static int iv_check_day_4 = 0x7f0902ca;

    public static int iv_check_day_5 = 0x7f0902cb;

    public static int iv_check_day_6 = 0x7f0902cc;

    public static int iv_check_day_7 = 0x7f0902cd;

    public static int iv_check_day_8 = 0x7f0902ce;

    public static int iv_check_day_9 = 0x7f0902cf;

    public static int iv_check_in_step_tip = 0x7f0902d0;

    /**
     * iv_check_point_1 to _10 repeat the same internal order (1, 10, 2 to 9) starting at
     * 0x7f0902d1, eleven above iv_check_day_1 because iv_check_in_step_tip (0x7f0902d0) sits
     * between the two groups. Hence iv_check_point_K equals iv_check_day_K plus 11 for each K from
     * 1 to 10; for K = 10, 0x7f0902c7 + 11 = 0x7f0902d2.
     */
    public static int iv_check_point_1 = 0x7f0902d1;

    public static int iv_check_point_10 = 0x7f0902d2;

    public static int iv_check_point_2 = 0x7f0902d3;

    public static int iv_check_point_3 = 0x7f0902d4;

    public static int iv_check_point_4 = 0x7f0902d5;

    public static int iv_check_point_5 = 0x7f0902d6;

    public static int iv_check_point_6 = 0x7f0902d7;

    public static int iv_check_point_7 = 0x7f0902d8;

    public static int iv_check_point_8 = 0x7f0902d9;

    public static int iv_check_point_9 = 0x7f0902da;

    /**
     * iv_check_reward_1 (0x7f0902db) directly follows iv_check_point_9 (0x7f0902da), and both
     * groups use the order 1, 10, 2 to 9, so iv_check_reward_K equals iv_check_point_K plus 10;
     * for K = 10 that is 0x7f0902d2 + 10 = 0x7f0902dc.
     */
    public static int iv_check_reward_1 = 0x7f0902db;

    public static int iv_check_reward_10 = 0x7f0902dc;

    public static int iv_check_reward_2 = 0x7f0902dd;

    public static int iv_check_reward_3 = 0x7f0902de;

    public static int iv_check_reward_4 = 0x7f0902df;

    public static int iv_check_reward_5 = 0x7f0902e0;

    public static int iv_check_reward_6 = 0x7f0902e1;

    public static int iv_check_reward_7 = 0x7f0902e2;

    public static int iv_check_reward_8 = 0x7f0902e3;

    public static int iv_check_reward_9 = 0x7f0902e4;

    /**
     * iv_check_step_K equals iv_check_reward_K plus 10, starting at 0x7f0902e5, and therefore
     * iv_check_day_K plus 31: 0x7f0902c6 + 31 = 0x7f0902e5. The four groups together cover
     * 0x7f0902c6 to 0x7f0902ee, 41 values including iv_check_in_step_tip.
     */
    public static int iv_check_step_1 = 0x7f0902e5;

    public static int iv_check_step_10 = 0x7f0902e6;

    public static int iv_check_step_2 = 0x7f0902e7;

    public static int iv_check_step_3 = 0x7f0902e8;

    public static int iv_check_step_4 = 0x7f0902e9;

    public static int iv_check_step_5 = 0x7f0902ea;

    public static int iv_check_step_6 = 0x7f0902eb;

    public static int iv_check_step_7 = 0x7f0902ec;

    public static int iv_check_step_8 = 0x7f0902ed;

    public static int iv_check_step_9 = 0x7f0902ee;

    public static int iv_claimed = 0x7f0902ef;

    public static int iv_clear = 0x7f0902f0;

    public static int iv_close = 0x7f0902f1;

    public static int iv_close_discount = 0x7f0902f2;

    public static int iv_close_float_window = 0x7f0902f3;

    public static int iv_close_icon = 0x7f0902f4;

    public static int iv_close_lottery = 0x7f0902f5;

    public static int iv_close_up = 0x7f0902f6;

    public static int iv_code = 0x7f0902f7;

    public static int iv_coin = 0x7f0902f8;

    public static int iv_coin_bg = 0x7f0902f9;

    public static int iv_coins = 0x7f0902fa;

    public static int iv_coins_arrow = 0x7f0902fb;

    public static int iv_comment = 0x7f0902fc;

    public static int iv_content = 0x7f0902fd;

    public static int iv_continue_more = 0x7f0902fe;

    public static int iv_cove5 = 0x7f0902ff;

    public static int iv_cover = 0x7f090300;

    public static int iv_cover1 = 0x7f090301;

    public static int iv_cover2 = 0x7f090302;

    public static int iv_cover3 = 0x7f090303;

    public static int iv_cover4 = 0x7f090304;

    /**
     * iv_cover6 (0x7f090305) comes directly after iv_cover4 (0x7f090304), since the name after
     * iv_cover4 in this run is iv_cover6; iv_cover plus K gives iv_coverK for K from 1 to 4, but
     * iv_cover plus 5 is iv_cover6. iv_cover_1 to iv_cover_3 follow at 0x7f090306 to 0x7f090308.
     */
    public static int iv_cover6 = 0x7f090305;

    public static int iv_cover_1 = 0x7f090306;

    public static int iv_cover_2 = 0x7f090307;

    public static int iv_cover_3 = 0x7f090308;

    public static int iv_crop_avatar = 0x7f090309;

    public static int iv_crown = 0x7f09030a;

    public static int iv_dark = 0x7f09030b;

    public static int iv_delete = 0x7f09030c;

    public static int iv_des = 0x7f09030d;

    public static int iv_discount = 0x7f09030e;

    public static int iv_down = 0x7f09030f;

    public static int iv_download = 0x7f090310;

    public static int iv_downloadapp = 0x7f090311;

    public static int iv_draw = 0x7f090312;

    public static int iv_edit = 0x7f090313;

    public static int iv_empty = 0x7f090314;

    public static int iv_en_check = 0x7f090315;

    public static int iv_es_check = 0x7f090316;

    public static int iv_expand_arrow = 0x7f090317;

    public static int iv_explore = 0x7f090318;

    public static int iv_favorite = 0x7f090319;

    public static int iv_feature_female = 0x7f09031a;

    public static int iv_feature_male = 0x7f09031b;

    public static int iv_feedback_im_pic = 0x7f09031c;

    public static int iv_feedback_im_send = 0x7f09031d;

    public static int iv_filter_arrow = 0x7f09031e;

    public static int iv_finger = 0x7f09031f;

    public static int iv_flash = 0x7f090320;

    public static int iv_float_window = 0x7f090321;

    public static int iv_follow = 0x7f090322;

    public static int iv_fr_check = 0x7f090323;

    public static int iv_free_card = 0x7f090324;

    public static int iv_free_card_time = 0x7f090325;

    public static int iv_free_clock = 0x7f090326;

    /**
     * iv_gems, iv_gems1 and iv_gems2 are 0x7f090327 to 0x7f090329, so iv_gemsK equals iv_gems plus
     * K for K of 1 or 2; iv_gems_arrow follows at 0x7f09032a.
     */
    public static int iv_gems = 0x7f090327;

    public static int iv_gems1 = 0x7f090328;

    public static int iv_gems2 = 0x7f090329;

    public static int iv_gems_arrow = 0x7f09032a;

    public static int iv_gift = 0x7f09032b;

    public static int iv_gift_b = 0x7f09032c;

    public static int iv_good = 0x7f09032d;

    public static int iv_guide = 0x7f09032e;

    public static int iv_hand = 0x7f09032f;

    public static int iv_header_img = 0x7f090330;

    public static int iv_history_clear = 0x7f090331;

    public static int iv_holder = 0x7f090332;

    public static int iv_holder2 = 0x7f090333;

    public static int iv_hots = 0x7f090334;

    public static int iv_how_top = 0x7f090335;

    public static int iv_icon = 0x7f090336;

    public static int iv_icon1 = 0x7f090337;

    public static int iv_icon2 = 0x7f090338;

    public static int iv_icon3 = 0x7f090339;

    public static int iv_img = 0x7f09033a;

    public static int iv_in_check = 0x7f09033b;

    public static int iv_info = 0x7f09033c;

    public static int iv_label = 0x7f09033d;

    public static int iv_left = 0x7f09033e;

    public static int iv_light = 0x7f09033f;

    public static int iv_limit_box = 0x7f090340;

    public static int iv_limit_box_tomorrow = 0x7f090341;

    public static int iv_limit_icon = 0x7f090342;

    public static int iv_limit_warn_close = 0x7f090343;

    public static int iv_limited_benefits = 0x7f090344;

    /**
     * iv_list_1 to iv_list_6 are interleaved with iv_list_22, iv_list_33 and iv_list_44 in the
     * order _1, _2, _22, _3, _33, _4, _44, _5, _6 over 0x7f090345 to 0x7f09034d. Only _1 and _2
     * are one apart; iv_list_3 is iv_list_1 plus 3 and iv_list_6 is iv_list_1 plus 8.
     */
    public static int iv_list_1 = 0x7f090345;

    public static int iv_list_2 = 0x7f090346;

    public static int iv_list_22 = 0x7f090347;

    public static int iv_list_3 = 0x7f090348;

    public static int iv_list_33 = 0x7f090349;

    public static int iv_list_4 = 0x7f09034a;

    public static int iv_list_44 = 0x7f09034b;

    public static int iv_list_5 = 0x7f09034c;

    public static int iv_list_6 = 0x7f09034d;

    /**
     * iv_lock (0x7f09034e) and iv_lock2 (0x7f09034f) are adjacent, so iv_lock2 equals iv_lock plus
     * 1; the value after them goes to iv_login.
     */
    public static int iv_lock = 0x7f09034e;

    public static int iv_lock2 = 0x7f09034f;

    public static int iv_login = 0x7f090350;

    public static int iv_login_arrow = 0x7f090351;

    public static int iv_logo = 0x7f090352;

    public static int iv_menu_cover = 0x7f090353;

    public static int iv_menu_sort = 0x7f090354;

    public static int iv_mine = 0x7f090355;

    public static int iv_mine_new = 0x7f090356;

    public static int iv_more = 0x7f090357;

    public static int iv_name = 0x7f090358;

    public static int iv_next = 0x7f090359;

    public static int iv_no_ads = 0x7f09035a;

    public static int iv_normal = 0x7f09035b;

    public static int iv_notification_close = 0x7f09035c;

    public static int iv_pic = 0x7f09035d;

    public static int iv_play = 0x7f09035e;

    public static int iv_playing = 0x7f09035f;

    public static int iv_plus = 0x7f090360;

    public static int iv_premium = 0x7f090361;

    public static int iv_premium_ad = 0x7f090362;

    public static int iv_premium_guide = 0x7f090363;

    public static int iv_premium_info = 0x7f090364;

    public static int iv_premium_logo = 0x7f090365;

    public static int iv_present_tips_close = 0x7f090366;

    public static int iv_previous = 0x7f090367;

    public static int iv_price = 0x7f090368;

    public static int iv_privilege = 0x7f090369;

    public static int iv_profile = 0x7f09036a;

    public static int iv_profile_new = 0x7f09036b;

    public static int iv_promo_banner = 0x7f09036c;

    public static int iv_pt_check = 0x7f09036d;

    public static int iv_purchase = 0x7f09036e;

    /**
     * iv_rank (0x7f09036f) and iv_rank_1 to _7 reach 0x7f090376; iv_ranking (0x7f090377) comes
     * after all seven because the underscore (0x5F) sorts below 'i', and iv_rate follows it.
     */
    public static int iv_rank = 0x7f09036f;

    public static int iv_rank_1 = 0x7f090370;

    public static int iv_rank_2 = 0x7f090371;

    public static int iv_rank_3 = 0x7f090372;

    public static int iv_rank_4 = 0x7f090373;

    public static int iv_rank_5 = 0x7f090374;

    public static int iv_rank_6 = 0x7f090375;

    public static int iv_rank_7 = 0x7f090376;

    public static int iv_ranking = 0x7f090377;

    public static int iv_rate = 0x7f090378;

    public static int iv_read_position = 0x7f090379;

    public static int iv_receive_gems = 0x7f09037a;

    public static int iv_received = 0x7f09037b;

    public static int iv_recent = 0x7f09037c;

    public static int iv_recommend = 0x7f09037d;

    public static int iv_recommend_banner = 0x7f09037e;

    public static int iv_record = 0x7f09037f;

    public static int iv_refresh = 0x7f090380;

    public static int iv_remind = 0x7f090381;

    public static int iv_report_arrow = 0x7f090382;

    public static int iv_reward = 0x7f090383;

    public static int iv_reward_bg = 0x7f090384;

    public static int iv_reward_gift = 0x7f090385;

    public static int iv_reward_gift_main = 0x7f090386;

    public static int iv_right = 0x7f090387;

    public static int iv_role = 0x7f090388;

    public static int iv_romance = 0x7f090389;

    public static int iv_romance_check = 0x7f09038a;

    public static int iv_round = 0x7f09038b;

    public static int iv_rules = 0x7f09038c;

    public static int iv_search = 0x7f09038d;

    public static int iv_section_arrow = 0x7f09038e;

    public static int iv_section_bg = 0x7f09038f;

    public static int iv_select_from_camera = 0x7f090390;

    public static int iv_select_from_gallery = 0x7f090391;

    public static int iv_setting = 0x7f090392;

    public static int iv_slogan = 0x7f090393;

    public static int iv_sold_out = 0x7f090394;

    public static int iv_sort = 0x7f090395;

    public static int iv_splash_cover = 0x7f090396;

    public static int iv_start = 0x7f090397;

    public static int iv_start_guide = 0x7f090398;

    public static int iv_state = 0x7f090399;

    public static int iv_step = 0x7f09039a;

    public static int iv_subscribe = 0x7f09039b;

    public static int iv_subscribe_bar_close = 0x7f09039c;

    public static int iv_subscribe_right_bar = 0x7f09039d;

    public static int iv_tag_icon = 0x7f09039e;

    public static int iv_tapjoy_icon = 0x7f09039f;

    public static int iv_task_1 = 0x7f0903a0;

    public static int iv_task_2 = 0x7f0903a1;

    public static int iv_task_3 = 0x7f0903a2;

    public static int iv_ticket = 0x7f0903a3;

    public static int iv_ticket_arrow = 0x7f0903a4;

    public static int iv_ticket_info = 0x7f0903a5;

    public static int iv_timer = 0x7f0903a6;

    public static int iv_title = 0x7f0903a7;

    public static int iv_title_award = 0x7f0903a8;

    public static int iv_title_guide = 0x7f0903a9;

    public static int iv_title_reward = 0x7f0903aa;

    public static int iv_title_up = 0x7f0903ab;

    public static int iv_top = 0x7f0903ac;

    public static int iv_trophy = 0x7f0903ad;

    public static int iv_tui_pause = 0x7f0903ae;

    public static int iv_unlock = 0x7f0903af;

    public static int iv_up = 0x7f0903b0;

    public static int iv_user_avatar = 0x7f0903b1;

    public static int iv_vip = 0x7f0903b2;

    public static int iv_vip_frame = 0x7f0903b3;

    public static int iv_wait_accelerate_card = 0x7f0903b4;

    public static int iv_wait_free = 0x7f0903b5;

    public static int iv_wait_free_bg = 0x7f0903b6;

    public static int iv_wait_free_info = 0x7f0903b7;

    public static int iv_warning = 0x7f0903b8;

    public static int iv_wuf = 0x7f0903b9;

    /**
     * iv_zoom_close (0x7f0903ba) ends the iv_ block; jumpToEnd follows at 0x7f0903bb, so an offset
     * that walks past the end of the iv_ names lands on an unrelated field.
     */
    public static int iv_zoom_close = 0x7f0903ba;

    public static int jumpToEnd = 0x7f0903bb;

    public static int jumpToStart = 0x7f0903bc;

    public static int labeled = 0x7f0903bd;

    public static int langdon = 0x7f0903be;

    public static int large = 0x7f0903bf;

    /**
     * The lav_ names take the eight values 0x7f0903c0 to 0x7f0903c7; lav_exchange_tokens precedes
     * lav_exchange_tokens_success because a prefix sorts first.
     */
    public static int lav_anim = 0x7f0903c0;

    public static int lav_daily_free = 0x7f0903c1;

    public static int lav_exchange_tokens = 0x7f0903c2;

    public static int lav_exchange_tokens_success = 0x7f0903c3;

    public static int lav_notification_lottie = 0x7f0903c4;

    public static int lav_online_time = 0x7f0903c5;

    public static int lav_tokens_collected = 0x7f0903c6;

    public static int lav_upgrade_lottie = 0x7f0903c7;

    public static int layout = 0x7f0903c8;

    public static int layout_collapsing_toolbar = 0x7f0903c9;

    public static int layout_filter = 0x7f0903ca;

    public static int layout_floating_history = 0x7f0903cb;

    public static int layout_offer_wall = 0x7f0903cc;

    /**
     * left (0x7f0903cd), leftToRight (0x7f0903ce) and left_to_right (0x7f0903cf) are three values;
     * the camel-case and underscore spellings do not share one. The right-hand pair is split
     * further: rightToLeft is 0x7f09052c and right_to_left is 0x7f09052f, because right_icon and
     * right_side sort between them.
     */
    public static int left = 0x7f0903cd;

    public static int leftToRight = 0x7f0903ce;

    public static int left_to_right = 0x7f0903cf;

    public static int legacy = 0x7f0903d0;

    public static int light = 0x7f0903d1;

    /**
     * line (0x7f0903d2) is followed by line1, line2 and line3 (0x7f0903d3 to 0x7f0903d5), so lineK
     * equals line plus K for K from 1 to 3; line_ad_setting comes next because the underscore
     * sorts after the digits.
     */
    public static int line = 0x7f0903d2;

    public static int line1 = 0x7f0903d3;

    public static int line2 = 0x7f0903d4;

    public static int line3 = 0x7f0903d5;

    public static int line_ad_setting = 0x7f0903d6;

    public static int line_balance = 0x7f0903d7;

    public static int line_bottom = 0x7f0903d8;

    public static int line_coins = 0x7f0903d9;

    public static int line_left = 0x7f0903da;

    public static int line_right = 0x7f0903db;

    public static int line_special = 0x7f0903dc;

    public static int line_task_1 = 0x7f0903dd;

    public static int line_task_2 = 0x7f0903de;

    public static int line_task_3 = 0x7f0903df;

    public static int line_top = 0x7f0903e0;

    public static int linear = 0x7f0903e1;

    public static int linearLayoutTargetUserList = 0x7f0903e2;

    public static int listMode = 0x7f0903e3;

    public static int listView = 0x7f0903e4;

    public static int list_item = 0x7f0903e5;

    /**
     * ll_ad opens the ll_ block, which runs to ll_wrong at 0x7f09043d, 88 values counted as 0x43d
     * minus 0x3e6 plus one.
     */
    public static int ll_ad = 0x7f0903e6;

    public static int ll_app = 0x7f0903e7;

    public static int ll_auto_unlock = 0x7f0903e8;

    public static int ll_bar = 0x7f0903e9;

    public static int ll_benefits = 0x7f0903ea;

    public static int ll_bottom = 0x7f0903eb;

    public static int ll_btn = 0x7f0903ec;

    public static int ll_cache = 0x7f0903ed;

    /**
     * ll_category (0x7f0903ee) and ll_category2 (0x7f0903ef) are adjacent, so the numbered name is
     * the base plus 1; ll_channel follows.
     */
    public static int ll_category = 0x7f0903ee;

    public static int ll_category2 = 0x7f0903ef;

    public static int ll_channel = 0x7f0903f0;

    public static int ll_chapter_main = 0x7f0903f1;

    public static int ll_chapter_menu = 0x7f0903f2;

    public static int ll_check = 0x7f0903f3;

    public static int ll_comment = 0x7f0903f4;

    public static int ll_comments_input = 0x7f0903f5;

    public static int ll_comments_notification = 0x7f0903f6;

    public static int ll_comments_rect = 0x7f0903f7;

    public static int ll_container = 0x7f0903f8;

    public static int ll_content = 0x7f0903f9;

    public static int ll_controller = 0x7f0903fa;

    public static int ll_copy = 0x7f0903fb;

    public static int ll_country = 0x7f0903fc;

    public static int ll_dark_mode = 0x7f0903fd;

    public static int ll_data = 0x7f0903fe;

    public static int ll_data_empty = 0x7f0903ff;

    public static int ll_describe = 0x7f090400;

    public static int ll_download_manage = 0x7f090401;

    public static int ll_email = 0x7f090402;

    public static int ll_end = 0x7f090403;

    public static int ll_error = 0x7f090404;

    public static int ll_event_notification = 0x7f090405;

    public static int ll_expand = 0x7f090406;

    public static int ll_feedback = 0x7f090407;

    public static int ll_filter = 0x7f090408;

    public static int ll_follower = 0x7f090409;

    public static int ll_following = 0x7f09040a;

    public static int ll_gender = 0x7f09040b;

    public static int ll_gift = 0x7f09040c;

    public static int ll_header = 0x7f09040d;

    public static int ll_hide = 0x7f09040e;

    public static int ll_history = 0x7f09040f;

    public static int ll_indicator = 0x7f090410;

    public static int ll_input = 0x7f090411;

    public static int ll_input_email = 0x7f090412;

    public static int ll_language = 0x7f090413;

    public static int ll_local_country = 0x7f090414;

    public static int ll_main = 0x7f090415;

    public static int ll_manage = 0x7f090416;

    public static int ll_money = 0x7f090417;

    public static int ll_more = 0x7f090418;

    public static int ll_name = 0x7f090419;

    public static int ll_pay = 0x7f09041a;

    public static int ll_pay_main = 0x7f09041b;

    public static int ll_plus_frame = 0x7f09041c;

    public static int ll_progress = 0x7f09041d;

    public static int ll_reader_title = 0x7f09041e;

    public static int ll_root = 0x7f09041f;

    public static int ll_section_header = 0x7f090420;

    public static int ll_send = 0x7f090421;

    public static int ll_setting = 0x7f090422;

    public static int ll_special_last = 0x7f090423;

    public static int ll_special_next = 0x7f090424;

    public static int ll_special_process = 0x7f090425;

    public static int ll_speed_container = 0x7f090426;

    public static int ll_splash_birth = 0x7f090427;

    public static int ll_splash_interests = 0x7f090428;

    public static int ll_splash_like2 = 0x7f090429;

    public static int ll_splash_skip = 0x7f09042a;

    public static int ll_split = 0x7f09042b;

    public static int ll_sub = 0x7f09042c;

    public static int ll_system_notification = 0x7f09042d;

    public static int ll_tab_container = 0x7f09042e;

    public static int ll_tag = 0x7f09042f;

    public static int ll_tapjoy_btn = 0x7f090430;

    public static int ll_task = 0x7f090431;

    public static int ll_time = 0x7f090432;

    public static int ll_title = 0x7f090433;

    public static int ll_toolbar = 0x7f090434;

    public static int ll_top = 0x7f090435;

    public static int ll_update = 0x7f090436;

    public static int ll_update_notification = 0x7f090437;

    public static int ll_user_state = 0x7f090438;

    public static int ll_verify_email = 0x7f090439;

    public static int ll_vip_frame = 0x7f09043a;

    public static int ll_wait_notification = 0x7f09043b;

    public static int ll_wallet = 0x7f09043c;

    public static int ll_wrong = 0x7f09043d;

    public static int loading = 0x7f09043e;

    public static int lottie_layer_name = 0x7f09043f;

    public static int lv_limit_box = 0x7f090440;

    public static int m3_side_sheet = 0x7f090441;

    public static int main_container = 0x7f090442;

    public static int marquee = 0x7f090443;

    public static int masked = 0x7f090444;

    public static int match = 0x7f090445;

    public static int match_constraint = 0x7f090446;

    public static int match_parent = 0x7f090447;

    /**
     * The material_ names occupy 0x7f090448 to 0x7f09045b, twenty values; material_clock_ names
     * precede material_hour_ ones, and the timepicker names sort by the text after "material_".
     */
    public static int material_clock_display = 0x7f090448;

    public static int material_clock_display_and_toggle = 0x7f090449;

    public static int material_clock_face = 0x7f09044a;

    public static int material_clock_hand = 0x7f09044b;

    public static int material_clock_level = 0x7f09044c;

    public static int material_clock_period_am_button = 0x7f09044d;

    public static int material_clock_period_pm_button = 0x7f09044e;

    public static int material_clock_period_toggle = 0x7f09044f;

    public static int material_hour_text_input = 0x7f090450;

    public static int material_hour_tv = 0x7f090451;

    public static int material_label = 0x7f090452;

    public static int material_minute_text_input = 0x7f090453;

    public static int material_minute_tv = 0x7f090454;

    public static int material_textinput_timepicker = 0x7f090455;

    public static int material_timepicker_cancel_button = 0x7f090456;

    public static int material_timepicker_container = 0x7f090457;

    public static int material_timepicker_mode_button = 0x7f090458;

    public static int material_timepicker_ok_button = 0x7f090459;

    public static int material_timepicker_view = 0x7f09045a;

    public static int material_value_index = 0x7f09045b;

    public static int matrix = 0x7f09045c;

    public static int media_actions = 0x7f09045d;

    public static int medium = 0x7f09045e;

    public static int medium_italic = 0x7f09045f;

    /**
     * menu (0x7f090460) precedes the menu_ names, which run to menu_video_more at 0x7f090477;
     * menu_line1 and menu_line2 are adjacent at 0x7f09046c and 0x7f09046d.
     */
    public static int menu = 0x7f090460;

    public static int menu_brand_yellow_button = 0x7f090461;

    public static int menu_close = 0x7f090462;

    public static int menu_coins = 0x7f090463;

    public static int menu_download = 0x7f090464;

    public static int menu_edit = 0x7f090465;

    public static int menu_fast_reader_info = 0x7f090466;

    public static int menu_follow = 0x7f090467;

    public static int menu_help = 0x7f090468;

    public static int menu_info = 0x7f090469;

    public static int menu_item_create_profile_done = 0x7f09046a;

    public static int menu_item_openchat_next = 0x7f09046b;

    public static int menu_line1 = 0x7f09046c;

    public static int menu_line2 = 0x7f09046d;

    public static int menu_reader_chapters = 0x7f09046e;

    public static int menu_reader_download = 0x7f09046f;

    public static int menu_reader_info = 0x7f090470;

    public static int menu_reader_more = 0x7f090471;

    public static int menu_reader_report = 0x7f090472;

    public static int menu_reader_share = 0x7f090473;

    public static int menu_records = 0x7f090474;

    public static int menu_share = 0x7f090475;

    public static int menu_text = 0x7f090476;

    public static int menu_video_more = 0x7f090477;

    public static int message = 0x7f090478;

    public static int middle = 0x7f090479;

    public static int mini = 0x7f09047a;

    public static int month_grid = 0x7f09047b;

    public static int month_navigation_bar = 0x7f09047c;

    public static int month_navigation_fragment_toggle = 0x7f09047d;

    public static int month_navigation_next = 0x7f09047e;

    public static int month_navigation_previous = 0x7f09047f;

    public static int month_title = 0x7f090480;

    public static int motion_base = 0x7f090481;

    public static int mrec_ad_view_container = 0x7f090482;

    public static int mrec_control_button = 0x7f090483;

    public static int mrec_control_view = 0x7f090484;

    /**
     * The mtrl_ names fill 0x7f090485 to 0x7f09049e, 26 values; mtrl_calendar_ names precede
     * mtrl_card_ because 'l' sorts before 'r'.
     */
    public static int mtrl_calendar_day_selector_frame = 0x7f090485;

    public static int mtrl_calendar_days_of_week = 0x7f090486;

    public static int mtrl_calendar_frame = 0x7f090487;

    public static int mtrl_calendar_main_pane = 0x7f090488;

    public static int mtrl_calendar_months = 0x7f090489;

    public static int mtrl_calendar_selection_frame = 0x7f09048a;

    public static int mtrl_calendar_text_input_frame = 0x7f09048b;

    public static int mtrl_calendar_year_selector_frame = 0x7f09048c;

    public static int mtrl_card_checked_layer_id = 0x7f09048d;

    public static int mtrl_child_content_container = 0x7f09048e;

    public static int mtrl_internal_children_alpha_tag = 0x7f09048f;

    public static int mtrl_motion_snapshot_view = 0x7f090490;

    public static int mtrl_picker_edit_text_date = 0x7f090491;

    public static int mtrl_picker_edit_text_range_end = 0x7f090492;

    public static int mtrl_picker_edit_text_range_start = 0x7f090493;

    public static int mtrl_picker_fullscreen = 0x7f090494;

    public static int mtrl_picker_header = 0x7f090495;

    public static int mtrl_picker_header_selection_text = 0x7f090496;

    public static int mtrl_picker_header_title_and_selection = 0x7f090497;

    public static int mtrl_picker_header_toggle = 0x7f090498;

    public static int mtrl_picker_text_input_date = 0x7f090499;

    public static int mtrl_picker_text_input_range_end = 0x7f09049a;

    public static int mtrl_picker_text_input_range_start = 0x7f09049b;

    public static int mtrl_picker_title_text = 0x7f09049c;

    public static int mtrl_snackbar_close = 0x7f09049d;

    public static int mtrl_view_tag_bottom_padding = 0x7f09049e;

    public static int multiply = 0x7f09049f;

    public static int my_fragment = 0x7f0904a0;

    public static int nameEditText = 0x7f0904a1;

    public static int nameMaxTextView = 0x7f0904a2;

    public static int name_divider = 0x7f0904a3;

    public static int native_ad_view_container = 0x7f0904a4;

    public static int native_banner_switch = 0x7f0904a5;

    public static int native_control_button = 0x7f0904a6;

    public static int native_control_view = 0x7f0904a7;

    public static int native_mrec_switch = 0x7f0904a8;

    /**
     * The navigation_bar_item_ names fill 0x7f0904a9 to 0x7f0904b0, eight values, followed by
     * navigation_header_container, since 'b' sorts before 'h'.
     */
    public static int navigation_bar_item_active_indicator_view = 0x7f0904a9;

    public static int navigation_bar_item_content_container = 0x7f0904aa;

    public static int navigation_bar_item_icon_container = 0x7f0904ab;

    public static int navigation_bar_item_icon_view = 0x7f0904ac;

    public static int navigation_bar_item_inner_content_container = 0x7f0904ad;

    public static int navigation_bar_item_labels_group = 0x7f0904ae;

    public static int navigation_bar_item_large_label_view = 0x7f0904af;

    public static int navigation_bar_item_small_label_view = 0x7f0904b0;

    public static int navigation_header_container = 0x7f0904b1;

    public static int navigation_menu_subheader_label = 0x7f0904b2;

    public static int nestedScrollView = 0x7f0904b3;

    public static int never = 0x7f0904b4;

    public static int neverCompleteToEnd = 0x7f0904b5;

    public static int neverCompleteToStart = 0x7f0904b6;

    public static int never_display = 0x7f0904b7;

    public static int noScroll = 0x7f0904b8;

    public static int noState = 0x7f0904b9;

    public static int none = 0x7f0904ba;

    public static int normal = 0x7f0904bb;

    public static int north = 0x7f0904bc;

    public static int notification_background = 0x7f0904bd;

    public static int notification_main_column = 0x7f0904be;

    public static int notification_main_column_container = 0x7f0904bf;

    public static int nowrap = 0x7f0904c0;

    public static int ns_content = 0x7f0904c1;

    public static int nsh_banner = 0x7f0904c2;

    public static int nvp = 0x7f0904c3;

    public static int off = 0x7f0904c4;

    public static int on = 0x7f0904c5;

    public static int onAttachStateChangeListener = 0x7f0904c6;

    public static int onDateChanged = 0x7f0904c7;

    public static int onInterceptTouchReturnSwipe = 0x7f0904c8;

    public static int onTouch = 0x7f0904c9;

    public static int open_graph = 0x7f0904ca;

    /**
     * The open_search_ names fill 0x7f0904cb to 0x7f0904dc, eighteen values; the three
     * open_search_bar_ names precede the open_search_view_ ones because 'b' sorts before 'v'.
     */
    public static int open_search_bar_placeholder_text_view = 0x7f0904cb;

    public static int open_search_bar_text_view = 0x7f0904cc;

    public static int open_search_bar_text_view_container = 0x7f0904cd;

    public static int open_search_view_background = 0x7f0904ce;

    public static int open_search_view_clear_button = 0x7f0904cf;

    public static int open_search_view_content_container = 0x7f0904d0;

    public static int open_search_view_divider = 0x7f0904d1;

    public static int open_search_view_dummy_text_view = 0x7f0904d2;

    public static int open_search_view_dummy_toolbar = 0x7f0904d3;

    public static int open_search_view_edit_text = 0x7f0904d4;

    public static int open_search_view_header_container = 0x7f0904d5;

    public static int open_search_view_root = 0x7f0904d6;

    public static int open_search_view_scrim = 0x7f0904d7;

    public static int open_search_view_search_prefix = 0x7f0904d8;

    public static int open_search_view_status_bar_spacer = 0x7f0904d9;

    public static int open_search_view_text_container = 0x7f0904da;

    public static int open_search_view_toolbar = 0x7f0904db;

    public static int open_search_view_toolbar_container = 0x7f0904dc;

    public static int outline = 0x7f0904dd;

    public static int outward = 0x7f0904de;

    public static int oval = 0x7f0904df;

    public static int over_scroll_layout = 0x7f0904e0;

    public static int overflow_button = 0x7f0904e1;

    public static int overshoot = 0x7f0904e2;

    /**
     * p_holder1 and p_holder2 (0x7f0904e3, 0x7f0904e4) come before packed because the underscore
     * (0x5F) sorts below 'a' (0x61).
     */
    public static int p_holder1 = 0x7f0904e3;

    public static int p_holder2 = 0x7f0904e4;

    public static int packed = 0x7f0904e5;

    public static int page = 0x7f0904e6;

    public static int pager = 0x7f0904e7;

    public static int parallax = 0x7f0904e8;

    public static int parent = 0x7f0904e9;

    public static int parentPanel = 0x7f0904ea;

    public static int parentRelative = 0x7f0904eb;

    public static int parent_matrix = 0x7f0904ec;

    public static int password_toggle = 0x7f0904ed;

    public static int path = 0x7f0904ee;

    public static int pathRelative = 0x7f0904ef;

    /**
     * pb_1 to pb_9 (0x7f0904f0 to 0x7f0904f8) are in numeric order since the suffixes are single
     * digits: pb_K equals pb_1 plus (K minus 1), so pb_9 is 0x7f0904f0 + 8. pb_chapter at
     * 0x7f0904f9 comes next, so K = 10 would land on it.
     */
    public static int pb_1 = 0x7f0904f0;

    public static int pb_2 = 0x7f0904f1;

    public static int pb_3 = 0x7f0904f2;

    public static int pb_4 = 0x7f0904f3;

    public static int pb_5 = 0x7f0904f4;

    public static int pb_6 = 0x7f0904f5;

    public static int pb_7 = 0x7f0904f6;

    public static int pb_8 = 0x7f0904f7;

    public static int pb_9 = 0x7f0904f8;

    public static int pb_chapter = 0x7f0904f9;

    public static int pb_loading = 0x7f0904fa;

    public static int pb_online_time = 0x7f0904fb;

    public static int pb_wait_free = 0x7f0904fc;

    public static int peekHeight = 0x7f0904fd;

    public static int percent = 0x7f0904fe;

    public static int pg_loading = 0x7f0904ff;

    public static int pg_progress = 0x7f090500;

    public static int ph_bg = 0x7f090501;

    public static int pic_more = 0x7f090502;

    public static int pin = 0x7f090503;

    public static int pooling_container_listener_holder_tag = 0x7f090504;

    public static int popup_guide_auto_unlock = 0x7f090505;

    public static int popup_main = 0x7f090506;

    public static int position = 0x7f090507;

    public static int postLayout = 0x7f090508;

    public static int pressed = 0x7f090509;

    /**
     * progress (0x7f09050a), progressBar (0x7f09050b) and progress_bar (0x7f09050c) are three
     * adjacent values; capital 'B' sorts before the underscore. progress_circular and
     * progress_horizontal follow.
     */
    public static int progress = 0x7f09050a;

    public static int progressBar = 0x7f09050b;

    public static int progress_bar = 0x7f09050c;

    public static int progress_circular = 0x7f09050d;

    public static int progress_horizontal = 0x7f09050e;

    public static int protection_layout = 0x7f09050f;

    public static int radial = 0x7f090510;

    public static int radio = 0x7f090511;

    public static int ratio = 0x7f090512;

    public static int rb_all = 0x7f090513;

    public static int rb_new = 0x7f090514;

    public static int rb_old = 0x7f090515;

    public static int rb_update_only = 0x7f090516;

    public static int rb_wait_free = 0x7f090517;

    public static int rc_rate = 0x7f090518;

    public static int rectangle = 0x7f090519;

    public static int rectangleHorizontalOnly = 0x7f09051a;

    public static int rectangleVerticalOnly = 0x7f09051b;

    public static int rectangles = 0x7f09051c;

    public static int recyclerView = 0x7f09051d;

    public static int refresh_layout = 0x7f09051e;

    public static int regular = 0x7f09051f;

    public static int report_ad_button = 0x7f090520;

    public static int report_drawn = 0x7f090521;

    public static int restart = 0x7f090522;

    public static int retreat = 0x7f090523;

    public static int reverse = 0x7f090524;

    public static int reverseSawtooth = 0x7f090525;

    public static int rewarded_control_button = 0x7f090526;

    public static int rewarded_control_view = 0x7f090527;

    public static int rg_feedback = 0x7f090528;

    public static int rg_sort = 0x7f090529;

    public static int rg_user_state = 0x7f09052a;

    public static int right = 0x7f09052b;

    public static int rightToLeft = 0x7f09052c;

    public static int right_icon = 0x7f09052d;

    public static int right_side = 0x7f09052e;

    public static int right_to_left = 0x7f09052f;

    /**
     * rlRoot (0x7f090530) sorts before all rl_ names because 'R' (0x52) is below the underscore
     * (0x5F); it is a different field from root (0x7f090556), 0x26 = 38 values later.
     */
    public static int rlRoot = 0x7f090530;

    public static int rl_allcomic = 0x7f090531;

    public static int rl_avatar = 0x7f090532;

    public static int rl_chapters = 0x7f090533;

    public static int rl_comments = 0x7f090534;

    public static int rl_container = 0x7f090535;

    public static int rl_content = 0x7f090536;

    public static int rl_count = 0x7f090537;

    public static int rl_ecpired = 0x7f090538;

    public static int rl_feature_gender = 0x7f090539;

    public static int rl_follow = 0x7f09053a;

    public static int rl_header = 0x7f09053b;

    /**
     * rl_item_1 to rl_item_7 (0x7f09053c to 0x7f090542) are consecutive, so rl_item_K equals
     * rl_item_1 plus (K minus 1); rl_main follows at 0x7f090543.
     */
    public static int rl_item_1 = 0x7f09053c;

    public static int rl_item_2 = 0x7f09053d;

    public static int rl_item_3 = 0x7f09053e;

    public static int rl_item_4 = 0x7f09053f;

    public static int rl_item_5 = 0x7f090540;

    public static int rl_item_6 = 0x7f090541;

    public static int rl_item_7 = 0x7f090542;

    public static int rl_main = 0x7f090543;

    public static int rl_main_container = 0x7f090544;

    public static int rl_my_rank = 0x7f090545;

    public static int rl_normal_account = 0x7f090546;

    public static int rl_plus_account = 0x7f090547;

    public static int rl_purchase = 0x7f090548;

    public static int rl_recent = 0x7f090549;

    public static int rl_recommend = 0x7f09054a;

    public static int rl_schedule = 0x7f09054b;

    public static int rl_search = 0x7f09054c;

    public static int rl_setting = 0x7f09054d;

    public static int rl_start = 0x7f09054e;

    public static int rl_state = 0x7f09054f;

    public static int rl_store = 0x7f090550;

    public static int rl_toolbar = 0x7f090551;

    public static int rl_top = 0x7f090552;

    public static int rl_top_bg = 0x7f090553;

    public static int rl_view = 0x7f090554;

    public static int rl_zoom = 0x7f090555;

    public static int root = 0x7f090556;

    public static int round_bg = 0x7f090557;

    public static int rounded = 0x7f090558;

    public static int row = 0x7f090559;

    public static int row_index_key = 0x7f09055a;

    public static int row_reverse = 0x7f09055b;

    /**
     * The rv_ names fill 0x7f09055c to 0x7f090593, 56 values; inside the block
     * rv_check_in_step_bottom precedes rv_check_in_step_top because 'b' sorts before 't'.
     */
    public static int rv_advance = 0x7f09055c;

    public static int rv_avatar = 0x7f09055d;

    public static int rv_books = 0x7f09055e;

    public static int rv_categories = 0x7f09055f;

    public static int rv_categories_horizontal = 0x7f090560;

    public static int rv_category = 0x7f090561;

    public static int rv_category_tabs = 0x7f090562;

    public static int rv_chapters = 0x7f090563;

    public static int rv_check_in_step_bottom = 0x7f090564;

    public static int rv_check_in_step_top = 0x7f090565;

    public static int rv_comments = 0x7f090566;

    public static int rv_common = 0x7f090567;

    public static int rv_container = 0x7f090568;

    public static int rv_content = 0x7f090569;

    public static int rv_continue_watching = 0x7f09056a;

    public static int rv_daily_hits = 0x7f09056b;

    public static int rv_download = 0x7f09056c;

    public static int rv_download_detail = 0x7f09056d;

    public static int rv_early = 0x7f09056e;

    public static int rv_fans = 0x7f09056f;

    public static int rv_feedback_im = 0x7f090570;

    public static int rv_free = 0x7f090571;

    public static int rv_free_comics = 0x7f090572;

    public static int rv_gift = 0x7f090573;

    public static int rv_grid_section = 0x7f090574;

    public static int rv_guess = 0x7f090575;

    public static int rv_hide_category = 0x7f090576;

    public static int rv_history = 0x7f090577;

    public static int rv_hot_picks = 0x7f090578;

    public static int rv_list = 0x7f090579;

    public static int rv_login = 0x7f09057a;

    public static int rv_login_button = 0x7f09057b;

    public static int rv_my_list = 0x7f09057c;

    public static int rv_options = 0x7f09057d;

    public static int rv_pay_options = 0x7f09057e;

    public static int rv_pay_type = 0x7f09057f;

    public static int rv_personal = 0x7f090580;

    public static int rv_plus_frame = 0x7f090581;

    public static int rv_present = 0x7f090582;

    public static int rv_ranking = 0x7f090583;

    public static int rv_recommend = 0x7f090584;

    public static int rv_reply = 0x7f090585;

    public static int rv_reward = 0x7f090586;

    public static int rv_section_list = 0x7f090587;

    public static int rv_setting = 0x7f090588;

    public static int rv_share = 0x7f090589;

    public static int rv_sort = 0x7f09058a;

    public static int rv_special = 0x7f09058b;

    public static int rv_subscribe = 0x7f09058c;

    public static int rv_suggest_comics = 0x7f09058d;

    public static int rv_tabs = 0x7f09058e;

    public static int rv_tags = 0x7f09058f;

    public static int rv_trending = 0x7f090590;

    public static int rv_unlock_options = 0x7f090591;

    public static int rv_vip_frame_selector = 0x7f090592;

    public static int rv_works = 0x7f090593;

    public static int save_non_transition_alpha = 0x7f090594;

    public static int save_overlay_view = 0x7f090595;

    public static int sawtooth = 0x7f090596;

    public static int sb_brightness = 0x7f090597;

    public static int sb_schedule = 0x7f090598;

    /**
     * scale (0x7f090599) is the lowercase partner of Scale (0x7f090012); the two are 1415 apart,
     * so each must be referenced by its exact case.
     */
    public static int scale = 0x7f090599;

    public static int screen = 0x7f09059a;

    public static int scroll = 0x7f09059b;

    public static int scrollIndicatorDown = 0x7f09059c;

    public static int scrollIndicatorUp = 0x7f09059d;

    /**
     * scrollView (0x7f09059e) and scroll_view (0x7f09059f) are adjacent but distinct, and
     * scrollable (0x7f0905a0) follows scroll_view because the underscore sorts below 'a'.
     */
    public static int scrollView = 0x7f09059e;

    public static int scroll_view = 0x7f09059f;

    public static int scrollable = 0x7f0905a0;

    public static int searchIncludedCheckBox = 0x7f0905a1;

    public static int searchIncludedContainer = 0x7f0905a2;

    public static int searchView = 0x7f0905a3;

    public static int search_badge = 0x7f0905a4;

    public static int search_bar = 0x7f0905a5;

    public static int search_button = 0x7f0905a6;

    public static int search_close_btn = 0x7f0905a7;

    public static int search_description = 0x7f0905a8;

    public static int search_edit_frame = 0x7f0905a9;

    public static int search_go_btn = 0x7f0905aa;

    public static int search_mag_icon = 0x7f0905ab;

    public static int search_plate = 0x7f0905ac;

    public static int search_src_text = 0x7f0905ad;

    public static int search_title = 0x7f0905ae;

    public static int search_voice_btn = 0x7f0905af;

    public static int select_dialog_listview = 0x7f0905b0;

    public static int selected = 0x7f0905b1;

    public static int selection_type = 0x7f0905b2;

    public static int sharedValueSet = 0x7f0905b3;

    public static int sharedValueUnset = 0x7f0905b4;

    public static int short_video = 0x7f0905b5;

    public static int shortcut = 0x7f0905b6;

    public static int showCustom = 0x7f0905b7;

    public static int showHome = 0x7f0905b8;

    public static int showTitle = 0x7f0905b9;

    public static int show_mrec_button = 0x7f0905ba;

    public static int show_native_button = 0x7f0905bb;

    public static int sin = 0x7f0905bc;

    public static int skipCollapsed = 0x7f0905bd;

    public static int skipped = 0x7f0905be;

    public static int sl_content = 0x7f0905bf;

    public static int slide = 0x7f0905c0;

    public static int small = 0x7f0905c1;

    public static int snackbar_action = 0x7f0905c2;

    public static int snackbar_text = 0x7f0905c3;

    public static int snap = 0x7f0905c4;

    public static int snapMargins = 0x7f0905c5;

    public static int software = 0x7f0905c6;

    public static int south = 0x7f0905c7;

    /**
     * space (0x7f0905c8) precedes the space_ names up to space_withdraw at 0x7f0905da; their order
     * interleaves unrelated words, for example space_around, space_avatar, space_benfits and
     * space_between, since only the text decides.
     */
    public static int space = 0x7f0905c8;

    public static int space_around = 0x7f0905c9;

    public static int space_avatar = 0x7f0905ca;

    public static int space_benfits = 0x7f0905cb;

    public static int space_between = 0x7f0905cc;

    public static int space_bottom = 0x7f0905cd;

    public static int space_evenly = 0x7f0905ce;

    public static int space_gems = 0x7f0905cf;

    public static int space_icon = 0x7f0905d0;

    public static int space_nav = 0x7f0905d1;

    public static int space_premium_benifits = 0x7f0905d2;

    public static int space_sub = 0x7f0905d3;

    public static int space_tips = 0x7f0905d4;

    public static int space_title = 0x7f0905d5;

    public static int space_tokens = 0x7f0905d6;

    public static int space_top = 0x7f0905d7;

    public static int space_user_info = 0x7f0905d8;

    public static int space_user_info_holder = 0x7f0905d9;

    public static int space_withdraw = 0x7f0905da;

    public static int spacer = 0x7f0905db;

    public static int special_effects_controller_view_tag = 0x7f0905dc;

    public static int spline = 0x7f0905dd;

    public static int split_action_bar = 0x7f0905de;

    public static int spread = 0x7f0905df;

    public static int spread_inside = 0x7f0905e0;

    public static int spring = 0x7f0905e1;

    public static int square = 0x7f0905e2;

    public static int src_atop = 0x7f0905e3;

    public static int src_in = 0x7f0905e4;

    public static int src_over = 0x7f0905e5;

    /**
     * The srl_ names take the eight values 0x7f0905e6 to 0x7f0905ed, from srl_container to
     * srl_tag.
     */
    public static int srl_container = 0x7f0905e6;

    public static int srl_download = 0x7f0905e7;

    public static int srl_fans = 0x7f0905e8;

    public static int srl_feedback_im = 0x7f0905e9;

    public static int srl_personal = 0x7f0905ea;

    public static int srl_ranking = 0x7f0905eb;

    public static int srl_reply = 0x7f0905ec;

    public static int srl_tag = 0x7f0905ed;

    public static int standard = 0x7f0905ee;

    public static int start = 0x7f0905ef;

    public static int startHorizontal = 0x7f0905f0;

    public static int startToEnd = 0x7f0905f1;

    public static int startVertical = 0x7f0905f2;

    public static int start_center = 0x7f0905f3;

    public static int staticLayout = 0x7f0905f4;

    public static int staticPostLayout = 0x7f0905f5;

    public static int status_bar = 0x7f0905f6;

    public static int status_bar_latest_event_content = 0x7f0905f7;

    public static int status_textview = 0x7f0905f8;

    public static int stop = 0x7f0905f9;

    public static int stretch = 0x7f0905fa;

    public static int submenuarrow = 0x7f0905fb;

    public static int submit_area = 0x7f0905fc;

    public static int supportScrollUp = 0x7f0905fd;

    public static int sv_container = 0x7f0905fe;

    public static int sv_feedback = 0x7f0905ff;

    public static int sv_lottery = 0x7f090600;

    public static int sv_root = 0x7f090601;

    public static int sw = 0x7f090602;

    public static int sw_auto_unlock = 0x7f090603;

    /**
     * The swb_ names take the eleven values 0x7f090604 to 0x7f09060e; swb_comment precedes
     * swb_comment_show as its prefix.
     */
    public static int swb_auto_pay = 0x7f090604;

    public static int swb_comment = 0x7f090605;

    public static int swb_comment_show = 0x7f090606;

    public static int swb_event = 0x7f090607;

    public static int swb_favorites = 0x7f090608;

    public static int swb_follow_sys = 0x7f090609;

    public static int swb_like = 0x7f09060a;

    public static int swb_push = 0x7f09060b;

    public static int swb_system = 0x7f09060c;

    public static int swb_update = 0x7f09060d;

    public static int swb_wait = 0x7f09060e;

    /**
     * tab1 (0x7f09060f) and tab2 are followed by tabLayout (0x7f090611) and tabMode, then the tab_
     * names; tabLayout and tab_layout (0x7f090615) are distinct values four apart.
     */
    public static int tab1 = 0x7f09060f;

    public static int tab2 = 0x7f090610;

    public static int tabLayout = 0x7f090611;

    public static int tabMode = 0x7f090612;

    public static int tab_category = 0x7f090613;

    public static int tab_group = 0x7f090614;

    public static int tab_layout = 0x7f090615;

    public static int tab_line = 0x7f090616;

    public static int tab_original = 0x7f090617;

    /**
     * tab_title (0x7f090618) precedes tabtitle (0x7f090619): after the shared "tab", the
     * underscore (0x5F) sorts below 't' (0x74). The two differ only by the underscore yet hold
     * separate values.
     */
    public static int tab_title = 0x7f090618;

    public static int tabtitle = 0x7f090619;

    /**
     * The tag_ names fill 0x7f09061a to 0x7f090628, fifteen values, with tag_accessibility_ names
     * first because 'a' sorts lowest.
     */
    public static int tag_accessibility_actions = 0x7f09061a;

    public static int tag_accessibility_clickable_spans = 0x7f09061b;

    public static int tag_accessibility_heading = 0x7f09061c;

    public static int tag_accessibility_pane_title = 0x7f09061d;

    public static int tag_compat_insets_dispatch = 0x7f09061e;

    public static int tag_on_apply_window_listener = 0x7f09061f;

    public static int tag_on_receive_content_listener = 0x7f090620;

    public static int tag_on_receive_content_mime_types = 0x7f090621;

    public static int tag_screen_reader_focusable = 0x7f090622;

    public static int tag_state_description = 0x7f090623;

    public static int tag_system_bar_state_monitor = 0x7f090624;

    public static int tag_transition_group = 0x7f090625;

    public static int tag_unhandled_key_event_manager = 0x7f090626;

    public static int tag_unhandled_key_listeners = 0x7f090627;

    public static int tag_window_insets_animation_callback = 0x7f090628;

    public static int tb_sort = 0x7f090629;

    public static int tbl_home = 0x7f09062a;

    public static int text = 0x7f09062b;

    public static int text2 = 0x7f09062c;

    public static int textEnd = 0x7f09062d;

    public static int textSpacerNoButtons = 0x7f09062e;

    public static int textSpacerNoTitle = 0x7f09062f;

    public static int textStart = 0x7f090630;

    public static int textTop = 0x7f090631;

    public static int textView = 0x7f090632;

    public static int textViewDisplayName = 0x7f090633;

    public static int textWatcher = 0x7f090634;

    /**
     * text_input_end_icon, text_input_error_icon and text_input_start_icon (0x7f090635 to
     * 0x7f090637) sort before the textinput_ names (0x7f090638 to 0x7f09063d) because the
     * underscore (0x5F) is below 'i' (0x69).
     */
    public static int text_input_end_icon = 0x7f090635;

    public static int text_input_error_icon = 0x7f090636;

    public static int text_input_start_icon = 0x7f090637;

    public static int textinput_counter = 0x7f090638;

    public static int textinput_error = 0x7f090639;

    public static int textinput_helper_text = 0x7f09063a;

    public static int textinput_placeholder = 0x7f09063b;

    public static int textinput_prefix_text = 0x7f09063c;

    public static int textinput_suffix_text = 0x7f09063d;

    /**
     * The til_ names take 0x7f09063e to 0x7f090641; til_email precedes til_email_password as its
     * prefix, and til_password precedes til_password_re the same way.
     */
    public static int til_email = 0x7f09063e;

    public static int til_email_password = 0x7f09063f;

    public static int til_password = 0x7f090640;

    public static int til_password_re = 0x7f090641;

    public static int time = 0x7f090642;

    public static int title = 0x7f090643;

    public static int titleDividerNoCustom = 0x7f090644;

    public static int title_bg = 0x7f090645;

    public static int title_line = 0x7f090646;

    public static int title_space = 0x7f090647;

    public static int title_template = 0x7f090648;

    public static int tl_my_tab = 0x7f090649;

    public static int tl_tab = 0x7f09064a;

    public static int tl_title = 0x7f09064b;

    public static int toggle = 0x7f09064c;

    public static int toolbar = 0x7f09064d;

    public static int top = 0x7f09064e;

    public static int topPanel = 0x7f09064f;

    public static int top_center = 0x7f090650;

    public static int top_to_bottom = 0x7f090651;

    public static int touch_outside = 0x7f090652;

    public static int transitionToEnd = 0x7f090653;

    public static int transitionToStart = 0x7f090654;

    public static int transition_clip = 0x7f090655;

    public static int transition_current_scene = 0x7f090656;

    public static int transition_image_transform = 0x7f090657;

    public static int transition_layout_save = 0x7f090658;

    public static int transition_pause_alpha = 0x7f090659;

    public static int transition_position = 0x7f09065a;

    public static int transition_scene_layoutid_cache = 0x7f09065b;

    public static int transition_transform = 0x7f09065c;

    public static int triangle = 0x7f09065d;

    /**
     * tv_1 (0x7f09065e), tv_10 and tv_100 are consecutive because each is a prefix of the next;
     * tv_10 is tv_1 plus 1 and tv_100 is tv_1 plus 2. They open the tv_ block, which runs to
     * 0x7f09095d, 768 values counted as 0x95d minus 0x65e plus one.
     */
    public static int tv_1 = 0x7f09065e;

    public static int tv_10 = 0x7f09065f;

    public static int tv_100 = 0x7f090660;

    public static int tv_about_us = 0x7f090661;

    public static int tv_account_edit_age = 0x7f090662;

    public static int tv_account_edit_gender = 0x7f090663;

    public static int tv_account_edit_name_unique = 0x7f090664;

    public static int tv_action = 0x7f090665;

    public static int tv_ad = 0x7f090666;

    public static int tv_ad_setting = 0x7f090667;

    public static int tv_ad_unlock = 0x7f090668;

    public static int tv_add = 0x7f090669;

    public static int tv_add_chapter = 0x7f09066a;

    public static int tv_add_comics = 0x7f09066b;

    public static int tv_advance = 0x7f09066c;

    public static int tv_advance_more = 0x7f09066d;

    public static int tv_age = 0x7f09066e;

    public static int tv_ahead_book_cp_count = 0x7f09066f;

    public static int tv_ahead_label = 0x7f090670;

    public static int tv_ahead_title = 0x7f090671;

    public static int tv_all = 0x7f090672;

    public static int tv_all_comics = 0x7f090673;

    public static int tv_all_comment_bottom = 0x7f090674;

    public static int tv_all_comment_left = 0x7f090675;

    public static int tv_all_in = 0x7f090676;

    public static int tv_anime = 0x7f090677;

    public static int tv_attentions = 0x7f090678;

    public static int tv_auth = 0x7f090679;

    public static int tv_author = 0x7f09067a;

    public static int tv_author_desc = 0x7f09067b;

    public static int tv_author_name = 0x7f09067c;

    public static int tv_auto_favorite = 0x7f09067d;

    public static int tv_auto_unlock = 0x7f09067e;

    public static int tv_auto_unlock_label = 0x7f09067f;

    public static int tv_available_label = 0x7f090680;

    public static int tv_avatar = 0x7f090681;

    public static int tv_avatar_setting = 0x7f090682;

    public static int tv_award_desc = 0x7f090683;

    public static int tv_award_info = 0x7f090684;

    public static int tv_award_orginal_up = 0x7f090685;

    public static int tv_award_premium_original = 0x7f090686;

    public static int tv_award_premium_price = 0x7f090687;

    public static int tv_award_price_up = 0x7f090688;

    public static int tv_award_price_up_us = 0x7f090689;

    public static int tv_balance = 0x7f09068a;

    public static int tv_balance_tip = 0x7f09068b;

    public static int tv_banner_btn = 0x7f09068c;

    public static int tv_banner_early = 0x7f09068d;

    public static int tv_banner_free = 0x7f09068e;

    public static int tv_banner_gems = 0x7f09068f;

    public static int tv_benefits = 0x7f090690;

    public static int tv_benefits_coins = 0x7f090691;

    public static int tv_benefits_last = 0x7f090692;

    public static int tv_benefits_sold_out = 0x7f090693;

    public static int tv_benefits_title = 0x7f090694;

    /**
     * tv_benifits1 to tv_benifits7 (0x7f090695 to 0x7f09069b) are consecutive, so tv_benifitsK
     * equals tv_benifits1 plus (K minus 1); tv_benifits_more and tv_benifits_title follow.
     */
    public static int tv_benifits1 = 0x7f090695;

    public static int tv_benifits2 = 0x7f090696;

    public static int tv_benifits3 = 0x7f090697;

    public static int tv_benifits4 = 0x7f090698;

    public static int tv_benifits5 = 0x7f090699;

    public static int tv_benifits6 = 0x7f09069a;

    public static int tv_benifits7 = 0x7f09069b;

    public static int tv_benifits_more = 0x7f09069c;

    public static int tv_benifits_title = 0x7f09069d;

    public static int tv_birth = 0x7f09069e;

    public static int tv_book_name = 0x7f09069f;

    public static int tv_brightness = 0x7f0906a0;

    public static int tv_btn = 0x7f0906a1;

    public static int tv_btn_read = 0x7f0906a2;

    public static int tv_button = 0x7f0906a3;

    public static int tv_cache_size = 0x7f0906a4;

    public static int tv_cancel = 0x7f0906a5;

    public static int tv_card = 0x7f0906a6;

    public static int tv_card_label = 0x7f0906a7;

    public static int tv_card_num = 0x7f0906a8;

    public static int tv_card_scratch = 0x7f0906a9;

    public static int tv_cat_get = 0x7f0906aa;

    /**
     * tv_category (0x7f0906ab) and tv_category2 (0x7f0906ac) are adjacent, so the numbered name
     * equals the base plus 1.
     */
    public static int tv_category = 0x7f0906ab;

    public static int tv_category2 = 0x7f0906ac;

    public static int tv_change = 0x7f0906ad;

    /**
     * tv_chapter (0x7f0906ae), tv_chapter1, tv_chapter2 and then tv_chapter4 (0x7f0906b1): the
     * value after tv_chapter2 goes to tv_chapter4, so tv_chapter plus 3 is tv_chapter4 and
     * tv_chapter plus 4 is tv_chapter_count.
     */
    public static int tv_chapter = 0x7f0906ae;

    public static int tv_chapter1 = 0x7f0906af;

    public static int tv_chapter2 = 0x7f0906b0;

    public static int tv_chapter4 = 0x7f0906b1;

    public static int tv_chapter_count = 0x7f0906b2;

    public static int tv_chapter_name = 0x7f0906b3;

    public static int tv_chapters = 0x7f0906b4;

    /**
     * tv_check (0x7f0906b5), tv_check_1 and tv_check_2 (0x7f0906b7) are consecutive, then
     * tv_check_in begins, because digits sort below letters.
     */
    public static int tv_check = 0x7f0906b5;

    public static int tv_check_1 = 0x7f0906b6;

    public static int tv_check_2 = 0x7f0906b7;

    public static int tv_check_in = 0x7f0906b8;

    public static int tv_check_in_button = 0x7f0906b9;

    public static int tv_check_in_label_new_user = 0x7f0906ba;

    public static int tv_check_in_label_new_user_sub_title = 0x7f0906bb;

    public static int tv_check_in_last_reward = 0x7f0906bc;

    public static int tv_check_in_new = 0x7f0906bd;

    public static int tv_check_in_new_goods = 0x7f0906be;

    public static int tv_check_in_new_goods_get = 0x7f0906bf;

    public static int tv_check_in_notify_label = 0x7f0906c0;

    public static int tv_check_in_step_tip = 0x7f0906c1;

    public static int tv_check_in_title = 0x7f0906c2;

    public static int tv_choose = 0x7f0906c3;

    public static int tv_chose = 0x7f0906c4;

    public static int tv_claim = 0x7f0906c5;

    public static int tv_claim_time = 0x7f0906c6;

    public static int tv_close = 0x7f0906c7;

    public static int tv_code = 0x7f0906c8;

    public static int tv_code_tips = 0x7f0906c9;

    public static int tv_code_title = 0x7f0906ca;

    public static int tv_coin = 0x7f0906cb;

    public static int tv_coins = 0x7f0906cc;

    public static int tv_coins_exchange = 0x7f0906cd;

    public static int tv_coins_label = 0x7f0906ce;

    public static int tv_coins_mall = 0x7f0906cf;

    public static int tv_coins_num = 0x7f0906d0;

    public static int tv_coins_tip = 0x7f0906d1;

    public static int tv_collect = 0x7f0906d2;

    public static int tv_comics = 0x7f0906d3;

    public static int tv_comics_status = 0x7f0906d4;

    public static int tv_comment = 0x7f0906d5;

    public static int tv_comment_source = 0x7f0906d6;

    public static int tv_comments_content = 0x7f0906d7;

    public static int tv_comments_count = 0x7f0906d8;

    public static int tv_comments_reply_send = 0x7f0906d9;

    public static int tv_comments_send = 0x7f0906da;

    public static int tv_completed = 0x7f0906db;

    public static int tv_confirm = 0x7f0906dc;

    public static int tv_consume_price = 0x7f0906dd;

    public static int tv_content = 0x7f0906de;

    /**
     * tv_content1_img1 to _img4, _label1 to _label4 and _title1 to _title4 fill 0x7f0906df to
     * 0x7f0906ea, so label K equals img K plus 4 and title K equals img K plus 8; for K = 1,
     * 0x7f0906df + 8 = 0x7f0906e7.
     */
    public static int tv_content1_img1 = 0x7f0906df;

    public static int tv_content1_img2 = 0x7f0906e0;

    public static int tv_content1_img3 = 0x7f0906e1;

    public static int tv_content1_img4 = 0x7f0906e2;

    public static int tv_content1_label1 = 0x7f0906e3;

    public static int tv_content1_label2 = 0x7f0906e4;

    public static int tv_content1_label3 = 0x7f0906e5;

    public static int tv_content1_label4 = 0x7f0906e6;

    public static int tv_content1_title1 = 0x7f0906e7;

    public static int tv_content1_title2 = 0x7f0906e8;

    public static int tv_content1_title3 = 0x7f0906e9;

    public static int tv_content1_title4 = 0x7f0906ea;

    /**
     * tv_content2 (0x7f0906eb) is followed by tv_content2_title1 to _title8 (0x7f0906ec to
     * 0x7f0906f3), so title K equals tv_content2 plus K for K from 1 to 8.
     */
    public static int tv_content2 = 0x7f0906eb;

    public static int tv_content2_title1 = 0x7f0906ec;

    public static int tv_content2_title2 = 0x7f0906ed;

    public static int tv_content2_title3 = 0x7f0906ee;

    public static int tv_content2_title4 = 0x7f0906ef;

    public static int tv_content2_title5 = 0x7f0906f0;

    public static int tv_content2_title6 = 0x7f0906f1;

    public static int tv_content2_title7 = 0x7f0906f2;

    public static int tv_content2_title8 = 0x7f0906f3;

    /**
     * tv_content3 (0x7f0906f4) is followed by cover1 to 4, label1 to 4, name1 to 4, rank1 to 4 and
     * title1. Within it label K is cover K plus 4, name K is cover K plus 8, rank K is cover K
     * plus 12, and title1 is tv_content3 plus 17 (0x7f090705).
     */
    public static int tv_content3 = 0x7f0906f4;

    public static int tv_content3_cover1 = 0x7f0906f5;

    public static int tv_content3_cover2 = 0x7f0906f6;

    public static int tv_content3_cover3 = 0x7f0906f7;

    public static int tv_content3_cover4 = 0x7f0906f8;

    public static int tv_content3_label1 = 0x7f0906f9;

    public static int tv_content3_label2 = 0x7f0906fa;

    public static int tv_content3_label3 = 0x7f0906fb;

    public static int tv_content3_label4 = 0x7f0906fc;

    public static int tv_content3_name1 = 0x7f0906fd;

    public static int tv_content3_name2 = 0x7f0906fe;

    public static int tv_content3_name3 = 0x7f0906ff;

    public static int tv_content3_name4 = 0x7f090700;

    public static int tv_content3_rank1 = 0x7f090701;

    public static int tv_content3_rank2 = 0x7f090702;

    public static int tv_content3_rank3 = 0x7f090703;

    public static int tv_content3_rank4 = 0x7f090704;

    public static int tv_content3_title1 = 0x7f090705;

    /**
     * tv_content4 (0x7f090706) repeats the tv_content3 shape exactly, 18 values later, so each
     * tv_content4_ field equals the tv_content3_ field with the same suffix plus 18; for rank4,
     * 0x7f090704 + 18 = 0x7f090716.
     */
    public static int tv_content4 = 0x7f090706;

    public static int tv_content4_cover1 = 0x7f090707;

    public static int tv_content4_cover2 = 0x7f090708;

    public static int tv_content4_cover3 = 0x7f090709;

    public static int tv_content4_cover4 = 0x7f09070a;

    public static int tv_content4_label1 = 0x7f09070b;

    public static int tv_content4_label2 = 0x7f09070c;

    public static int tv_content4_label3 = 0x7f09070d;

    public static int tv_content4_label4 = 0x7f09070e;

    public static int tv_content4_name1 = 0x7f09070f;

    public static int tv_content4_name2 = 0x7f090710;

    public static int tv_content4_name3 = 0x7f090711;

    public static int tv_content4_name4 = 0x7f090712;

    public static int tv_content4_rank1 = 0x7f090713;

    public static int tv_content4_rank2 = 0x7f090714;

    public static int tv_content4_rank3 = 0x7f090715;

    public static int tv_content4_rank4 = 0x7f090716;

    public static int tv_content4_title1 = 0x7f090717;

    public static int tv_content_guide = 0x7f090718;

    public static int tv_continue = 0x7f090719;

    public static int tv_continue_reading = 0x7f09071a;

    public static int tv_continue_title = 0x7f09071b;

    public static int tv_copy = 0x7f09071c;

    /**
     * tv_count (0x7f09071d) and tv_count1 to tv_count3 (0x7f09071e to 0x7f090720) are consecutive,
     * so tv_countK equals tv_count plus K; tv_count_empty follows.
     */
    public static int tv_count = 0x7f09071d;

    public static int tv_count1 = 0x7f09071e;

    public static int tv_count2 = 0x7f09071f;

    public static int tv_count3 = 0x7f090720;

    public static int tv_count_empty = 0x7f090721;

    public static int tv_current_state = 0x7f090722;

    public static int tv_daily = 0x7f090723;

    public static int tv_daily_free = 0x7f090724;

    public static int tv_daily_hits_title = 0x7f090725;

    public static int tv_dark = 0x7f090726;

    public static int tv_dark_mode = 0x7f090727;

    public static int tv_data = 0x7f090728;

    public static int tv_data_collection = 0x7f090729;

    public static int tv_day = 0x7f09072a;

    public static int tv_delete = 0x7f09072b;

    public static int tv_delete_auth = 0x7f09072c;

    public static int tv_des = 0x7f09072d;

    public static int tv_desc = 0x7f09072e;

    public static int tv_describe = 0x7f09072f;

    public static int tv_description = 0x7f090730;

    public static int tv_detail_category = 0x7f090731;

    public static int tv_direction = 0x7f090732;

    public static int tv_discount = 0x7f090733;

    public static int tv_discount_tag = 0x7f090734;

    public static int tv_dlg_content = 0x7f090735;

    public static int tv_dlg_header = 0x7f090736;

    public static int tv_done = 0x7f090737;

    public static int tv_download = 0x7f090738;

    public static int tv_download_all_toggle = 0x7f090739;

    public static int tv_download_delete = 0x7f09073a;

    public static int tv_early = 0x7f09073b;

    public static int tv_early_more = 0x7f09073c;

    public static int tv_early_sub_title = 0x7f09073d;

    public static int tv_ecpired = 0x7f09073e;

    public static int tv_edit = 0x7f09073f;

    public static int tv_editor_tag = 0x7f090740;

    public static int tv_email = 0x7f090741;

    public static int tv_email_bottom = 0x7f090742;

    public static int tv_empty = 0x7f090743;

    public static int tv_empty_refresh = 0x7f090744;

    public static int tv_en = 0x7f090745;

    public static int tv_enable = 0x7f090746;

    public static int tv_end = 0x7f090747;

    public static int tv_end_time = 0x7f090748;

    public static int tv_ep = 0x7f090749;

    public static int tv_ep_title = 0x7f09074a;

    public static int tv_episodes = 0x7f09074b;

    public static int tv_error = 0x7f09074c;

    public static int tv_error_info = 0x7f09074d;

    public static int tv_es = 0x7f09074e;

    public static int tv_ex_tag = 0x7f09074f;

    public static int tv_exchange = 0x7f090750;

    public static int tv_excitation = 0x7f090751;

    public static int tv_expand = 0x7f090752;

    public static int tv_expanded_all_pack = 0x7f090753;

    public static int tv_expanded_all_pack_hint = 0x7f090754;

    public static int tv_expire = 0x7f090755;

    public static int tv_expire_time = 0x7f090756;

    public static int tv_expire_up = 0x7f090757;

    public static int tv_expires_time = 0x7f090758;

    public static int tv_explore = 0x7f090759;

    public static int tv_facebook = 0x7f09075a;

    public static int tv_facebook_tag = 0x7f09075b;

    public static int tv_favorite = 0x7f09075c;

    public static int tv_favorite_count = 0x7f09075d;

    public static int tv_featured_label = 0x7f09075e;

    public static int tv_featured_title = 0x7f09075f;

    public static int tv_feedback = 0x7f090760;

    public static int tv_filter = 0x7f090761;

    public static int tv_filter_count = 0x7f090762;

    /**
     * tv_first_month (0x7f090763) and tv_fist_month (0x7f090764) are two distinct fields; "first"
     * sorts before "fist" because 'r' (0x72) is below 's' (0x73), and a value compared against one
     * never matches the other.
     */
    public static int tv_first_month = 0x7f090763;

    public static int tv_fist_month = 0x7f090764;

    public static int tv_follow = 0x7f090765;

    public static int tv_follow_sys = 0x7f090766;

    public static int tv_follow_sys_tips = 0x7f090767;

    public static int tv_followers = 0x7f090768;

    public static int tv_followers_str = 0x7f090769;

    public static int tv_following = 0x7f09076a;

    public static int tv_following_str = 0x7f09076b;

    public static int tv_footer = 0x7f09076c;

    public static int tv_forget = 0x7f09076d;

    public static int tv_fr = 0x7f09076e;

    public static int tv_fragments = 0x7f09076f;

    public static int tv_frame_sub = 0x7f090770;

    public static int tv_free = 0x7f090771;

    public static int tv_free_card = 0x7f090772;

    public static int tv_free_card_label = 0x7f090773;

    public static int tv_free_card_time = 0x7f090774;

    public static int tv_free_chapters = 0x7f090775;

    public static int tv_free_code_record = 0x7f090776;

    public static int tv_free_comics = 0x7f090777;

    public static int tv_free_comics_label = 0x7f090778;

    public static int tv_free_comics_more = 0x7f090779;

    public static int tv_free_receive = 0x7f09077a;

    public static int tv_free_sub_title = 0x7f09077b;

    public static int tv_free_tag = 0x7f09077c;

    public static int tv_free_time = 0x7f09077d;

    public static int tv_full_book_hint = 0x7f09077e;

    public static int tv_full_screen = 0x7f09077f;

    public static int tv_future_date = 0x7f090780;

    public static int tv_future_time = 0x7f090781;

    public static int tv_future_title = 0x7f090782;

    /**
     * tv_gems and tv_gems1 to tv_gems3 fill 0x7f090783 to 0x7f090786; tv_gems_count with count1
     * and count2 (0x7f090787 to 0x7f090789) and tv_gems_label with label1 and label2 (0x7f09078a
     * to 0x7f09078c) repeat the base-plus-K shape.
     */
    public static int tv_gems = 0x7f090783;

    public static int tv_gems1 = 0x7f090784;

    public static int tv_gems2 = 0x7f090785;

    public static int tv_gems3 = 0x7f090786;

    public static int tv_gems_count = 0x7f090787;

    public static int tv_gems_count1 = 0x7f090788;

    public static int tv_gems_count2 = 0x7f090789;

    public static int tv_gems_label = 0x7f09078a;

    public static int tv_gems_label1 = 0x7f09078b;

    public static int tv_gems_label2 = 0x7f09078c;

    public static int tv_gems_mall = 0x7f09078d;

    public static int tv_gems_num = 0x7f09078e;

    public static int tv_gems_text = 0x7f09078f;

    public static int tv_gems_tip = 0x7f090790;

    public static int tv_gender = 0x7f090791;

    /**
     * tv_get (0x7f090792) and tv_get1 to tv_get3 are consecutive, so tv_getK equals tv_get plus K;
     * tv_get_more comes next.
     */
    public static int tv_get = 0x7f090792;

    public static int tv_get1 = 0x7f090793;

    public static int tv_get2 = 0x7f090794;

    public static int tv_get3 = 0x7f090795;

    public static int tv_get_more = 0x7f090796;

    public static int tv_gift = 0x7f090797;

    public static int tv_gift_count = 0x7f090798;

    public static int tv_gift_num = 0x7f090799;

    public static int tv_gift_original_price = 0x7f09079a;

    public static int tv_gift_original_price_b = 0x7f09079b;

    public static int tv_gift_plus = 0x7f09079c;

    public static int tv_gift_price = 0x7f09079d;

    public static int tv_gift_price_b = 0x7f09079e;

    public static int tv_gift_rank = 0x7f09079f;

    /**
     * tv_gift_title, _a and _b fill 0x7f0907a0 to 0x7f0907a2, and tv_gift_total_count, _a and _b
     * fill 0x7f0907a3 to 0x7f0907a5, so each total_count variant equals the title variant with the
     * same suffix plus 3.
     */
    public static int tv_gift_title = 0x7f0907a0;

    public static int tv_gift_title_a = 0x7f0907a1;

    public static int tv_gift_title_b = 0x7f0907a2;

    public static int tv_gift_total_count = 0x7f0907a3;

    public static int tv_gift_total_count_a = 0x7f0907a4;

    public static int tv_gift_total_count_b = 0x7f0907a5;

    public static int tv_gift_total_label = 0x7f0907a6;

    public static int tv_gift_weekly = 0x7f0907a7;

    public static int tv_gifted = 0x7f0907a8;

    public static int tv_go = 0x7f0907a9;

    public static int tv_goods_title = 0x7f0907aa;

    public static int tv_got_it = 0x7f0907ab;

    public static int tv_got_title = 0x7f0907ac;

    public static int tv_guess = 0x7f0907ad;

    public static int tv_guide = 0x7f0907ae;

    public static int tv_hand = 0x7f0907af;

    public static int tv_header = 0x7f0907b0;

    public static int tv_help = 0x7f0907b1;

    public static int tv_hide_favorites = 0x7f0907b2;

    public static int tv_hide_like = 0x7f0907b3;

    public static int tv_hide_tips = 0x7f0907b4;

    public static int tv_hint = 0x7f0907b5;

    public static int tv_home_mall = 0x7f0907b6;

    public static int tv_hot = 0x7f0907b7;

    public static int tv_hot_count = 0x7f0907b8;

    public static int tv_hot_picks = 0x7f0907b9;

    public static int tv_hot_value = 0x7f0907ba;

    public static int tv_hots = 0x7f0907bb;

    public static int tv_hottest = 0x7f0907bc;

    /**
     * tv_hour (0x7f0907bd) and tv_hour1 to tv_hour3 (0x7f0907be to 0x7f0907c0) are consecutive;
     * tv_hour_dot at 0x7f0907c1 follows because the underscore sorts after the digits.
     */
    public static int tv_hour = 0x7f0907bd;

    public static int tv_hour1 = 0x7f0907be;

    public static int tv_hour2 = 0x7f0907bf;

    public static int tv_hour3 = 0x7f0907c0;

    public static int tv_hour_dot = 0x7f0907c1;

    public static int tv_in = 0x7f0907c2;

    public static int tv_info = 0x7f0907c3;

    public static int tv_instagram = 0x7f0907c4;

    public static int tv_instructions = 0x7f0907c5;

    public static int tv_instructions_content = 0x7f0907c6;

    public static int tv_invite_content = 0x7f0907c7;

    public static int tv_invite_now = 0x7f0907c8;

    public static int tv_keep_search = 0x7f0907c9;

    /**
     * tv_label (0x7f0907ca) and tv_label1 (0x7f0907cb) are followed by tv_label1_reading and
     * tv_label1_tag, so tv_label1 plus 1 is not tv_label2; tv_label2 is tv_label1 plus 3
     * (0x7f0907ce) and tv_label3 is plus 4.
     */
    public static int tv_label = 0x7f0907ca;

    public static int tv_label1 = 0x7f0907cb;

    public static int tv_label1_reading = 0x7f0907cc;

    public static int tv_label1_tag = 0x7f0907cd;

    public static int tv_label2 = 0x7f0907ce;

    public static int tv_label3 = 0x7f0907cf;

    public static int tv_language = 0x7f0907d0;

    public static int tv_languge = 0x7f0907d1;

    public static int tv_last_chapter_name = 0x7f0907d2;

    public static int tv_learn_more = 0x7f0907d3;

    public static int tv_leave = 0x7f0907d4;

    public static int tv_left_count = 0x7f0907d5;

    public static int tv_left_time = 0x7f0907d6;

    public static int tv_like = 0x7f0907d7;

    public static int tv_limit = 0x7f0907d8;

    public static int tv_limit_box = 0x7f0907d9;

    public static int tv_limit_free = 0x7f0907da;

    public static int tv_limit_free_time = 0x7f0907db;

    public static int tv_limit_info = 0x7f0907dc;

    public static int tv_limit_policy = 0x7f0907dd;

    public static int tv_limit_warn_continue = 0x7f0907de;

    public static int tv_line = 0x7f0907df;

    public static int tv_list = 0x7f0907e0;

    /**
     * tv_list_content1 to _content6 (0x7f0907e1 to 0x7f0907e6) are followed by tv_list_title1 to
     * _title6 (0x7f0907e7 to 0x7f0907ec), so title K equals content K plus 6.
     */
    public static int tv_list_content1 = 0x7f0907e1;

    public static int tv_list_content2 = 0x7f0907e2;

    public static int tv_list_content3 = 0x7f0907e3;

    public static int tv_list_content4 = 0x7f0907e4;

    public static int tv_list_content5 = 0x7f0907e5;

    public static int tv_list_content6 = 0x7f0907e6;

    public static int tv_list_title1 = 0x7f0907e7;

    public static int tv_list_title2 = 0x7f0907e8;

    public static int tv_list_title3 = 0x7f0907e9;

    public static int tv_list_title4 = 0x7f0907ea;

    public static int tv_list_title5 = 0x7f0907eb;

    public static int tv_list_title6 = 0x7f0907ec;

    public static int tv_loading = 0x7f0907ed;

    public static int tv_login = 0x7f0907ee;

    public static int tv_login_tips = 0x7f0907ef;

    public static int tv_login_wifi = 0x7f0907f0;

    public static int tv_logout = 0x7f0907f1;

    public static int tv_mail = 0x7f0907f2;

    public static int tv_main_title = 0x7f0907f3;

    public static int tv_manage = 0x7f0907f4;

    public static int tv_manga_name = 0x7f0907f5;

    public static int tv_mark = 0x7f0907f6;

    public static int tv_marker = 0x7f0907f7;

    public static int tv_meal_title = 0x7f0907f8;

    public static int tv_menu_chapters = 0x7f0907f9;

    public static int tv_menu_name = 0x7f0907fa;

    public static int tv_mine = 0x7f0907fb;

    public static int tv_minute = 0x7f0907fc;

    public static int tv_minute_dot = 0x7f0907fd;

    public static int tv_money_detail = 0x7f0907fe;

    public static int tv_more = 0x7f0907ff;

    public static int tv_my_order = 0x7f090800;

    /**
     * tv_name (0x7f090801), tv_name1 and tv_name2 are consecutive, so tv_nameK equals tv_name plus
     * K for K of 1 or 2; tv_next follows.
     */
    public static int tv_name = 0x7f090801;

    public static int tv_name1 = 0x7f090802;

    public static int tv_name2 = 0x7f090803;

    public static int tv_next = 0x7f090804;

    public static int tv_next_chapter = 0x7f090805;

    public static int tv_next_time = 0x7f090806;

    /**
     * tv_nickname (0x7f090807) and tv_nickname_1 to _7 (0x7f090808 to 0x7f09080e) give
     * tv_nickname_K as the base plus K; tv_no_ads comes after _7.
     */
    public static int tv_nickname = 0x7f090807;

    public static int tv_nickname_1 = 0x7f090808;

    public static int tv_nickname_2 = 0x7f090809;

    public static int tv_nickname_3 = 0x7f09080a;

    public static int tv_nickname_4 = 0x7f09080b;

    public static int tv_nickname_5 = 0x7f09080c;

    public static int tv_nickname_6 = 0x7f09080d;

    public static int tv_nickname_7 = 0x7f09080e;

    public static int tv_no_ads = 0x7f09080f;

    public static int tv_no_network = 0x7f090810;

    public static int tv_normal = 0x7f090811;

    public static int tv_note = 0x7f090812;

    public static int tv_notes = 0x7f090813;

    public static int tv_notification = 0x7f090814;

    public static int tv_num = 0x7f090815;

    public static int tv_offer = 0x7f090816;

    public static int tv_offer_b = 0x7f090817;

    public static int tv_offer_wall_title = 0x7f090818;

    public static int tv_ok = 0x7f090819;

    public static int tv_old_price = 0x7f09081a;

    public static int tv_ongoing_hour = 0x7f09081b;

    public static int tv_ongoing_hour_label = 0x7f09081c;

    public static int tv_ongoing_min = 0x7f09081d;

    public static int tv_ongoing_min_label = 0x7f09081e;

    public static int tv_ongoing_second = 0x7f09081f;

    public static int tv_ongoing_title = 0x7f090820;

    public static int tv_online_time_sub_title = 0x7f090821;

    public static int tv_online_time_title = 0x7f090822;

    public static int tv_open = 0x7f090823;

    public static int tv_original_gems = 0x7f090824;

    /**
     * tv_original_price (0x7f090825), tv_original_price1 and tv_original_price2 are consecutive,
     * so the numbered names are the base plus 1 and plus 2.
     */
    public static int tv_original_price = 0x7f090825;

    public static int tv_original_price1 = 0x7f090826;

    public static int tv_original_price2 = 0x7f090827;

    public static int tv_other = 0x7f090828;

    public static int tv_out_of_access = 0x7f090829;

    public static int tv_pass = 0x7f09082a;

    public static int tv_pay = 0x7f09082b;

    public static int tv_pay_contact = 0x7f09082c;

    public static int tv_pay_content1 = 0x7f09082d;

    public static int tv_pay_get = 0x7f09082e;

    public static int tv_pay_money = 0x7f09082f;

    public static int tv_pay_status = 0x7f090830;

    public static int tv_pay_time = 0x7f090831;

    public static int tv_pay_title = 0x7f090832;

    public static int tv_percent = 0x7f090833;

    public static int tv_person_backup = 0x7f090834;

    public static int tv_plus = 0x7f090835;

    public static int tv_plus_manage = 0x7f090836;

    public static int tv_plus_renew = 0x7f090837;

    /**
     * tv_popular (0x7f090838), tv_popular2 and tv_popular3 are consecutive; the name after the
     * base is tv_popular2, so tv_popular plus 1 is tv_popular2.
     */
    public static int tv_popular = 0x7f090838;

    public static int tv_popular2 = 0x7f090839;

    public static int tv_popular3 = 0x7f09083a;

    /**
     * tv_pp1 to tv_pp6 fill 0x7f09083b to 0x7f090840, so tv_ppK equals tv_pp1 plus (K minus 1).
     */
    public static int tv_pp1 = 0x7f09083b;

    public static int tv_pp2 = 0x7f09083c;

    public static int tv_pp3 = 0x7f09083d;

    public static int tv_pp4 = 0x7f09083e;

    public static int tv_pp5 = 0x7f09083f;

    public static int tv_pp6 = 0x7f090840;

    public static int tv_praise = 0x7f090841;

    /**
     * tv_premium (0x7f090842) and tv_premium1 to tv_premium7 (0x7f090843 to 0x7f090849) are
     * consecutive, so tv_premiumK equals tv_premium plus K; tv_premium_benefits (0x7f09084a)
     * follows.
     */
    public static int tv_premium = 0x7f090842;

    public static int tv_premium1 = 0x7f090843;

    public static int tv_premium2 = 0x7f090844;

    public static int tv_premium3 = 0x7f090845;

    public static int tv_premium4 = 0x7f090846;

    public static int tv_premium5 = 0x7f090847;

    public static int tv_premium6 = 0x7f090848;

    public static int tv_premium7 = 0x7f090849;

    public static int tv_premium_benefits = 0x7f09084a;

    /**
     * tv_premium_benifits1 to _7 (0x7f09084b to 0x7f090851) equal tv_premiumK plus 8, one more
     * than seven because tv_premium_benefits sorts in between.
     */
    public static int tv_premium_benifits1 = 0x7f09084b;

    public static int tv_premium_benifits2 = 0x7f09084c;

    public static int tv_premium_benifits3 = 0x7f09084d;

    public static int tv_premium_benifits4 = 0x7f09084e;

    public static int tv_premium_benifits5 = 0x7f09084f;

    public static int tv_premium_benifits6 = 0x7f090850;

    public static int tv_premium_benifits7 = 0x7f090851;

    /**
     * tv_premium_des1 to _7 (0x7f090852 to 0x7f090858) follow the benifits run directly, so des K
     * equals benifits K plus 7 and tv_premiumK plus 15.
     */
    public static int tv_premium_des1 = 0x7f090852;

    public static int tv_premium_des2 = 0x7f090853;

    public static int tv_premium_des3 = 0x7f090854;

    public static int tv_premium_des4 = 0x7f090855;

    public static int tv_premium_des5 = 0x7f090856;

    public static int tv_premium_des6 = 0x7f090857;

    public static int tv_premium_des7 = 0x7f090858;

    public static int tv_premium_label = 0x7f090859;

    /**
     * tv_premium_price1 to _7 (0x7f09085a to 0x7f090860) equal des K plus 8, since
     * tv_premium_label sits between, and tv_premiumK plus 23: 0x7f090843 + 23 = 0x7f09085a.
     */
    public static int tv_premium_price1 = 0x7f09085a;

    public static int tv_premium_price2 = 0x7f09085b;

    public static int tv_premium_price3 = 0x7f09085c;

    public static int tv_premium_price4 = 0x7f09085d;

    public static int tv_premium_price5 = 0x7f09085e;

    public static int tv_premium_price6 = 0x7f09085f;

    public static int tv_premium_price7 = 0x7f090860;

    public static int tv_premium_privileges = 0x7f090861;

    public static int tv_premium_rules = 0x7f090862;

    public static int tv_premium_subscribe = 0x7f090863;

    public static int tv_premium_tips = 0x7f090864;

    public static int tv_premium_view = 0x7f090865;

    public static int tv_present_tips = 0x7f090866;

    public static int tv_present_title = 0x7f090867;

    public static int tv_previous = 0x7f090868;

    /**
     * tv_price (0x7f090869), tv_price2 and tv_price3 are consecutive; the name after the base is
     * tv_price2, so tv_price plus 1 is tv_price2. tv_price_label follows.
     */
    public static int tv_price = 0x7f090869;

    public static int tv_price2 = 0x7f09086a;

    public static int tv_price3 = 0x7f09086b;

    public static int tv_price_label = 0x7f09086c;

    public static int tv_primary_btn = 0x7f09086d;

    public static int tv_privacy_data = 0x7f09086e;

    public static int tv_privacy_policy = 0x7f09086f;

    public static int tv_privilege = 0x7f090870;

    public static int tv_product = 0x7f090871;

    public static int tv_profile = 0x7f090872;

    public static int tv_progress = 0x7f090873;

    public static int tv_pt = 0x7f090874;

    public static int tv_publish = 0x7f090875;

    /**
     * tv_purchase (0x7f090876), tv_purchase2 and tv_purchase3 have the same shape as tv_price,
     * with tv_purchase_label after them.
     */
    public static int tv_purchase = 0x7f090876;

    public static int tv_purchase2 = 0x7f090877;

    public static int tv_purchase3 = 0x7f090878;

    public static int tv_purchase_label = 0x7f090879;

    public static int tv_purchase_record = 0x7f09087a;

    public static int tv_purchase_result = 0x7f09087b;

    public static int tv_purchase_title = 0x7f09087c;

    public static int tv_rank = 0x7f09087d;

    public static int tv_rank_title = 0x7f09087e;

    public static int tv_ranking = 0x7f09087f;

    public static int tv_rate = 0x7f090880;

    public static int tv_rate_setting = 0x7f090881;

    public static int tv_re_chapter = 0x7f090882;

    public static int tv_read = 0x7f090883;

    public static int tv_read_now = 0x7f090884;

    public static int tv_read_speed = 0x7f090885;

    public static int tv_reader_chapters = 0x7f090886;

    public static int tv_reader_detail = 0x7f090887;

    public static int tv_receive = 0x7f090888;

    public static int tv_receive_gems = 0x7f090889;

    public static int tv_receive_gems_label = 0x7f09088a;

    public static int tv_receive_original_gems = 0x7f09088b;

    public static int tv_receive_push = 0x7f09088c;

    public static int tv_recent = 0x7f09088d;

    public static int tv_recharge = 0x7f09088e;

    public static int tv_recharge_notes = 0x7f09088f;

    public static int tv_recharge_tips = 0x7f090890;

    public static int tv_recommend = 0x7f090891;

    public static int tv_recommend_label = 0x7f090892;

    public static int tv_record = 0x7f090893;

    public static int tv_redeem_now = 0x7f090894;

    public static int tv_refresh = 0x7f090895;

    public static int tv_refresh_tips = 0x7f090896;

    public static int tv_reload = 0x7f090897;

    public static int tv_remind = 0x7f090898;

    public static int tv_reminder = 0x7f090899;

    public static int tv_replies = 0x7f09089a;

    public static int tv_reply = 0x7f09089b;

    public static int tv_reply_content = 0x7f09089c;

    public static int tv_reply_count = 0x7f09089d;

    public static int tv_report = 0x7f09089e;

    public static int tv_report_content = 0x7f09089f;

    public static int tv_report_title = 0x7f0908a0;

    public static int tv_report_user = 0x7f0908a1;

    public static int tv_request_code = 0x7f0908a2;

    public static int tv_retry = 0x7f0908a3;

    public static int tv_reward = 0x7f0908a4;

    public static int tv_reward_offer = 0x7f0908a5;

    public static int tv_reward_tips = 0x7f0908a6;

    public static int tv_romance = 0x7f0908a7;

    public static int tv_rule = 0x7f0908a8;

    public static int tv_rules = 0x7f0908a9;

    public static int tv_rules_up = 0x7f0908aa;

    public static int tv_sales_tag = 0x7f0908ab;

    public static int tv_schedule = 0x7f0908ac;

    public static int tv_scope = 0x7f0908ad;

    public static int tv_scope_name = 0x7f0908ae;

    public static int tv_score = 0x7f0908af;

    public static int tv_scratch = 0x7f0908b0;

    public static int tv_search = 0x7f0908b1;

    public static int tv_search_history = 0x7f0908b2;

    public static int tv_second = 0x7f0908b3;

    /**
     * tv_second_tag (0x7f0908b4), tv_second_tag2 and tv_second_tag_up are consecutive; the digit
     * sorts before the underscore, so tag2 is the base plus 1.
     */
    public static int tv_second_tag = 0x7f0908b4;

    public static int tv_second_tag2 = 0x7f0908b5;

    public static int tv_second_tag_up = 0x7f0908b6;

    public static int tv_secondary_pack = 0x7f0908b7;

    public static int tv_section_title = 0x7f0908b8;

    public static int tv_select = 0x7f0908b9;

    public static int tv_select_all = 0x7f0908ba;

    public static int tv_select_comics_empty = 0x7f0908bb;

    public static int tv_select_confirm = 0x7f0908bc;

    public static int tv_send = 0x7f0908bd;

    public static int tv_sent = 0x7f0908be;

    public static int tv_setting = 0x7f0908bf;

    public static int tv_setting_account_name = 0x7f0908c0;

    public static int tv_setting_remind = 0x7f0908c1;

    public static int tv_share = 0x7f0908c2;

    public static int tv_shield_content = 0x7f0908c3;

    public static int tv_shield_user = 0x7f0908c4;

    public static int tv_sign = 0x7f0908c5;

    public static int tv_skip = 0x7f0908c6;

    public static int tv_sku = 0x7f0908c7;

    public static int tv_slide_tips = 0x7f0908c8;

    /**
     * tv_sort (0x7f0908c9), tv_sortIndex (0x7f0908ca) and tv_sort_type (0x7f0908cb) sit in this
     * order because capital 'I' (0x49) sorts below the underscore (0x5F).
     */
    public static int tv_sort = 0x7f0908c9;

    public static int tv_sortIndex = 0x7f0908ca;

    public static int tv_sort_type = 0x7f0908cb;

    public static int tv_source = 0x7f0908cc;

    public static int tv_special_deal = 0x7f0908cd;

    public static int tv_special_last_time = 0x7f0908ce;

    public static int tv_special_next_time = 0x7f0908cf;

    public static int tv_special_process_time = 0x7f0908d0;

    public static int tv_special_progress = 0x7f0908d1;

    public static int tv_special_tag = 0x7f0908d2;

    public static int tv_special_tag_new = 0x7f0908d3;

    public static int tv_special_title = 0x7f0908d4;

    /**
     * tv_speed_075, _1, _125, _15 and _2 fill 0x7f0908d5 to 0x7f0908d9 in text order of their
     * suffixes; tv_speed_label follows at 0x7f0908da.
     */
    public static int tv_speed_075 = 0x7f0908d5;

    public static int tv_speed_1 = 0x7f0908d6;

    public static int tv_speed_125 = 0x7f0908d7;

    public static int tv_speed_15 = 0x7f0908d8;

    public static int tv_speed_2 = 0x7f0908d9;

    public static int tv_speed_label = 0x7f0908da;

    public static int tv_splash_time = 0x7f0908db;

    public static int tv_split = 0x7f0908dc;

    public static int tv_start = 0x7f0908dd;

    public static int tv_start_pause = 0x7f0908de;

    public static int tv_state = 0x7f0908df;

    public static int tv_status = 0x7f0908e0;

    public static int tv_status_title = 0x7f0908e1;

    public static int tv_stay = 0x7f0908e2;

    public static int tv_stokes = 0x7f0908e3;

    public static int tv_sub = 0x7f0908e4;

    public static int tv_sub_content = 0x7f0908e5;

    public static int tv_sub_label = 0x7f0908e6;

    public static int tv_sub_manager = 0x7f0908e7;

    public static int tv_sub_title = 0x7f0908e8;

    public static int tv_sub_title_item = 0x7f0908e9;

    public static int tv_submit = 0x7f0908ea;

    public static int tv_subscribe = 0x7f0908eb;

    public static int tv_subscribe_right_bar = 0x7f0908ec;

    public static int tv_subscription = 0x7f0908ed;

    public static int tv_subscription_status = 0x7f0908ee;

    public static int tv_subscriptions = 0x7f0908ef;

    public static int tv_subtitle = 0x7f0908f0;

    public static int tv_suggest_comics = 0x7f0908f1;

    public static int tv_switch = 0x7f0908f2;

    public static int tv_switch_wifi = 0x7f0908f3;

    public static int tv_tab = 0x7f0908f4;

    public static int tv_tab_title = 0x7f0908f5;

    /**
     * tv_tag (0x7f0908f6) and tv_tag2 are adjacent, then tv_tag_bottom; tv_tags comes later, after
     * tv_tag_top, since 's' sorts above the underscore.
     */
    public static int tv_tag = 0x7f0908f6;

    public static int tv_tag2 = 0x7f0908f7;

    public static int tv_tag_bottom = 0x7f0908f8;

    public static int tv_tag_new = 0x7f0908f9;

    public static int tv_tag_top = 0x7f0908fa;

    public static int tv_tags = 0x7f0908fb;

    public static int tv_tap = 0x7f0908fc;

    public static int tv_tapjoy_subtitle = 0x7f0908fd;

    public static int tv_tapjoy_title = 0x7f0908fe;

    public static int tv_task = 0x7f0908ff;

    /**
     * tv_task_1 to _3 (0x7f090900 to 0x7f090902) are followed by tv_task_label_1 to _3 (0x7f090903
     * to 0x7f090905), so label K equals task K plus 3.
     */
    public static int tv_task_1 = 0x7f090900;

    public static int tv_task_2 = 0x7f090901;

    public static int tv_task_3 = 0x7f090902;

    public static int tv_task_label_1 = 0x7f090903;

    public static int tv_task_label_2 = 0x7f090904;

    public static int tv_task_label_3 = 0x7f090905;

    public static int tv_task_title = 0x7f090906;

    public static int tv_term_of_service = 0x7f090907;

    public static int tv_text = 0x7f090908;

    public static int tv_ticket = 0x7f090909;

    public static int tv_ticket_label = 0x7f09090a;

    public static int tv_ticket_num = 0x7f09090b;

    public static int tv_ticket_status = 0x7f09090c;

    public static int tv_ticket_time = 0x7f09090d;

    /**
     * tv_time (0x7f09090e) and tv_time_1 to tv_time_8 (0x7f09090f to 0x7f090916) give tv_time_K as
     * the base plus K for K from 1 to 8; tv_time_day follows.
     */
    public static int tv_time = 0x7f09090e;

    public static int tv_time_1 = 0x7f09090f;

    public static int tv_time_2 = 0x7f090910;

    public static int tv_time_3 = 0x7f090911;

    public static int tv_time_4 = 0x7f090912;

    public static int tv_time_5 = 0x7f090913;

    public static int tv_time_6 = 0x7f090914;

    public static int tv_time_7 = 0x7f090915;

    public static int tv_time_8 = 0x7f090916;

    public static int tv_time_day = 0x7f090917;

    public static int tv_time_limited_benefits = 0x7f090918;

    public static int tv_time_total = 0x7f090919;

    public static int tv_time_up = 0x7f09091a;

    /**
     * tv_timer, _a and _b (0x7f09091b to 0x7f09091d) are followed by tv_timer_label, _label_a and
     * _label_b (0x7f09091e to 0x7f090920), so each label variant equals the matching timer variant
     * plus 3.
     */
    public static int tv_timer = 0x7f09091b;

    public static int tv_timer_a = 0x7f09091c;

    public static int tv_timer_b = 0x7f09091d;

    public static int tv_timer_label = 0x7f09091e;

    public static int tv_timer_label_a = 0x7f09091f;

    public static int tv_timer_label_b = 0x7f090920;

    public static int tv_timer_title = 0x7f090921;

    /**
     * tv_tips (0x7f090922), tv_tips1 and tv_tips2 are consecutive, and tv_title with tv_title1 to
     * tv_title3 (0x7f090925 to 0x7f090928) has the same base-plus-K shape.
     */
    public static int tv_tips = 0x7f090922;

    public static int tv_tips1 = 0x7f090923;

    public static int tv_tips2 = 0x7f090924;

    public static int tv_title = 0x7f090925;

    public static int tv_title1 = 0x7f090926;

    public static int tv_title2 = 0x7f090927;

    public static int tv_title3 = 0x7f090928;

    public static int tv_to_subscribe = 0x7f090929;

    public static int tv_toast = 0x7f09092a;

    public static int tv_tokens = 0x7f09092b;

    public static int tv_tokens_count = 0x7f09092c;

    public static int tv_tokens_unit = 0x7f09092d;

    public static int tv_top = 0x7f09092e;

    public static int tv_top_up = 0x7f09092f;

    public static int tv_total = 0x7f090930;

    public static int tv_trait = 0x7f090931;

    public static int tv_trending_title = 0x7f090932;

    public static int tv_trial = 0x7f090933;

    public static int tv_trial2 = 0x7f090934;

    public static int tv_tui_progress_time = 0x7f090935;

    public static int tv_turn_on = 0x7f090936;

    public static int tv_twitter = 0x7f090937;

    public static int tv_type_of_work_title = 0x7f090938;

    public static int tv_udid = 0x7f090939;

    public static int tv_un_favorite = 0x7f09093a;

    public static int tv_unit = 0x7f09093b;

    public static int tv_unlock = 0x7f09093c;

    public static int tv_unlock_gems = 0x7f09093d;

    public static int tv_up = 0x7f09093e;

    public static int tv_update = 0x7f09093f;

    public static int tv_updated = 0x7f090940;

    public static int tv_usage = 0x7f090941;

    public static int tv_use = 0x7f090942;

    public static int tv_use_range = 0x7f090943;

    public static int tv_use_range_content = 0x7f090944;

    public static int tv_user_logo = 0x7f090945;

    public static int tv_user_name = 0x7f090946;

    public static int tv_user_rank = 0x7f090947;

    public static int tv_valid_time = 0x7f090948;

    public static int tv_valid_time_content = 0x7f090949;

    public static int tv_version = 0x7f09094a;

    public static int tv_view = 0x7f09094b;

    public static int tv_view_all = 0x7f09094c;

    public static int tv_wait_4_free = 0x7f09094d;

    public static int tv_wait_accelerate_card_tips = 0x7f09094e;

    public static int tv_wait_free = 0x7f09094f;

    public static int tv_wait_free_chapter = 0x7f090950;

    public static int tv_wait_free_status = 0x7f090951;

    public static int tv_wallet = 0x7f090952;

    public static int tv_warning_tips = 0x7f090953;

    public static int tv_watch_ad = 0x7f090954;

    public static int tv_welcome = 0x7f090955;

    public static int tv_withdraw = 0x7f090956;

    public static int tv_withdraw_tip = 0x7f090957;

    public static int tv_works = 0x7f090958;

    public static int tv_wrong_age = 0x7f090959;

    public static int tv_wuf = 0x7f09095a;

    public static int tv_wuf_left = 0x7f09095b;

    public static int tv_wuf_right = 0x7f09095c;

    public static int tv_youtube = 0x7f09095d;

    /**
     * unchecked (0x7f09095e) is the first name after the tv_ block, followed by uniform, unknown
     * and unlabeled.
     */
    public static int unchecked = 0x7f09095e;

    public static int uniform = 0x7f09095f;

    public static int unknown = 0x7f090960;

    public static int unlabeled = 0x7f090961;

    public static int up = 0x7f090962;

    public static int useLogo = 0x7f090963;

    /**
     * v1 to v7 (0x7f090964 to 0x7f09096a) are followed by v_1 to v_5 (0x7f09096b to 0x7f09096f);
     * v1 and v_1 are different fields seven apart, because digits sort below the underscore.
     */
    public static int v1 = 0x7f090964;

    public static int v2 = 0x7f090965;

    public static int v3 = 0x7f090966;

    public static int v4 = 0x7f090967;

    public static int v5 = 0x7f090968;

    public static int v6 = 0x7f090969;

    public static int v7 = 0x7f09096a;

    public static int v_1 = 0x7f09096b;

    public static int v_2 = 0x7f09096c;

    public static int v_3 = 0x7f09096d;

    public static int v_4 = 0x7f09096e;

    public static int v_5 = 0x7f09096f;

    public static int v_add_comics = 0x7f090970;

    public static int v_ahead_bg = 0x7f090971;

    public static int v_author_bg = 0x7f090972;

    public static int v_back = 0x7f090973;

    public static int v_banner = 0x7f090974;

    public static int v_banner_mask = 0x7f090975;

    public static int v_banner_top_mask = 0x7f090976;

    public static int v_bar_background = 0x7f090977;

    /**
     * v_bg (0x7f090978) and v_bg2 are adjacent, then v_bg_bottom, since the digit sorts below the
     * underscore.
     */
    public static int v_bg = 0x7f090978;

    public static int v_bg2 = 0x7f090979;

    public static int v_bg_bottom = 0x7f09097a;

    public static int v_bg_top = 0x7f09097b;

    public static int v_bg_white = 0x7f09097c;

    public static int v_blur = 0x7f09097d;

    public static int v_bottom = 0x7f09097e;

    public static int v_bottom_line = 0x7f09097f;

    /**
     * v_category, v_category1 and v_category2 fill 0x7f090980 to 0x7f090982, and v_category_line
     * comes after them.
     */
    public static int v_category = 0x7f090980;

    public static int v_category1 = 0x7f090981;

    public static int v_category2 = 0x7f090982;

    public static int v_category_line = 0x7f090983;

    /**
     * v_chapter (0x7f090984), v_chapter1, v_chapter2, v_chapter2_line (0x7f090987) and v_chapter3
     * (0x7f090988): v_chapter plus 3 is v_chapter2_line, so v_chapter3 is v_chapter plus 4.
     */
    public static int v_chapter = 0x7f090984;

    public static int v_chapter1 = 0x7f090985;

    public static int v_chapter2 = 0x7f090986;

    public static int v_chapter2_line = 0x7f090987;

    public static int v_chapter3 = 0x7f090988;

    public static int v_check_in_step_vertical = 0x7f090989;

    public static int v_click = 0x7f09098a;

    public static int v_code_line = 0x7f09098b;

    /**
     * v_continue_1 to _3 (0x7f09098c to 0x7f09098e) precede v_continue_title; v_new_1 to _3 with
     * v_new_title and v_trend_1 to _3 with v_trends_title share that shape.
     */
    public static int v_continue_1 = 0x7f09098c;

    public static int v_continue_2 = 0x7f09098d;

    public static int v_continue_3 = 0x7f09098e;

    public static int v_continue_title = 0x7f09098f;

    public static int v_cover_bottom = 0x7f090990;

    public static int v_desc = 0x7f090991;

    public static int v_divider = 0x7f090992;

    public static int v_divider_manage = 0x7f090993;

    public static int v_dot = 0x7f090994;

    public static int v_dot_left = 0x7f090995;

    public static int v_dot_right = 0x7f090996;

    public static int v_eat_time = 0x7f090997;

    public static int v_empty = 0x7f090998;

    public static int v_equal = 0x7f090999;

    public static int v_explore = 0x7f09099a;

    public static int v_extra = 0x7f09099b;

    public static int v_failed = 0x7f09099c;

    public static int v_female = 0x7f09099d;

    public static int v_flipper = 0x7f09099e;

    public static int v_flipper_up = 0x7f09099f;

    public static int v_follow_sys = 0x7f0909a0;

    public static int v_gift = 0x7f0909a1;

    public static int v_gift_anim = 0x7f0909a2;

    public static int v_gradient = 0x7f0909a3;

    public static int v_guide = 0x7f0909a4;

    public static int v_guide_up = 0x7f0909a5;

    public static int v_guide_wait = 0x7f0909a6;

    /**
     * v_header1 to v_header5 fill 0x7f0909a7 to 0x7f0909ab, and v_header_title follows because the
     * underscore sorts after the digits.
     */
    public static int v_header1 = 0x7f0909a7;

    public static int v_header2 = 0x7f0909a8;

    public static int v_header3 = 0x7f0909a9;

    public static int v_header4 = 0x7f0909aa;

    public static int v_header5 = 0x7f0909ab;

    public static int v_header_title = 0x7f0909ac;

    public static int v_history = 0x7f0909ad;

    public static int v_holder = 0x7f0909ae;

    public static int v_hot = 0x7f0909af;

    public static int v_hot_line = 0x7f0909b0;

    public static int v_indicator = 0x7f0909b1;

    public static int v_label2 = 0x7f0909b2;

    public static int v_left_bg = 0x7f0909b3;

    public static int v_left_line = 0x7f0909b4;

    public static int v_like = 0x7f0909b5;

    public static int v_like_bg = 0x7f0909b6;

    public static int v_limit_free_line = 0x7f0909b7;

    public static int v_limit_free_line_top = 0x7f0909b8;

    /**
     * v_line (0x7f0909b9) and v_line1 to v_line6 (0x7f0909ba to 0x7f0909bf) are followed by
     * v_line_1 to v_line_8 (0x7f0909c0 to 0x7f0909c7); the two numbered runs differ by an
     * underscore, and v_line_1 is v_line1 plus 6.
     */
    public static int v_line = 0x7f0909b9;

    public static int v_line1 = 0x7f0909ba;

    public static int v_line2 = 0x7f0909bb;

    public static int v_line3 = 0x7f0909bc;

    public static int v_line4 = 0x7f0909bd;

    public static int v_line5 = 0x7f0909be;

    public static int v_line6 = 0x7f0909bf;

    public static int v_line_1 = 0x7f0909c0;

    public static int v_line_2 = 0x7f0909c1;

    public static int v_line_3 = 0x7f0909c2;

    public static int v_line_4 = 0x7f0909c3;

    public static int v_line_5 = 0x7f0909c4;

    public static int v_line_6 = 0x7f0909c5;

    public static int v_line_7 = 0x7f0909c6;

    public static int v_line_8 = 0x7f0909c7;

    public static int v_line_hot = 0x7f0909c8;

    public static int v_line_left = 0x7f0909c9;

    public static int v_line_like = 0x7f0909ca;

    public static int v_line_report_user = 0x7f0909cb;

    public static int v_line_right = 0x7f0909cc;

    public static int v_line_shield_content = 0x7f0909cd;

    public static int v_line_shield_user = 0x7f0909ce;

    public static int v_line_update = 0x7f0909cf;

    public static int v_login_divider = 0x7f0909d0;

    public static int v_lottery = 0x7f0909d1;

    public static int v_main = 0x7f0909d2;

    public static int v_male = 0x7f0909d3;

    public static int v_manage = 0x7f0909d4;

    public static int v_mine = 0x7f0909d5;

    public static int v_mine_guide = 0x7f0909d6;

    /**
     * v_name1 to v_name3 fill 0x7f0909d7 to 0x7f0909d9, so v_nameK equals v_name1 plus (K minus
     * 1).
     */
    public static int v_name1 = 0x7f0909d7;

    public static int v_name2 = 0x7f0909d8;

    public static int v_name3 = 0x7f0909d9;

    public static int v_new_1 = 0x7f0909da;

    public static int v_new_2 = 0x7f0909db;

    public static int v_new_3 = 0x7f0909dc;

    public static int v_new_title = 0x7f0909dd;

    public static int v_notice_flipper = 0x7f0909de;

    public static int v_obscuration = 0x7f0909df;

    public static int v_ongoing = 0x7f0909e0;

    public static int v_online_time = 0x7f0909e1;

    public static int v_pay = 0x7f0909e2;

    public static int v_placeholder = 0x7f0909e3;

    /**
     * v_plate1_cover1 to _cover9 (0x7f0909e4 to 0x7f0909ec) are in numeric order, and
     * v_plate1_label1 to _label9 follow, so label K equals cover K plus 9; v_plate1_more sits at
     * 0x7f0909f6.
     */
    public static int v_plate1_cover1 = 0x7f0909e4;

    public static int v_plate1_cover2 = 0x7f0909e5;

    public static int v_plate1_cover3 = 0x7f0909e6;

    public static int v_plate1_cover4 = 0x7f0909e7;

    public static int v_plate1_cover5 = 0x7f0909e8;

    public static int v_plate1_cover6 = 0x7f0909e9;

    public static int v_plate1_cover7 = 0x7f0909ea;

    public static int v_plate1_cover8 = 0x7f0909eb;

    public static int v_plate1_cover9 = 0x7f0909ec;

    public static int v_plate1_label1 = 0x7f0909ed;

    public static int v_plate1_label2 = 0x7f0909ee;

    public static int v_plate1_label3 = 0x7f0909ef;

    public static int v_plate1_label4 = 0x7f0909f0;

    public static int v_plate1_label5 = 0x7f0909f1;

    public static int v_plate1_label6 = 0x7f0909f2;

    public static int v_plate1_label7 = 0x7f0909f3;

    public static int v_plate1_label8 = 0x7f0909f4;

    public static int v_plate1_label9 = 0x7f0909f5;

    public static int v_plate1_more = 0x7f0909f6;

    /**
     * v_plate1_title (0x7f0909f7) is followed by title1 to title9 (0x7f0909f8 to 0x7f090a00), so
     * title K equals v_plate1_title plus K and cover K plus 20; title9 crosses from 0x7f0909ff to
     * 0x7f090a00.
     */
    public static int v_plate1_title = 0x7f0909f7;

    public static int v_plate1_title1 = 0x7f0909f8;

    public static int v_plate1_title2 = 0x7f0909f9;

    public static int v_plate1_title3 = 0x7f0909fa;

    public static int v_plate1_title4 = 0x7f0909fb;

    public static int v_plate1_title5 = 0x7f0909fc;

    public static int v_plate1_title6 = 0x7f0909fd;

    public static int v_plate1_title7 = 0x7f0909fe;

    public static int v_plate1_title8 = 0x7f0909ff;

    public static int v_plate1_title9 = 0x7f090a00;

    public static int v_premium = 0x7f090a01;

    public static int v_premium_guide = 0x7f090a02;

    public static int v_profile = 0x7f090a03;

    public static int v_receive_line = 0x7f090a04;

    public static int v_recommend_book = 0x7f090a05;

    /**
     * v_right1 and v_right2 (0x7f090a06, 0x7f090a07) are adjacent, followed by v_right_line.
     */
    public static int v_right1 = 0x7f090a06;

    public static int v_right2 = 0x7f090a07;

    public static int v_right_line = 0x7f090a08;

    public static int v_root = 0x7f090a09;

    public static int v_scrim = 0x7f090a0a;

    public static int v_scroll = 0x7f090a0b;

    public static int v_secret = 0x7f090a0c;

    public static int v_select_comics_empty = 0x7f090a0d;

    public static int v_shape = 0x7f090a0e;

    public static int v_sign_divider = 0x7f090a0f;

    public static int v_sort_line = 0x7f090a10;

    public static int v_spilt_line = 0x7f090a11;

    /**
     * v_spilt_line (0x7f090a11) sorts before v_split because 'i' is below 'l'; v_split and
     * v_split1 are adjacent at 0x7f090a12 and 0x7f090a13.
     */
    public static int v_split = 0x7f090a12;

    public static int v_split1 = 0x7f090a13;

    public static int v_step_bg_left = 0x7f090a14;

    public static int v_step_bg_right = 0x7f090a15;

    /**
     * v_suggest (0x7f090a16) and v_suggest1 to v_suggest4 are consecutive, so v_suggestK equals
     * v_suggest plus K for K from 1 to 4.
     */
    public static int v_suggest = 0x7f090a16;

    public static int v_suggest1 = 0x7f090a17;

    public static int v_suggest2 = 0x7f090a18;

    public static int v_suggest3 = 0x7f090a19;

    public static int v_suggest4 = 0x7f090a1a;

    public static int v_ticket_line = 0x7f090a1b;

    /**
     * v_title (0x7f090a1c) and v_title1 to v_title6 (0x7f090a1d to 0x7f090a22) give v_titleK as
     * the base plus K; v_top follows.
     */
    public static int v_title = 0x7f090a1c;

    public static int v_title1 = 0x7f090a1d;

    public static int v_title2 = 0x7f090a1e;

    public static int v_title3 = 0x7f090a1f;

    public static int v_title4 = 0x7f090a20;

    public static int v_title5 = 0x7f090a21;

    public static int v_title6 = 0x7f090a22;

    public static int v_top = 0x7f090a23;

    public static int v_touch_handler = 0x7f090a24;

    public static int v_trend_1 = 0x7f090a25;

    public static int v_trend_2 = 0x7f090a26;

    public static int v_trend_3 = 0x7f090a27;

    public static int v_trends_title = 0x7f090a28;

    public static int v_user_center = 0x7f090a29;

    public static int v_wait_free_anim = 0x7f090a2a;

    public static int v_wait_free_guide = 0x7f090a2b;

    public static int v_wait_free_line = 0x7f090a2c;

    public static int v_wait_ticket = 0x7f090a2d;

    public static int v_watch_ad = 0x7f090a2e;

    public static int v_withdraw_line = 0x7f090a2f;

    public static int vertical = 0x7f090a30;

    public static int vertical_only = 0x7f090a31;

    /**
     * viewPager (0x7f090a32) and view_pager (0x7f090a34) are two apart, with view_offset_helper
     * between, because capital 'P' sorts below the underscore.
     */
    public static int viewPager = 0x7f090a32;

    public static int view_offset_helper = 0x7f090a33;

    public static int view_pager = 0x7f090a34;

    public static int view_transition = 0x7f090a35;

    /**
     * The view_tree_ names take the five values 0x7f090a36 to 0x7f090a3a, ordered by the word
     * after "view_tree_".
     */
    public static int view_tree_disjoint_parent = 0x7f090a36;

    public static int view_tree_lifecycle_owner = 0x7f090a37;

    public static int view_tree_on_back_pressed_dispatcher_owner = 0x7f090a38;

    public static int view_tree_saved_state_registry_owner = 0x7f090a39;

    public static int view_tree_view_model_store_owner = 0x7f090a3a;

    public static int visible = 0x7f090a3b;

    public static int visible_removing_fragment_view_tag = 0x7f090a3c;

    public static int vp_banner = 0x7f090a3d;

    public static int vp_container = 0x7f090a3e;

    public static int vp_detail_cover = 0x7f090a3f;

    public static int vp_gift = 0x7f090a40;

    /**
     * vs_empty, vs_error, vs_guide1, vs_guide2 and vs_online_time are consecutive; vs_guide2
     * equals vs_guide1 plus 1.
     */
    public static int vs_empty = 0x7f090a41;

    public static int vs_error = 0x7f090a42;

    public static int vs_guide1 = 0x7f090a43;

    public static int vs_guide2 = 0x7f090a44;

    public static int vs_online_time = 0x7f090a45;

    public static int vsb_tui_video_progress = 0x7f090a46;

    public static int wait = 0x7f090a47;

    public static int west = 0x7f090a48;

    public static int wide = 0x7f090a49;

    public static int withText = 0x7f090a4a;

    public static int with_icon = 0x7f090a4b;

    public static int withinBounds = 0x7f090a4c;

    public static int wrap = 0x7f090a4d;

    public static int wrap_content = 0x7f090a4e;

    public static int wrap_content_constrained = 0x7f090a4f;

    public static int wrap_reverse = 0x7f090a50;

    public static int x_left = 0x7f090a51;

    public static int x_right = 0x7f090a52;

    /**
     * zd_img holds the last value, 0x7f090a53, at index 2643, giving 2644 fields. All values are
     * positive and far below Integer.MAX_VALUE (0x7fffffff), so adding the small offsets used
     * within the groups above cannot overflow an int.
     */
    public static int zd_img = 0x7f090a53;

}
