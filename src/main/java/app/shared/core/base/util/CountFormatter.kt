package app.shared.core.base.util

import ab.NumberFormatter
import android.content.Context
import android.net.Uri
import android.util.Patterns
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.util.Locale

/**
 * Count and amount labels of the lists (the rules are [NumberFormatter]'s: counts below 10,000
 * whole, then "12k", then "12.3M"; amounts grouped with up to two decimals, or rounded up to a
 * whole number), plus the e-mail checks and small view helpers the same screens use.
 */
object CountFormatter {

    /** A count: likes, comments, readers, hot counts. */
    @JvmStatic fun format(count: Number): String = NumberFormatter.formatCount(count)
    @JvmStatic fun formatCount(count: Number): String = NumberFormatter.formatCount(count)
    @JvmStatic fun formatHot(count: Number): String = NumberFormatter.formatCount(count)

    /** An amount of coins, gems or goods; whole rounds up to a whole number. */
    @JvmStatic fun format(value: Number, whole: Boolean): String = NumberFormatter.format(value, whole)
    @JvmStatic fun formatCount(value: Number, whole: Boolean): String = NumberFormatter.format(value, whole)
    @JvmStatic fun formatNumber(value: Number, whole: Boolean): String = NumberFormatter.format(value, whole)

    /** An unread badge: up to 99 as the number, above that "99+". */
    @JvmStatic fun formatUnreadCount(count: Int): String = if (count > 99) "99+" else count.coerceAtLeast(0).toString()

    /** A remaining time in ms as "mm:ss", or "h:mm:ss" from one hour on; negative counts as 0. */
    @JvmStatic
    fun formatTime(remainingMillis: Long): String {
        val total = (remainingMillis.coerceAtLeast(0L) / 1000)
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s) else String.format(Locale.US, "%02d:%02d", m, s)
    }

    @JvmStatic fun trimText(text: String?): String = NumberFormatter.trimText(text)
    @JvmStatic fun filterText(text: String?): String = NumberFormatter.trimText(text)

    /** A well-formed e-mail address (the platform's address pattern). */
    @JvmStatic fun isEmail(text: CharSequence?): Boolean = !text.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(text).matches()
    @JvmStatic fun isValidEmail(text: CharSequence?): Boolean = isEmail(text)

    /** Hides the soft keyboard of the field, e.g. after its text was sent and cleared. */
    @JvmStatic fun hideKeyboard(view: View?) = NumberFormatter.hideKeyboard(view)
    @JvmStatic fun delete(view: View?) = NumberFormatter.hideKeyboard(view)

    @JvmStatic fun openUrl(context: Context, uri: Uri) = NumberFormatter.openUri(context, uri)

    /** The page fragment a FragmentPagerAdapter added for item [itemId] of the pager [pager]. */
    @JvmStatic
    fun findPagerFragment(pager: View, itemId: Long, fragmentManager: FragmentManager): Fragment? =
        fragmentManager.findFragmentByTag(NumberFormatter.makeFragmentName(pager.id, itemId))
}
