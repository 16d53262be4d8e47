package com.elnonix.manga.libbase.util

import unnamed.FormatUtil
import unnamed.TimeDuration

/** Date, countdown and span texts of the card and wallet screens, by the rules of [FormatUtil]. */
object DateTimeUtils {

    @JvmStatic fun formatDate(millis: Long): String = FormatUtil.formatDate(millis)
    @JvmStatic fun formatTime(millis: Long): String = FormatUtil.formatTime(millis)
    @JvmStatic fun formatDateTime(millis: Long): String = FormatUtil.formatTime(millis)
    @JvmStatic fun formatCountdown(millis: Long): String = FormatUtil.formatCountdown(millis)

    /** A validity span in its largest unit (see [FormatUtil.splitDuration]). */
    @JvmStatic fun getTimeSpan(millis: Long): FormatUtil.UnitAmount = FormatUtil.splitDuration(millis)

    /** A remaining time split into days, hours, minutes and seconds. */
    @JvmStatic fun getTimeInterval(millis: Long): TimeDuration = TimeDuration.of(millis)
    @JvmStatic fun toTimeSpan(millis: Long): TimeDuration = TimeDuration.of(millis)

    /** True once the moment [endMillis] has passed. */
    @JvmStatic fun isEnded(endMillis: Long): Boolean = endMillis <= System.currentTimeMillis()
}
