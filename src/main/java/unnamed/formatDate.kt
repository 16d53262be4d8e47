package unnamed

/** A time in milliseconds as date and time, "yyyy-MM-dd HH:mm" ([FormatUtil.formatTime]). */
fun Long.formatDate(): String = FormatUtil.formatTime(this)
