/*
 * Holds a set of named int values as public static fields, each assigned a fixed number when the
 * class loads.
 */
package unnamed;

public abstract class IntegerIds {
    /**
     * The fields are not final, so any code can overwrite them; readers see whatever value was
     * last stored rather than a constant inlined at their call site.
     */
    public static int dirction_red_day = 2131755022;
    public static int dirction_red_hour = 2131755023;
    public static int dirction_red_min = 2131755024;
    public static int gems_count = 2131755035;
    public static int mtrl_badge_content_description = 2131755038;
    public static int num_day = 2131755041;
    public static int num_hour = 2131755042;
    public static int num_hour2 = 2131755043;
    public static int num_min = 2131755044;
    public static int num_month = 2131755045;
    public static int read_for_free_day = 2131755052;
    public static int read_for_free_hour = 2131755053;
    public static int read_for_free_min = 2131755054;
    public static int reply_count = 2131755055;
    public static int ticket_count = 2131755058;
    public static int valid_for_use_day = 2131755064;
    public static int valid_for_use_hour = 2131755065;
    public static int valid_for_use_min = 2131755066;
    public static int within_use_day = 2131755067;
    public static int within_use_hour = 2131755068;
    public static int within_use_min = 2131755069;
}
