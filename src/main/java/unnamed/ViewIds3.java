/*
 * Holds int ids for named views and layout parts as public static fields. Being non-final, the
 * fields are not compile-time constants: any code can reassign them, and they cannot serve as
 * switch case labels. As listed, the values rise strictly from top to bottom, with gaps, so no two
 * fields share a value.
 */
package unnamed;

/**
 * Declared abstract with no members besides the fields, so it cannot be instantiated directly; the
 * ids are read through the class itself.
 */
public abstract class ViewIds3 {
    /**
     * Neighbouring names can differ by one, as action_bar and action_bar_activity_content do, but
     * gaps also occur, as before action_context_bar; code must read each field rather than derive
     * one id from another.
     */
    public static int action_bar = 2131296317;
    public static int action_bar_activity_content = 2131296318;
    public static int action_bar_container = 2131296319;
    public static int action_bar_root = 2131296320;
    public static int action_bar_spinner = 2131296321;
    public static int action_bar_subtitle = 2131296322;
    public static int action_bar_title = 2131296323;
    public static int action_context_bar = 2131296326;
    public static int action_menu_divider = 2131296329;
    public static int action_menu_presenter = 2131296330;
    public static int action_mode_bar = 2131296331;
    public static int action_mode_bar_stub = 2131296332;
    public static int action_mode_close_button = 2131296333;
    public static int activity_chooser_view_content = 2131296337;
    public static int add = 2131296342;
    public static int alertTitle = 2131296346;
    public static int buttonPanel = 2131296478;
    public static int checkbox = 2131296514;
    public static int checked = 2131296515;
    public static int content = 2131296662;
    public static int contentPanel = 2131296663;
    public static int custom = 2131296686;
    public static int customPanel = 2131296687;
    public static int decor_content_parent = 2131296699;
    public static int default_activity_button = 2131296700;
    public static int edit_query = 2131296743;
    public static int expand_activities_button = 2131296795;
    public static int expanded_menu = 2131296798;
    public static int group_divider = 2131296847;
    public static int home = 2131296870;
    public static int icon = 2131296879;
    public static int image = 2131296890;
    public static int listMode = 2131297251;
    public static int list_item = 2131297253;
    public static int message = 2131297400;
    public static int multiply = 2131297439;
    public static int none = 2131297466;
    public static int normal = 2131297467;
    public static int off = 2131297476;
    public static int on = 2131297477;
    public static int parentPanel = 2131297514;
    public static int progress_circular = 2131297549;
    public static int progress_horizontal = 2131297550;
    public static int radio = 2131297553;
    public static int screen = 2131297690;
    public static int scrollIndicatorDown = 2131297692;
    public static int scrollIndicatorUp = 2131297693;
    public static int scrollView = 2131297694;
    public static int search_badge = 2131297700;
    public static int search_bar = 2131297701;
    public static int search_button = 2131297702;
    public static int search_close_btn = 2131297703;
    public static int search_edit_frame = 2131297705;
    public static int search_go_btn = 2131297706;
    public static int search_mag_icon = 2131297707;
    public static int search_plate = 2131297708;
    public static int search_src_text = 2131297709;
    public static int search_voice_btn = 2131297711;
    public static int select_dialog_listview = 2131297712;
    public static int shortcut = 2131297718;
    public static int spacer = 2131297755;
    public static int split_action_bar = 2131297758;
    public static int src_atop = 2131297763;
    public static int src_in = 2131297764;
    public static int src_over = 2131297765;
    public static int submenuarrow = 2131297787;
    public static int submit_area = 2131297788;
    public static int tabMode = 2131297810;
    public static int textSpacerNoButtons = 2131297838;
    public static int textSpacerNoTitle = 2131297839;
    public static int title = 2131297859;
    public static int titleDividerNoCustom = 2131297860;
    public static int title_template = 2131297864;
    public static int topPanel = 2131297871;
    /**
     * The rising order holds across this larger jump too: unchecked, uniform, up and wrap_content
     * carry the four largest values in the class.
     */
    public static int unchecked = 2131298654;
    public static int uniform = 2131298655;
    public static int up = 2131298658;
    public static int wrap_content = 2131298894;
}
