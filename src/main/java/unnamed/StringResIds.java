/*
 * Holds named int values in public static fields. Because the fields are not final, javac does not
 * inline their values at use sites, so every read loads the current field and any code can
 * reassign it.
 */
package unnamed;

public abstract class StringResIds
{

    /**
     * The abc_ fields take consecutive values one apart in declaration order, from 2131886081 to
     * 2131886107. An entry added inside that run would break the spacing.
     */
    public static int abc_action_bar_home_description = 2131886081;
    public static int abc_action_bar_up_description = 2131886082;
    public static int abc_action_menu_overflow_description = 2131886083;
    public static int abc_action_mode_done = 2131886084;
    public static int abc_activity_chooser_view_see_all = 2131886085;
    public static int abc_activitychooserview_choose_application = 2131886086;
    public static int abc_capital_off = 2131886087;
    public static int abc_capital_on = 2131886088;
    public static int abc_menu_alt_shortcut_label = 2131886089;
    public static int abc_menu_ctrl_shortcut_label = 2131886090;
    public static int abc_menu_delete_shortcut_label = 2131886091;
    public static int abc_menu_enter_shortcut_label = 2131886092;
    public static int abc_menu_function_shortcut_label = 2131886093;
    public static int abc_menu_meta_shortcut_label = 2131886094;
    public static int abc_menu_shift_shortcut_label = 2131886095;
    public static int abc_menu_space_shortcut_label = 2131886096;
    public static int abc_menu_sym_shortcut_label = 2131886097;
    public static int abc_prepend_shortcut_label = 2131886098;
    public static int abc_search_hint = 2131886099;
    public static int abc_searchview_description_clear = 2131886100;
    public static int abc_searchview_description_query = 2131886101;
    public static int abc_searchview_description_search = 2131886102;
    public static int abc_searchview_description_submit = 2131886103;
    public static int abc_searchview_description_voice = 2131886104;
    public static int abc_shareactionprovider_share_with = 2131886105;
    public static int abc_shareactionprovider_share_with_application = 2131886106;
    public static int abc_toolbar_collapse_description = 2131886107;
    /**
     * search_menu_title lies outside that consecutive run, so its value cannot be derived from its
     * position.
     */
    public static int search_menu_title = 2131887628;

}
