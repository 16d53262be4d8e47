/*
 * Holds twenty named int ids as public static fields. None is final, so none is a compile-time
 * constant: each use reads the field at run time, and any code may assign it a new value.
 */
package unnamed;

public abstract class MenuIds {
    /**
     * Values run consecutively from 2131623936 to 2131623955, one per field in name order. The
     * last field, menu_video, is the first value plus 19.
     */
    public static int axon_events_activity_menu = 2131623936;
    public static int creative_debugger_displayed_ad_activity_menu = 2131623937;
    public static int mediation_debugger_activity_menu = 2131623938;
    public static int menu_brand_yellow_button = 2131623939;
    public static int menu_close = 2131623940;
    public static int menu_comics_detail = 2131623941;
    public static int menu_fast_reader = 2131623942;
    public static int menu_free_act = 2131623943;
    public static int menu_help = 2131623944;
    public static int menu_mall = 2131623945;
    public static int menu_openchat_info = 2131623946;
    public static int menu_personal = 2131623947;
    public static int menu_profile_info = 2131623948;
    public static int menu_reader = 2131623949;
    public static int menu_reader_dailyfree = 2131623950;
    public static int menu_reader_more = 2131623951;
    public static int menu_reader_paypopup = 2131623952;
    public static int menu_task = 2131623953;
    public static int menu_text = 2131623954;
    public static int menu_video = 2131623955;
}
