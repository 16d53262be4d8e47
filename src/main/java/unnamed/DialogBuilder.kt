package unnamed

import ab.NumberFormatter
import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.view.CustomDialog
import java.io.InputStream

/**
 * The app's common dialogs as the screens build them ([CustomDialog]), and the date, span and
 * number texts that the card, record and free-book screens take from the dialog helpers, by the
 * rules of [FormatUtil] and [NumberFormatter].
 */
object DialogBuilder {

    /** The warning dialog (icon, title, text, buttons); see [CustomDialog.createWarnDialog]. */
    @JvmStatic
    @JvmOverloads
    fun create(
        context: Context,
        iconRes: Int,
        title: String?,
        content: String?,
        confirmText: String?,
        cancelText: String?,
        listener: CustomDialog.DialogListener?,
        cancelable: Boolean,
        isSupportClose: Boolean = false,
        topIcon: Int = 0
    ): Dialog = CustomDialog.createWarnDialog(context, iconRes, title, content, confirmText, cancelText, listener, cancelable, isSupportClose, topIcon)

    /** The alert (title, message, buttons); see [CustomDialog.createAlertDialog]. */
    @JvmStatic
    @JvmOverloads
    fun createDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveText: String?,
        negativeText: String?,
        listener: CustomDialog.DialogListener?,
        cancelable: Boolean = false
    ): AlertDialog = CustomDialog.createAlertDialog(context, title, message, positiveText, negativeText, listener, cancelable)

    @JvmStatic
    @JvmOverloads
    fun createAlertDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveText: String?,
        negativeText: String?,
        listener: CustomDialog.DialogListener?,
        cancelable: Boolean = false
    ): AlertDialog = CustomDialog.createAlertDialog(context, title, message, positiveText, negativeText, listener, cancelable)

    @JvmStatic
    @JvmOverloads
    fun createConfirmDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveText: String?,
        negativeText: String?,
        listener: CustomDialog.DialogListener?,
        cancelable: Boolean = false
    ): AlertDialog = CustomDialog.createAlertDialog(context, title, message, positiveText, negativeText, listener, cancelable)

    @JvmStatic fun formatDate(millis: Long): String = FormatUtil.formatDate(millis)
    @JvmStatic fun formatDuration(millis: Long): String = FormatUtil.formatDate(millis)
    @JvmStatic fun formatTime(millis: Long): String = FormatUtil.formatTime(millis)
    @JvmStatic fun formatDateTime(millis: Long): String = FormatUtil.formatTime(millis)
    @JvmStatic fun formatTimestamp(millis: Long): String = FormatUtil.formatTime(millis)
    @JvmStatic fun formatCountdown(millis: Long): String = FormatUtil.formatCountdown(millis)

    /** A span split into days, hours, minutes and seconds. */
    @JvmStatic fun toDuration(millis: Long): TimeDuration = TimeDuration.of(millis)
    @JvmStatic fun splitDuration(millis: Long): TimeDuration = TimeDuration.of(millis)

    /** True when the card's expiry moment has passed (an unset 0 included): its expiry line hides. */
    @JvmStatic fun isNeverExpire(expireMillis: Long): Boolean = DateTimeUtils.isEnded(expireMillis)
    @JvmStatic fun isNeverExpires(expireMillis: Long): Boolean = DateTimeUtils.isEnded(expireMillis)

    @JvmStatic fun formatNumber(value: Number): String = NumberFormatter.format(value)

    /** The index of the single set bit of a style flag: 16 gives 4. */
    @JvmStatic fun bitIndex(flag: Int): Int = Integer.numberOfTrailingZeros(flag)

    /** The whole rest of [input]. */
    @JvmStatic fun readBytes(input: InputStream): ByteArray = input.readBytes()
}
