/*
 * Holds named int ids as public static fields of an abstract class, so they are reached only
 * through the class. None is final, which means none is a compile-time constant: each use reads
 * the field at run time, and any code may assign a new value. Values climb strictly from top to
 * bottom. The names follow the same order when compared character by character by code.
 */
package unnamed;

public abstract class ViewIds {
    /**
     * Uppercase names come first because capital letters have lower character codes than lowercase
     * ones. BOTTOM_END and BOTTOM_START are 2131296257 and 2131296258, one apart.
     */
    public static int BOTTOM_END = 2131296257;
    public static int BOTTOM_START = 2131296258;
    /**
     * TOP_END and TOP_START also sit one apart, at 2131296275 and 2131296276. The next field, add
     * at 2131296342, is the first lowercase name.
     */
    public static int TOP_END = 2131296275;
    public static int TOP_START = 2131296276;
    public static int add = 2131296342;
    public static int advance = 2131296345;
    public static int alertTitle = 2131296346;
    public static int arc = 2131296375;
    public static int auto = 2131296378;
    public static int autoHide = 2131296382;
    public static int autoLimit = 2131296383;
    public static int availableSpace = 2131296385;
    public static int bottom = 2131296430;
    public static int buttonPanel = 2131296478;
    public static int cancel_button = 2131296482;
    /**
     * center, centerCrop and centerInside take 2131296502 to 2131296504 in a row, with the bare
     * name first because a shorter prefix sorts ahead.
     */
    public static int center = 2131296502;
    public static int centerCrop = 2131296503;
    public static int centerInside = 2131296504;
    public static int checked = 2131296515;
    public static int circle_center = 2131296518;
    public static int clear_text = 2131296634;
    public static int clockwise = 2131296637;
    public static int compress = 2131296657;
    public static int confirm_button = 2131296658;
    public static int container = 2131296661;
    /**
     * contentPanel sorts before contiguous because 'e' precedes 'i', matching 2131296663 then
     * 2131296664.
     */
    public static int contentPanel = 2131296663;
    public static int contiguous = 2131296664;
    public static int coordinator = 2131296667;
    public static int counterclockwise = 2131296669;
    public static int cradle = 2131296681;
    /**
     * custom, customPanel and cut run consecutively from 2131296686 to 2131296688.
     */
    public static int custom = 2131296686;
    public static int customPanel = 2131296687;
    public static int cut = 2131296688;
    public static int date_picker_actions = 2131296696;
    /**
     * The five design_ fields occupy 2131296707 through 2131296711 without a gap.
     */
    public static int design_bottom_sheet = 2131296707;
    public static int design_menu_item_action_area = 2131296708;
    public static int design_menu_item_action_area_stub = 2131296709;
    public static int design_menu_item_text = 2131296710;
    public static int design_navigation_view = 2131296711;
    public static int direct = 2131296718;
    public static int disabled = 2131296723;
    public static int disjoint = 2131296724;
    public static int dropdown_menu = 2131296737;
    public static int edge = 2131296742;
    public static int elastic = 2131296745;
    public static int embed = 2131296747;
    public static int end = 2131296754;
    public static int endToStart = 2131296755;
    public static int entireSpace = 2131296759;
    public static int escape = 2131296766;
    public static int fade = 2131296799;
    public static int fill = 2131296800;
    public static int filled = 2131296803;
    /**
     * fitCenter, fitEnd and fitStart take 2131296806 to 2131296808, and fitXY follows at
     * 2131296810, skipping one value. fitXY sorts last because 'X' comes after 'S'.
     */
    public static int fitCenter = 2131296806;
    public static int fitEnd = 2131296807;
    public static int fitStart = 2131296808;
    public static int fitXY = 2131296810;
    public static int fixed = 2131296811;
    public static int floating = 2131296827;
    public static int fullscreen_header = 2131296837;
    public static int gone = 2131296840;
    public static int guideline = 2131296861;
    public static int header_title = 2131296864;
    public static int hidden = 2131296866;
    /**
     * indeterminate and indirect sit one apart, at 2131296903 and 2131296904.
     */
    public static int indeterminate = 2131296903;
    public static int indirect = 2131296904;
    public static int inward = 2131296912;
    /**
     * labeled jumps to 2131297213, which is 301 above inward's 2131296912. Values need not be
     * contiguous, only increasing.
     */
    public static int labeled = 2131297213;
    public static int leftToRight = 2131297230;
    public static int legacy = 2131297232;
    public static int linear = 2131297249;
    /**
     * m3_side_sheet precedes marquee because the digit '3' sorts before any letter.
     */
    public static int m3_side_sheet = 2131297345;
    public static int marquee = 2131297347;
    public static int masked = 2131297348;
    public static int match_parent = 2131297351;
    /**
     * The twenty material_ fields and matrix form one unbroken run, 2131297352 through 2131297372.
     */
    public static int material_clock_display = 2131297352;
    public static int material_clock_display_and_toggle = 2131297353;
    public static int material_clock_face = 2131297354;
    public static int material_clock_hand = 2131297355;
    public static int material_clock_level = 2131297356;
    public static int material_clock_period_am_button = 2131297357;
    public static int material_clock_period_pm_button = 2131297358;
    public static int material_clock_period_toggle = 2131297359;
    public static int material_hour_text_input = 2131297360;
    public static int material_hour_tv = 2131297361;
    public static int material_label = 2131297362;
    public static int material_minute_text_input = 2131297363;
    public static int material_minute_tv = 2131297364;
    public static int material_textinput_timepicker = 2131297365;
    public static int material_timepicker_cancel_button = 2131297366;
    public static int material_timepicker_container = 2131297367;
    public static int material_timepicker_mode_button = 2131297368;
    public static int material_timepicker_ok_button = 2131297369;
    public static int material_timepicker_view = 2131297370;
    public static int material_value_index = 2131297371;
    public static int matrix = 2131297372;
    public static int menu = 2131297376;
    /**
     * middle, mini and the six month_ fields run from 2131297401 to 2131297408.
     */
    public static int middle = 2131297401;
    public static int mini = 2131297402;
    public static int month_grid = 2131297403;
    public static int month_navigation_bar = 2131297404;
    public static int month_navigation_fragment_toggle = 2131297405;
    public static int month_navigation_next = 2131297406;
    public static int month_navigation_previous = 2131297407;
    public static int month_title = 2131297408;
    /**
     * The twenty-six mtrl_ fields hold 2131297413 to 2131297438, and multiply continues at
     * 2131297439. mtrl_ comes after month_ because 't' follows 'o'.
     */
    public static int mtrl_calendar_day_selector_frame = 2131297413;
    public static int mtrl_calendar_days_of_week = 2131297414;
    public static int mtrl_calendar_frame = 2131297415;
    public static int mtrl_calendar_main_pane = 2131297416;
    public static int mtrl_calendar_months = 2131297417;
    public static int mtrl_calendar_selection_frame = 2131297418;
    public static int mtrl_calendar_text_input_frame = 2131297419;
    public static int mtrl_calendar_year_selector_frame = 2131297420;
    public static int mtrl_card_checked_layer_id = 2131297421;
    public static int mtrl_child_content_container = 2131297422;
    public static int mtrl_internal_children_alpha_tag = 2131297423;
    public static int mtrl_motion_snapshot_view = 2131297424;
    public static int mtrl_picker_edit_text_date = 2131297425;
    public static int mtrl_picker_edit_text_range_end = 2131297426;
    public static int mtrl_picker_edit_text_range_start = 2131297427;
    public static int mtrl_picker_fullscreen = 2131297428;
    public static int mtrl_picker_header = 2131297429;
    public static int mtrl_picker_header_selection_text = 2131297430;
    public static int mtrl_picker_header_title_and_selection = 2131297431;
    public static int mtrl_picker_header_toggle = 2131297432;
    public static int mtrl_picker_text_input_date = 2131297433;
    public static int mtrl_picker_text_input_range_end = 2131297434;
    public static int mtrl_picker_text_input_range_start = 2131297435;
    public static int mtrl_picker_title_text = 2131297436;
    public static int mtrl_snackbar_close = 2131297437;
    public static int mtrl_view_tag_bottom_padding = 2131297438;
    public static int multiply = 2131297439;
    /**
     * The ten navigation_ fields span 2131297449 to 2131297458.
     */
    public static int navigation_bar_item_active_indicator_view = 2131297449;
    public static int navigation_bar_item_content_container = 2131297450;
    public static int navigation_bar_item_icon_container = 2131297451;
    public static int navigation_bar_item_icon_view = 2131297452;
    public static int navigation_bar_item_inner_content_container = 2131297453;
    public static int navigation_bar_item_labels_group = 2131297454;
    public static int navigation_bar_item_large_label_view = 2131297455;
    public static int navigation_bar_item_small_label_view = 2131297456;
    public static int navigation_header_container = 2131297457;
    public static int navigation_menu_subheader_label = 2131297458;
    public static int none = 2131297466;
    public static int normal = 2131297467;
    /**
     * The eighteen open_search_ fields, followed by outline and outward, form the unbroken run
     * 2131297483 to 2131297502.
     */
    public static int open_search_bar_placeholder_text_view = 2131297483;
    public static int open_search_bar_text_view = 2131297484;
    public static int open_search_bar_text_view_container = 2131297485;
    public static int open_search_view_background = 2131297486;
    public static int open_search_view_clear_button = 2131297487;
    public static int open_search_view_content_container = 2131297488;
    public static int open_search_view_divider = 2131297489;
    public static int open_search_view_dummy_text_view = 2131297490;
    public static int open_search_view_dummy_toolbar = 2131297491;
    public static int open_search_view_edit_text = 2131297492;
    public static int open_search_view_header_container = 2131297493;
    public static int open_search_view_root = 2131297494;
    public static int open_search_view_scrim = 2131297495;
    public static int open_search_view_search_prefix = 2131297496;
    public static int open_search_view_status_bar_spacer = 2131297497;
    public static int open_search_view_text_container = 2131297498;
    public static int open_search_view_toolbar = 2131297499;
    public static int open_search_view_toolbar_container = 2131297500;
    public static int outline = 2131297501;
    public static int outward = 2131297502;
    public static int overflow_button = 2131297505;
    public static int parallax = 2131297512;
    public static int parentPanel = 2131297514;
    public static int password_toggle = 2131297517;
    public static int pin = 2131297539;
    public static int pressed = 2131297545;
    public static int protection_layout = 2131297551;
    public static int retreat = 2131297571;
    public static int rightToLeft = 2131297580;
    public static int rounded = 2131297624;
    public static int row_index_key = 2131297626;
    public static int scale = 2131297689;
    public static int screen = 2131297690;
    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView are 2131297692 to 2131297694.
     * scrollable at 2131297696 comes after them because lowercase 'a' has a higher code than 'I'
     * or 'V'.
     */
    public static int scrollIndicatorDown = 2131297692;
    public static int scrollIndicatorUp = 2131297693;
    public static int scrollView = 2131297694;
    public static int scrollable = 2131297696;
    public static int selected = 2131297713;
    public static int selection_type = 2131297714;
    public static int slide = 2131297728;
    public static int snackbar_action = 2131297730;
    public static int snackbar_text = 2131297731;
    public static int spacer = 2131297755;
    /**
     * The three src_ fields run from 2131297763 to 2131297765.
     */
    public static int src_atop = 2131297763;
    public static int src_in = 2131297764;
    public static int src_over = 2131297765;
    /**
     * startToEnd (2131297777) precedes start_center (2131297779) because 'T' has a lower code than
     * '_'.
     */
    public static int start = 2131297775;
    public static int startToEnd = 2131297777;
    public static int start_center = 2131297779;
    public static int stretch = 2131297786;
    /**
     * textSpacerNoButtons and textSpacerNoTitle (2131297838 and 2131297839) come before
     * text_input_ for the same reason, 'S' against '_'.
     */
    public static int textSpacerNoButtons = 2131297838;
    public static int textSpacerNoTitle = 2131297839;
    /**
     * The three text_input_ and six textinput_ fields run from 2131297845 to 2131297853, with the
     * underscore sorting before 'i'.
     */
    public static int text_input_end_icon = 2131297845;
    public static int text_input_error_icon = 2131297846;
    public static int text_input_start_icon = 2131297847;
    public static int textinput_counter = 2131297848;
    public static int textinput_error = 2131297849;
    public static int textinput_helper_text = 2131297850;
    public static int textinput_placeholder = 2131297851;
    public static int textinput_prefix_text = 2131297852;
    public static int textinput_suffix_text = 2131297853;
    /**
     * titleDividerNoCustom at 2131297860 precedes title_template at 2131297864 because 'D' has a
     * lower code than '_'.
     */
    public static int titleDividerNoCustom = 2131297860;
    public static int title_template = 2131297864;
    /**
     * top, topPanel and top_center are 2131297870 to 2131297872: the shortest name first, then
     * 'P', then '_'.
     */
    public static int top = 2131297870;
    public static int topPanel = 2131297871;
    public static int top_center = 2131297872;
    public static int touch_outside = 2131297874;
    /**
     * unchecked jumps to 2131298654, which is 780 above touch_outside's 2131297874.
     */
    public static int unchecked = 2131298654;
    public static int unlabeled = 2131298657;
    public static int view_offset_helper = 2131298867;
    public static int visible = 2131298875;
    /**
     * with_icon, withinBounds, wrap and wrap_content close the list as the run 2131298891 to
     * 2131298894, with '_' sorting before 'i' and the bare wrap before wrap_content.
     */
    public static int with_icon = 2131298891;
    public static int withinBounds = 2131298892;
    public static int wrap = 2131298893;
    public static int wrap_content = 2131298894;
}
