package ab

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.ViewClickHelper
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import unnamed.AppContext

/**
 * Number, size and date texts shown across the app (also reached as FormatUtils), with the
 * keyboard and clipboard helpers the same screens use.
 *
 * Amounts: with `whole` the value is rounded up to a whole number and grouped ("1,235"),
 * otherwise up to two decimals are kept ("1,234.5"). Counts (likes, comments, readers): below
 * 10,000 whole, up to 9,999,999 in thousands ("12k"), above in millions with one decimal rounded
 * down ("12.3M"); a negative count shows "0".
 */
class NumberFormatter {

    /** Formats for the count and amount labels of lists (the same rules as below). */
    object CountFormatter {
        @JvmStatic fun format(value: Number, whole: Boolean): String = Companion.format(value, whole)
        @JvmStatic fun format(count: Number): String = formatCount(count)
        @JvmStatic fun hideKeyboard(view: View?) = Companion.hideKeyboard(view)
    }

    companion object {

        @JvmStatic
        val countFormatter: CountFormatter
            get() = CountFormatter

        // ---- amounts ------------------------------------------------------------------------

        /** An amount (coins, gems, prices); see the class notes. */
        @JvmStatic
        fun format(value: Number, whole: Boolean): String {
            val v = value.toDouble()
            return if (whole) DecimalFormat("#,###,###,###").format(Math.ceil(v))
            else DecimalFormat("#,###,###,###.##").format(v)
        }

        /** An amount with up to two decimals. */
        @JvmStatic fun format(value: Number): String = format(value, false)

        @JvmStatic fun formatNumber(value: Number, whole: Boolean): String = format(value, whole)
        @JvmStatic fun formatPrice(value: Number, whole: Boolean): String = format(value, whole)
        @JvmStatic fun formatPrice(value: Number): String = format(value, false)
        @JvmStatic fun formatGoods(value: Number, whole: Boolean): String = format(value, whole)
        @JvmStatic fun formatGems(value: Number, whole: Boolean): String = format(value, whole)
        @JvmStatic fun formatCurrency(value: Number, whole: Boolean): String = format(value, whole)
        @JvmStatic fun formatCount(value: Number, whole: Boolean): String = format(value, whole)
        @JvmStatic fun formatFloat(value: Number): String = format(value, false)

        /** A whole number with grouping: 12345 gives "12,345". */
        @JvmStatic fun formatAmount(value: Long): String = DecimalFormat("#,###,###,###").format(value)
        @JvmStatic fun formatScaled(value: Number): String = DecimalFormat("#,###,###,###").format(value.toLong())
        @JvmStatic fun formatCheckIn(value: Long): String = formatAmount(value)

        /** Up to two decimals with a '.' separator and no grouping: 3.456 gives "3.46". */
        @JvmStatic
        fun formatDecimal(value: Number): String =
            DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(value.toDouble())

        @JvmStatic fun formatTwoDecimals(value: Number): String = formatDecimal(value)

        /** A product id as it goes into event parameters. */
        @JvmStatic fun formatId(id: Any?): String = id?.toString() ?: ""

        // ---- counts -------------------------------------------------------------------------

        /** A count (likes, comments, readers); see the class notes. */
        @JvmStatic
        fun formatCount(count: Number): String {
            val n = count.toLong()
            if (n < 0) return "0"
            return when {
                n < 10_000 -> DecimalFormat("#,###,###,###").format(n)
                n < 10_000_000 -> DecimalFormat("#,###,###,###").format(n / 1000.0) + "k"
                else -> DecimalFormat("#,###,###,###.#").apply { roundingMode = RoundingMode.DOWN }.format(n / 1_000_000.0) + "M"
            }
        }

        @JvmStatic fun formatNumber(count: Number): String = formatCount(count)

        /**
         * A token amount: below one million whole and grouped ("12,345"), from one million in
         * millions with two decimals rounded down ("1.23M").
         */
        @JvmStatic
        fun formatShortNumber(value: Long): String {
            val format = DecimalFormat("#,###,###,###.##")
            format.roundingMode = RoundingMode.DOWN
            return if (value < 1000000) format.format(value) else format.format(value / 1000000.0) + "M"
        }
        @JvmStatic fun hToKOrM(count: Number): String = formatCount(count)

        // ---- sizes --------------------------------------------------------------------------

        /**
         * A file size as {number, unit}: each division by 1024 moves the unit from KB to MB to GB
         * (at most GB). A dot at index 3 keeps one decimal ("123.4"), further right none ("1023");
         * sizes under 1 KB are a fraction of a KB ("0.5").
         */
        @JvmStatic
        fun split(bytes: Long): Array<String> {
            var d = bytes.toDouble()
            var unit = "KB"
            d /= 1024.0
            if (d >= 1024.0) { d /= 1024.0; unit = "MB" }
            if (d >= 1024.0) { d /= 1024.0; unit = "GB" }
            var number = DecimalFormat("0.##", DecimalFormatSymbols(Locale.US)).format(d)
            val dot = number.indexOf('.')
            if (dot == 3) number = number.substring(0, dot + 2) else if (dot > 3) number = number.substring(0, dot)
            return arrayOf(number, unit)
        }

        /** The same size as one text, e.g. "5MB". */
        @JvmStatic fun formatSize(bytes: Long): String = split(bytes).joinToString("")

        // ---- dates --------------------------------------------------------------------------

        /** Date and time of a moment in milliseconds, e.g. "2024-03-05 14:07". */
        @JvmStatic
        fun formatTime(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))

        /** The day of a moment in milliseconds in the device's time zone, e.g. "2024-03-05". */
        @JvmStatic
        fun formatYearMonthDayTimeZone(millis: Long): String =
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))

        // ---- text, keyboard, clipboard, links ----------------------------------------------------

        @JvmStatic fun trimText(text: String?): String = text?.trim() ?: ""

        /** The tag a FragmentPagerAdapter gives the page [id] of the pager [viewId]. */
        @JvmStatic fun makeFragmentName(viewId: Int, id: Long): String = "android:switcher:$viewId:$id"

        /** Detaches the list's adapter so its holders are recycled. */
        @JvmStatic fun releaseRecycler(list: RecyclerView?) { list?.adapter = null }

        /** Hides the soft keyboard for [view] and clears its focus; a null view is ignored. */
        @JvmStatic
        fun hideKeyboard(view: View?) {
            if (view == null) return
            val imm = view.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            if (imm != null) imm.hideSoftInputFromWindow(view.windowToken, 0)
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) view.windowInsetsController?.hide(WindowInsets.Type.ime())
            view.clearFocus()
        }

        @JvmStatic fun hideSoftInput(view: View?) = hideKeyboard(view)

        /** Focuses [editText] and shows the soft keyboard for it; null is ignored. */
        @JvmStatic
        fun showSoftInput(editText: EditText?) {
            if (editText == null) return
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            editText.requestFocus()
            val imm = editText.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) editText.windowInsetsController?.show(WindowInsets.Type.ime())
        }

        /** Copies [text] without surrounding blanks, labelled with the app name. */
        @JvmStatic
        fun copyToClipboard(text: String) {
            try {
                val context = AppContext.get()
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
                val label = context.applicationInfo.loadLabel(context.packageManager)
                clipboard.setPrimaryClip(ClipData.newPlainText(label, text.trim()))
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
        }

        @JvmStatic fun copyText(text: String) = copyToClipboard(text)

        /**
         * Opens a link: `android-app:` and `intent:` links as the intents they describe (browsable
         * only), anything else as a plain view; if that fails, as a plain view.
         */
        @JvmStatic
        fun openUri(context: Context, uri: Uri) {
            try {
                val scheme = uri.scheme ?: ""
                val intent = when {
                    scheme.startsWith("android-app") ->
                        Intent.parseUri(uri.toString(), Intent.URI_ANDROID_APP_SCHEME).addCategory(Intent.CATEGORY_BROWSABLE)
                            .apply { component = null; selector = null }
                    scheme.startsWith("intent") ->
                        Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME).addCategory(Intent.CATEGORY_BROWSABLE)
                            .apply { component = null; selector = null }
                    else -> Intent(Intent.ACTION_VIEW, uri)
                }
                ViewClickHelper.startActivity(context, intent, "", "", 14)
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                ViewClickHelper.startActivity(context, Intent(Intent.ACTION_VIEW, uri), "", "", 14)
            }
        }
    }
}
