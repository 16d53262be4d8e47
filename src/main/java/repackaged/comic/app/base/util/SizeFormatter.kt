package repackaged.comic.app.base.util

import java.util.Locale

/** A byte count as a number and its unit ("1.5", " MB"), for texts such as the cache size. */
object SizeFormatter {
    private val units = arrayOf(" B", " KB", " MB", " GB", " TB")

    @JvmStatic
    fun format(size: Long): Array<String> {
        var value = size.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        val number = if (unit == 0) size.toString() else String.format(Locale.US, "%.1f", value).removeSuffix(".0")
        return arrayOf(number, units[unit])
    }
}
