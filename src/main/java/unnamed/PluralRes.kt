package unnamed

import android.annotation.SuppressLint

/**
 * Plural string resource ids by name, for getQuantityString.
 *
 * Each id is the one the resource build gave that plural, looked up once when this object is
 * first read (after the application has registered [AppContext]).
 */
@Suppress("ObjectPropertyName", "PropertyName")
object PluralRes {

    @JvmField val available_chances: Int = id("available_chances")
    @JvmField val check_in_continuous_days: Int = id("check_in_continuous_days")
    @JvmField val check_in_new_user_rewards_left: Int = id("check_in_new_user_rewards_left")
    @JvmField val count_chapters: Int = id("count_chapters")
    @JvmField val day_ago: Int = id("day_ago")
    @JvmField val for_num_hour: Int = id("for_num_hour")
    @JvmField val free_receive_time: Int = id("free_receive_time")
    @JvmField val gems_count: Int = id("gems_count")
    @JvmField val month_ago: Int = id("month_ago")
    @JvmField val new_in_day: Int = id("new_in_day")
    @JvmField val new_in_hour: Int = id("new_in_hour")
    @JvmField val num_day: Int = id("num_day")
    @JvmField val num_hour: Int = id("num_hour")
    @JvmField val num_hour2: Int = id("num_hour2")
    @JvmField val num_min: Int = id("num_min")
    @JvmField val num_month: Int = id("num_month")
    @JvmField val reply_count: Int = id("reply_count")
    @JvmField val scratch_count: Int = id("scratch_count")
    @JvmField val ticket_count: Int = id("ticket_count")
    @JvmField val ticket_detail: Int = id("ticket_detail")
    @JvmField val ticket_detail_exclusive: Int = id("ticket_detail_exclusive")
    @JvmField val ticket_detail_universal: Int = id("ticket_detail_universal")

    /** The id of the app's plurals resource [resName] (0 when the app has none of that name). */
    @SuppressLint("DiscouragedApi")
    private fun id(resName: String): Int {
        val context = AppContext.get()
        return context.resources.getIdentifier(resName, "plurals", context.packageName)
    }
}
